/*
 * User-centre screen. onCreateView inflates the layout, initViews looks up every view, and
 * bindClicks attaches one listener object per area, each given this fragment. onStart then fills
 * the views through refreshProfile from UserSession and ActivityCache. When the fragment is shown
 * again, onHiddenChanged asks ChatServer or JobServer to reload lists through callbacks holding
 * this fragment, and starts contact sync and a PersonDataThread. A logout flag returned to
 * onActivityResult clears stored messages and goes back to login. The static blur methods form a
 * separable ARGB blur: each pass writes transposed output, so each pair of calls covers rows and
 * then columns.
 */
package com.syvario.yoyo.fragment;

import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.MessageStore;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.LoginActivity;
import com.syvario.yoyo.activity.MyApplication;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.PreferenceStore;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;

public class PersonFragment extends Fragment {

	private Context context;

	// 顶部样式
	private RelativeLayout topBar;
	private TextView titleView;
	private ImageView leftImage;

	// 模糊图层
	private RelativeLayout blurryLayout;
	ImageView backgroundImage;

	// 个人信息
	private ImageView userHeaderView;
	private TextView userNameView;
	private TextView userIdView;
	private TextView editDataView;

	// 好友
	private LinearLayout friendsLayout;
	private TextView friendCountView;

	// 活动
	private LinearLayout activitiesLayout;
	private TextView activitiesCountView;

	// 群组
	private LinearLayout groupsLayout;
	private TextView arrayCountView;

	// 收到的评价
	private RelativeLayout tagLayout;
	private ImageView tagIcon;

	private RelativeLayout vipCenterLayout;

	private RelativeLayout settingLayout;

	// 性别年龄
	private ImageView genderSelector;
	private TextView ageSelector;

	ProgressDialog progressDialog;

	private int screenWidth;
	private int screenHeight;
	/**
	 * Shared by every instance. boxBlurPass truncates the radius to an int, while triangleBlurPass
	 * uses its fractional part.
	 */
	private static float blurRadiusX = 5;
	private static float blurRadiusY = 5;
	/**
	 * Number of box-blur rounds; each round is a horizontal and a vertical pass.
	 */
	private static int blurPasses = 2;

	Handler messageHandler = new PersonHandler(this);

	Bitmap blurredBitmap = null;

	/**
	 * Bounds value to [min, max]; for example clamp(-3, 0, 9) is 0 and clamp(12, 0, 9) is 9.
	 */
	public static int clamp(final int value, final int min, final int max) {
		return (value < min) ? min : ((value > max) ? max : value);
	}

	//高斯模糊
	public static Drawable blurBitmap(final Bitmap argbBitmap) {
		// Each pair of calls blurs rows into tmppix in transposed form, then blurs those rows (the
		// original columns) back into pix. After every pair, pix holds the current result. With
		// blurPasses 2 the image gets four box passes and then one triangle pair. getPixels yields
		// ARGB ints whatever the input config is, and the output bitmap is always ARGB_8888.
		final int w = argbBitmap.getWidth();
		final int h = argbBitmap.getHeight();

		final int pix[] = new int[w * h];
		final int tmppix[] = new int[w * h];
		final Bitmap destBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		argbBitmap.getPixels(pix, 0, w, 0, 0, w, h);

		// Box Blur Pass
		for (int i = 0; i < blurPasses; i++) {

			// Width and height swap in the second call because tmppix holds the transposed image.
			boxBlurPass(pix, tmppix, w, h, blurRadiusX);
			boxBlurPass(tmppix, pix, h, w, blurRadiusY);
		}
		// Triangle Box Blur Pass
		triangleBlurPass(pix, tmppix, w, h, blurRadiusX);
		triangleBlurPass(tmppix, pix, h, w, blurRadiusY);

		destBitmap.setPixels(pix, 0, w, 0, 0, w, h);

		return new BitmapDrawable(destBitmap);
	}

