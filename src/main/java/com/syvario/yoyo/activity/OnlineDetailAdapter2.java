/*
 * List adapter for an online activity's detail screen. Each row shows one ActivityComment from the
 * screen's comments list: author, age, text, praise state and up to three images. Below that is a
 * reply container whose reply ids come from the screen's commentMap and whose text comes from
 * ActivityCache. Per-row listeners send taps on the text, images and container to the comment
 * screen, taps on the avatar to the user detail screen, and taps on an unpraised box to
 * PraiseClickListener2. The container shows two replies and a "more" entry,
 * MoreCommentsClickListener reveals the rest, and a tag on the container lets recycled rows drop
 * an expansion made for another comment.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;
import com.syvario.yoyo.util.DensityUtil;

import java.util.List;

class OnlineDetailAdapter2 extends BaseAdapter {
    final ActivitesDetailOnlineActivity2 activity;
    /**
     * Shared by all rows. It is overwritten on every bind and again by PraiseClickListener2 just
     * before a praise request, and PraiseCallback takes its builder from it.
     */
    ActivityComment item;
    /**
     * Set to the last reply bound in any row.
     */
    Comment commentItem;

    OnlineDetailAdapter2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is zero while comments is null, so getView, which reads the list directly,
        // only runs once the list exists.
        if (activity.comments != null) {
            return activity.comments.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (activity.comments != null) {
            return activity.comments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not comment ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Listeners are rebuilt on every bind so a recycled row clicks through to its current
        // position, not the one it was inflated for.
        HeaderClickListener headerClickListener = new HeaderClickListener(this, position);
        CommentClickListener commentClickListener = new CommentClickListener(this, position);
        ReplyClickListener replyClickListener = new ReplyClickListener(this, position);
        OnlineDetailViewHolder holder;
        // A new row inflates item_online_detail and caches its children in an
        // OnlineDetailViewHolder tag; recycled rows read that holder back.
        if (view == null) {
            view = View.inflate(activity.getApplicationContext(), R.layout.item_online_detail, null);
            holder = new OnlineDetailViewHolder();
            view.setTag(holder);
            holder.userHeader = (ImageView)view.findViewById(R.id.iv_userHeader);
            holder.gender = (ImageView)view.findViewById(R.id.iv_gender);
            holder.praise = (CheckBox)view.findViewById(R.id.cb_praise);
            holder.userName = (TextView)view.findViewById(R.id.tv_user_name);
            holder.userAge = (TextView)view.findViewById(R.id.tv_user_age);
            holder.content = (TextView)view.findViewById(R.id.tv_recommend);
            holder.loveCount = (TextView)view.findViewById(R.id.tv_lovecount);
            holder.initiator = (TextView)view.findViewById(R.id.tv_faqiren);
            holder.contentImage1 = (ImageView)view.findViewById(R.id.iv_content_image1);
            holder.contentImage2 = (ImageView)view.findViewById(R.id.iv_content_image2);
            holder.contentImage3 = (ImageView)view.findViewById(R.id.iv_content_image3);
            holder.commentContainer = view.findViewById(R.id.comment_container);
            holder.commentText1 = view.findViewById(R.id.layout_comment_text_1);
            holder.commentText2 = view.findViewById(R.id.layout_comment_text_2);
            holder.commentText3 = view.findViewById(R.id.layout_comment_text_3);
            holder.commentText4 = view.findViewById(R.id.layout_comment_text_4);
            holder.commentText5 = view.findViewById(R.id.layout_comment_text_5);
            holder.commentText6 = view.findViewById(R.id.layout_comment_text_6);
            holder.commentText7 = view.findViewById(R.id.layout_comment_text_7);
            holder.commentText8 = view.findViewById(R.id.layout_comment_text_8);
            holder.commentText9 = view.findViewById(R.id.layout_comment_text_9);
            holder.commentText10 = view.findViewById(R.id.layout_comment_text_10);
            holder.moreCommentFirst = (TextView)view.findViewById(R.id.tv_more_comment_first);
            holder.moreCommentLast = (TextView)view.findViewById(R.id.tv_more_comment_last);
        } else {
            holder = (OnlineDetailViewHolder)view.getTag();
        }
        // The text, the images, the reply container and the last more-replies text open the
        // comment screen. Each of the ten reply slots opens it too, and also passes the owner of
        // the reply that was tapped.
        holder.content.setOnClickListener(commentClickListener);
        holder.userHeader.setOnClickListener(headerClickListener);
        holder.contentImage1.setOnClickListener(commentClickListener);
        holder.contentImage2.setOnClickListener(commentClickListener);
        holder.contentImage3.setOnClickListener(commentClickListener);
        holder.commentContainer.setOnClickListener(commentClickListener);
        holder.commentText1.setOnClickListener(replyClickListener);
        holder.commentText2.setOnClickListener(replyClickListener);
        holder.commentText3.setOnClickListener(replyClickListener);
        holder.commentText4.setOnClickListener(replyClickListener);
        holder.commentText5.setOnClickListener(replyClickListener);
        holder.commentText6.setOnClickListener(replyClickListener);
        holder.commentText7.setOnClickListener(replyClickListener);
        holder.commentText8.setOnClickListener(replyClickListener);
        holder.commentText9.setOnClickListener(replyClickListener);
        holder.commentText10.setOnClickListener(replyClickListener);
        holder.moreCommentLast.setOnClickListener(commentClickListener);

        // 设置数据
        item = (ActivityComment)activity.comments.get(position); //观察: 全局
        // The bound comment is also kept in the shared item field. A null entry returns early and
        // leaves the recycled row's earlier content in place.
        if (item == null) {
            return view;
        }
        holder.userName.setText(item.getOwnername());
        // The age is derived from the owner's birth date read as YYYYMMDD.
        holder.userAge.setText("" + CommonUtils.getAge(DateFormatType.YYYYMMDD, item.getOwnerborndate()));
        holder.content.setText(item.getContent());
        holder.loveCount.setText("" + item.getPraisenumber());
        // The creator and owner ids are compared with !=. The initiator label is hidden for
        // non-creators and shown again for the creator on a recycled row.
        if (item.getCreatorid() != item.getOwnerid()) {
            holder.initiator.setVisibility(View.GONE);
        } else {
            holder.initiator.setVisibility(View.VISIBLE);
            holder.initiator.setText("发起人");
        }
        Picasso.with(activity.getApplicationContext()).load(ChatServer.getInstance().getWebBaseUrl() + item.getOwnerheadimg()).resize(314, 314).placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(holder.userHeader);
        // Sex codes below 2 show the male icon, and any other code shows the female icon.
        holder.gender.setImageResource((item.getOwnersex() < 2 ? R.mipmap.register_gender_male : R.mipmap.register_gender_female));
        // A praised comment shows a checked, disabled box and gets no new listener. An unpraised
        // one is unchecked, enabled and gets a fresh PraiseClickListener2 for this position.
        if (item.getIspraise() > 0) {
            holder.praise.setChecked(true);
            holder.praise.setEnabled(false);
        } else {
            holder.praise.setChecked(false);
            holder.praise.setEnabled(true);
            holder.praise.setOnClickListener(new PraiseClickListener2(this, position));
        }

        String contentImg1 = item.getContentimg1();
        String imageBaseUrl = ChatServer.getInstance().getWebBaseUrl();
        // Each image shows only when its path is non-null and non-empty. It loads base URL plus
        // path at screen width by 270dp, scaled to fit inside, using RGB_565, which takes two
        // bytes per pixel instead of ARGB_8888's four.
        if (contentImg1 != null && !contentImg1.equals("")) {
            holder.contentImage1.setVisibility(View.VISIBLE);
            int w = DensityUtil.getScreenWidth(activity.context);
            int h = DensityUtil.dipToPx(activity.context, 270.0F);
            Picasso.with(activity.context).load(imageBaseUrl + contentImg1).config(Bitmap.Config.RGB_565).resize(w, h).centerInside().into(holder.contentImage1);
        } else {
            holder.contentImage1.setVisibility(View.GONE);
        }

        // The second and third images follow the same rule as the first.
        String contentImg2 = item.getContentimg2();
        if (contentImg2 != null && !contentImg2.equals("")) {
            holder.contentImage2.setVisibility(View.VISIBLE);
            int w = DensityUtil.getScreenWidth(activity.context);
            int h = DensityUtil.dipToPx(activity.context, 270.0F);
            Picasso.with(activity.context).load(imageBaseUrl + contentImg2).config(Bitmap.Config.RGB_565).resize(w, h).centerInside().into(holder.contentImage2);
        } else {
            holder.contentImage2.setVisibility(View.GONE);
        }

        String contentImg3 = item.getContentimg3();
        if (contentImg3 != null && !contentImg3.equals("")) {
            holder.contentImage3.setVisibility(View.VISIBLE);
            int w = DensityUtil.getScreenWidth(activity.context);
            int h = DensityUtil.dipToPx(activity.context, 270.0F);
            Picasso.with(activity.context).load(imageBaseUrl + contentImg3).config(Bitmap.Config.RGB_565).resize(w, h).centerInside().into(holder.contentImage3);
        } else {
            holder.contentImage3.setVisibility(View.GONE);
        }

        // The container is shown whenever the comment has replies. It is only filled when
        // commentMap holds an id list for this comment; otherwise the recycled row's earlier
        // replies stay as they were.
        if (!item.getCommentlist().isEmpty()) {
            holder.commentContainer.setVisibility(View.VISIBLE);
            // commentMap is keyed by comment id and holds the list of that comment's reply ids as
            // strings.
            List comments = (List)activity.commentMap.get(item.getId());
            if (comments != null) {
                TextView viewMore;
                View textView;
                int commentCount = comments.size();
                LinearLayout commentContainer = (LinearLayout) holder.commentContainer;
                // The container's tag under the comment_container key holds the id of the comment
                // it was last filled for. When a different comment is bound, children from index 3
                // on, which a previous expansion may have revealed, are hidden and the tag is
                // updated. Rebinding the same comment keeps the expansion.
                Object boundId = commentContainer.getTag(R.id.comment_container);
                if (boundId == null || !boundId.equals(item.getId())) {
                    for (int i = 3; i < commentContainer.getChildCount(); i++) {
                        commentContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                    commentContainer.setTag(R.id.comment_container, item.getId());
                }

                // 前两条回复, 第三个位置是"更多"
                for (int i = 0; i < commentCount && i < 3 ; i++) {
                    // Covers children 0 to 2 for at most the first three replies. Children 0 and 1
                    // take replies 0 and 1, and child 2 is the more-replies entry, which is
                    // reached only with three or more replies. For example, 5 replies reads
                    // "更多3条回复".
                    if (i != 2) {
                        textView = commentContainer.getChildAt(i);
                        TextView userName = (TextView)textView.findViewById(R.id.tv_user_name);
                        TextView commentContent = (TextView)textView.findViewById(R.id.tv_comment_content);
                        // Reply ids are parsed with Long.valueOf for the cache lookup. A reply
                        // missing from the cache keeps the slot's old text, but the slot is still
                        // shown.
                        commentItem = (Comment) ActivityCache.getInstance().getCommentById(Long.valueOf((String)comments.get(i)));
                        if (commentItem != null) {
                            userName.setText(commentItem.getOwnername()+":");
                            commentContent.setText(commentItem.getContent());
                        }
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        viewMore = (TextView)commentContainer.getChildAt(i); //查看更多
                        viewMore.setVisibility(View.VISIBLE);
                        viewMore.setClickable(true);
                        viewMore.setText("更多" + (commentCount - 2) + "条回复");
                        // The listener captures this row's count, container and id list, so an
                        // expansion uses exactly the data bound here.
                        viewMore.setOnClickListener(new MoreCommentsClickListener(this, commentCount, commentContainer, comments));
                        // If child 3 is already visible, the row is expanded for this same
                        // comment, so the more entry is hidden again and the loop stops.
                        if (commentContainer.getChildAt(3).getVisibility() != View.GONE) {
                            commentContainer.getChildAt(2).setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                // With more than ten replies nothing else is hidden here; children 3 to 11 stay as
                // the tag check or an earlier expansion left them.
                if (commentCount > 10) return view;
                // With 3 to 10 replies, the last reply sits in child commentCount, because child k
                // holds reply k-1, so every child after it is hidden. For example, with 4 replies,
                // children 0, 1, 3 and 4 hold replies and children 5 onward are hidden.
                if (commentCount > 2) {
                    int len = commentContainer.getChildCount();
                    for (int i = commentCount + 1; i < len; i++) { //commentCount + 1 在回复之后的控件
                        View v = commentContainer.getChildAt(i);
                        v.setVisibility(View.GONE);
                    }
                } else {
                    // With 1 or 2 replies there is no more entry, so every child from index
                    // commentCount on is hidden, including child 2.
                    for (int i = commentCount; i < commentContainer.getChildCount(); i++) {
                        View v = commentContainer.getChildAt(i);
                        v.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Without replies the whole container is hidden; its tag and children keep their
            // earlier state.
            holder.commentContainer.setVisibility(View.GONE);
        }

        return view;
    }
}
