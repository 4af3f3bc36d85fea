/*
 * Shows one activity entry's detail as a list header with its comments below, keyed by the
 * activeId and selectId intent extras. onCreate runs findViews first, because the later steps use
 * the views and the progress dialog it creates, then initList, bindListeners and loadDetail.
 * loadDetail takes the ActivityComment from ActivityCache when present and posts
 * UPDATE_COMMENT_IMAGES to the handler; otherwise it calls ChatServer.queryActivityDetail with a
 * LoadCommentCallback. showDetail fills the header from currentComment. showCommentList turns the
 * entry's pipe-separated id string into commentIds and requests each comment missing from the
 * cache. releaseCache drops the cached entry on back when cacheDirty is set.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;
import com.syvario.yoyo.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows an online activity entry together with its comments.
 */
public class OnlineCommentActivity extends BaseActivity {

    /**
     * Shown by deleteComment and loadDetail before a remote call, and by showDetail; showDetail
     * dismisses it again at its end.
     */
    ProgressDialog progressDialog;
    /**
     * Cleared in initList; when true, releaseCache removes the cached ActivityComment for
     * selectId, so a later loadDetail has to query the server again.
     */
    boolean cacheDirty;

    /**
     * Both ids come from intent extras that default to 0, and loadDetail does nothing while either
     * is 0; every ChatServer call in this class passes both.
     */
    long activeId;
    long selectId;
    Context context;
    /**
     * Raw list holding Long ids; created in initList, refilled by showCommentList, and read there
     * by index to find the reply target.
     */
    List commentIds;
    /**
     * Passed as the first argument to submitActivityImage in sendReply; stays 0 until
     * showCommentList finds a match for the intent's commentId.
     */
    long replyToId = 0;
    String replyToName = "";

    OnlineCommentAdapter commentAdapter;
    ActivityComment currentComment;

    // message that asks the handler to show the loaded detail.
    final int UPDATE_COMMENT_IMAGES = 769;

    /**
     * Built with this activity; loadDetail sends UPDATE_COMMENT_IMAGES to it when the entry is
     * already cached.
     */
    Handler handler = new OnlineCommentHandler(this);
    private ImageView userHeader, genderView, faceButton, sendButton, leftButton, contentImage1, contentImage2, contentImage3;
    TextView praiseCountView;
    private TextView userNameView, userAgeView, recommendView, creatorTagView, titleView, rightTextView;

    CheckBox praiseCheck;
    EditText commentInput;
    private ListView commentListView;
    private RelativeLayout topBar;

    // delete the comment with index commentId.
    final void deleteComment(long commentId) {

        // Shown before the request and not dismissed in this method; DeleteCommentCallback3
        // receives this activity and the commentId.
        progressDialog.show();

        ChatServer.getInstance().loadJobApplications(activeId, selectId, commentId, new DeleteCommentCallback3(this, commentId));

    }

    // send user's reply.
    final void sendReply(String text) {

        // Only the converted text goes to the server; the callback gets the text as typed.
        String convertedText = CommonUtils.passThrough(text);

        // replyToId is 0 unless a reply target was chosen, so a plain comment goes out with 0 as
        // its first argument.
        ChatServer.getInstance().submitActivityImage(replyToId, activeId, selectId, convertedText, new PublishCommentCallback(this, text));

    }

    final void showToast(String msg) {

        CommonUtils.makeCenteredToast(this, msg, Toast.LENGTH_SHORT).show();

    }
    // load the activity detail
    private void loadDetail() {

        // A missing extra leaves an id at 0, so nothing is loaded and the header stays empty.
        if (activeId == 0 || selectId == 0) {
            return;
        }

        // A cached entry skips the network request; releaseCache later removes this same selectId
        // entry when cacheDirty is set.
        currentComment = ActivityCache.getInstance().getActivityComment(selectId);

        if (currentComment == null) {

            // Shown while the detail is fetched; showDetail dismisses it at its end.
            progressDialog.show();
            ChatServer.getInstance().queryActivityDetail(activeId, selectId, new LoadCommentCallback(this));

        }else {
            
            // Queued as a message for the handler rather than run inside loadDetail.
            handler.sendEmptyMessage(UPDATE_COMMENT_IMAGES);
        
        }

    }

    
    // show the details of the activity.
     final void showDetail() {
        // Shown here and dismissed at the end of this method, which also closes a dialog left open
        // by loadDetail.
        progressDialog.show();
        userNameView.setText(currentComment.getOwnername());
        // The age is concatenated into a String because TextView.setText(int) would treat a bare
        // int as a resource id; the praise count below is handled the same way.
        userAgeView.setText(""+ CommonUtils.getAge(DateFormatType.YYYYMMDD,currentComment.getOwnerborndate()));
        recommendView.setText(currentComment.getContent());
        praiseCountView.setText(""+currentComment.getPraisenumber());

        // The tag is hidden when creator and owner differ; when they match, only its text is set,
        // so it keeps its layout visibility.
        if(currentComment.getCreatorid() != currentComment.getOwnerid()){
            creatorTagView.setVisibility(View.GONE);
        }else {
            creatorTagView.setText("发起人");
        }

        // The head image URL is the server's web base URL plus the owner's relative path, loaded
        // at 314 by 314 px and rounded; the default header image shows while loading and on
        // failure.
        Picasso.with(getApplicationContext())
                .load(ChatServer.getInstance().getWebBaseUrl()+currentComment.getOwnerheadimg()).resize(314,314)
                .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform())
                .into(userHeader);
        userHeader.setOnClickListener(new OwnerProfileClickListener(this));

