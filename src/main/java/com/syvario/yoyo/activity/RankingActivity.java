/*
 * Lists the ranking for one activity, whose id comes from the RankingActivity.activeId extra.
 * initViews wires the back button, sets the title and attaches a RankingAdapter to the list.
 * loadRanking then calls ChatServer.queryTopics for that id with a RankingDataCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.widget.BaseActivity;

import java.util.List;

/**
 * Activity that show user ranking
 */
public class RankingActivity extends BaseActivity {

    long activeId;
    List rankingList;
    
    private ListView rankingListView;
    RankingAdapter rankingAdapter;

    private void initViews() {

        View topBar = findViewById(R.id.layout_top_bar);

        ImageView leftButton = (ImageView)topBar.findViewById(R.id.left_imageView);

        leftButton.setOnClickListener(new RankingBackClickListener(this));

        TextView titleView = (TextView) topBar.findViewById(R.id.title_textView);
        titleView.setText(getString(R.string.ranking_result));

        rankingListView = (ListView) findViewById(R.id.lv_ranking);
        rankingAdapter = new RankingAdapter(this);
        rankingListView.setAdapter(rankingAdapter);

    }

    private void loadRanking() {

        // The extra defaults to 0, and any id below 1 sends no request, which leaves the list
        // empty.
        if (activeId < 1) {
            return;
        }

        ChatServer.getInstance().queryTopics( activeId, new RankingDataCallback(this));
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        activeId = getIntent().getLongExtra("com.syvario.yoyo.activity.RankingActivity.activeId", 0);
        // initViews runs first so the adapter exists before the query is made.
        initViews();
        loadRanking();

    }

}
