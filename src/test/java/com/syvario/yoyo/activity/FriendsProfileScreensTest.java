/*
 * Opens the friends, profile, settings, picker, report and request screens from intents and checks
 * what they show and the results or intents they produce, with no server. noServer gives each test
 * its own database, user id 1000 and emptied caches; each test then seeds what its screen reads,
 * such as a UserCenterPacket in ActivityCache, a message in MessageStore or users in the database.
 * Results one screen would get from another are fed in by calling onActivityResult directly or by
 * reading the shadow's result intent.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.ChatCategory;
import com.syvario.chat.MessageBodyType;
import com.syvario.chat.MessageStore;
import com.syvario.chat.StartServiceReceiver;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOChatService;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.R;
import com.syvario.yoyo.db.DatabaseManager;
import com.syvario.yoyo.draggrid.DraggableGridView;
import com.syvario.yoyo.util.NotificationHelper;
import com.syvario.yoyo.wxapi.WXEntryActivity;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends, profile, settings and picker screens open from their intents, and the
 * jobs that need no server work: every connection goes to a local port where nothing listens.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsProfileScreensTest {

    /**
     * Gives each test its own database name: the first test gets "13900000", the next "13900001".
     */
    private static int dbCount;
    private Context context;

    @Before
    public void noServer() {
        System.setProperty("yoyo.server.host", "127.0.0.1");
        System.setProperty("yoyo.server.webport", "9");
        // Applied before any screen is built so every connection the screens try uses these
        // properties.
        ChatServer.getInstance().applyServerConfig();
        context = RuntimeEnvironment.getApplication();
        DatabaseManager.init("1390000" + (dbCount++), context);
        // User 1000 is the current user; tests that save a profile for 1000 make it the user's
        // own.
        UserSession.getInstance().setUserId(1000);
        ActivityCache.getInstance().clear();
        MessageStore.getInstance().clear();
        // MyApplication.addContact needs the list that the login-time contact sync creates
        MyApplication.contacts = new ArrayList();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // Fails the test if the screen finished itself during setup, for example because of a
        // missing extra.
        assertFalse(type.getSimpleName() + " closed at once", activity.isFinishing());
        return activity;
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(context, type));
    }

    /**
     * Builds a profile record whose fields the tests trace to the screens: born 19980905 shows as
     * "05/09/1998", professional "08|080902" shows as the major 软件工程, the sixth favorites argument
     * "3|" is the index list passed to the sport picker, and province "a.jpg" makes one photo.
     */
    private static UserCenterPacket profile(long uid, String nick, int verifyMode) {
        UserCenterPacket packet = new UserCenterPacket();
        packet.setTargetId(uid);
        packet.setName(nick);
        packet.setAction(1);
        packet.setBorn(19980905);
        packet.setCity("广东 深圳");
        packet.setSchool("浙江大学");
        packet.setProfessional("08|080902");
        packet.setSignature("hello");
        packet.setFavorites("0|2|", "1|", "", "", "", "3|");
        packet.setProvince("a.jpg");
        packet.setVerifyType(verifyMode);
        return packet;
    }

    private static TextView text(Activity activity, int row, int id) {
        return (TextView) activity.findViewById(row).findViewById(id);
    }

    @Test
    public void weChatEntryShowsTheExtInfoOrOpensTheLauncher() {
        WXEntryActivity shown = Robolectric.buildActivity(WXEntryActivity.class, new Intent(context, WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的活动")).setup().get();
        assertEquals("来自微信的活动", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
        // Without the extra it starts WelcomeActivity and finishes.
        WXEntryActivity opened = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void everyScreenOpensFromItsIntent() {
        // Several screens read the current user's profile, so user 1000's record is saved first.
        ActivityCache.getInstance().saveUserInfo(profile(1000, "me", 0));
        open(FriendsActivity.class);
        open(NewFriendsActivity.class);
        open(BlackListActivity.class);
        open(PersonalCenterSetActivity.class);
        open(PrivacySetActivity.class);
        open(MessageRemindActivity.class);
        open(FeatureRemindActivity.class);
        open(EditPersonalActivity.class);
        open(CitySelectionActivity.class);
        open(SelectSchoolActivity.class);
        open(SelectMajorActivity.class);
        open(FriendApplicationManageActivity.class);
        // Every hobby type from 1 to 7 must open without the screen closing.
        for (int type = 1; type <= 7; type++) {
            open(HobbySelectionActivity.class, new Intent(context, HobbySelectionActivity.class)
                    .putExtra(HobbySelectionActivity.class.getName() + ".type", type));
        }
        open(ApplyFriendActivity.class, new Intent(context, ApplyFriendActivity.class)
                .putExtra(ApplyFriendActivity.class.getName() + ".userId", 1001L));
        open(FriendSetActivity.class, new Intent(context, FriendSetActivity.class)
                .putExtra(FriendSetActivity.class.getName() + ".userId", 1001L)
                .putExtra(FriendSetActivity.REPORT_TYPE_KEY, "举报类型:用户")
                .putExtra(FriendSetActivity.REPORT_ID_KEY, 1001L));
        // ReportActivity as the user, activity and comment menus open it
        open(ReportActivity.class, new Intent(context, ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:用户").putExtra(ReportActivity.EXTRA_REPORT_ID, 1001L));
        open(ReportActivity.class, new Intent(context, ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:线下活动").putExtra(ReportActivity.EXTRA_REPORT_ID, 7L));
        open(ReportActivity.class, new Intent(context, ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:线上活动参与信息").putExtra(ReportActivity.EXTRA_REPORT_ID, 1002L));
        // A report screen with no extras must still open.
        open(ReportActivity.class);
    }

    @Test
    public void profileShowsTheUserAndTheButtonFollowsTheRelation() {
        ActivityCache.getInstance().saveUserInfo(profile(1001, "Alice", 0));
        UserSession.getInstance().setKey("2|");
        Intent intent = new Intent(context, UserInfoActivity.class)
                .putExtra("com.syvario.yoyo.activity.UserInfoActivity.userId", 1001L);
        UserInfoActivity stranger = open(UserInfoActivity.class, intent);
        assertEquals("Alice", ((TextView) stranger.findViewById(R.id.name)).getText().toString());
        assertEquals("浙江大学", ((TextView) stranger.findViewById(R.id.school)).getText().toString());
        assertEquals("软件工程", ((TextView) stranger.findViewById(R.id.major)).getText().toString());
        assertEquals("广东 深圳", ((TextView) stranger.findViewById(R.id.hometown)).getText().toString());
        assertEquals("hello", ((TextView) stranger.findViewById(R.id.tv_sinature)).getText().toString());
        // The one photo comes from the "a.jpg" value in the profile.
        assertEquals(1, stranger.photoUrls.size());
        assertEquals(View.VISIBLE, stranger.findViewById(R.id.ll_our_common).getVisibility());
        assertEquals("加为好友", ((TextView) stranger.findViewById(R.id.btn_chat)).getText().toString());

        // The label is set when a profile screen loads, so a new screen is opened after each
        // change in relation.
        ActivityCache.getInstance().addFriend(1001);
        UserInfoActivity friend = open(UserInfoActivity.class, intent);
        assertEquals("发消息", ((TextView) friend.findViewById(R.id.btn_chat)).getText().toString());
        friend.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(friend).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the id and nick as string extras.
        assertEquals("1001", chat.getStringExtra("userId"));
        assertEquals("Alice", chat.getStringExtra("userNick"));

        ActivityCache.getInstance().addBlacklistUser(1001);
        UserInfoActivity blocked = open(UserInfoActivity.class, intent);
        assertEquals("移出黑名单", ((TextView) blocked.findViewById(R.id.btn_chat)).getText().toString());

        // verify mode "need verification" leads to the request screen
        friend.user = profile(1001, "Alice", 0);
        friend.handleVerify();
        Intent apply = shadowOf(friend).getNextStartedActivity();
        assertEquals(ApplyFriendActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1001L, apply.getLongExtra(ApplyFriendActivity.class.getName() + ".userId", 0));

        // "设置" opens the friend settings with the report extras
        friend.findViewById(R.id.right_textView).performClick();
        Intent set = shadowOf(friend).getNextStartedActivity();
        assertEquals(FriendSetActivity.class.getName(), set.getComponent().getClassName());
        FriendSetActivity friendSet = open(FriendSetActivity.class, set);
        friendSet.findViewById(R.id.setting_item_report).performClick();
        Intent report = shadowOf(friendSet).getNextStartedActivity();
        assertEquals(1001L, report.getLongExtra(ReportActivity.EXTRA_REPORT_ID, -1));
        assertEquals("举报类型:用户", report.getStringExtra(ReportActivity.EXTRA_REPORT_TYPE));
    }

    @Test
    public void cityIsPicked() {
        CitySelectionActivity activity = open(CitySelectionActivity.class);
        Spinner provinces = (Spinner) activity.findViewById(R.id.provinces);
        // Six provinces; choosing index 2 refills the city spinner with three cities, and idle
        // lets the selection listener run before the cities are read.
        assertEquals(6, provinces.getAdapter().getCount());
        provinces.setSelection(2);
        idle();
        Spinner cities = (Spinner) activity.findViewById(R.id.city);
        assertEquals(3, cities.getAdapter().getCount());
        cities.setSelection(1);
        idle();
        activity.findViewById(R.id.right_textView).performClick();
        // The right-hand top bar button returns RESULT_OK with province 广东 and city 深圳 for the
        // indexes chosen above.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("广东", result.getStringExtra("province"));
        assertEquals("深圳", result.getStringExtra("city"));
    }

    @Test
    public void schoolMajorAndHobbiesArePicked() {
        SelectSchoolActivity school = open(SelectSchoolActivity.class);
        ListView schools = (ListView) school.findViewById(R.id.lv_college);
        assertEquals(7, schools.getAdapter().getCount());
        // No row view is needed; position 3 is 浙江大学 with college code 10335.
        schools.performItemClick(null, 3, 3);
        school.findViewById(R.id.right_textView).performClick();
        assertEquals("浙江大学", shadowOf(school).getResultIntent().getStringExtra("name"));
        assertEquals("10335", shadowOf(school).getResultIntent().getStringExtra("collegeCode"));

        SelectMajorActivity major = open(SelectMajorActivity.class);
        android.widget.ExpandableListView majors = (android.widget.ExpandableListView) major.findViewById(R.id.exp_lv_professional);
        assertEquals(8, majors.getExpandableListAdapter().getGroupCount());
        // Group 6, child 2 is 软件工程, returned with department code 08 and professional code 080902.
        new MajorChildClickListener(major).onChildClick(majors, null, 6, 2, 0);
        major.findViewById(R.id.right_textView).performClick();
        Intent picked = shadowOf(major).getResultIntent();
        assertEquals("软件工程", picked.getStringExtra("name"));
        assertEquals("08", picked.getStringExtra("departmentCode"));
        assertEquals("080902", picked.getStringExtra("professionalCode"));

        HobbySelectionActivity hobby = open(HobbySelectionActivity.class, new Intent(context, HobbySelectionActivity.class)
                .putExtra(HobbySelectionActivity.class.getName() + ".type", 6).putExtra("indexList", "0|2|"));
        ListView list = (ListView) hobby.findViewById(R.id.lv_hobby);
        // "0|2|" ticks two rows; ticking row 5 makes three, leaving the label at three more
        // choices.
        assertEquals(2, list.getCheckedItemCount());
        list.performItemClick(list.getChildAt(5), 5, 5);
        assertEquals("还可以选3项", ((TextView) hobby.findViewById(R.id.tv_selection_count)).getText().toString());
        hobby.findViewById(R.id.right_textView).performClick();
        Intent result = shadowOf(hobby).getResultIntent();
        // The index list keeps the order and the trailing bar, and the names follow it, starting
        // with 篮球 for index 0.
        assertEquals("0|2|5|", result.getStringExtra("indexList"));
        assertEquals("篮球", result.getStringArrayExtra("nameList")[0]);
        assertEquals(3, result.getStringArrayExtra("nameList").length);
    }

    @Test
    public void editFormTakesThePickersResultsAndReordersPhotos() {
        ActivityCache.getInstance().saveUserInfo(profile(1000, "me", 0));
        EditPersonalActivity activity = open(EditPersonalActivity.class);
        // The birthday 19980905 shows as day/month/year.
        assertEquals("05/09/1998", text(activity, R.id.item_birth_day, R.id.value_textView).getText().toString());
        assertEquals("软件工程", text(activity, R.id.major, R.id.value_textView).getText().toString());
        assertEquals("肖申克的救赎 阿甘正传", text(activity, R.id.item_love_movie, R.id.value_textView).getText().toString());
        // Two children: the one saved photo and the add tile.
        assertEquals(2, activity.photoContainer.getChildCount());

        activity.findViewById(R.id.item_love_sport).performClick();
        Intent hobby = shadowOf(activity).getNextStartedActivity();
        // The sport item passes its type 6 and the stored "3|" to the picker.
        assertEquals(6, hobby.getIntExtra(HobbySelectionActivity.class.getName() + ".type", 0));
        assertEquals("3|", hobby.getStringExtra("indexList"));
        // Request codes are passed straight to onActivityResult; the picked indexes go into
        // interestIndexes and the names are shown joined by a space.
        activity.onActivityResult(EditPersonalActivity.REQUEST_INTEREST, Activity.RESULT_OK,
                new Intent().putExtra("indexList", "0|1|").putExtra("nameList", new String[]{"篮球", "足球"}));
        assertEquals("0|1|", activity.interestIndexes);
        assertEquals("篮球 足球", text(activity, R.id.item_love_sport, R.id.value_textView).getText().toString());

        activity.findViewById(R.id.hometown).performClick();
        assertEquals(CitySelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onActivityResult(EditPersonalActivity.REQUEST_CITY, Activity.RESULT_OK,
                new Intent().putExtra("province", "四川").putExtra("city", "成都"));
        assertEquals("四川 成都", text(activity, R.id.hometown, R.id.value_textView).getText().toString());
        activity.onActivityResult(EditPersonalActivity.REQUEST_SCHOOL, Activity.RESULT_OK,
                new Intent().putExtra("name", "四川大学").putExtra("collegeCode", "10610"));
        activity.onActivityResult(EditPersonalActivity.REQUEST_MAJOR, Activity.RESULT_OK,
                new Intent().putExtra("name", "英语").putExtra("departmentCode", "05").putExtra("professionalCode", "050201"));
        assertEquals("英语", text(activity, R.id.major, R.id.value_textView).getText().toString());

        // a picked photo (no crop screen here) goes before the add tile
        ArrayList<String> picked = new ArrayList<String>();
        picked.add("/sdcard/DCIM/b.jpg");
        activity.onActivityResult(88, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The grid grows from 2 to 3 children and the new path sits at index 1, after the saved
        // photo and before the add tile.
        assertEquals(3, activity.photoContainer.getChildCount());
        assertEquals("/sdcard/DCIM/b.jpg", activity.imagePaths.get(1));
        assertEquals(1, activity.imageCount());

        // long press on the new photo, drop it on the first cell
        DraggableGridView grid = activity.photoContainer;
        // The grid is measured and laid out 300 px wide so the touch coordinates below fall on
        // cells; before layout every cell has zero size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 300, grid.getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        // Down at x 150 is on the new photo; after the long press, moving and releasing at x 50 to
        // 60 drops it on the first cell, which puts its path and file name first.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 50, 0));
        assertTrue(grid.performLongClick());
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals("/sdcard/DCIM/b.jpg", activity.imagePaths.get(0));
        assertEquals("b.jpg", activity.photoNames.get(0));

        // the form goes into the record that is sent
        ((EditText) activity.findViewById(R.id.et_signname)).setText("new sign");
        // saveProfile copies the form into currentUser: the hometown into city, the school name
        // into kind, department and professional codes into device as "05|050201", the signature
        // into scope, the interest indexes into source, and the birthday into version as 19980905.
        activity.saveProfile();
        assertEquals("四川 成都", activity.currentUser.getCity());
        assertEquals("四川大学", activity.currentUser.getKind());
        assertEquals("05|050201", activity.currentUser.getDevice());
        assertEquals("new sign", activity.currentUser.getScope());
        assertEquals("0|1|", activity.currentUser.getSource());
        assertEquals(19980905, activity.currentUser.getVersion());
    }

    @Test
    public void privacyModeGoesBackToTheSettingsScreen() {
        // Starting from condition 0, picking reject-all and pressing back returns 2 in the result.
        UserSession.getInstance().setCondition(0);
        PrivacySetActivity privacy = open(PrivacySetActivity.class);
        privacy.findViewById(R.id.rl_reject_add).performClick();
        privacy.findViewById(R.id.left_imageView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        assertEquals(2, shadowOf(privacy).getResultIntent().getIntExtra("com.syvario.yoyo.activity.verifyCondition", -1));

        PersonalCenterSetActivity settings = open(PersonalCenterSetActivity.class);
        settings.findViewById(R.id.item_private_set).performClick();
        // The privacy screen is started for a result, while the blacklist is started plainly.
        assertEquals(PrivacySetActivity.class.getName(), shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
        settings.findViewById(R.id.item_blacklist).performClick();
        assertEquals(BlackListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Logging out takes a confirmation; the screen then finishes with a logout flag in its
        // result and stores "sign" as the string "false".
        settings.findViewById(R.id.btn_exit_account).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(settings.isFinishing());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("com.syvario.yoyo.activity.PersonalCenterSetActivity.logout", false));
        assertEquals("false", PreferenceStore.getInstance(context).getString("sign"));
    }

    @Test
    public void messageRemindersAreSavedAndReadByNotificationHelper() {
        MessageRemindActivity activity = open(MessageRemindActivity.class);
        Switch accept = (Switch) activity.findViewById(R.id.accept_news_remind).findViewById(R.id.toggle_set);
        assertTrue(accept.isChecked());
        // Turning reminders off is saved at once, so NotificationHelper reads it as off, and the
        // voice switch is disabled.
        accept.setChecked(false);
        assertFalse(NotificationHelper.isNewMessageRemindOn(context));
        assertFalse(((Switch) activity.findViewById(R.id.voice).findViewById(R.id.toggle_set)).isEnabled());

        // A new screen reads the saved value, so its switch starts off; turning it on is saved the
        // same way.
        MessageRemindActivity again = open(MessageRemindActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.accept_news_remind).findViewById(R.id.toggle_set)).isChecked());
        ((Switch) again.findViewById(R.id.accept_news_remind).findViewById(R.id.toggle_set)).setChecked(true);
        assertTrue(NotificationHelper.isNewMessageRemindOn(context));
    }

    @Test
    public void bootBroadcastStartsTheChatService() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // A receiver must be registered for the boot broadcast; StartServiceReceiver then starts
        // YOYOChatService with reason "boot".
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(boot).isEmpty());
        new StartServiceReceiver().onReceive(context, boot);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(YOYOChatService.class.getName(), started.getComponent().getClassName());
        assertEquals("boot", started.getStringExtra("reason"));
    }

    @Test
    public void reportIsWrittenAndTheScreenCloses() {
        ReportActivity report = open(ReportActivity.class, new Intent(context, ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:用户").putExtra(ReportActivity.EXTRA_REPORT_ID, 1001L));
        report.findViewById(R.id.right_textView).performClick();
        assertFalse(report.isFinishing()); // nothing ticked, nothing written
        report.findViewById(R.id.harass_message).performClick();
        report.findViewById(R.id.spite_speak).performClick();
        // Two reasons ticked are enough for the report to be written and the screen to finish.
        assertTrue(report.harassChecked && report.spiteChecked);
        report.findViewById(R.id.right_textView).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void friendRequestsAreListedAndCleared() {
        ActivityCache.getInstance().saveUserInfo(profile(1001, "Alice", 0));
        // Builds a FriendInvited message in the store; the row takes the name from the cached
        // profile of the userId attribute and the comment from the reason attribute.
        YOYOMessage request = YOYOMessage.createMessage(MessageBodyType.TXT, "1001");
        request.setCategory(ChatCategory.FriendInvited);
        request.setFrom("fApplyId2015");
        request.setTo("fApplyId2015");
        request.setMsgId("1");
        request.setAttribute("userId", "1001");
        request.setAttribute("reason", "我是Alice");
        request.addBody(new TextMessageBody("有人申请加为好友，点击查看"));
        MessageStore.getInstance().saveMessage(request);

        FriendApplicationManageActivity activity = open(FriendApplicationManageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_friend_application);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("我是Alice", ((TextView) row.findViewById(R.id.tv_apply_comment)).getText().toString());

        // The top bar button clears all requests after confirmation; the screen finishes and no
        // FriendInvited conversation is left.
        activity.findViewById(R.id.right_textView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertNotNull(MessageStore.getInstance());
        assertTrue(MessageStore.getInstance().getConversations(com.syvario.chat.ChatType.FriendInvited).isEmpty());
    }

    @Test
    public void friendListShowsStoredFriendsAndOpensAProfile() {
        for (String[] f : new String[][]{{"1001", "Alice"}, {"1002", "Bob"}}) {
            com.syvario.yoyo.db.User user = new com.syvario.yoyo.db.User();
            user.setUsername(f[0]);
            user.setYid(f[0]);
            user.setNickname(f[1]);
            user.setSex("female");
            // Two users saved straight to the database; clearCaches makes the friend list load
            // them from there.
            DatabaseManager.getInstance().saveUser(user);
        }
        MyApplication.clearCaches();
        FriendsActivity activity = open(FriendsActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.contact_listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The header shows the first letter of the first nick, "A" for Alice.
        assertEquals("A", ((TextView) row.findViewById(R.id.header)).getText().toString());

        // emptying the search field brings the whole list back
        EditText search = (EditText) activity.findViewById(R.id.content_editText);
        search.setText("Bo");
        search.setText("");
        // Filtering to "Bo" and then emptying the field must restore both rows.
        assertEquals(2, ((ListView) activity.findViewById(R.id.contact_listView)).getAdapter().getCount());

        list.performItemClick(row, 0, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the user's id, 1001, as a long extra.
        assertEquals(1001L, profile.getLongExtra("com.syvario.yoyo.activity.UserInfoActivity.userId", 0));

        // The top bar button opens NewFriendsActivity.
        activity.findViewById(R.id.right_textView).performClick();
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