        // Sex values below 2 enable both the gender icon and the age view; any other value
        // disables both.
        if(currentComment.getOwnersex() < 2) {
            genderView.setEnabled(true);
            userAgeView.setEnabled(true);
        } else {
            genderView.setEnabled(false);
            userAgeView.setEnabled(false);
        }

        // An entry already praised is only shown checked and gets no listener; otherwise the box
        // is enabled and PraiseCheckedListener is attached after, so nothing set here reaches that
        // listener.
        if( currentComment.getIspraise() > 0 ){
            praiseCheck.setChecked(true);
        }else {
            praiseCheck.setEnabled(true);
            praiseCheck.setOnCheckedChangeListener(new PraiseCheckedListener(this));
        }
        String imageUrl = currentComment.getContentimg1();
        String imageUrl2 = currentComment.getContentimg2();
        String imageUrl3 = currentComment.getContentimg3();

        // Each content image path is relative and gets this base URL as prefix.
        String img_prefix = ChatServer.getInstance().getWebBaseUrl();

            // A null or empty path skips that image and leaves its ImageView at its layout
            // visibility; each present one is made visible and loaded in RGB_565, scaled to fit
            // inside screen width by 270 dp.
            if (imageUrl != null && !imageUrl.equals("")) {

                contentImage1.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load(img_prefix + imageUrl)
                        .config(Bitmap.Config.RGB_565)
                        .centerInside()
                        //横向截取
                        .resize(DensityUtil.getScreenWidth(context), DensityUtil.dpToPx(context, 270.0F))
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(contentImage1);

            }

            if (imageUrl2 != null && !imageUrl2.equals("")) {

                contentImage2.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load(img_prefix + imageUrl2)
                        .config(Bitmap.Config.RGB_565)
                        .centerInside()
                        //横向截取
                        .resize(DensityUtil.getScreenWidth(context), DensityUtil.dpToPx(context, 270.0F))
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(contentImage2);

            }

            if (imageUrl3 != null && !imageUrl3.equals("")) {

                contentImage3.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load(img_prefix + imageUrl3)
                        .config(Bitmap.Config.RGB_565)
                        .centerInside()
                        //横向截取
                        .resize(DensityUtil.getScreenWidth(context), DensityUtil.dpToPx(context, 270.0F))
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .into(contentImage3);

            }

