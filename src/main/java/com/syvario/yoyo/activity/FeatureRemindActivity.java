/*
 * Shows a settings screen with five reminder rows, each holding a title, a description and an
 * on/off switch, under a top bar with a title and a back image. onCreate inflates the layout and
 * then runs three steps: findViews caches every widget, bindTexts fills in fixed labels, and
 * bindListeners attaches one listener object per switch plus one for the back image. The steps
 * must run in that order because the last two dereference fields that only findViews assigns. No
 * switch state is loaded here, so each switch starts as the layout defines it.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;

public class FeatureRemindActivity extends BaseActivity {
    private ViewGroup topBar;
    private TextView titleText;
    private ImageView leftImage;

    /**
     * Every reminder row follows the same pattern: a RelativeLayout container with a title text, a
     * description text and a Switch, each kept in its own field.
     */
    private RelativeLayout commentRow;
    private TextView commentTitleText;
    private TextView commentDescText;
    private Switch commentSwitch;

    private RelativeLayout goodRow;
    private TextView goodTitleText;
    private TextView goodDescText;
    private Switch goodSwitch;

    private RelativeLayout dynamicRow;
    private TextView dynamicTitleText;
    private TextView dynamicDescText;
    private Switch dynamicSwitch;

    private RelativeLayout itemAskRow;
    private TextView askTitleText;
    private TextView askDescText;
    private Switch askSwitch;

    private RelativeLayout addGroupRow;
    private TextView addGroupTitleText;
    private TextView addGroupDescText;
    private Switch addGroupSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_some_remind);
        findViews();
        bindTexts();
        bindListeners();
    }

    /**
     * Runs after bindTexts, so setting labels can never reach a listener. Each listener object is
     * given this activity as its only argument.
     */
    private void bindListeners() {
        leftImage.setOnClickListener(new FeatureRemindCloseClickListener(this));
        commentSwitch.setOnCheckedChangeListener(new CommentRemindCheckListener(this));
        goodSwitch.setOnCheckedChangeListener(new LikeRemindCheckListener(this));
        dynamicSwitch
                .setOnCheckedChangeListener(new FriendDynamicRemindCheckListener(this));
        askSwitch
               .setOnCheckedChangeListener(new FriendRequestRemindCheckListener(this));
        addGroupSwitch
                .setOnCheckedChangeListener(new GroupJoinRemindCheckListener(this));
    }

    /**
     * The labels are hard-coded literals rather than string resources, so they do not follow the
     * device locale. Each row gets a title plus a description in parentheses.
     */
    private void bindTexts() {
        titleText.setText("功能提醒设置");

        commentTitleText.setText("评论提醒");
        commentDescText.setText("(有人评论、回复你时提醒你)");

        goodTitleText.setText("点赞提醒");
        goodDescText.setText("(有人给你点赞时提醒你)");

        dynamicTitleText.setText("好友动态提醒");
        dynamicDescText.setText("(好友参与活动、兼职时提醒你)");

        askTitleText.setText("申请好友提醒");
        askDescText.setText("(陌生人申请加好友时提醒你)");

        addGroupTitleText.setText("入群申请提醒");
        addGroupDescText.setText("(有入群申请时提醒你)");

    }

    /**
     * All five rows reuse the same child ids (name_textView, name_desc, toggle_distance), so each
     * child is looked up inside its own row container. An activity-wide findViewById for those ids
     * would return the same first match for every row. Each cast throws ClassCastException if a
     * layout view changes type.
     */
    private void findViews() {
        topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
        // The title and back image are searched only inside the top bar. If layout_top_bar is
        // missing from the layout, this line throws NullPointerException.
        titleText = (TextView) topBar.findViewById(R.id.title_textView);
        leftImage = (ImageView) topBar.findViewById(R.id.left_imageView);

        commentRow = (RelativeLayout) findViewById(R.id.item_toggle_comment_remind);
        commentTitleText = (TextView) commentRow.findViewById(R.id.name_textView);
        commentDescText = (TextView) commentRow.findViewById(R.id.name_desc);
        commentSwitch = (Switch) commentRow.findViewById(R.id.toggle_distance);

        goodRow = (RelativeLayout) findViewById(R.id.item_toggle_good_remind);
        goodTitleText = (TextView) goodRow.findViewById(R.id.name_textView);
        goodDescText = (TextView) goodRow.findViewById(R.id.name_desc);
        goodSwitch = (Switch) goodRow.findViewById(R.id.toggle_distance);

        dynamicRow = (RelativeLayout) findViewById(R.id.item_toggle_dynamic_remind);
        dynamicTitleText = (TextView) dynamicRow.findViewById(R.id.name_textView);
        dynamicDescText = (TextView) dynamicRow.findViewById(R.id.name_desc);
        dynamicSwitch = (Switch) dynamicRow.findViewById(R.id.toggle_distance);

        itemAskRow = (RelativeLayout) findViewById(R.id.item_toggle_ask_remind);
        askTitleText = (TextView) itemAskRow.findViewById(R.id.name_textView);
        askDescText = (TextView) itemAskRow.findViewById(R.id.name_desc);
        askSwitch = (Switch) itemAskRow.findViewById(R.id.toggle_distance);

        addGroupRow = (RelativeLayout) findViewById(R.id.item_toggle_addgroup_remind);
        addGroupTitleText = (TextView) addGroupRow.findViewById(R.id.name_textView);
        addGroupDescText = (TextView) addGroupRow.findViewById(R.id.name_desc);
        addGroupSwitch = (Switch) addGroupRow.findViewById(R.id.toggle_distance);

    }
}
