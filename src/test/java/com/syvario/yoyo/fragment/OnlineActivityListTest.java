package com.syvario.yoyo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActiveDetail;
import com.syvario.yoyo.activity.ActivitesDetailOnlineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The online tab of the activity list shows what the list reply and the short-info replies bring,
 * and a tap on an entry opens the online detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineActivityListTest {

	@Test
	public void anOnlineEntryOpensTheOnlineDetailScreen() {
		// ActivityCache is reached through getInstance, so entries from an earlier test would
		// still be there; clearing it first makes the list come only from the replies below.
		ActivityCache.getInstance().clear();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ActivityFragment fragment = new ActivityFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		// The "all" list (condition 1) as ActiveManager hands it on, then one short info (3010).
		HashMap<String, Object> list = new HashMap<>();
		list.put("condition", 1L);
		list.put("list", new String[] { "7" });
		ActivityPageCallback page = new ActivityPageCallback(fragment);
		page.onSuccess(list);
		new ActivityItemPageCallback(page).onSuccess(ActiveDetail.newBuilder().setActiveid(7).setCreatorid(2002)
				.setTitle("最美校园风景照").setHeadimg("head/2002.jpg").setContentimg1("on/7.jpg").setContent("拍下你身边的校园")
				.setTaglist("0|").setJoinnumber(3).build());
		shadowOf(Looper.getMainLooper()).idle();

		ListView listView = fragment.listView;
		// Position 0 is the list's header.
		assertEquals(2, listView.getAdapter().getCount());
		// The online cache is keyed by the condition as an Integer and holds the ids as Long[], so
		// the string "7" from the list reply comes out as 7L under key 1.
		assertEquals(7L, ((Long[]) fragment.onlineCache.get(Integer.valueOf(1)))[0].longValue());
		// With the header at 0, position 1 is the single entry, id 7.
		listView.performItemClick(null, 1, 1);
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(ActivitesDetailOnlineActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7L, open.getLongExtra("com.syvario.yoyo.activity.ActivitesDetailOnlineActivity.activeId", 0));
	}
}