	/**
	 * Called from onCreateView right after initViews, which fills every field used here.
	 */
	private void bindClicks() {
		userHeaderView.setOnClickListener(new PersonProfileClickListener(this));
		editDataView.setOnClickListener(new EditPersonalClickListener(this));
		tagLayout.setOnClickListener(new FriendCommentClickListener(this));
		vipCenterLayout.setOnClickListener(new MemberCenterClickListener(this));
		settingLayout.setOnClickListener(new PersonalSetClickListener(this));

		friendsLayout.setOnClickListener(new FriendsClickListener(this));
		activitiesLayout
				.setOnClickListener(new MyActivitiesClickListener(this));
		groupsLayout.setOnClickListener(new MyJobsClickListener(this));
	}

	/**
	 * Sliding-window box blur of each row of in (w wide, h rows), written transposed: pixel (x, y)
	 * goes to out[x * h + y].
	 */
	public static void boxBlurPass(final int[] in, final int[] out, final int w, final int h,
								   final float blurRadius) {

		final int lastPixOffset = w - 1;
		final int radiusInt = (int) blurRadius;
		final int div = radiusInt * 2 + 1;

		// Maps a channel sum to its average without dividing per pixel. Sums never exceed div *
		// 255, so div * 256 entries cover them; with radius 5, div is 11, the table has 2816
		// entries, and a sum of 1100 maps to 100.
		final int table[] = new int[div * 256];

		for (int i = 0; i < div * 256; i++) {
			table[i] = (i / div);
		}

		int inIndex = 0;

		for (int y = 0; y < h; y++) {

			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;

			// Seeds the window for x = 0. Indexes below 0 clamp to the row's first pixel, so the
			// edge repeats: radius 5 counts the first pixel six times.
			for (int i = -radiusInt; i <= radiusInt; i++) {
				final int rgb = in[inIndex + clamp(i, 0, w - 1)];
				ta += (rgb >> 24) & 0xFF;
				tr += (rgb >> 16) & 0xFF;
				tg += (rgb >> 8) & 0xFF;
				tb += rgb & 0xFF;
			}

			for (int x = 0; x < w; x++) {

				out[outIndex] = (table[ta] << 24) | (table[tr] << 16)
						| (table[tg] << 8) | table[tb];

				// Slides the window from x to x + 1 by adding pixel x + r + 1 and dropping pixel x
				// - r, both clamped to the row, so the sums cover [x - r + 1, x + r + 1].
				int i1 = x + radiusInt + 1;
				if (i1 > lastPixOffset) {
					i1 = lastPixOffset;
				}
				int i2 = x - radiusInt;
				if (i2 < 0) {
					i2 = 0;
				}

				final int rgb1 = in[inIndex + i1];
				final int rgb2 = in[inIndex + i2];

				ta += ((rgb1 >> 24) & 0xFF) - ((rgb2 >> 24) & 0xFF);
				// Masking before subtracting keeps the difference a signed multiple of 65536 (or
				// 256 for green), so the shift gives the exact channel change.
				tr += (((rgb1 & 0xFF0000) - (rgb2 & 0xFF0000)) >> 16);
				tg += (((rgb1 & 0xFF00) - (rgb2 & 0xFF00)) >> 8);
				tb += (rgb1 & 0xFF) - (rgb2 & 0xFF);
				outIndex += h;
			}
			inIndex += w;
		}
	}

