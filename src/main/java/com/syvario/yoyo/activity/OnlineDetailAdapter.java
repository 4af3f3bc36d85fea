/*
 * Feeds the entries in the screen's joinedActivities list to a list view, one ActivityComment per
 * row. getView reuses rows through a ViewHolder tag, rebinds the row's click listeners for its
 * position and hides every reply view. It then fills in name, age, text, praise state, up to three
 * content images and the first two replies from ActivityCache. Reply ids come from the screen's
 * commentsByParent map; a third reply turns into a more-replies text whose listener reveals the
 * rest.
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

class OnlineDetailAdapter extends BaseAdapter {
	final ActivitesDetailOnlineActivity activity;

	/**
	 * The entry of the last row drawn; PraiseClickListener also sets it before sending a praise,
	 * so it is not tied to any one row.
	 */
	ActivityComment currentItem;

	/**
	 * The reply most recently looked up while drawing; it is null when the cache lacks that reply.
	 */
	Comment selectedComment;

	OnlineDetailAdapter(ActivitesDetailOnlineActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null list counts as empty, so no rows show before data arrives.
	 */
	@Override
	public int getCount() {
		int count;
		if (this.activity.joinedActivities != null)
			count = this.activity.joinedActivities.size();
		else
			count = 0;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is null; otherwise List.get throws for an out-of-range
		// position.
		Object item = null;
		if (this.activity.joinedActivities != null)
			item = this.activity.joinedActivities.get(position);
		return item;
	}

	/**
	 * The id is just the row position, so ids do not follow an entry when the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New listeners are built on every call, each capturing this position, so a recycled row
		// acts on the entry it currently shows.
		UserHeaderClickListener headerListener = new UserHeaderClickListener(
				this, position);
		ItemCommentClickListener commentListener = new ItemCommentClickListener(
				this, position);
		ItemCommentOwnerClickListener commentOwnerListener = new ItemCommentOwnerClickListener(
				this, position);
		NoOpClickListener noOpListener = new NoOpClickListener(this);
		ViewHolder viewHolder;
		// On first use a row inflates the layout and looks up each child view once; later calls
		// reuse those views from the tag.
		if (convertView == null) {
			convertView = View.inflate(this.activity
					.getApplicationContext(), R.layout.item_online_detail, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);

			viewHolder.userHeader = ((ImageView) convertView
					.findViewById(R.id.iv_userHeader));
			viewHolder.gender = ((ImageView) convertView
					.findViewById(R.id.iv_gender));
			viewHolder.praiseCheckBox = ((CheckBox) convertView
					.findViewById(R.id.cb_praise));
			viewHolder.userName = ((TextView) convertView
					.findViewById(R.id.tv_user_name));
			viewHolder.userAge = ((TextView) convertView
					.findViewById(R.id.tv_user_age));
			viewHolder.recommend = ((TextView) convertView
					.findViewById(R.id.tv_recommend));
			viewHolder.loveCount = ((TextView) convertView
					.findViewById(R.id.tv_lovecount));
			viewHolder.creatorTag = ((TextView) convertView
					.findViewById(R.id.tv_faqiren));
			viewHolder.contentImage1 = ((ImageView) convertView
					.findViewById(R.id.iv_content_image1));
			viewHolder.contentImage2 = ((ImageView) convertView
					.findViewById(R.id.iv_content_image2));
			viewHolder.contentImage3 = ((ImageView) convertView
					.findViewById(R.id.iv_content_image3));
			viewHolder.commentContainer = convertView
					.findViewById(R.id.comment_container);

			viewHolder.commentText1 = convertView
					.findViewById(R.id.layout_comment_text_1);
			viewHolder.commentText2 = convertView
					.findViewById(R.id.layout_comment_text_2);
			viewHolder.commentText3 = convertView
					.findViewById(R.id.layout_comment_text_3);
			viewHolder.commentText4 = convertView
					.findViewById(R.id.layout_comment_text_4);
			viewHolder.commentText5 = convertView
					.findViewById(R.id.layout_comment_text_5);
			viewHolder.commentText6 = convertView
					.findViewById(R.id.layout_comment_text_6);
			viewHolder.commentText7 = convertView
					.findViewById(R.id.layout_comment_text_7);
			viewHolder.commentText8 = convertView
					.findViewById(R.id.layout_comment_text_8);
			viewHolder.commentText9 = convertView
					.findViewById(R.id.layout_comment_text_9);
			viewHolder.commentText10 = convertView
					.findViewById(R.id.layout_comment_text_10);
			viewHolder.moreCommentFirst = ((TextView) convertView
					.findViewById(R.id.tv_more_comment_first));
			viewHolder.moreCommentLast = ((TextView) convertView
					.findViewById(R.id.tv_more_comment_last));
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on reused rows because the old ones captured a different
		// position.
		viewHolder.recommend.setOnClickListener(commentListener);
		viewHolder.userHeader.setOnClickListener(headerListener);
		viewHolder.contentImage1.setOnClickListener(commentListener);
		viewHolder.contentImage2.setOnClickListener(commentListener);
		viewHolder.contentImage3.setOnClickListener(commentListener);
		viewHolder.commentContainer.setOnClickListener(commentListener);
		// All ten reply views share the owner listener, which works out the clicked reply from the
		// view's index in its parent.
		viewHolder.commentText1.setOnClickListener(commentOwnerListener);
		viewHolder.commentText2.setOnClickListener(commentOwnerListener);
		viewHolder.commentText3.setOnClickListener(commentOwnerListener);
		viewHolder.commentText4.setOnClickListener(commentOwnerListener);
		viewHolder.commentText5.setOnClickListener(commentOwnerListener);
		viewHolder.commentText6.setOnClickListener(commentOwnerListener);
		viewHolder.commentText7.setOnClickListener(commentOwnerListener);
		viewHolder.commentText8.setOnClickListener(commentOwnerListener);
		viewHolder.commentText9.setOnClickListener(commentOwnerListener);
		viewHolder.commentText10.setOnClickListener(commentOwnerListener);
		viewHolder.moreCommentLast.setOnClickListener(commentListener);

		// Every reply view and both more-replies texts start hidden, so nothing from a row's
		// previous entry shows; the code below reveals only what this entry needs.
		viewHolder.moreCommentLast.setVisibility(View.GONE);
		viewHolder.moreCommentFirst.setVisibility(View.GONE);
		viewHolder.commentText10.setVisibility(View.GONE);
		viewHolder.commentText9.setVisibility(View.GONE);
		viewHolder.commentText8.setVisibility(View.GONE);
		viewHolder.commentText7.setVisibility(View.GONE);
		viewHolder.commentText6.setVisibility(View.GONE);
		viewHolder.commentText5.setVisibility(View.GONE);
		viewHolder.commentText4.setVisibility(View.GONE);
		viewHolder.commentText3.setVisibility(View.GONE);
		viewHolder.commentText2.setVisibility(View.GONE);
		viewHolder.commentText1.setVisibility(View.GONE);

		this.currentItem = ((ActivityComment) this.activity.joinedActivities
				.get(position));
		if (this.currentItem != null) {
			viewHolder.userName.setText(this.currentItem.getOwnername());
			// Age is derived from the owner's birth date with the YYYYMMDD format; the
			// empty-string prefix turns it into a String for setText.
			viewHolder.userAge.setText(""
					+ CommonUtils.getAge(DateFormatType.YYYYMMDD,
							this.currentItem.getOwnerborndate()));
			viewHolder.recommend.setText(this.currentItem.getContent());
			viewHolder.loveCount.setText(this.currentItem.getPraisenumber()
					+ "");
			// The initiator tag applies only when the owner is the creator; the else branch sets
			// its text and makes it visible again on a reused row.
			if (this.currentItem.getCreatorid() != this.currentItem
					.getOwnerid())
				viewHolder.creatorTag.setVisibility(View.GONE);
			else {
				viewHolder.creatorTag.setText("发起人");
				viewHolder.creatorTag.setVisibility(View.VISIBLE);
			}
			// The header image loads from the server's web base URL plus the owner's image path.
			// It is scaled to 314 by 314 and rounded, and the default header shows while loading
			// and on failure.
			Picasso.with(this.activity
					.getApplicationContext())
					.load(
							ChatServer.getInstance()
									.getWebBaseUrl()
									+ this.currentItem
											.getOwnerheadimg())
					.resize(314, 314).placeholder(R.mipmap.default_user_header)
					.error(R.mipmap.default_user_header)
					.transform(new RoundedBitmapTransform()).into(viewHolder.userHeader);
			// Sex values below 2 enable both the gender icon and the age text; 2 or more disables
			// them.
			if (this.currentItem.getOwnersex() < 2) {
				viewHolder.gender.setEnabled(true);
				viewHolder.userAge.setEnabled(true);
			} else {
				viewHolder.gender.setEnabled(false);
				viewHolder.userAge.setEnabled(false);
			}
			// An entry already praised shows as checked and disabled; otherwise the box is enabled
			// and gets a PraiseClickListener for this position.
			if (this.currentItem.getIspraise() > 0) {
				viewHolder.praiseCheckBox.setChecked(true);
				viewHolder.praiseCheckBox.setEnabled(false);
			} else {
				viewHolder.praiseCheckBox.setChecked(false);
				viewHolder.praiseCheckBox.setEnabled(true);
				viewHolder.praiseCheckBox
						.setOnClickListener(new PraiseClickListener(this,
								position));
			}
			// Each content image shows only for a non-null, non-empty path and loads at screen
			// width by 270 dp with center crop. RGB_565 uses two bytes per pixel instead of four.
			// Empty slots are hidden so a recycled row drops its old images.
			String contentImg1 = this.currentItem.getContentimg1();
			String baseUrl = ChatServer.getInstance()
					.getWebBaseUrl();
			if ((contentImg1 != null) && (!contentImg1.equals(""))) {
				viewHolder.contentImage1.setVisibility(View.VISIBLE);
				Picasso
						.with(this.activity.context)
						.load(baseUrl + contentImg1)
						.config(Bitmap.Config.RGB_565)
						.resize(DensityUtil.getScreenWidth(this.activity.context),
								DensityUtil.dpToPx(this.activity.context, 270.0F))
						.centerCrop().into(viewHolder.contentImage1);
			} else {
				viewHolder.contentImage1.setVisibility(View.GONE);
			}
			String contentImg2 = this.currentItem.getContentimg2();
			if ((contentImg2 != null) && (!contentImg2.equals(""))) {
				viewHolder.contentImage2.setVisibility(View.VISIBLE);
				Picasso
						.with(this.activity.context)
						.load(baseUrl + contentImg2)
						.config(Bitmap.Config.RGB_565)
						.resize(DensityUtil.getScreenWidth(this.activity.context),
								DensityUtil.dpToPx(this.activity.context, 270.0F))
						.centerCrop().into(viewHolder.contentImage2);
			} else {
				viewHolder.contentImage2.setVisibility(View.GONE);
			}
			String contentImg3 = this.currentItem.getContentimg3();
			if ((contentImg3 != null) && (!contentImg3.equals(""))) {
				viewHolder.contentImage3.setVisibility(View.VISIBLE);
				Picasso
						.with(this.activity.context)
						.load(baseUrl + contentImg3)
						.config(Bitmap.Config.RGB_565)
						.resize(DensityUtil.getScreenWidth(this.activity.context),
								DensityUtil.dpToPx(this.activity.context, 270.0F))
						.centerCrop().into(viewHolder.contentImage3);
			} else {
				viewHolder.contentImage3.setVisibility(View.GONE);
			}
			// A non-empty commentlist string shows the reply container, but the ids come from
			// commentsByParent, so the container can be visible with no replies filled if that map
			// has no list yet.
			if (!this.currentItem.getCommentlist().isEmpty()) {
				viewHolder.commentContainer.setVisibility(View.VISIBLE);

				List commentIds = (List) this.activity.commentsByParent
						.get(Long.valueOf(this.currentItem.getId()));
				if (commentIds != null) {
					int size = commentIds.size();
					LinearLayout container = (LinearLayout) viewHolder.commentContainer;
					// Indices 0 and 1 fill the first two reply views; index 2 shows the first
					// more-replies text with the remaining count; higher indices hide their
					// children. For 5 ids the row shows 2 replies and reports 3 more.
					for (int index = 0; index < size; index++)
						if (index < 2) {
							View commentView = container.getChildAt(index);
							TextView userNameText = (TextView) commentView
									.findViewById(R.id.tv_user_name);
							TextView contentText = (TextView) commentView
									.findViewById(R.id.tv_comment_content);
							// For a reply missing from the cache the texts are not updated, but
							// the view is still shown.
							this.selectedComment = ActivityCache
									.getInstance()
									.getComment(
											Long.valueOf((String) commentIds.get(index)));
							if (this.selectedComment != null) {
								userNameText.setText(this.selectedComment.getOwnername()
										+ ":");
								contentText.setText(this.selectedComment
										.getContent());
							}
							commentView.setVisibility(View.VISIBLE);
						} else if (index == 2) {
							viewHolder.moreCommentFirst
									.setVisibility(View.VISIBLE);
							viewHolder.moreCommentFirst.setClickable(true);
							viewHolder.moreCommentFirst.setText("更多" + (size - 2)
									+ "条回复");
							// The listener gets the total id count and the container so that on
							// click it can fill children 3 to 10 with ids 2 to 9.
							viewHolder.moreCommentFirst
									.setOnClickListener(new ShowMoreCommentsClickListener(
											this, size, container, commentIds));
						} else if ((container != null)
								&& (container.getChildAt(index) != null))
							container.getChildAt(index).setVisibility(View.GONE);
				}
			} else {
				viewHolder.commentContainer.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
