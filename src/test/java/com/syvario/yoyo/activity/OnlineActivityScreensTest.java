/*
 * Checks the online activity screens without a server. Each test builds one screen from an intent
 * with package-prefixed extras, then drives its validation, cached data or callbacks by hand.
 * Before each test the ActivityCache is cleared and the session user is set to ME, who is not the
 * creator. The cached* helpers fill the cache with an activity, an entry and the entry's comments,
 * which the detail and entry pages look up by id. Replies the server would send are passed
 * straight to the screens' callback classes. An entry points to its comments through the ids in
 * its commentlist, each id followed by '|'.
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.yoyo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/**
 * The online activity screens open from their intents, and what they check or show without a
 * server works: the create and join forms refuse bad input with their messages, the detail page
 * shows a cached activity and its entries, and the photo viewer opens at the tapped photo.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineActivityScreensTest {

	/**
	 * Package prefix of the extra keys the screens read.
	 */
	private static final String A = "com.syvario.yoyo.activity.";
	/**
	 * ME and CREATOR differ, so the session user is never the activity's creator in these tests.
	 */
	private static final long ME = 1001;
	private static final long CREATOR = 2002;

	private static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void session() {
		// ActivityCache is shared by all tests, so it is emptied before each one.
		ActivityCache.getInstance().clear();
		UserSession.getInstance().setUserId(ME);
	}

	private static ActiveRecord cachedActivity(long id) {
		// The end time 20991231 is expected back in the detail header's deadline text, which shows
		// only month and day.
		ActiveRecord record = ActiveRecord.newBuilder().setId(id).setTitle("最美校园风景照").setContent("拍下你身边的校园")
				.setEndtime(20991231).setDesignation("精美相册").setRanknumber(3).setTaglist("0|")
				.setCreatorid(CREATOR).setCreatorname("小明").setCreatorheadimg("head/2002.jpg").build();
		ActivityCache.getInstance().putActiveRecord(record);
		return record;
	}

	/**
	 * commentlist names the comment ids the entry shows, each followed by '|': "5|6|7|" links the
	 * three comments cached with ids 5, 6 and 7.
	 */
	private static ActivityComment cachedEntry(long id, long owner, String commentlist) {
		ActivityComment entry = ActivityComment.newBuilder().setId(id).setCreatorid(CREATOR).setOwnerid(owner)
				.setOwnername("小红").setOwnerheadimg("head/" + owner + ".jpg").setOwnerborndate(20000101)
				.setOwnersex(2).setContent("图书馆前的樱花").setContentimg1("sel/1.jpg").setContentimg2("sel/2.jpg")
				.setPraisenumber(4).setCommentlist(commentlist).build();
		ActivityCache.getInstance().putActivityComment(entry);
		return entry;
	}

	/**
	 * Caches a comment under its id so an entry's commentlist can find it.
	 */
	private static void cachedComment(long id, long owner, String name, String text) {
		ActivityCache.getInstance().putComment(Comment.newBuilder().setCommentid(id).setOwnerid(owner)
				.setOwnername(name).setContent(text).build());
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void createFormRefusesEachMistakeWithItsMessage() throws Exception {
		ActivitesCreateOnlineActivity create = Robolectric.buildActivity(ActivitesCreateOnlineActivity.class,
				intent(ActivitesCreateOnlineActivity.class)).setup().get();
		assertEquals("创建线上活动", ((TextView) create.findViewById(R.id.title_textView)).getText().toString());
		View submit = create.findViewById(R.id.right_textView);

		// Each submit stops at the first failing check and toasts its message; with nothing filled
		// in, that is the photo check.
		submit.performClick();
		assertEquals("请上传活动图片", toast());

		// The crop result (request 4) stands for the picked cover photo.
		File cover = File.createTempFile("IMG_", ".jpg");
		// A real temporary file is set as the cover path, which gets past the photo check to the
		// next one.
		create.imagePath = cover.getPath();
		submit.performClick();
		assertEquals(create.getString(R.string.the_activity_tags_cant_be_null), toast());

		// The tags bar opens the tag picker (type 7, request 100); its answer fills the tags.
		create.findViewById(R.id.rl_tags_bar).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
		// The tag picker is started for request 100 with type 7; the answer goes back under that
		// intent.
		assertEquals(100, picker.requestCode);
		assertEquals(7, picker.intent.getIntExtra(A + "HobbySelectionActivity.type", 0));
		Intent tags = new Intent().putExtra("indexList", "0|").putExtra("nameList", new String[] { "校园" });
		shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, tags);
		assertEquals("0|", create.builder.getTaglist());

		EditText subject = (EditText) create.findViewById(R.id.layout_subject).findViewById(R.id.value_editText);
		// A two-character title fails the title check.
		subject.setText("风景");
		submit.performClick();
		assertEquals(create.getString(R.string.offline_activity_title_hint_text), toast());

		// A valid title moves the failure on to the deadline, which is still unset.
		subject.setText("最美校园风景照");
		submit.performClick();
		assertEquals("请设置截止日期", toast());

		// The deadline picker: a date more than a month ahead is refused and not kept.
		create.findViewById(R.id.layout_deadline_time).findViewById(R.id.setting_textView).performClick();
		assertNotNull(create.calendar);
		java.util.Calendar far = java.util.Calendar.getInstance();
		far.add(java.util.Calendar.MONTH, 2);
		// The listener is called directly with Calendar's zero-based month. A date two months
		// ahead is refused with a toast.
		new DeadlineDateSetListener(create).onDateSet(null, far.get(java.util.Calendar.YEAR),
				far.get(java.util.Calendar.MONTH), far.get(java.util.Calendar.DAY_OF_MONTH));
		assertEquals("截止日期必须在一个月之内", toast());
		java.util.Calendar soon = java.util.Calendar.getInstance();
		soon.add(java.util.Calendar.DAY_OF_MONTH, 7);
		new DeadlineDateSetListener(create).onDateSet(null, soon.get(java.util.Calendar.YEAR),
				soon.get(java.util.Calendar.MONTH), soon.get(java.util.Calendar.DAY_OF_MONTH));
		// A week ahead is accepted and kept in create.calendar.
		assertEquals(soon.get(java.util.Calendar.DAY_OF_MONTH), create.calendar.get(java.util.Calendar.DAY_OF_MONTH));

		EditText reward = (EditText) create.findViewById(R.id.layout_activity_reward).findViewById(R.id.value_editText);
		// A two-character reward fails the 4 to 7 length check; the four-character value set next
		// passes it.
		reward.setText("相册");
		submit.performClick();
		assertEquals("请设置活动奖励(4-7个字)", toast());

		reward.setText("精美相册");
		EditText ranking = (EditText) create.findViewById(R.id.layout_ranking_count).findViewById(R.id.value_editText);
		// The number of winners must be from 1 to 10: 0 and 12 each fail with a different message,
		// and 3 passes.
		ranking.setText("0");
		submit.performClick();
		assertEquals("获奖人数至少为1人", toast());
		ranking.setText("12");
		submit.performClick();
		assertEquals("请设置获奖人数(1-10)", toast());

		// Everything valid: the record goes out with the session's avatar and name, with the
		// progress dialog up until the reply.
		UserSession.getInstance().setProfile(new String[] { "head/1001.jpg", "", "", "", "", "" });
		UserSession.getInstance().setProvince("小王");
		ranking.setText("3");
		submit.performClick();
		// With every check passed the record is built and sent: the dialog shows and stays up
		// because no reply comes. The record carries the session uid as creator and act 1.
		assertTrue(create.progressDialog.isShowing());
		assertEquals("最美校园风景照", create.record.getTitle());
		assertEquals("精美相册", create.record.getDesignation());
		assertEquals(3, create.record.getRanknumber());
		assertEquals(UserSession.getInstance().getUid(), create.record.getCreatorid());
		assertEquals(1, create.record.getAct());
		assertEquals("head/1001.jpg", create.record.getCreatorheadimg());
	}

	@Test
	public void joinFormRefusesEmptyAndTooLongText() {
		Intent open = intent(JoinSelectActivity.class).putExtra(A + "JoinSelectActivity.activeId", 7L);
		JoinSelectActivity join = Robolectric.buildActivity(JoinSelectActivity.class, open).setup().get();
		assertEquals("参与评选", ((TextView) join.findViewById(R.id.title_textView)).getText().toString());
		// The activeId extra is read into the screen's field.
		assertEquals(7L, join.activeId);
		// Only the first photo slot shows until it has a picture.
		assertEquals(View.VISIBLE, join.findViewById(R.id.add_one).getVisibility());
		assertEquals(View.GONE, join.findViewById(R.id.add_two).getVisibility());

		// Empty text is refused first.
		join.findViewById(R.id.btn_publish).performClick();
		assertEquals("输入想说的话", toast());

		StringBuilder text = new StringBuilder();
		// 141 characters, one over the 140 limit.
		for (int i = 0; i < 141; i++) {
			text.append('字');
		}
		join.contentEdit.setText(text);
		join.findViewById(R.id.btn_publish).performClick();
		assertEquals("内容不能超过140个字", toast());
		// Refused input never shows the loading dialog.
		assertFalse(join.loadingDialog.isShowing());

		// The first slot opens the image selector with request code 100.
		join.findViewById(R.id.add_one).performClick();
		// The first photo slot opens the image selector for request 100.
		assertEquals(100, shadowOf(join).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void detailShowsTheCachedActivityAndItsEntries() {
		cachedActivity(7);
		// One entry, 11 by owner 3003, whose three comment ids are all cached below.
		cachedEntry(11, 3003, "5|6|7|");
		cachedComment(5, 4004, "阿强", "好看");
		cachedComment(6, 4005, "阿美", "赞");
		cachedComment(7, 4006, "阿伟", "拍得真好");

		Intent open = intent(ActivitesDetailOnlineActivity.class).putExtra(A + "ActivitesDetailOnlineActivity.activeId", 7L);
		ActivitesDetailOnlineActivity detail = Robolectric.buildActivity(ActivitesDetailOnlineActivity.class, open)
				.setup().get();
		idle();
		ListView list = (ListView) detail.findViewById(R.id.info_listview);
		ListAdapter adapter = list.getAdapter();
		// Position 0 is the activity header, built from the cached activity.
		View header = adapter.getView(0, null, list);
		assertEquals("小明", ((TextView) header.findViewById(R.id.tv_sponsor_name)).getText().toString());
		assertEquals("截止到12月31日", ((TextView) header.findViewById(R.id.tv_date)).getText().toString());
		assertEquals("拍下你身边的校园", ((TextView) header.findViewById(R.id.online_activites_content)).getText().toString());
		assertFalse(detail.ended);
		// The activity has not ended, and the join button is enabled.
		assertTrue(detail.joinButton.isEnabled());

		// The entry list as the server sends it for "all" (condition 1): "selectionId#ownerId".
		HashMap<String, Object> reply = new HashMap<>();
		reply.put("condition", 1L);
		reply.put("list", new String[] { "11#3003" });
		new JoinListCallback(detail).onSuccess(reply);
		idle();
		assertEquals("已有1人参与", detail.joinNumberText.getText().toString());
		// The header plus one entry row.
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, list);
		assertEquals("小红", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("4", ((TextView) row.findViewById(R.id.tv_lovecount)).getText().toString());
		// The first comment shows its author followed by a colon. With three comments the link
		// offers 1 more, and tapping it shows the third slot.
		View first = row.findViewById(R.id.layout_comment_text_1);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals("阿强:", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
		TextView more = (TextView) row.findViewById(R.id.tv_more_comment_first);
		assertEquals("更多1条回复", more.getText().toString());
		more.performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_comment_text_3).getVisibility());

		// Not joined yet: the join button opens the join form with request code 1.
		detail.joinButton.performClick();
		assertEquals(JoinSelectActivity.class.getName(),
				shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Tabs: ranking asks again; hot comments is not supported yet.
		header.findViewById(R.id.tv_condition_three).performClick();
		assertEquals("暂时不支持按热门评论排序", toast());
		// The results button opens the ranking screen for this activity id.
		header.findViewById(R.id.click_rl_show_result).performClick();
		Intent results = shadowOf(detail).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(7L, results.getLongExtra(A + "RankingActivity.activeId", 0));
	}

	@Test
	public void entryPageShowsCommentsAndOpensThePhotoViewerAtTheTappedPhoto() {
		// Entry 11 with two cached comments; the page's count of 3 is the entry row plus both
		// comments.
		cachedEntry(11, 3003, "5|6|");
		cachedComment(5, 4004, "阿强", "好看");
		cachedComment(6, 4005, "阿美", "赞");
		Intent open = intent(OnlineCommentActivity.class).putExtra(A + "OnlineCommentActivity.activeId", 7L)
				.putExtra(A + "OnlineCommentActivity.selectId", 11L);
		OnlineCommentActivity page = Robolectric.buildActivity(OnlineCommentActivity.class, open).setup().get();
		idle();
		ListView list = (ListView) page.findViewById(R.id.lv_listview);
		assertEquals(3, list.getAdapter().getCount());
		View entry = list.getAdapter().getView(0, null, list);
		assertEquals("图书馆前的樱花", ((TextView) entry.findViewById(R.id.tv_recommend)).getText().toString());
		// Position 2 is the second comment, 6 by 4005.
		View reply = list.getAdapter().getView(2, null, list);
		assertEquals("赞", ((TextView) reply.findViewById(R.id.item_tv_comment)).getText().toString());

		// An empty comment is refused.
		page.findViewById(R.id.send_message).performClick();
		assertEquals("评论不能为空", toast());

		// Tapping a comment makes the next one a reply to its author.
		list.performItemClick(reply, 2, 2);
		// The hint names the comment's author, and replyToId holds the author's id, 4005.
		assertEquals("回复 阿美 :", page.commentInput.getHint().toString());
		assertEquals(4005, page.replyToId);

		// Tapping the second image opens the viewer with both image URLs, each prefixed with the
		// web base URL.
		entry.findViewById(R.id.iv_content_image2).performClick();
		Intent photos = shadowOf(page).getNextStartedActivity();
		assertEquals(ShowPhotosActivity.class.getName(), photos.getComponent().getClassName());
		String[] urls = photos.getStringArrayExtra("extra_image_urls");
		assertEquals(2, urls.length);
		assertEquals(ChatServer.getInstance().getWebBaseUrl() + "sel/2.jpg", urls[1]);

		ShowPhotosActivity viewer = Robolectric.buildActivity(ShowPhotosActivity.class, photos).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The viewer opens at index 1, the tapped photo.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void rankingAndMyActivitiesOpen() {
		Intent ranking = intent(RankingActivity.class).putExtra(A + "RankingActivity.activeId", 7L);
		RankingActivity rank = Robolectric.buildActivity(RankingActivity.class, ranking).setup().get();
		assertEquals("评选结果", ((TextView) rank.findViewById(R.id.title_textView)).getText().toString());

		// The ranking reply as ActiveManager hands it on: "id#rank#header#name" entries.
		android.content.ContentValues first = new android.content.ContentValues();
		first.put("id", "3003");
		first.put("ranking", "1");
		first.put("header", "head/3003.jpg");
		first.put("name", "小红");
		HashMap<String, Object> reply = new HashMap<>();
		reply.put("activeId", 7L);
		reply.put("list", new Object[] { first });
		new RankingDataCallback(rank).onSuccess(reply);
		// The row shows the entry's name and ranking.
		ListView list = (ListView) rank.findViewById(R.id.lv_ranking);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小红", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_user_ranking)).getText().toString());

		// My activities opens with no extras.
		MyActivitiesActivity mine = Robolectric.buildActivity(MyActivitiesActivity.class,
				intent(MyActivitiesActivity.class)).setup().get();
		assertEquals("我的活动", ((TextView) mine.findViewById(R.id.title_textView)).getText().toString());
	}
}