	private void initScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * Three-tap blur along each row with weights premult, 1, premult, scaled by k and written
	 * transposed like boxBlurPass (out[j * height + i]). Radius 5.5 gives premult 0.5 and k 0.5,
	 * so a pixel becomes (left + right) / 4 + centre / 2. With the class radii of 5, premult is 0
	 * and k is 1, so inner pixels are copied unchanged while being transposed.
	 */
	public static void triangleBlurPass(final int[] src, final int[] dst, final int width,
										final int height, final float radius) {

		int[] out = dst;
		int[] in = src;
		final int intRadius = (int) radius;
		final float premult = radius - intRadius;
		final float k = 1.0f / (1.0f + 2.0f * premult);
		int outIndex = 0;

		for (int i = 0; i < height; i++) {
			out[i] = in[0];

			outIndex = i + height;
			// Only inner columns 1 to width - 2 use both neighbours; the first and last output
			// columns are set outside this loop.
			for (int j = 1; j < width - 1; j++) {
				final int inIndex = i * width + j;
				final int rgb0 = in[inIndex - 1];
				final int rgb1 = in[inIndex];
				final int rgb2 = in[inIndex + 1];

				final int ta = (int) ((((rgb0 >> 24) & 0xFF) + ((rgb2 >> 24) & 0xFF))
						* premult) + ((rgb1 >> 24) & 0xFF);

				final int ta_res = (int) (k * ta);

				final int tr = (int) ((((rgb0 >> 16) & 0xFF) + ((rgb2 >> 16) & 0xFF))
						* premult) + ((rgb1 >> 16) & 0xFF);

				final int tr_res = (int) (k * tr);

				final int tg = (int) ((((rgb0 >> 8) & 0xFF) + ((rgb2 >> 8) & 0xFF))
						* premult) + ((rgb1 >> 8) & 0xFF);

				final int tg_res = (int) (k * tg);

				final int tb = (int) (((rgb0 & 0xFF) + (rgb2 & 0xFF)) * premult) + (rgb1 & 0xFF);

				final int tb_res = (int) (k * tb);
				out[outIndex] = ta_res << 24 | tr_res << 16 | tg_res << 8 | tb_res;
				outIndex += height;
			}
			out[outIndex] = in[width - 1];
		}
	}

	/**
	 * Fills the header, the counters and the age from UserSession and ActivityCache. It runs on
	 * every onStart, after onCreateView has filled the view fields.
	 */
	final void refreshProfile() {

		// The edit-profile link is hidden for user ids that AppUtils.isInIdRange accepts.
		if (AppUtils.isInIdRange(UserSession.getInstance().getUserId())) {
			editDataView.setVisibility(View.GONE);
		}

		// The avatar URL is the ChatServer web base URL plus the session's first photo path. The
		// default header image shows while loading and on error.
		Picasso.with(context)
				.load(ChatServer.getInstance().getWebBaseUrl()
						+ UserSession.getInstance().getPhoto(0)).centerInside()
				.resize(200, 200)
				.placeholder(R.mipmap.default_user_header)
				.error(R.mipmap.default_user_header)
				.transform(new RoundedBitmapTransform()).into(userHeaderView);

		userNameView.setText(UserSession.getInstance().getNickname());
		userIdView.setText("GrowFaceID:" + UserSession.getInstance().getUserId());

		friendCountView.setText(""+ActivityCache.getInstance().getContactIds().length);

		// The activities counter is the sum of joined and created activity ids.
		int totalActivites = ActivityCache.getInstance().getJoinedActivityIds().size()
				+ ActivityCache.getInstance().getCreatedActivityIds().size();
		activitiesCountView.setText(""+totalActivites);

		arrayCountView
				.setText(""+ActivityCache.getInstance().getJobIds().size());
		tagIcon.setImageResource(R.mipmap.redlove);

		genderSelector.setEnabled(UserSession.getInstance().isEditable());
		ageSelector.setEnabled(UserSession.getInstance().isEditable());

		// Age is computed from the session birthday read in YYYYMMDD form.
		ageSelector.setText(String
				.format("%d", CommonUtils.getAge(DateFormatType.YYYYMMDD,
						UserSession.getInstance().getBirthday())));

		// The avatar path is written to PreferenceStore under "avatar" on every refresh.
		PreferenceStore.getInstance(context).putString(
				"avatar",
				UserSession.getInstance().getPhoto(0));
	}