        progressDialog.dismiss();

    }

    /**
     * Initialised when the object is constructed, before onCreate runs, so findViews can attach it
     * to all three content images.
     */
    View.OnClickListener imageClickListener = new ContentImageClickListener(this);
    

    // show the comment list in the UIThread
     final void showCommentList() {

        // The entry stores its comment ids as one pipe-separated string; a null or empty value
        // means there is nothing to list.
        String commentlist = currentComment.getCommentlist();

        if(commentlist == null || commentlist.isEmpty()){
            return;
        }

        // StringUtils.split drops empty tokens, so "12||15|" yields ["12", "15"].
        String []tmpArray = StringUtils.split(commentlist,'|');

        if(tmpArray == null || tmpArray.length < 1){
            return;
        }

        // Cleared first so repeated calls replace the ids instead of appending duplicates.
        commentIds.clear();

        for(String commentId:tmpArray) {

            // Long.valueOf throws NumberFormatException on any non-numeric token.
            commentIds.add( Long.valueOf(commentId) );
        }

        
        for(Iterator iterator = commentIds.iterator(); iterator.hasNext(); ) {
            long commentId = ((Long) iterator.next()).longValue();
            // Each id absent from ActivityCache gets its own queryJobDetail request with a
            // ReplyAddCallback; cached ones are not requested again.
            Comment comment = ActivityCache.getInstance().getComment(commentId);
            if(comment == null) {
                ChatServer.getInstance().queryJobDetail(activeId, selectId, commentId, new ReplyAddCallback(this));
            }
        }

        // A nonzero extra selects a reply target: the loop compares it with each cached comment's
        // owner id, not its comment id, and takes the first match in list order.
        long intentReplyCommentId = getIntent().getLongExtra("com.syvario.yoyo.activity.OnlineCommentActivity.commentId", 0L);
        if(intentReplyCommentId != 0L)
        {
            Comment comment = null;
            int i = 0;
            do
            {
                if(i >= commentIds.size())
                    break;
                // Only comments already in ActivityCache can match, so ids that were just
                // requested above are passed over on this run.
                Comment tmpComment = ActivityCache.getInstance().getComment((Long)commentIds.get(i));
                if(tmpComment != null && tmpComment.getOwnerid() == intentReplyCommentId)
                {
                    comment = tmpComment;
                    break;
                }
                i++;
            } while(true);
            if(comment != null)
            {
                // The hint is a fixed prefix, then the owner's name, then " :".
                commentInput.setHint((new StringBuilder()).append("\u56DE\u590D ").append(comment.getOwnername()).append(" :").toString());
                replyToName = comment.getOwnername();
                // Setting replyToId here makes the next sendReply go to this owner.
                replyToId = comment.getOwnerid();
            }
            return;


        }

    }

    // load remote comment list.
    final void loadCommentList() {

        // Requests the records for the same activeId and selectId pair, handled by
        // PraiseCallback2.
        ChatServer.getInstance().queryActivityRecords( activeId, selectId, new PraiseCallback2(this));
    }


    private void bindListeners() {

        leftButton.setOnClickListener(new ExitClickListener2(this));
        faceButton.setOnClickListener(new DebugButtonClickListener(this));
        sendButton.setOnClickListener(new OnlineCommentSubmitListener(this));
        // ListView item positions include the header view added in findViews, so position 0 is the
        // detail header, not a comment.
        commentListView.setOnItemClickListener(new OnlineCommentItemClickListener(this));
        commentListView.setOnItemLongClickListener(new OnlineCommentItemLongClickListener(this));
        recommendView.setOnClickListener(new ClearReplyClickListener(this));

    }

    // init the ListView.
    private void initList() {

        titleView.setText("评论");

        // A new screen starts with the flag clear, so releaseCache removes nothing unless
        // something sets it later.
        cacheDirty = false;

        // Must exist before showCommentList, which clears and refills it.
        commentIds = new ArrayList<Long>();

        commentAdapter = new OnlineCommentAdapter(this);
        commentListView.setAdapter(commentAdapter);

    }

    private void findViews() {

        topBar = (RelativeLayout)findViewById(R.id.layout_top_bar);

        titleView = (TextView) topBar.findViewById(R.id.title_textView);
        rightTextView = (TextView) topBar.findViewById(R.id.right_textView);

        leftButton = (ImageView)topBar.findViewById(R.id.left_imageView);

        faceButton = (ImageView)findViewById(R.id.iv_face);
        commentInput  = (EditText)findViewById(R.id.et_comment);
        sendButton = (ImageView)findViewById(R.id.send_message);

        // Inflated without a parent and added as the list header below, so the detail scrolls
        // together with the comments.
        View userInfoView = View.inflate(this, R.layout.item_online_detail, null);

        userHeader = (ImageView)userInfoView.findViewById(R.id.iv_userHeader);
        genderView = (ImageView)userInfoView.findViewById(R.id.iv_gender);
        praiseCheck = (CheckBox)userInfoView.findViewById(R.id.cb_praise);

        userNameView = (TextView)userInfoView.findViewById(R.id.tv_user_name);
        userAgeView = (TextView)userInfoView.findViewById(R.id.tv_user_age);
        recommendView = (TextView)userInfoView.findViewById(R.id.tv_recommend);
        praiseCountView = (TextView)userInfoView.findViewById(R.id.tv_lovecount);
        creatorTagView = (TextView)userInfoView.findViewById(R.id.tv_faqiren);

        // retrieve the three images.
        contentImage1 = (ImageView)userInfoView.findViewById(R.id.iv_content_image1);
        contentImage2 = (ImageView)userInfoView.findViewById(R.id.iv_content_image2);
        contentImage3 = (ImageView)userInfoView.findViewById(R.id.iv_content_image3);

        contentImage1.setOnClickListener(imageClickListener);
        contentImage2.setOnClickListener(imageClickListener);
        contentImage3.setOnClickListener(imageClickListener);

        commentListView = (ListView)findViewById(R.id.lv_listview);
        commentListView.addHeaderView(userInfoView);

        // Created here, so findViews must run before loadDetail, deleteComment or showDetail use
        // the dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.processing_msg));
        progressDialog.setIndeterminate(true);

        // Keeps the soft keyboard hidden when the screen opens, even though the comment field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }


    /**
     * Only a dirty entry is removed; otherwise the cached detail stays for the next visit to this
     * selectId.
     */
    final void releaseCache() {
        if( cacheDirty ) {

            ActivityCache.getInstance().removeActivityComment(selectId);

        }

    }

    @Override
    public void onBackPressed() {
        // Runs before the default back handling finishes the activity.
        releaseCache();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_comment);

        activeId = getIntent().getLongExtra( "com.syvario.yoyo.activity.OnlineCommentActivity.activeId", 0L);
        selectId = getIntent().getLongExtra( "com.syvario.yoyo.activity.OnlineCommentActivity.selectId", 0L );

        context = this;

        findViews();
        initList();
        bindListeners();
        loadDetail();
    }

    
}
