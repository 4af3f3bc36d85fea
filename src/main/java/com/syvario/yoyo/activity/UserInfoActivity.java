/*
 * Shows another user's profile: on every start it takes the user packet from ActivityCache or asks
 * ChatServer for it, and bindUser fills the header, birthday, school and major, hobby tags,
 * contact button and photo strip from that packet. messageHandler, the load callback and the photo
 * thread all come back into this activity, so bindUser, showPhotos and handleVerify are
 * package-visible. Each hobby category stores pipe-separated indexes into a FavoritesRepository
 * list, and indexes the viewer also has go into commonTags for the shared-hobby section.
 * blurBitmap and its two pass methods form a separable box blur over ARGB int arrays.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.AppClient;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.message.FriendVerifyMode;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.adapter.ImageListAdapter;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.draggrid.CustomRecyclerView;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;
import com.syvario.yoyo.util.DateFormatType;
import com.syvario.yoyo.util.DensityUtil;
import com.syvario.yoyo.util.DepartmentInfo;
import com.syvario.yoyo.util.FavoritesRepository;
import com.syvario.yoyo.util.ProfessionalInfo;
import com.syvario.yoyo.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UserInfoActivity extends BaseActivity {

	/**
	 * Blur settings shared by all instances: horizontal radius, vertical radius and how many
	 * box-blur rounds blurBitmap runs.
	 */
	private static float sRadius = 4;
	private static float vRadius = 4;
	private static int itr = 2;
	private TextView titleText;
	private ImageView leftImage;
	private TextView rightTextView;
	private ViewGroup topBar;
	private Button chatButton;
	private TextView nameText,yoyoIdText;
	private TextView constellationText;
	private TextView ageText;
	private TextView addressText;
	private TextView schoolText;
	private TextView majorText;
	private TextView hometownText;
	private TextView signatureText;
	private LinearLayout actorContainer,
			movieContainer,gameContainer,musicContainer,sportContainer, bookContainer;
	private ImageView genderImage;
	private TextView sameHobbyText;
	private LinearLayout hobbyContainer, commonContainer;
	private TextView sameTagText;
	private LinearLayout tagContainer;
	long userId;
	UserCenterPacket user;
	RelativeLayout blurLayout;
	Bitmap cachedBitmap = null;
	private CustomRecyclerView recyclerView;
	List<String> photoUrls;
	private ImageListAdapter photoAdapter;
	private WindowManager windowManager;
	private Display display;
	private int screenWidth,screenHeight;

	/**
	 * Maps a shared tag's text to the tag layout of its category, so the same text seen twice is
	 * kept once; HashMap order decides display order.
	 */
	private Map commonTags = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_userinfo);
        // A missing extra gives 0, which loadUser treats as "nothing to load".
        userId = getIntent().getLongExtra(
				"com.syvario.yoyo.activity.UserInfoActivity.userId", 0);
		// Order matters: initRecyclerView and setClickListeners use views that findViews looks up,
		// and findViews also builds progressDialog, which bindUser needs.
		findViews();
        initRecyclerView();
        setClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The user is reloaded on every start, not only on create, so changes made in other
		// screens show when the user returns here.
		loadUser();
		// The flag is a one-shot signal: it is cleared right after the refresh, so later starts
		// skip notifyDataSetChanged until it is set again.
		if (SharedPrefs.getBoolean(getApplicationContext(), "hasedit_photo", false)) {
			photoAdapter.notifyDataSetChanged();
			SharedPrefs.putBoolean(getApplicationContext(), "hasedit_photo", false);
		}
	}

	private void findViews() {
		topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
		titleText = (TextView) topBar.findViewById(R.id.title_textView);
		rightTextView = (TextView) topBar.findViewById(R.id.right_textView);
		leftImage = (ImageView) topBar.findViewById(R.id.left_imageView);

		blurLayout = (RelativeLayout) this.findViewById(R.id.rl_img_blurry);

		recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

		nameText = (TextView) findViewById(R.id.name);
		genderImage = (ImageView) findViewById(R.id.gender);
		ageText = (TextView) findViewById(R.id.age);
		yoyoIdText = (TextView) findViewById(R.id.yoyoid);
		constellationText = (TextView) findViewById(R.id.constellation);
		sameHobbyText = (TextView) findViewById(R.id.tv_same_hobbys);
		hobbyContainer = (LinearLayout) findViewById(R.id.ll_hobby_container);
		sameTagText = (TextView) findViewById(R.id.tv_same_tags);
		tagContainer = (LinearLayout) findViewById(R.id.ll_tags_container);
		schoolText = (TextView) findViewById(R.id.school);
		majorText = (TextView) findViewById(R.id.major);
		hometownText = (TextView) findViewById(R.id.hometown);
		addressText = (TextView) findViewById(R.id.address);
		signatureText = (TextView) findViewById(R.id.tv_sinature);
		movieContainer = (LinearLayout) findViewById(R.id.like_movie_container);
		gameContainer = (LinearLayout) findViewById(R.id.like_game_container);
		musicContainer = (LinearLayout) findViewById(R.id.like_music_container);
		sportContainer = (LinearLayout) findViewById(R.id.like_sport_container);
		chatButton = (Button) findViewById(R.id.btn_chat);
		bookContainer = (LinearLayout) findViewById(R.id.like_book_container);
		actorContainer = (LinearLayout) findViewById(R.id.like_actor_container);
		commonContainer = (LinearLayout) findViewById(R.id.ll_our_common);

		// 显示圈圈加载中
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.processing_msg));
		progressDialog.setIndeterminate(true);
	}

	private void initRecyclerView() {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// bindUser later clears and refills this same list object, then calls notifyDataSetChanged
		// on the adapter built from it.
		photoUrls = new ArrayList();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);

		// A quarter of the screen width is passed to ImageListAdapter along with the URL list.
		photoAdapter = new ImageListAdapter(this, photoUrls, screenWidth / 4);
		recyclerView.setAdapter(photoAdapter);
		int space = getResources().getDimensionPixelSize(R.dimen.space);
		recyclerView.addItemDecoration(new SpacingItemDecoration(this, space));
		photoAdapter.setOnItemClickListener(new UserPhotoItemClickListener(this));

		rightTextView.setText(getString(R.string.setting));

	}

	private void setClickListeners() {
		leftImage.setOnClickListener(new UserInfoBackClickListener(this));

		rightTextView.setOnClickListener(new ReportUserClickListener(this));
	}

	private void loadUser() {
		// Only ids of 1 or more are looked up, so the default of 0 from onCreate loads nothing.
		if (userId >= 1) {
			user = ActivityCache.getInstance().getUser(userId);
			if (user == null) {
				ChatServer.getInstance().queryUserCompany(userId,
						new UserInfoLoadCallback(this));
			} else {
				// On a cache hit nothing is fetched; message 512 is posted to messageHandler
				// instead.
				messageHandler.sendEmptyMessage(512);
			}
		}
	}

	Handler messageHandler = new UserInfoHandler(this);
	ProgressDialog progressDialog;
	Drawable blurredDrawable = null;
	/**
	 * Safe to call again on each start: it returns early when no packet is loaded and empties the
	 * tag containers and commonTags before filling them, so tags are not repeated.
	 */
	final void bindUser() {

		if(user == null) {
			return;
		}

		//清空TAG
		commonTags.clear();
		movieContainer.removeAllViews();
		gameContainer.removeAllViews();
		musicContainer.removeAllViews();
		sportContainer.removeAllViews();
		bookContainer.removeAllViews();
		actorContainer.removeAllViews();
		hobbyContainer.removeAllViews();
		// The dialog is shown here and dismissed at the end of this method; handleVerify shows it
		// again for the auto-accept request.
		progressDialog.show();
		FavoritesRepository favoritesRepository = new FavoritesRepository(this);

		titleText.setText(user.getProvince());

		nameText.setText(user.getProvince());
		// The gender icon and age field are enabled only when getAction() is exactly 1, and
		// disabled for any other value.
		if(user.getAction() == 1) {
			genderImage.setEnabled(true);
			ageText.setEnabled(true);
		} else {
			genderImage.setEnabled(false);
			ageText.setEnabled(false);
		}

        // getVersion holds a yyyymmdd number; for 19950823, day = 23 and month = 8, and only a day
        // of 1..31 with a month of 1..12 sets the zodiac text.
        int version = user.getVersion();
        if(version > 0) {
            int day = version%100;
            int month =  (version/100)%100;

            if(day < 32 && day > 0 && month > 0 && month < 13) {
                constellationText.setText(CommonUtils
                        .getZodiacName(month, day));
            }
        }
        // The same yyyymmdd value gives the age, and the age text is set even when the zodiac
        // check above failed.
        ageText.setText(""+ CommonUtils.getAge(DateFormatType.YYYYMMDD, user.getVersion()));
		
		yoyoIdText.setText("GrowFaceID:" + user.getUid());

		// The button has four states: disabled when viewing yourself; otherwise "remove from
		// blacklist", "chat" or "apply friend", checked in that order.
		if (userId == UserSession.getInstance().getUserId()) {
			chatButton.setText(getString(R.string.myself));
			chatButton.setEnabled(false);
		} else {
			if (ActivityCache.getInstance().isBlacklisted(userId)) {
			    rightTextView.setVisibility(View.VISIBLE);
				chatButton.setText(R.string.remove_from_black_list);
				chatButton.setEnabled(true);
				chatButton
						.setOnClickListener(new RemoveBlackListClickListener(
								this));
				// Blacklisted users are taken out of the app contact list and friends are added to
				// it, so each view keeps that list in step with the cache.
				MyApplication.removeContact(User.fromContact(user));
			} else if (ActivityCache.getInstance().isFriend(userId)) {
				rightTextView.setVisibility(View.VISIBLE);
				chatButton.setEnabled(true);
				chatButton
						.setText(getString(R.string.make_a_chat_text));
				chatButton.setOnClickListener(new ChatClickListener(this));
				MyApplication.addContact(User.fromContact(user));
			} else {
				rightTextView.setVisibility(View.VISIBLE);
				chatButton.setEnabled(true);
				chatButton.setText(getString(R.string.apply_friend_text));
				chatButton
						.setOnClickListener(new AddFriendClickListener(this));
			}
		}

		if (user.getKind() != null) {
			schoolText.setText(user.getKind());
		}

		String department = user.getDevice();
		if (department != null && !department.isEmpty()) {
			// getDevice holds "department|major" serial numbers; for "12|305", "12" finds a
			// departmentId and "305" is then looked for among that department's professionals.
			String[] _fields = StringUtils.split(department, '|');

			List<DepartmentInfo> departments = DataManager
					.getInstance(this).getDepartments();
			int departmentID = -1;
			if (departments != null) {
				for (DepartmentInfo _department : departments) {
					if (_department.serialNumber != null
							&& _department.serialNumber
									.equals(_fields[0])) {
						departmentID = _department.departmentId;
						break;
					}
				}

				// If no department serial matches, departmentID stays -1 and the major text is
				// left as it is.
				if (departmentID >= 0) {
					List<ProfessionalInfo> professionals = (List<ProfessionalInfo>) DataManager
							.getInstance(this)
							.getProfessionalsByDepartment()
							.get(departmentID);
					if (professionals != null && _fields.length > 1) {
						for (ProfessionalInfo professional : professionals) {
							if (professional.serialNumber != null
									&& professional.serialNumber
											.equals(_fields[1])) {
								majorText.setText(professional.name);
								break;
							}
						}
					}
				}
			}
		}

		addressText.setText(user.getCity());
		signatureText.setText(user.getScope());

		// 加载喜好
		String like = user.getKey();
		// Movie likes: each pipe-separated value is an index into the movie list, and indexes
		// outside the list or pointing at null are skipped.
		if (like != null) {
			String[] values = StringUtils.split(like, '|');
			if (values != null && values.length > 0) {

				List<String> items = favoritesRepository.getMovies();
				List<String> tags = new ArrayList();
				// Tags are gathered only inside this check, so when the session has no movie likes
				// the container gets only an empty row.
				if (UserSession.getInstance().getLikeMovies() != null) {
					String[] selfItems = StringUtils.split(UserSession
							.getInstance().getLikeMovies(), '|');
					for (String value : values) {
						// A value that is not a number throws NumberFormatException out of
						// bindUser.
						int index = Integer.valueOf(value);
						if (index >= 0 && index < items.size()) {
							String item = items.get(index);
							if (item != null) {
								tags.add(item);

								// A tag counts as shared when the viewer's own list holds the same
								// index string; other "3|7" and self "7|9" share index 7.
								for (String item1 : selfItems) {
									if (item1.equals(value)) {
										commonTags.put(item,
												R.layout.user_center_movie_tag);
									}
								}
							}
						}
					}
				}

				// A one-element layout array makes addTagViews use the movie tag layout for every
				// tag.
				addTagViews(tags.toArray(new String[tags.size()]),
						movieContainer,
						new Integer[] { R.layout.user_center_movie_tag });
			}
		}

		// 加载喜好
		like = user.getHash();
		// Games, music, sports, books and actors below repeat the movie steps, each with its own
		// getter, session list and tag layout.
		if (like != null) {
			String[] values = StringUtils.split(like, '|');
			if (values != null && values.length > 0) {

				List<String> items = favoritesRepository.getGames();
				List<String> tags = new ArrayList<>();
				if (UserSession.getInstance().getLikeGames() != null) {
					String[] selfItems = StringUtils.split(UserSession
							.getInstance().getLikeGames(), '|');
					for (String value : values) {
						int index = Integer.valueOf(value);
						if (index >= 0 && index < items.size()) {
							String item = items.get(index);
							if (item != null) {
								tags.add(item);

								for (String item1 : selfItems) {
									if (item1.equals(value)) {
										commonTags.put(item,
												R.layout.user_center_game_tag);
									}
								}
							}
						}
					}
				}

				addTagViews(tags.toArray(new String[tags.size()]),
						gameContainer,
						new Integer[] { R.layout.user_center_game_tag });
			}
		}

		// 加载喜好
		like = user.getTarget();
		if (like != null) {
			String[] values = StringUtils.split(like, '|');
			if (values != null && values.length > 0) {

				List<String> items = favoritesRepository.getMusic();
				List<String> tags = new ArrayList();
				if (UserSession.getInstance().getLikeMusic() != null) {
					String[] selfItems = StringUtils.split(UserSession
							.getInstance().getLikeMusic(), '|');
					for (String value : values) {
						int index = Integer.valueOf(value);
						if (index >= 0 && index < items.size()) {
							String item = items.get(index);
							if (item != null) {
								tags.add(item);

								for (String item1 : selfItems) {
									if (item1.equals(value)) {
										commonTags.put(item,
												R.layout.user_center_music_tag);
									}
								}
							}
						}
					}
				}

				addTagViews(tags.toArray(new String[tags.size()]),
						musicContainer,
						new Integer[] { R.layout.user_center_music_tag });
			}
		}

		// 加载喜好
		like = user.getSource();
		if (like != null) {
			String[] values = StringUtils.split(like, '|');
			if (values != null && values.length > 0) {

				List<String> items = favoritesRepository.getSports();
				List<String> tags = new ArrayList();
				if (UserSession.getInstance().getLikeSports() != null) {
					String[] selfItems = StringUtils.split(UserSession
							.getInstance().getLikeSports(), '|');
					for (String value : values) {
						int index = Integer.valueOf(value);
						if (index >= 0 && index < items.size()) {
							String item = items.get(index);
							if (item != null) {
								tags.add(item);

								for (String item1 : selfItems) {
									if (item1.equals(value)) {
										commonTags.put(item,
												R.layout.user_center_sport_tag);
									}
								}
							}
						}
					}
				}

				addTagViews(tags.toArray(new String[tags.size()]),
						sportContainer,
						new Integer[] { R.layout.user_center_sport_tag });
			}
		}

		// 加载喜好
		like = user.getLink();
		if (like != null) {
			String[] values = StringUtils.split(like, '|');
			if (values != null && values.length > 0) {

				List<String> items = favoritesRepository.getBooks();
				List<String> tags = new ArrayList();
				if (UserSession.getInstance().getLikeBooks() != null) {
					String[] selfItems = StringUtils.split(UserSession
							.getInstance().getLikeBooks(), '|');
					for (String value : values) {
						int index = Integer.valueOf(value);
						if (index >= 0 && index < items.size()) {
							String item = items.get(index);
							if (item != null) {
								tags.add(item);

								for (String item1 : selfItems) {
									if (item1.equals(value)) {
										commonTags.put(item,
												R.layout.user_center_book_tag);
									}
								}
							}
						}
					}
				}

				addTagViews(tags.toArray(new String[tags.size()]),
						bookContainer,
						new Integer[] { R.layout.user_center_book_tag });
			}
		}

		// 加载喜好
		like = user.getTitle();
		if (like != null) {
			String[] values = StringUtils.split(like, '|');
			if (values != null && values.length > 0) {

				List<String> items = favoritesRepository.getActors();
				List<String> tags = new ArrayList();
				if (UserSession.getInstance().getLikeActors() != null) {
					String[] selfItems = StringUtils.split(UserSession
							.getInstance().getLikeActors(), '|');
					for (String value : values) {
						int index = Integer.valueOf(value);
						if (index >= 0 && index < items.size()) {
							String item = items.get(index);
							if (item != null) {
								tags.add(item);

								for (String item1 : selfItems) {
									if (item1.equals(value)) {
										commonTags.put(item,
												R.layout.user_center_actor_tag);
									}
								}
							}
						}
					}
				}

				addTagViews(tags.toArray(new String[tags.size()]),
						actorContainer,
						new Integer[] { R.layout.user_center_actor_tag });
			}
		}

		// The shared-hobby section is built only for someone else's profile and only when at least
		// one tag matched.
		if (user.getUid() != UserSession.getInstance().getUserId()) {
			int commonTagCount = commonTags.size();
			if (commonTagCount > 0) {
				sameHobbyText
						.setText(String.format(
								getString(R.string.user_center_our_common_hobby),
								commonTagCount));

				commonContainer.setVisibility(View.VISIBLE);
				// keySet and values of an unchanged HashMap iterate in the same order, so each tag
				// is paired with its own category layout.
				addTagViews((String[]) commonTags.keySet().toArray(
						new String[commonTagCount]), hobbyContainer,
						(Integer[]) commonTags.values().toArray(
								new Integer[commonTagCount]));
			}
		}

		//加载图片，先处理图片地址
		String fileName = user.getNickname();
		// Up to six file names become photo URLs in a fixed order, each prefixed with the web base
		// URL; null or empty names are skipped.
		photoUrls.clear();
		if(fileName != null && !fileName.equals("")) {
			photoUrls.add(ChatServer.getInstance().getWebBaseUrl() + fileName);
		}
		
		fileName = user.getEmail();
		if(fileName != null && !fileName.equals("")) {
			photoUrls.add(ChatServer.getInstance().getWebBaseUrl() + fileName);
		}
		fileName = user.getAvatar();
		if(fileName != null && !fileName.equals("")) {
			photoUrls.add(ChatServer.getInstance().getWebBaseUrl() + fileName);
		}
		fileName = user.getSign();
		if(fileName != null && !fileName.equals("")) {
			photoUrls.add(ChatServer.getInstance().getWebBaseUrl() + fileName);
		}
		fileName = user.getBirthday();
		if(fileName != null && !fileName.equals("")) {
			photoUrls.add(ChatServer.getInstance().getWebBaseUrl() + fileName);
		}
		fileName = user.getGender();
		if(fileName != null && !fileName.equals("")) {
			photoUrls.add(ChatServer.getInstance().getWebBaseUrl() + fileName);
		}
	    photoAdapter.notifyDataSetChanged();
	    // PhotoLoadThread is started only when at least one URL exists.
	    if(photoUrls.size() > 0) {
			new PhotoLoadThread(this).start();
	    }

		// Hometown shows the same getCity value as the address, and only when it is non-empty.
		String city = user.getCity();
		if (city != null && !city.isEmpty()) {
			hometownText.setText(city);
		}
		progressDialog.dismiss();
	}

    /**
     * Opens ShowPhotosActivity with every URL and the index of the tapped photo.
     */
    void showPhotos(int position, String[] paths) {
        Intent cameraIntent = new Intent(this, ShowPhotosActivity.class);
        cameraIntent.putExtra("extra_image_urls",paths);
		cameraIntent.putExtra("extra_image_index",position);
        startActivity(cameraIntent);
    }

	/**
	 * Lays tags out in wrapping horizontal rows: each row is a LinearLayout, and a new row starts
	 * when the estimated width would pass maxWidth.
	 */
	private void addTagViews(String[] items, ViewGroup parentView,
			Integer[] resIds) {
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		childParams.setMargins(8, 8, 8, 8);
		// The usable width is the screen width minus 73 px and minus 24 dp.
		int maxWidth = DensityUtil.getScreenWidth(this)
				- 73
				- DensityUtil.dpToPx(this, 24);

		int layoutId = 0;
		int j = 0;
		int width = 0;
		for (String item : items) {
			// Item j uses resIds[j]; when resIds is shorter, the last layout id read is used
			// again, so a one-element array styles every tag.
			if (j < resIds.length) {
				layoutId = resIds[j];
			}
			View child = getLayoutInflater().inflate(layoutId, null);
			((TextView) child).setText(item);

			// Width is estimated, not measured: if 14sp is 42 px and 4dp is 12 px, a 5-character
			// tag counts as 5*42 + 12 + 16 = 238 px, where 16 is its two 8 px margins.
			int childWidth = item.length() * DensityUtil.sp2px(this, 14)
					+ DensityUtil.dpToPx(this, 4) + 8 + 8;
			// On overflow the full row is attached and this tag opens a fresh row.
			if (width + childWidth > maxWidth) {
				width = 0;
				parentView.addView(view);
				view = new LinearLayout(this);
				view.setOrientation(LinearLayout.HORIZONTAL);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				width += childWidth;
			}

			view.addView(child, childParams);
			j++;
		}

		// The last row is attached here even when empty, so an empty items array still adds one
		// empty row.
		parentView.addView(view);
	}
	
	/**
	 * Copies a raw list into a String array of the same size; a non-String element makes toArray
	 * throw ArrayStoreException.
	 */
	public static String[] toStringArray(List list){
		String[] target = new String[list.size()];
        list.toArray(target);
		return target;
	}

	/**
	 * Acts on the target's friend-verify mode: needVerify opens the apply screen, autoAccept sends
	 * the request at once, and refuseAll only shows a toast.
	 */
	final void handleVerify() {
		switch (FriendVerifyMode.valueOf(user.getFlag())) {
		case needVerify: {
			Intent launchIntent = new Intent(this, ApplyFriendActivity.class);
			launchIntent.putExtra(
					"com.syvario.yoyo.activity.ApplyFriendActivity.userId",
					userId);
			startActivity(launchIntent);

			// This screen closes after the apply screen is launched.
			finish();
			break;
		}
		case autoAccept: {
			progressDialog.show();
			// The request carries an empty message; AddFriendCallback receives the result while
			// the progress dialog is showing.
			AppClient.getInstance().requestByLongKey(userId, "",
					new AddFriendCallback(this));
			break;
		}
		case refuseAll:
			showToast(getString(R.string.user_refuse_apply));
			break;
		default:
			break;
		}

	}

	private void showToast(String message) {
		CommonUtils.makeCenteredToast(this, message, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Limits a value to [min, max]; for example clamp(-3, 0, 99) is 0, which boxBlurPass uses to
	 * repeat edge pixels.
	 */
	public int clamp(int value, int min, int max) {
		if (value < min) {
			return min;
		}

		if (value > max) {
			return max;
		}

		return value;
	}

	// 多次盒式模糊后再做一次带权平滑，近似高斯模糊
	public Drawable blurBitmap(Bitmap bitmap) {

		// Returns a new ARGB_8888 image and does not change the input bitmap; every blur pass
		// writes its output transposed.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// pixels and pixels2 take turns as source and target, so after each pair of passes the
		// result is back in pixels, in row order.
		int[] pixels = new int[width * height];
		int[] pixels2 = new int[width * height];

		Bitmap result = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		// Each round blurs the rows and then, through the transpose, the columns; with itr = 2 and
		// radius 4 that is two 9-wide box blurs each way.
		for (int i = 0; i < itr; ++i) {
			boxBlurPass(pixels, pixels2, width, height, sRadius);
			boxBlurPass(pixels2, pixels, height, width, vRadius);
		}
		// With radius 4.0 the fractional part is 0, so these two passes only copy the centre pixel
		// and transpose the image back.
		weightedBlurPass(pixels, pixels2, width, height, sRadius);
		weightedBlurPass(pixels2, pixels, height, width, vRadius);

		// setPixels reads pixels as rows of length width, which holds because the final pass
		// transposed the image back.
		result.setPixels(pixels, 0, width, 0, 0, width, height);

		Drawable drawable = new BitmapDrawable(result);
		return drawable;
	}

	// 按行做盒式模糊，结果转置写入 outPixels
	public void boxBlurPass(int[] inPixels, int[] outPixels, int width,
			int height, float hRadius) {
		int widthMinusOne = width - 1;
		int hr = (int) hRadius;
		// The window is hd pixels wide; radius 4 gives 9, and only the integer part of hRadius is
		// used.
		int hd = hr * 2 + 1;
		// Lookup table for sum / hd: a byte sum is at most hd*255, under hd*256, so every sum is a
		// valid index; with hd = 9, hBatch[1800] = 200.
		int[] hBatch = new int[hd * 256];
		for (int ti = 0; ti < hd * 256; ti++) {
			hBatch[ti] = ti / hd;
		}
		int ioffset = 0;
		for (int i = 0; i < height; i++) {
			int tr = 0;
			int tg = 0;
			int tb = 0;
			int ta = 0;
			// The first window is centred on column 0, and clamped indexes repeat the edge pixel
			// for the positions left of it.
			for (int k = -hr; k <= hr; k++) {
				int bf = inPixels[clamp(k, 0, width - 1) + ioffset];
				tr += (bf >> 24) & 0xff;
				tg += (bf >> 16) & 0xff;
				tb += (bf >> 8) & 0xff;
				ta += bf & 0xff;
			}

			int ri = i;
			for (int j = 0; j < width; j++) {
				// Each byte is averaged on its own and packed back into the same bit position, so
				// the byte order of the pixel is kept.
				outPixels[ri] = hBatch[tr] << 24 | hBatch[tg] << 16
						| hBatch[tb] << 8 | hBatch[ta];
				// Slides the window one step: adds the pixel entering on the right and removes the
				// one leaving on the left, both clamped to the row; with hr = 4 at j = 0 it adds
				// column 5 and removes column 0.
				int nexti = j + hr + 1;
				nexti = nexti > widthMinusOne ? widthMinusOne : nexti;
				int lasti = j - hr;
				if (lasti < 0) {
					lasti = 0;
				}
				int next = inPixels[nexti + ioffset];
				int last = inPixels[lasti + ioffset];
				tr += ((next >> 24) & 0xff) - ((last >> 24) & 0xff);
				tg += ((next & 0xff0000) - (last & 0xff0000)) >> 16;
				tb += ((next & 0xff00) - (last & 0xff00)) >> 8;
				ta += (next & 0xff) - (last & 0xff);
				// Stepping by height writes this row into a column of the output, which transposes
				// the image for the next pass.
				ri += height;
			}
			ioffset += width;
		}
	}

	// 用半径的小数部分对左右相邻像素加权平均，结果转置写入 outPixels
	public void weightedBlurPass(int[] inPixels, int[] outPixels, int width,
			int height, float hRadius) {
		
		// rem is the fractional part of the radius and prem normalises the weights; for 4.5, out =
		// (0.5*(left + right) + centre) * 0.5.
		float rem = hRadius - (int) hRadius;
		float prem = 1.0f / (1 + 2 * rem);
		int ioffset = 0;

		for (int i = 0; i < height; i++) {
			// The first and last pixels of each row are copied without change, since they lack a
			// neighbour on one side.
			outPixels[i] = inPixels[ioffset];
			int index = i + height;
			for (int j = 1; j < width - 1; j++) {
				int ic = ioffset + j;
				int left = inPixels[ic - 1];
				int center = inPixels[ic];
				int right = inPixels[ic + 1];

				// Each byte is weighted on its own; the sum of the two neighbours times rem is cut
				// to an int before the centre is added.
				int a = (int) (((int) ((((left >> 24) & 0xff) + ((right >> 24) & 0xff)) * rem)
						+ ((center >> 24) & 0xff)) * prem);
				int r = (int) (((int) ((((left >> 16) & 0xff) + ((right >> 16) & 0xff)) * rem)
						+ ((center >> 16) & 0xff)) * prem);
				int g = (int) (((int) ((((left >> 8) & 0xff) + ((right >> 8) & 0xff)) * rem)
						+ ((center >> 8) & 0xff)) * prem);
				int b = (int) (((int) (((right & 0xff) + (left & 0xff)) * rem)
						+ (center & 0xff)) * prem);

				// The four weighted bytes are packed back at their original shifts and written
				// transposed, like boxBlurPass.
				outPixels[index] = b | a << 24 | r << 16 | g << 8;
				index += height;
			}
			outPixels[index] = inPixels[ioffset + width - 1];
			ioffset += width;
		}
	}

}
