/*
 * Multiple-choice picker for one hobby category, capped at a maximum number of selections.
 * onCreate reads the category type and a pipe-separated list of pre-selected indexes from the
 * intent. loadItems then fetches that category's entries from FavoritesRepository, and initViews
 * builds the checked list and a remaining-count label. The close, confirm and item-click listeners
 * each receive this activity, through which they can reach its items, maxCount and list.
 * updateCountText recomputes the label from the list's current checked count.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.FavoritesRepository;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HobbySelectionActivity extends BaseActivity {
    private TextView countText;
    private TextView titleText;
    ListView hobbyList;

    /**
     * With the default type 0, the items list stays empty and category stays "movie", with the
     * default title and a limit of six.
     */
    private int type = 0;
    private int titleRes = R.string.select_the_hobby;
    private String category = "movie";
    List<String> items = new ArrayList<String>();
    int maxCount = 6;
    String indexList;

    void showToast(String msg) {
        CommonUtils.makeCenteredToast(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        View topBar = findViewById(R.id.layout_top_bar);

        ImageView closeImage = (ImageView) topBar.findViewById(R.id.left_imageView);
        closeImage.setOnClickListener(new HobbySelectionCloseClickListener(this));
        titleText = (TextView) topBar.findViewById(R.id.title_textView);
        titleText.setText(titleRes);

        TextView okBtn = (TextView) topBar.findViewById(R.id.right_textView);
        okBtn.setVisibility(View.VISIBLE);
        okBtn.setText(getString(R.string.ok_button));
        okBtn.setOnClickListener(new HobbySelectionConfirmClickListener(this));

        hobbyList = (ListView) findViewById(R.id.lv_hobby);

        hobbyList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, items));
        hobbyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        hobbyList.setOnItemClickListener(new HobbySelectionItemClickListener(this));

        // Pre-selection must come after setAdapter and setChoiceMode, or setItemChecked has
        // nothing to mark. For example, "0|3|9" with six items checks rows 0 and 3 and skips 9 as
        // out of range. StringUtils.split drops empty pieces, so "1||2" checks rows 1 and 2. A
        // non-numeric piece makes Integer.valueOf throw NumberFormatException.
        if (indexList != null) {
            String[] indexStr = StringUtils.split(indexList, '|');

            for (String i : indexStr) {
                int index = Integer.valueOf(i);

                if (index >= 0 && index < items.size())
                    hobbyList.setItemChecked(index, true);
            }
        }

        countText = (TextView) findViewById(R.id.tv_selection_count);
        updateCountText();
    }

    /**
     * The label shows maxCount minus the number of checked rows; with maxCount 6 and two rows
     * checked, it shows 4.
     */
    final void updateCountText() {
        countText.setText("还可以选" + (maxCount - hobbyList.getCheckedItemCount()) + "项");
    }

    /**
     * Must run before initViews. It replaces the items list that the adapter wraps and, for type
     * 7, changes titleRes and lowers maxCount to 4 before the title and count are shown. Types
     * outside 1 to 7 keep every default.
     */
    private void loadItems() {
        FavoritesRepository favorites = new FavoritesRepository(this);

        switch (type) {
            case 0:
                break;

            case 1:
                category = "movie";
                items = favorites.getMovies();
                break;

            case 2:
                category = "game";
                items = favorites.getGames();
                break;

            case 3:
                category = "book";
                items = favorites.getBooks();
                break;

            case 4:
                category = "music";
                items = favorites.getMusic();
                break;

            case 5:
                category = "actor";
                items = favorites.getActors();
                break;

            case 6:
                category = "sport";
                items = favorites.getSports();
                break;

            case 7:
                category = "activity";
                items = favorites.getActivities();
                maxCount = 4;
                titleRes = R.string.activity_tags;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby_selection);

        // Both extras are optional: a missing type gives 0, and a missing indexList leaves no row
        // pre-checked.
        type = getIntent().getIntExtra(HobbySelectionActivity.class.getName() + ".type", 0);
        indexList = getIntent().getStringExtra("indexList");

        loadItems();
        initViews();
    }
}
