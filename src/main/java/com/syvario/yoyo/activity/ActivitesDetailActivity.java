/*
 * Shows the detail screen for one offline event, identified by the activeId long extra from the
 * launching intent. onCreate binds the views and installs a one-page photo pager showing a local
 * background image. It then asks ChatServer for the event through ActivityDetailCallback, and
 * onResume asks again. bindActivityInfo copies the loaded ActivityInfo into the views, builds up
 * to six photo pages and resolves tag indices into names, then parseMembers rebuilds the members
 * map and posts to the handler. refreshMemberViews draws the avatars, picks which of the apply,
 * closed and comment buttons to show from creator, membership, capacity and server time, and sets
 * the isBegin and isEnd flags that openOfflineComments passes on. Listeners, callbacks and the
 * handler are separate classes, and each is given this activity.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.squareup.picasso.Picasso;
import com.syvario.DataManager;
import com.syvario.UserSession;
import com.syvario.ServerClock;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;
import com.syvario.log.DateUtils;
import com.syvario.yoyo.LocationHelper;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;
import com.syvario.yoyo.util.DensityUtil;
import com.syvario.yoyo.util.FavoritesRepository;
import com.syvario.yoyo.db.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ActivitesDetailActivity extends BaseActivity{

    //　标题titlebar
    private ImageView leftIcon;
    private TextView titleView;
    private TextView reportView;
    /**
     * Starts true and stays true until refreshMemberViews finds the event has not begun, so the
     * comment screen gets true if it opens before any load.
     */
    private boolean  isBegin=true;
    boolean  hasJoined = false;

    // 主内容
    private ImageView photoView;
    private TextView publishView;
    private ImageView shareIcon;
    private ImageView officialIcon;
    private ImageView secondaryIcon;
    private TextView timeView;
    private TextView localView;
    TextView distanceView;
    private LinearLayout tagContainer;
    private RelativeLayout sponsorLayout;
    private ImageView sponsorHeader;
    TextView sponsorName;
    private TextView contentView;
    private RelativeLayout memberLayout;
    private TextView memberDescView;
    private ImageView memberHeader1;
    private ImageView memberHeader2;
    private ImageView memberHeader3;
    private ImageView memberHeader4;
    private ImageView memberHeader5;
    private ImageView goIcon;
    private Button applyButton;
    private Button endButton;
    private Button commentButton;
    /**
     * Starts true and is only cleared by refreshMemberViews once server time is found to be before
     * the event's end time.
     */
    boolean isEnd=true;// 是否已经结束了
    ProgressDialog progressDialog;
    // 照片列
    private ViewPager photoPager;
    private ViewPagerAdapter photoAdapter;
    LinearLayout indicatorLayout;

    /**
     * 活动信息
     */
    ActivityInfo activity = null;
    /**
     * Raw map from member user ID string (the part before '#') to that member's head image path
     * (the part after '#', or empty), filled by parseMembers; the creator is not stored here.
     */
    HashMap members = new HashMap();
    User creator = null;
    /**
     * Zero means the event has no creator ID, and bindActivityInfo then skips the creator lookup.
     */
    long creatorId = 0;
    /**
     * 活动ID
     */
    long activeId = 0;

    /**
     * Five avatar slots: slot 0 always shows the creator and slots 1 to 4 show up to four entries
     * from members.
     */
    private ImageView[] memberHeaders = null;
    /**
     * Number of pages currently in the pager; updatePhotoIndicator reads it to decide whether to
     * show the dots and how many to keep.
     */
    int photoCount = 0;
    /**
     * Slot i holds the page for content image i+1. Slot 0 is made in initViews and slots 1 to 5
     * are only made when their image path is non-empty. Slots stay in the array once made.
     */
    private ImageView[] photoViews = new ImageView[6];

    /**
     * 用于更新界面显示
     */
    Handler handler = new ActivityDetailHandler(this);

    /**
     * 加载用户信息
     *
     * @param userId 用户ID
     */
    private void loadUserInfo(long userId,int msgType) {
        // Sends a batch query holding a single ID string; the result goes to PersonInfoCallback
        // along with msgType, which is 768 when called from bindActivityInfo.
        ChatServer.getInstance().queryContactsBatch(new String[]{String.valueOf(userId)}, new PersonInfoCallback(this,msgType));
    }



    void showToast(String msg){
        CommonUtils.makeCenteredToast(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run after findViews, since every field used here is looked up there and would still be
     * null before.
     */
    private void bindClickListeners() {
        this.leftIcon.setOnClickListener(new FinishClickListener(this));
        this.shareIcon.setOnClickListener(new DetailClickListener(this));
        this.sponsorLayout.setOnClickListener(new UserProfileClickListener(this));
        this.memberLayout.setOnClickListener(new MemberListClickListener(this));
        this.applyButton.setOnClickListener(new JoinOfflineClickListener(this));
        commentButton.setOnClickListener(new InfoClickListener(this));
        reportView.setOnClickListener(new ReportOfflineClickListener(this));
    }


    /**
     * 打开评论页面
     */
    final  void openOfflineComments(){
        Intent intent = new Intent(this, OfflineCommentActivity.class);
        // The isBegin and isEnd flags below are the values computed by the last
        // refreshMemberViews, or both true if it has not run yet.
        intent.putExtra("com.syvario.yoyo.activity.OfflineCommentActivity.activeId", this.activeId);
        intent.putExtra("com.syvario.yoyo.activity.OfflineCommentActivity.isbegin", this.isBegin);
        intent.putExtra("com.syvario.yoyo.activity.OfflineCommentActivity.isend", this.isEnd);
        startActivity(intent);
    }

    /**
     * 加载活动信息
     */
    private void loadActivityInfo() {
        // Clearing the cached event first means the server branch is taken on every call, so each
        // call (including every onResume) shows the progress dialog and requests fresh data.
        this.activity = null;
        if (this.activity == null) {
            progressDialog.show();
            ChatServer.getInstance().queryUserFollowers(this.activeId,new ActivityDetailCallback(this));
        } else {
            // Message 512 goes to ActivityDetailHandler when an event is already held.
            handler.sendEmptyMessage(512);
        }
    }

    /**
     * 设置界面信息
     */
    private void initViews() {
        // The pager starts with a single page holding the bundled background, so the screen has a
        // picture before the server answers.
        this.titleView.setText("线下活动详情");
        ImageView photo = new ImageView(this);
        photo.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(this)
                .load(R.mipmap.activity_list_item_bg)
                .config(Bitmap.Config.RGB_565)
                .into(photo);
        this.photoViews[0] = photo;
        this.photoAdapter = new ViewPagerAdapter(this, this, new View[]{this.photoViews[0]});
        this.photoCount = 1;
        // With photoCount at 1 this hides the dot indicator.
        updatePhotoIndicator();
        this.photoPager.setAdapter(this.photoAdapter);
        this.photoPager.addOnPageChangeListener(new PageChangeListener(this));
        // An activeId of 0 means the intent carried no ID, and then no request is made from here.
        if (this.activeId != 0) {
            Log.d(AppUtils.callerLocation(), "get the offline active info for id=" + activeId);
            this.loadActivityInfo();
        }
    }

    /**
     * The member string is '|'-separated entries of the form userId#imagePath, for example
     * "12#a.jpg|34" gives {"12" -> "a.jpg", "34" -> ""}. A later entry with the same ID overwrites
     * an earlier one, and any fields after the second '#' part are ignored.
     */
    final void parseMembers() {
        this.members.clear();
        // StringUtils.split drops empty tokens and returns null for a null member string, so "||"
        // and null both end up in the else branch with an empty map.
        String[] pairs = StringUtils.split(this.activity.getMember(), '|');
        if (pairs != null && pairs.length >= 1) {
            for (String pair : pairs) {
                String[] member = StringUtils.split(pair, '#');
                if (member != null) {
                    if (member.length == 1) {
                        this.members.put(member[0], "");
                    } else if (member.length >= 2) {
                        this.members.put(member[0], member[1]);
                    }
                }
            }
        } else {
            this.members.clear();
        }
        // Message 769 is posted even when the map ends up empty, so the handler hears about every
        // rebuild.
        handler.sendEmptyMessage(769);
    }

    private void findViews() {
        // 标题
        this.titleView = ((TextView) findViewById(R.id.title_textView)); // 标题
        this.leftIcon = ((ImageView) findViewById(R.id.left_imageView));// 返回上一页
        this.reportView = ((TextView) findViewById(R.id.right_textView));// 举报线下活动
        //举报
        this.reportView.setText(getString(R.string.report));
        this.reportView.setVisibility(View.VISIBLE);

        // 主内容
        this.photoView = (ImageView) findViewById(R.id.detail_iv_img);
        this.publishView = ((TextView) findViewById(R.id.detail_tv_publish));
        this.shareIcon = ((ImageView) findViewById(R.id.iv_share_offline));
        this.officialIcon = ((ImageView) findViewById(R.id.detail_iv_icon1));
        this.secondaryIcon = ((ImageView) findViewById(R.id.detail_iv_icon2));
        this.timeView = ((TextView) findViewById(R.id.detail_tv_time));
        this.localView = ((TextView) findViewById(R.id.detail_tv_local));
        this.distanceView = ((TextView) findViewById(R.id.detail_tv_kilometer));
        this.tagContainer = ((LinearLayout) findViewById(R.id.detail_tag_container));
        this.sponsorLayout = ((RelativeLayout) findViewById(R.id.detail_rl_sponsor));
        this.sponsorHeader = ((ImageView) findViewById(R.id.sponsor_user_header));
        this.sponsorName = ((TextView) findViewById(R.id.sponsor_user_name));
        this.contentView = ((TextView) findViewById(R.id.detail_activites_content));
        this.memberLayout = ((RelativeLayout) findViewById(R.id.detail_activites_member));
        // The member summary and the five avatar views are looked up inside memberLayout, so their
        // IDs are resolved within that included block only.
        this.memberDescView = ((TextView) this.memberLayout.findViewById(R.id.tv_header_desc));
        this.memberHeader1 = ((ImageView) this.memberLayout.findViewById(R.id.iv_user_header_1));
        this.memberHeader2 = ((ImageView) this.memberLayout.findViewById(R.id.iv_user_header_2));
        this.memberHeader3 = ((ImageView) this.memberLayout.findViewById(R.id.iv_user_header_3));
        this.memberHeader4 = ((ImageView) this.memberLayout.findViewById(R.id.iv_user_header_4));
        this.memberHeader5 = ((ImageView) this.memberLayout.findViewById(R.id.iv_user_header_5));
        this.goIcon = ((ImageView) this.memberLayout.findViewById(R.id.iv_goto));
        this.memberHeaders = new ImageView[]{this.memberHeader1, this.memberHeader2, this.memberHeader3, this.memberHeader4, this.memberHeader5};

        this.applyButton = ((Button) findViewById(R.id.detail_btn_applyjoin));
        // The apply button stays hidden until refreshMemberViews decides the current user may
        // apply.
        this.applyButton.setVisibility(View.GONE);
        this.endButton = ((Button) findViewById(R.id.detail_btn_gameover));

        this.progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.processing_msg));
        progressDialog.setIndeterminate(true);
        this.commentButton = ((Button) findViewById(R.id.btn_open_comment_activity));

        this.indicatorLayout = (LinearLayout) findViewById(R.id.ll_viewpager_selector);
        this.photoPager = ((ViewPager) findViewById(R.id.vp_activity_photo));
    }

    /**
     * 将活动信息绑定到界面
     */
    final void bindActivityInfo() {
        if (this.activity != null) {
            this.creatorId = this.activity.getCreatorid();
            // 获取创建用户信息
            if (this.creatorId != 0) {
                // The local DataManager cache is tried first. On a miss the creator is fetched
                // asynchronously, and sponsorName is not set here in that case.
                this.creator = DataManager.getInstance().getUser(this.creatorId);
                if (this.creator == null) {
                    this.loadUserInfo(this.creatorId,768);
                } else {
                    this.sponsorName.setText(this.creator.getNickname());
                }
            }

            // Page images are resized to the full screen width by 216 dp, and the bundled
            // background stands in while loading or on error.
            Picasso.with(this).load(ChatServer.getInstance().getWebBaseUrl() + this.activity.getContentimg1()).resize(DensityUtil.getScreenWidth(this), DensityUtil.dpToPx(this, 216.0F))
                    .placeholder(R.mipmap.activity_list_item_bg)
                    .error(R.mipmap.activity_list_item_bg)
                    .into(this.photoViews[0]);
            this.publishView.setText(this.activity.getTitle());

            if (this.activity.getOfficial() > 0) {
                officialIcon.setVisibility(View.VISIBLE);
            } else {
                officialIcon.setVisibility(View.GONE);
            }
            // The sponsor avatar is scaled to 314 by 314 pixels and passed through
            // RoundedBitmapTransform, the same as the member avatars.
            Picasso.with(this).load(ChatServer.getInstance().getWebBaseUrl() + this.activity.getCreatorheadimg()).resize(314, 314)
                    .placeholder(R.mipmap.default_user_header)
                    .error(R.mipmap.default_user_header)
                    .transform(new RoundedBitmapTransform())
                    .into(this.sponsorHeader);
            String startDate = CommonUtils.formatChineseDate(DateFormatType.YYYYMMDDHHMMSS, this.activity.getBegintime());
            String endDate = CommonUtils.formatChineseDate(DateFormatType.YYYYMMDDHHMMSS, this.activity.getEndtime());
            // Both times are formatted with the same Chinese date pattern and joined with " 至 ",
            // meaning "to".
            this.timeView.setText(startDate + " 至 " + endDate);
            this.localView.setText(this.activity.getAddress());
            LinearLayout localLayout = (LinearLayout) findViewById(R.id.detail_local);
            localLayout.setOnClickListener(new MapClickListener(this));


            // Fixed text is set before the location lookup below is started.
            this.distanceView.setText("100KM");
            // 查询距离
            new LocationHelper().start2(new DistanceCallback(this));

            String taglist = this.activity.getTaglist();
            // The tag row is only cleared when the new tag list is non-empty, so an event with no
            // tags leaves any tags already in the row.
            if (taglist != null && !taglist.isEmpty()) {
                this.tagContainer.removeAllViews();
                FavoritesRepository favoritesRepo = new FavoritesRepository(this);
                List<String> favoriteItems = favoritesRepo.getActivities();
                // Each token is an index into the stored favourites list, for example "0|3|9" with
                // five favourites gives the names at 0 and 3, and 9 is skipped as out of range.
                // Integer.valueOf throws on any token that is not a decimal integer.
                String[] tagIndex = StringUtils.split(taglist, '|');
                List<String> tags = new ArrayList<String>();
                for (String idx : tagIndex) {
                    int tidx = Integer.valueOf(idx);
                    if (favoriteItems.size() > tidx) {
                        String tagName = (String) favoriteItems.get(tidx);
                        if (tagName != null && !tagName.isEmpty()) {
                            tags.add(tagName);
                        }
                    }
                }
                if (tags != null && tags.size() > 0) {
                    CommonUtils.addInterestTags(this, this.tagContainer, (String[]) tags.toArray(new String[tags.size()]));
                }
            }
            this.contentView.setText(this.activity.getContent());

            /**
             * 显示相关图片
             */
            String imgRefer = this.activity.getContentimg2();
            // Images 2 to 6 each get a page only when their path is non-empty. The ImageView is
            // created on first use and reused by later loads.
            if (imgRefer != null && !imgRefer.isEmpty()) {
                // 加载第二张图片
                if (this.photoViews[1] == null) {
                    photoViews[1] = new ImageView(this);
                    photoViews[1].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                Picasso
                        .with(this)
                        .load(ChatServer.getInstance().getWebBaseUrl() + imgRefer)
                        .config(Bitmap.Config.RGB_565)
                        .resize(DensityUtil.getScreenWidth(this), DensityUtil.dpToPx(this, 216))
                        .placeholder(R.mipmap.activity_list_item_bg)
                        .error(R.mipmap.activity_list_item_bg)
                        .into(this.photoViews[1]);
            }

            imgRefer = this.activity.getContentimg3();
            if (imgRefer != null && !imgRefer.isEmpty()) {
                // 加载第三张图片
                if (this.photoViews[2] == null) {
                    photoViews[2] = new ImageView(this);
                    photoViews[2].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                Picasso
                        .with(this)
                        .load(ChatServer.getInstance().getWebBaseUrl() + imgRefer)
                        .config(Bitmap.Config.RGB_565)
                        .resize(DensityUtil.getScreenWidth(this), DensityUtil.dpToPx(this, 216))
                        .placeholder(R.mipmap.activity_list_item_bg)
                        .error(R.mipmap.activity_list_item_bg)
                        .into(this.photoViews[2]);
            }

            imgRefer = this.activity.getContentimg4();
            if (imgRefer != null && !imgRefer.isEmpty()) {
                // 加载第四张图片
                if (this.photoViews[3] == null) {
                    photoViews[3] = new ImageView(this);
                    photoViews[3].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                Picasso
                        .with(this)
                        .load(ChatServer.getInstance().getWebBaseUrl() + imgRefer)
                        .config(Bitmap.Config.RGB_565)
                        .resize(DensityUtil.getScreenWidth(this), DensityUtil.dpToPx(this, 216))
                        .placeholder(R.mipmap.activity_list_item_bg)
                        .error(R.mipmap.activity_list_item_bg)
                        .into(this.photoViews[3]);
            }

            imgRefer = this.activity.getContentimg5();
            if (imgRefer != null && !imgRefer.isEmpty()) {
                // 加载第五张图片
                if (this.photoViews[4] == null) {
                    photoViews[4] = new ImageView(this);
                    photoViews[4].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                Picasso
                        .with(this)
                        .load(ChatServer.getInstance().getWebBaseUrl() + imgRefer)
                        .config(Bitmap.Config.RGB_565)
                        .resize(DensityUtil.getScreenWidth(this), DensityUtil.dpToPx(this, 216))
                        .placeholder(R.mipmap.activity_list_item_bg)
                        .error(R.mipmap.activity_list_item_bg)
                        .into(this.photoViews[4]);
            }

            imgRefer = this.activity.getContentimg6();
            if (imgRefer != null && !imgRefer.isEmpty()) {
                // 加载第六张图片
                if (this.photoViews[5] == null) {
                    photoViews[5] = new ImageView(this);
                    photoViews[5].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                Picasso
                        .with(this)
                        .load(ChatServer.getInstance().getWebBaseUrl() + imgRefer)
                        .config(Bitmap.Config.RGB_565)
                        .resize(DensityUtil.getScreenWidth(this), DensityUtil.dpToPx(this, 216))
                        .placeholder(R.mipmap.activity_list_item_bg)
                        .error(R.mipmap.activity_list_item_bg)
                        .into(this.photoViews[5]);
            }

            // Empty slots are left out so the pages are contiguous. For example, if only images 1,
            // 2 and 4 exist, slots 0, 1 and 3 become three pages and photoCount is 3.
            List<ImageView> tmps = new ArrayList<ImageView>();
            for (int idx = 0; idx < photoViews.length; idx++) {
                if (photoViews[idx] != null) {
                    tmps.add(photoViews[idx]);
                }
            }
            // The adapter gets the new page array before notifyDataSetChanged, so the pager
            // redraws with the compacted list.
            this.photoAdapter.a(tmps.toArray(new ImageView[tmps.size()]));
            this.photoCount = tmps.size();

            updatePhotoIndicator();
            this.photoAdapter.notifyDataSetChanged();

            // Members are parsed last, after every other view has been filled from the same
            // activity object.
            this.parseMembers();
        }
    }

    final void refreshMemberViews() {
        if (this.activity != null) {
            // All five avatars are hidden first, so slots left from a larger earlier member set do
            // not stay visible.
            for (int idx = 0; idx < this.memberHeaders.length; idx++) {
                this.memberHeaders[idx].setVisibility(View.INVISIBLE);
            }
            // The values are head image paths taken in HashMap order, which is unspecified, so
            // which four members appear is not tied to the order in the member string.
            String[] users = (String[]) this.members.values().toArray(new String[this.members.size()]);
            // An empty creator image path loads the bundled default straight away instead of
            // building a URL from an empty path.
            if(this.activity.getCreatorheadimg().equals("")){
                Picasso.with(this).load(R.mipmap.default_user_header).resize(314, 314)
                        .transform(new RoundedBitmapTransform())
                        .into(this.memberHeaders[0]);
                this.memberHeaders[0].setVisibility(View.VISIBLE);
            }else{
                Picasso.with(this).load(ChatServer.getInstance().getWebBaseUrl() + this.activity.getCreatorheadimg()).resize(314, 314)
                        .placeholder(R.mipmap.default_user_header)
                        .error(R.mipmap.default_user_header)
                        .transform(new RoundedBitmapTransform())
                        .into(this.memberHeaders[0]);
                this.memberHeaders[0].setVisibility(View.VISIBLE);
            }
            // At most four members are drawn, in slots 1 to 4, because slot 0 is taken by the
            // creator.
            for (int idx = 0;idx < users.length && idx < 4; idx++) {
                Picasso.with(this).load(ChatServer.getInstance().getWebBaseUrl() + users[idx]).resize(314, 314)
                        .placeholder(R.mipmap.default_user_header)
                        .error(R.mipmap.default_user_header)
                        .transform(new RoundedBitmapTransform())

                        .into(this.memberHeaders[idx + 1]);

                this.memberHeaders[idx + 1].setVisibility(View.VISIBLE);
            }
            // The creator is counted as a member, so three map entries with a limit of 10 show
            // "4/10".
            this.memberDescView.setText("活动成员\n" + (this.members.size() + 1) + "/" + this.activity.getJoinlimitmax());

            // Both event times are parsed to longs and compared with ServerClock time, not the
            // device clock, so all three must be in the same unit.
            long endDate= DateUtils.parseCompactDateTime(activity.getEndtime());
            long beginDate=DateUtils.parseCompactDateTime(activity.getBegintime());
            long curDate= ServerClock.getInstance().getCurrentTime();
            String uid=String.valueOf(UserSession.getInstance().getUserId());
            boolean  in = false;
            for (String user:(Set<String>) this.members.keySet()){
                if (user.equals(uid)){
                    in = true;
                }
            }

            // A non-creator's controls depend on the phase of the event; a creator skips to the
            // else branch and can always comment.
            if (this.creatorId!=UserSession.getInstance().getUserId()){
//                非活动创建人
                if (curDate>endDate){
//                    活动已经结束
                    this.isEnd = true;
                }else if (curDate>beginDate){
//                    活动已经开始但是还没有结束
                    endButton.setText(getResources().getString(R.string.the_activity_is_start));
                    isBegin=true;
                    isEnd=false;
                }else {
//                    可以正常报名判断是否在活动成员里增加并且判定是否达限

                    isEnd=false;
                    isBegin=false;
                    // The creator counts as one of the places, so with a limit of 5 and 4 map
                    // entries, 4 + 1 >= 5 and the event is full.
                    if (this.members.size()+1>=this.activity.getJoinlimitmax()){
//                        超过规定人数不让报名灰色按钮
                        if (members.get(String.valueOf(UserSession.getInstance().getUserId()))==null){
//                            没有报名超过人数的的无法报名
                            endButton.setText(getResources().getString(R.string.the_apply_had_finish));
                        }else {
//                            报名进来的可以评论
                            endButton.setVisibility(View.GONE);
                            commentButton.setVisibility(View.VISIBLE);
                        }

                    }else {
                        endButton.setVisibility(View.GONE);
                        // A non-member of an open event gets the apply button in place of the
                        // closed button.
                        if (!in){
//                            成员中没有自己才显示报名按钮
                            commentButton.setVisibility(View.GONE);
                            applyButton.setVisibility(View.VISIBLE);
                        }


                    }

                }

                // Membership is checked after the time branches and overrides whatever they
                // showed: a member always sees report and comment and never apply or closed,
                // whatever the phase.
                if (in){
//                    本人为成员显示评论
                    endButton.setVisibility(View.GONE);
                    applyButton.setVisibility(View.GONE);
                    reportView.setVisibility(View.VISIBLE);
                    commentButton.setVisibility(View.VISIBLE);
                }
            }else {
//                活动创建人可以直接评论
                commentButton.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                endButton.setVisibility(View.GONE);
                // The creator's buttons are already fixed above, so the time check here only sets
                // the flags passed to the comment screen.
                if (curDate>endDate){
                    isEnd=true;
                }else if (curDate>beginDate){
                    isBegin=true;
                    isEnd=false;
                }else {
                    isEnd=false;
                    isBegin=false;
                }
            }

        }
    }

    private void updatePhotoIndicator() {
        // Dots only make sense with two or more pages, so zero or one page hides the whole
        // indicator.
        if (this.photoCount < 2) {
            this.indicatorLayout.setVisibility(View.GONE);
        } else {
            this.indicatorLayout.setVisibility(View.VISIBLE);
            // The first dot is selected each time, which matches the pager starting on its first
            // page.
            this.indicatorLayout.getChildAt(0).setSelected(true);
            // Dots at index photoCount and above are hidden, for example with 3 pages the dots at
            // 3, 4 and so on are hidden and 0 to 2 stay.
            for (int idx = this.photoCount; idx < this.indicatorLayout.getChildCount(); idx++) {
                this.indicatorLayout.getChildAt(idx).setVisibility(View.GONE);
            }
        }
    }

    // 一键分享
    final void shareActivity(){
        {
            // ShareSDK is initialised with the app key on each share before the one-key share
            // panel is built.
            ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
                oks.setTitle("我参加了SampleApp精彩活动，快来一起嗨!");
                oks.setTitleUrl("http://www.sampleapp.example/share_offline/offactive.php?id=" +this.activeId);
            // 分享文本
                oks.setText(this.activity.getTitle());
            // 合适的图片地址
                oks.setImageUrl(ChatServer.getInstance().getWebBaseUrl() + this.activity.getContentimg1());
            // 分享链接
                oks.setUrl("http://www.sampleapp.example/share_offline/offactive.php?id=" + this.activeId);
            // 对这条分享的评论
                oks.setComment("我是测试评论文本");
            // 分享此内容的网站名称
                oks.setSite(getString(R.string.app_name));
            // 分享此内容的网站地址
                oks.setSiteUrl("http://www.sampleapp.example/share_offline/offactive.php?id=" + this.activeId);

        // 启动分享GUI
            oks.show(this);
        }
    }
    /**
     * ----------------- 类生命周期方法 ------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // A missing extra gives 0, which initViews treats as "no event to load".
        this.activeId = this.getIntent().getLongExtra("com.syvario.yoyo.activity.ActivitesDetailActivity.activeId", 0);
        // The order matters here: setContentView must come before findViews, findViews before
        // initViews (which uses the pager, indicator and dialog), and initViews before any
        // listener can fire.
        findViews();
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, and refetches the
        // event each time. Unlike initViews it does not check for an activeId of 0.
        loadActivityInfo();
    }
}
