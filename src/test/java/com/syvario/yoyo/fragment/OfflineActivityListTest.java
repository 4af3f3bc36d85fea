package com.syvario.yoyo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.yoyo.activity.ActivitesDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The offline tab of the activity list: the list the server names is shown once its items are in,
 * a filter seen before is served from the cache, and a row opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityListTest {

	/**
	 * Every row shares act 4, one position and one creator, so only id and title tell the rows
	 * apart.
	 */
	private static ActivityInfo item(long id, String title) {
		return ActivityInfo.newBuilder().setAct(4).setId(id).setTitle(title).setContentimg1("")
				.setTaglist("0|").setLongitude(116400000).setLatitude(39910000).setCreatorid(5L)
				.setCreatorheadimg("").build();
	}

	@Test
	public void offlineListShowsTheServersActivitiesAndOpensTheDetail() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ActivityFragment fragment = new ActivityFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

		// The offline tab sets online to false and starts a refresh, which ends only after the
		// list reply and both item loads below.
		fragment.offlineTab.performClick();
		assertFalse(fragment.online);
		assertTrue(fragment.swipeRefresh.isRefreshing());

		// The list reply for "all", then the short info of each listed activity.
		HashMap<String, Object> list = new HashMap<String, Object>();
		list.put("condition", 1L);
		list.put("list", new String[] { "9", "10" });
		fragment.serverCallback.onSuccess(list);
		ActivityListCallback listCallback = (ActivityListCallback) fragment.serverCallback;
		// Both item callbacks get 10L, the last id in the list reply, whatever the id of the item
		// they carry.
		new ActivityItemLoadCallback(listCallback, 10L).onSuccess(item(9L, "香山徒步"));
		new ActivityItemLoadCallback(listCallback, 10L).onSuccess(item(10L, "桌游之夜"));
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(fragment.swipeRefresh.isRefreshing());
		assertEquals(2, fragment.adapter.getCount());
		// getFilePath gives back the title here, so row 0 is id 9, the first id in the list reply.
		assertEquals("香山徒步", fragment.adapter.getActivity(0).getFilePath());

		// "Recommended" is loaded from the server; going back to "all" uses the cached ids.
		fragment.getView().findViewById(com.syvario.yoyo.R.id.tv_condition_two).performClick();
		assertTrue(fragment.swipeRefresh.isRefreshing());
		// No reply ever comes for "recommended", so the refresh is stopped by hand; otherwise the
		// check below could not tell a cache hit from the load still running.
		fragment.swipeRefresh.setRefreshing(false);
		fragment.getView().findViewById(com.syvario.yoyo.R.id.tv_condition_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fragment.swipeRefresh.isRefreshing());
		assertEquals(2, fragment.activityIds.length);

		// Row 0 of the list is its header view.
		fragment.listView.performItemClick(null, 1, 1);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertNotNull(detail);
		assertEquals(ActivitesDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(9L, detail.getLongExtra("com.syvario.yoyo.activity.ActivitesDetailActivity.activeId", 0));
	}
}
