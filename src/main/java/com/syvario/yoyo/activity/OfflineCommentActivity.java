/*
 * Shows one offline activity, chosen by the activeId intent extra, together with its comment
 * thread. The activity details come from ActivityCache, or from ChatServer through
 * ActivityInfoCallback when the cache has none. bindActivityInfo renders the details and sets
 * isBegin and isEnd from the server clock. Comments are kept as an ordered id list plus an
 * id-to-CommentInfo map, and refreshCommentList merges the two into the adapter's list. Sends and
 * deletes go through ChatServer with callbacks that receive the activity, and
 * OfflineCommentHandler reacts to queued message codes.
 */
package com.syvario.yoyo.activity;

import com.squareup.picasso.Picasso;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.ActivityCache;
import com.syvario.ServerClock;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.chat.core.server.active.CommentInfo;
import com.syvario.log.DateUtils;
import com.syvario.yoyo.LocationHelper;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;
import com.syvario.yoyo.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfflineCommentActivity extends BaseActivity {

    ActivityInfo activityInfo;
    private RelativeLayout topBar;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView leftButton;

    private TextView recommendTextView;

    private ImageView icon1View;

    private ImageView icon2View;

    private ImageView backgroundView;

    private TextView timeView;
    private TextView localView;
    TextView distanceView;
    private TextView detailView;
    Context context;

    /**
     * Both flags start from the intent extras in onCreate, defaulting to true. bindActivityInfo
     * overwrites them once the details are known.
     */
    boolean isBegin = false;
//    活动是否结束
    boolean isEnd = true;

    List comments;
    private ListView commentListView;
    Map commentMap;
    private CommentAdapter commentAdapter;
    /**
     * Its order sets the display order in refreshCommentList, and its entries are used as String
     * keys into commentMap.
     */
    List commentIds = new ArrayList();
    private ImageView faceButton;
    EditText commentEditText;
    private ImageView sendButton;
    ProgressDialog progressDialog;
    /**
     * Stays 0 when the intent carries no activeId extra. Every server query in this activity uses
     * it.
     */
    long activeId = 0;
    /**
     * Sent as the parent id with each new comment.
     */
    long parentCommentId = 0;
    String draftText = "";
    private TextView finishBannerView;

//---自定义Handler-------------
    Handler handler = new OfflineCommentHandler(this);

    /**
     * Deletes the comment with the given id and shows the progress dialog until the callback
     * reports.
     */
    void deleteComment(long id) {
        // The dialog is shown before the request so it covers the wait, and the callback receives
        // the same comment id.
        progressDialog.show();
        ChatServer.getInstance().queryUserAlbums(id, new CommentDeleteCallback(this, id));
    }

    void sendComment(String comment) {
        // The server gets the passThrough result, while the callback gets the text exactly as
        // typed.
        String validated = CommonUtils.passThrough(comment);
        progressDialog.show();
        ChatServer.getInstance().uploadImage(activeId, parentCommentId, validated, new CommentCreateCallback(this, comment));
    }

    final void showToast(String msg) {
        CommonUtils.makeCenteredToast(this, msg, Toast.LENGTH_SHORT).show();
    }

    final void fetchUserInfo() {
        LocationHelper locationFetcher = new LocationHelper();
        locationFetcher.start2(new CommentDistanceCallback(this));
    }

    final void refreshCommentList() {
        // Rebuilds the visible list from scratch: commentIds gives the order and commentMap gives
        // the data, and ids with no map entry are skipped. Example: ids "3" and "7" with only "7"
        // mapped leave one comment.
        comments.clear();

        Iterator it = commentIds.iterator();

        while (it.hasNext()) {
            CommentInfo info = (CommentInfo) commentMap.get((String) it.next());

            if (info != null) {
                comments.add(info);
            }
        }

        commentAdapter.notifyDataSetChanged();
    }

//先从缓存中选择数据
    private void loadActivity() {
        // A cached entry avoids any network request; only a cache miss shows the dialog and
        // queries ChatServer.
        activityInfo = ActivityCache.getInstance().getActivityInfo(activeId);
        if (activityInfo == null) {
            progressDialog.show();
            ChatServer.getInstance().queryUserFollowers(activeId, new ActivityInfoCallback(this));

        } else {
            // On a cache hit, message 1024 is queued for the handler instead of binding the
            // details directly.
            handler.sendEmptyMessage(1024);
        }
    }

//----渲染页面--------------
    final void bindActivityInfo() {
        if (activityInfo != null) {
            // Any positive official value shows the first badge icon; zero or a negative value
            // hides it.
            if (activityInfo.getOfficial() > 0) {
                icon1View.setVisibility(View.VISIBLE);
            } else {
                icon1View.setVisibility(View.GONE);
            }

            String submitTime = CommonUtils.formatChineseDate(DateFormatType.YYYYMMDDHHMMSS, activityInfo.getBegintime());
            String startTime = CommonUtils.formatChineseDate(DateFormatType.YYYYMMDDHHMMSS, activityInfo.getEndtime());
            timeView.setText(submitTime + " 至 " + startTime);
            localView.setText(activityInfo.getAddress());
            localView.setOnClickListener(new MapOpenClickListener(this));

            distanceView.setText("100KM");
            handler.sendEmptyMessage(257);
            recommendTextView.setText(activityInfo.getTitle());

            /**
             * 判断活动是否开始、结束
             */
            long begintime = DateUtils.parseCompactDateTime(activityInfo.getBegintime());
            long endtime = DateUtils.parseCompactDateTime(activityInfo.getEndtime());
            long now = ServerClock.getInstance().getServerTime();

            // Example: begin 10:00, end 12:00. At 11:00 isEnd is false and isBegin is true; at
            // 09:00 isBegin is false; at 13:00 the finish banner shows and isEnd is true. When
            // endtime equals now exactly, only the settings text is hidden and isEnd keeps its
            // earlier value.
            if (endtime > now) {
                rightTextView.setVisibility(View.VISIBLE);
                isEnd = false;
                if (begintime > now) {
                    isBegin = false;
                } else {
                    isBegin = true;
                }
            } else {
                if (endtime < now) {
                	finishBannerView.setVisibility(View.VISIBLE);
                    isEnd = true;
                }
                rightTextView.setVisibility(View.GONE);
            }


            //图片路径
            Picasso.with(this).load(ChatServer.getInstance().getWebBaseUrl() + activityInfo.getContentimg1()).
                    config(Bitmap.Config.RGB_565).placeholder(R.mipmap.activity_list_item_bg).
                    error(R.mipmap.activity_list_item_bg).resize(DensityUtil.getScreenWidth(OfflineCommentActivity.this), DensityUtil.dpToPx(OfflineCommentActivity.this, 60.0f)).centerInside().into(backgroundView);
        }
    }

//初始化评论部分的代码
    private void initComments() {

        titleView.setText(getString(R.string.comment));

        // loadActivity is called before comments and commentMap are created. loadComments runs
        // only after they exist, and the adapter is attached last.
        loadActivity();
        comments = new ArrayList();
        commentMap = new HashMap();


        loadComments();


        commentAdapter = new CommentAdapter(this);
        commentListView.setAdapter(commentAdapter);
    }

//-----初始化界面控件----------------
    private void initViews() {

        topBar = (RelativeLayout) this.findViewById(R.id.layout_top_bar);
        titleView = (TextView) topBar.findViewById(R.id.title_textView);
        rightTextView = (TextView) topBar.findViewById(R.id.right_textView);
        rightTextView.setText(getString(R.string.setting));
        leftButton = (ImageView) topBar.findViewById(R.id.left_imageView);

        recommendTextView = (TextView) findViewById(R.id.activites_tv_recommend);

        icon1View = (ImageView) findViewById(R.id.offline_iv_icon1);
        icon2View = (ImageView) findViewById(R.id.offline_iv_icon2);

        backgroundView = (ImageView) findViewById(R.id.iv_background);
        timeView = (TextView) findViewById(R.id.offline_tv_time);
        localView = (TextView) findViewById(R.id.offline_tv_local);
        detailView = (TextView) findViewById(R.id.offline_click_detail);

        commentListView = (ListView) findViewById(R.id.offline_listview);
        faceButton = (ImageView) findViewById(R.id.offline_iv_face);
        commentEditText = (EditText) findViewById(R.id.publish_comment);
        sendButton = (ImageView) findViewById(R.id.send_message);
        distanceView = (TextView) findViewById(R.id.tv_Distance);

        // One indeterminate dialog with a fixed message serves every request on this screen.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.processing_msg));
        
        finishBannerView = (TextView)findViewById(R.id.tv_activity_finish_banner);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

//-----初始化监听器---------------------
    private void bindListeners() {

        rightTextView.setOnClickListener(new ActivitySettingClickListener(this));
        leftButton.setOnClickListener(new CloseClickListener2(this));
        detailView.setOnClickListener(new ActivityDetailClickListener(this));
        faceButton.setOnClickListener(new ButtonClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        commentListView.setOnItemClickListener(new OfflineCommentItemClickListener(this));
        commentListView.setOnItemLongClickListener(new OfflineCommentItemLongClickListener(this));

    }

//----加载评论----
    private void loadComments() {
        progressDialog.show();
        ChatServer.getInstance().queryAnotherUser(activeId, new CommentListCallback(this));
    }

//--页面入口-----------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_comment);

        // Extras are read before initViews and initComments because loadActivity and loadComments
        // query with activeId. When the extras are missing, activeId is 0 and both flags are true.
        activeId = getIntent().getLongExtra("com.syvario.yoyo.activity.OfflineCommentActivity.activeId", 0);
        isBegin = getIntent().getBooleanExtra("com.syvario.yoyo.activity.OfflineCommentActivity.isbegin", true);
        isEnd = getIntent().getBooleanExtra("com.syvario.yoyo.activity.OfflineCommentActivity.isend", true);

        context = this;

        // initViews must come before initComments, which uses titleView, progressDialog and
        // commentListView. bindListeners attaches listeners to the views that initViews looked up.
        initViews();
        initComments();
        bindListeners();
    }
}