	public void initViews(View view) {

		topBar = (RelativeLayout) view.findViewById(R.id.layout_top_bar);
		titleView = (TextView) topBar.findViewById(R.id.title_textView);
		leftImage = (ImageView) topBar.findViewById(R.id.left_imageView);

		// 设置模糊背景
		blurryLayout = (RelativeLayout) view.findViewById(R.id.rl_blurry);

		// 毛玻璃需要的背景
		backgroundImage = (ImageView) view.findViewById(R.id.iv_bg);

		userHeaderView = (ImageView) view.findViewById(R.id.iv_user_header);
		userNameView = (TextView) view.findViewById(R.id.tv_user_name);
		userIdView = (TextView) view.findViewById(R.id.tv_user_id);

		// 编辑资料
		editDataView = (TextView) view.findViewById(R.id.tv_edit_data);

		// 好友
		friendsLayout = (LinearLayout) view.findViewById(R.id.ll_friends);
		// 创建的活动
		activitiesLayout = (LinearLayout) view.findViewById(R.id.ll_activites);
		// 我的工作
		groupsLayout = (LinearLayout) view.findViewById(R.id.ll_groups);

		// 显示好友个数
		friendCountView = (TextView) view.findViewById(R.id.tv_friend_count);
		// 参与的活动个数
		activitiesCountView = (TextView) view
				.findViewById(R.id.tv_activites_count);
		// 工作的个数
		arrayCountView = (TextView) view.findViewById(R.id.tv_array_count);

		// 收到的评价详情：
		tagLayout = (RelativeLayout) view.findViewById(R.id.rl_tag);
		tagIcon = (ImageView) view.findViewById(R.id.iv_tag);

		// 会员中心
		vipCenterLayout = (RelativeLayout) view.findViewById(R.id.rl_vip_center);
		// 设置
		settingLayout = (RelativeLayout) view.findViewById(R.id.rl_setting);

		// The progress dialog is only created and configured here, not shown.
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getResources().getString(
				R.string.processing_msg));
		progressDialog.setIndeterminate(true);

		genderSelector = (ImageView) view
				.findViewById(R.id.iv_gender_selector);
		ageSelector = (TextView) view.findViewById(R.id.tv_age_selector);

		leftImage.setVisibility(View.GONE);
		titleView.setText(getString(R.string.user_center));
	}

	/**
	 * Screen size is read here because it needs the host activity's window manager.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initScreenSize();
	}

	/**
	 * 返回值
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only requestCode 100 with RESULT_OK, non-null data and a true logout extra is acted on.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
			if (data.getBooleanExtra("com.syvario.yoyo.activity.PersonalCenterSetActivity.logout", false)) {
				// MessageStore is cleared before LoginActivity starts, and the host activity is
				// finished so it leaves the back stack.
				MessageStore.getInstance().clear();
				startActivity(new Intent(getContext(), LoginActivity.class));
				getActivity().finish();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The host activity becomes context, which refreshProfile later uses for Picasso and
		// PreferenceStore.
		context = getActivity();

		View rootView = inflater.inflate(R.layout.personfragment, container,
				false);

		// 初始化获取控件
		initViews(rootView);
		//点击事件
		bindClicks();

		return rootView;
	}

	/**
	 * onHiddenChanged fires only on show/hide transitions, not on the first display, so this
	 * reload skips the initial show.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {

			//刷新招聘信息
			ChatServer.getInstance().queryJobList(new PersonListCallback(this));

			//二级关注列表
			ChatServer.getInstance().queryFollowingList(
					new PersonSecondListCallback(this));

			// Company accounts query their part-time jobs by company with the session user id;
			// other accounts load the report list instead.
			if (UserSession.getInstance().isCompanyAccount()) {
				PersonIdsCallback callback = new PersonIdsCallback(this);
				JobServer.getInstance().queryPtJobByCompany(1,
						UserSession.getInstance().getUserId(), callback);
			} else {
				ChatServer.getInstance().queryReportList(
						new PersonIdStringCallback(this));
			}

			//同步通讯录
			MyApplication.startContactSync();

			//刷新个人信息
			Thread contactsThread = new PersonDataThread(this);
			contactsThread.start();
		}
	}

	/**
	 * 显示界面
	 */
	@Override
	public void onStart() {
		// The session and cache are re-read every time the fragment starts.
		super.onStart();
		refreshProfile();
	}

}
