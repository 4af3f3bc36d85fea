/*
 * Checks the offline activity screens one at a time without a server. Each test builds a screen
 * with Robolectric from an explicit Intent whose extras use the package-prefixed keys, then feeds
 * it data through ActivityCache or by calling the screen's callback directly. Results of screens
 * started for a result go back through receiveResult under the started intent, which carries the
 * request code. Some tests change process-wide state, namely the session's user id and the local
 * database. settingsOpenForTheCreator sets the user id back to 0 at its end.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.yoyo.R;
import com.syvario.yoyo.db.DatabaseManager;
import com.syvario.yoyo.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The offline activity screens open from their intents, and the create form works with the map
 * without a server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityScreensTest {

	/**
	 * Package prefix of the extra keys the screens read; a mismatched key yields the extra's
	 * default.
	 */
	private static final String A = "com.syvario.yoyo.activity.";

	/**
	 * An explicit intent for the screen with no extras; the tests add whatever extras each screen
	 * reads.
	 */
	private static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	private static ActivityInfo cachedActivity(long id, long creatorId) {
		// Coordinates are in millionths of a degree, so 116188000 is 116.188, the same scale the
		// map test below checks (121.4737 becomes 121473700).
		ActivityInfo info = ActivityInfo.newBuilder().setId(id).setTitle("周末一起去爬山吧").setContent("山顶见")
				.setTaglist("0|").setBegintime(203001011000L).setEndtime(203001021800L).setAddress("香山公园")
				.setLongitude(116188000).setLatitude(39992000).setCreatorid(creatorId).setCreatorheadimg("")
				.setJoinlimitmin(2).setJoinlimitmax(10).setMember("").build();
		// Stored twice, once as the ActivityInfo and once as the ActiveModel that
		// ActiveManager.toActiveModel makes from it, so that a screen reading either form finds
		// the same activity by id.
		ActivityCache.getInstance().putActivityInfo(info);
		ActivityCache.getInstance().putActiveModel(ActiveManager.toActiveModel(info));
		return info;
	}

	private static void idle() {
		// Runs the work posted to the main looper, such as cache reads that fill the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createFormRefusesAShortTitleWithItsMessage() {
		ActivitesCreateActivity create = Robolectric.buildActivity(ActivitesCreateActivity.class,
				intent(ActivitesCreateActivity.class)).setup().get();
		assertEquals("创建线下活动", ((TextView) create.findViewById(R.id.title_textView)).getText().toString());

		// No tags yet: the first check refuses with its own message.
		create.findViewById(R.id.right_textView).performClick();
		assertEquals("请选择活动标签", ShadowToast.getTextOfLatestToast());

		// Tags as HobbySelectionActivity (type 7) returns them; the title is still too short.
		create.findViewById(R.id.rl_tags_bar).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
		// The tag picker is started for request 10 with type 7. Feeding the answer back under that
		// intent reaches the form's handler for request 10.
		assertEquals(10, pick.requestCode);
		assertEquals(7, pick.intent.getIntExtra(A + "HobbySelectionActivity.type", 0));
		// The form reads the tags back from the indexList and nameList extras; "0|" is the same
		// index-list form used by cachedActivity.
		Intent tags = new Intent().putExtra("indexList", "0|").putExtra("nameList", new String[] { "运动" });
		shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, tags);
		((EditText) create.findViewById(R.id.create_activites_subject).findViewById(R.id.value_editText)).setText("爬山");
		create.findViewById(R.id.right_textView).performClick();
		assertEquals("活动主题不能少于5个字", ShadowToast.getTextOfLatestToast());
		assertFalse(create.progressDialog.isShowing());
	}

	@Test
	public void aPlacePickedOnTheMapFillsTheCreateForm() {
		ActivitesCreateActivity create = Robolectric.buildActivity(ActivitesCreateActivity.class,
				intent(ActivitesCreateActivity.class)).setup().get();
		create.findViewById(R.id.select_activites_place).performClick();
		ShadowActivity.IntentForResult open = shadowOf(create).getNextStartedActivityForResult();
		// The form starts the map for request 200 with behavior 0, the picking mode;
		// mapShowsAPlaceWithoutPicking uses behavior 1.
		assertEquals(200, open.requestCode);
		assertEquals(MapActivity.class.getName(), open.intent.getComponent().getClassName());
		assertEquals(0, open.intent.getIntExtra(A + "behavior", -1));

		MapActivity map = Robolectric.buildActivity(MapActivity.class, open.intent).setup().get();
		// Lets the work posted during setup run before the address field is read.
		idle();
		// The location fix (the stand-in's default, Tian'anmen) fills the address.
		EditText address = (EditText) map.findViewById(R.id.et_local);
		assertEquals("北京市北京市东城区东长安街", address.getText().toString());

		// The user moves the map and taps it: the reverse lookup answers with that point.
		map.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.2304, 121.4737)));
		((MapView) map.findViewById(R.id.bmapView)).performClick();
		idle();
		// The address is the point written as latitude,longitude with six decimals: 31.2304
		// becomes 31.230400.
		assertEquals("31.230400,121.473700", address.getText().toString());

		// OK finishes the map with RESULT_OK and the point in the result intent.
		map.findViewById(R.id.ok).performClick();
		assertTrue(map.isFinishing());
		Intent picked = shadowOf(map).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		assertEquals(121.4737, picked.getDoubleExtra("longitude_value", 0), 1e-9);

		// Feeding that intent back fills both the form's place row and activityBuilder, with the
		// coordinates as integer millionths: 121.4737 becomes 121473700 and 31.2304 becomes
		// 31230400.
		shadowOf(create).receiveResult(open.intent, Activity.RESULT_OK, picked);
		TextView place = (TextView) create.findViewById(R.id.select_activites_place).findViewById(R.id.value_textView);
		assertEquals("31.230400,121.473700", place.getText().toString());
		assertEquals("31.230400,121.473700", create.activityBuilder.getAddress());
		assertEquals(121473700, create.activityBuilder.getLongitude());
		assertEquals(31230400, create.activityBuilder.getLatitude());
	}

	@Test
	public void editModeFillsTheFormFromTheCachedActivity() {
		// The activity must be in the cache before the form opens, because the activeId extra puts
		// the form in edit mode for that cached activity.
		cachedActivity(77L, 0L);
		ActivitesCreateActivity edit = Robolectric.buildActivity(ActivitesCreateActivity.class,
				intent(ActivitesCreateActivity.class).putExtra(A + "ActivitesCreateActivity.activeId", 77L)).setup().get();
		idle();
		assertEquals("编辑活动资料", ((TextView) edit.findViewById(R.id.title_textView)).getText().toString());
		EditText subject = (EditText) edit.findViewById(R.id.create_activites_subject).findViewById(R.id.value_editText);
		assertEquals("周末一起去爬山吧", subject.getText().toString());
		// In edit mode the title field shows the cached title and cannot be changed.
		assertFalse(subject.isEnabled());
	}

	@Test
	public void detailOpensFromItsIntent() {
		// The detail is built before anything is cached for 77, so its content comes only from the
		// callback below.
		ActivitesDetailActivity detail = Robolectric.buildActivity(ActivitesDetailActivity.class,
				intent(ActivitesDetailActivity.class).putExtra(A + "ActivitesDetailActivity.activeId", 77L)).setup().get();
		assertEquals("线下活动详情", ((TextView) detail.findViewById(R.id.title_textView)).getText().toString());
		assertEquals("举报", ((TextView) detail.findViewById(R.id.right_textView)).getText().toString());

		// The detail the server would send, as the callback receives it.
		ActivityInfo info = cachedActivity(77L, 5L);
		// The cache is filled first, with creator 5, and the info is then handed to the callback
		// directly.
		new ActivityDetailCallback(detail).onSuccess(info);
		idle();
		assertEquals("周末一起去爬山吧", ((TextView) detail.findViewById(R.id.detail_tv_publish)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_btn_applyjoin).getVisibility());

		// Share goes to the system share sheet; report opens the report screen for this activity.
		detail.findViewById(R.id.iv_share_offline).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text carries the page link with this activity's id.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("offactive.php?id=77"));
		detail.findViewById(R.id.right_textView).performClick();
		Intent report = shadowOf(detail).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(77L, report.getLongExtra(ReportActivity.EXTRA_REPORT_ID, 0));

		detail.findViewById(R.id.detail_activites_member).performClick();
		Intent members = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActivitesMemberActivity.class.getName(), members.getComponent().getClassName());
		// The member screen receives the creator id, 5, taken from the info passed to the
		// callback.
		assertEquals(5L, members.getLongExtra(A + "ActivitesMemberActivity.CreatorId", 0));
	}

	@Test
	public void groupWallOpensFromItsIntent() {
		// The wall reads the activity from the cache by the activeId extra, so the cache is filled
		// first.
		cachedActivity(78L, 5L);
		OfflineCommentActivity wall = Robolectric.buildActivity(OfflineCommentActivity.class,
				intent(OfflineCommentActivity.class).putExtra(A + "OfflineCommentActivity.activeId", 78L)).setup().get();
		idle();
		assertEquals("评论", ((TextView) wall.findViewById(R.id.title_textView)).getText().toString());
		assertEquals("周末一起去爬山吧", ((TextView) wall.findViewById(R.id.activites_tv_recommend)).getText().toString());
		assertNotNull(((ListView) wall.findViewById(R.id.offline_listview)).getAdapter());

		// An empty comment is refused before anything is sent.
		wall.findViewById(R.id.send_message).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsOpenForTheCreator() {
		// Makes the session user the creator, 5, before the screen opens; UserSession is shared by
		// later tests, hence the reset to 0 at the end.
		UserSession.getInstance().setUserId(5L);
		cachedActivity(79L, 5L);
		// The screen takes the activity's state from the extras: joined, not begun and not ended.
		// With this state the creator is offered the cancel button.
		ActivitesSettingActivity settings = Robolectric.buildActivity(ActivitesSettingActivity.class,
				intent(ActivitesSettingActivity.class).putExtra(A + "ActivitesSettingActivity.activeId", 79L)
						.putExtra(A + "ActivitesSettingActivity.onoffline", 2L)
						.putExtra(A + "ActivitesSettingActivity.isjoin", true)
						.putExtra(A + "ActivitesSettingActivity.isbegin", false)
						.putExtra(A + "ActivitesSettingActivity.isend", false)).setup().get();
		assertEquals("活动设置", ((TextView) settings.findViewById(R.id.title_textView)).getText().toString());
		TextView cancel = (TextView) settings.findViewById(R.id.detail_btn_gameover);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertEquals("取消活动", cancel.getText().toString());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_item_edit_data).getVisibility());

		settings.findViewById(R.id.setting_item_edit_data).performClick();
		// Editing opens the create form in edit mode for the same activity id.
		Intent edit = shadowOf(settings).getNextStartedActivity();
		assertEquals(ActivitesCreateActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(79L, edit.getLongExtra(A + "ActivitesCreateActivity.activeId", 0));
		UserSession.getInstance().setUserId(0L);
	}

	@Test
	public void membersAndInvitationsOpenFromTheirIntents() {
		// An empty member map; the screen only needs to open with it.
		HashMap<String, String> members = new HashMap<String, String>();
		ActivitesMemberActivity memberScreen = Robolectric.buildActivity(ActivitesMemberActivity.class,
				intent(ActivitesMemberActivity.class).putExtra(A + "ActivitesMemberActivity.activeId", 80L)
						.putExtra(A + "ActivitesMemberActivity.CreatorId", 5L)
						.putExtra(A + "ActivitesMemberActivity.isEnd", false)
						.putExtra(A + "ActivitesMemberActivity.members", members)).setup().get();
		assertEquals("活动成员", ((TextView) memberScreen.findViewById(R.id.title_textView)).getText().toString());

		// Opens the local database for a user before saving a friend into it; the invite screen
		// then lists that friend.
		DatabaseManager.init("13800000000", RuntimeEnvironment.getApplication());
		User friend = new User();
		friend.setUsername("21");
		friend.setYid("21");
		friend.setNickname("小明");
		friend.setSortLetter("X");
		friend.setSex("male");
		DatabaseManager.getInstance().saveUser(friend);
		InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class,
				intent(InviteFriendsActivity.class).putExtra(A + "InviteFriendsActivity.invite", 200)
						.putExtra(A + "InviteFriendsActivity.id", 80L)).setup().get();
		assertEquals("邀请", ((TextView) invite.findViewById(R.id.right_textView)).getText().toString());
		// Exactly the one saved user appears among the contacts.
		assertEquals(1, invite.contacts.size());
	}

	@Test
	public void mapShowsAPlaceWithoutPicking() {
		// Behavior 1 only shows the given place: the address field is hidden and the latitude
		// extra ends up in the screen's latitude field.
		MapActivity map = Robolectric.buildActivity(MapActivity.class, intent(MapActivity.class)
				.putExtra(A + "longitude", 116.188).putExtra(A + "latitude", 39.992).putExtra(A + "behavior", 1))
				.setup().get();
		idle();
		assertEquals("位置信息", ((TextView) map.findViewById(R.id.title_textView)).getText().toString());
		assertEquals(View.GONE, map.findViewById(R.id.et_local).getVisibility());
		assertEquals(39.992, map.latitude, 1e-9);
	}
}
