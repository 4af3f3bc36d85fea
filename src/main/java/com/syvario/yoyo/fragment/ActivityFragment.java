/*
 * Shows a list of activity ids in two modes, online and offline, each filtered by one of three
 * conditions held in filterType. Tab and condition clicks go through small listener objects back
 * into showOnlineList, showNearbyList and the select methods. Each select method first looks in
 * the current mode's cache for a Long[] stored under its condition key. If none is found, it calls
 * loadActivities, which starts the swipe spinner and sends a server or location request whose
 * reply comes back through a callback. While the list scrolls, the prefetch methods request
 * details for a small window of ids at and after the current position.
 */
package com.syvario.yoyo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.file.FileRecord;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveCondition;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityType;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.LocationHelper;
import com.syvario.yoyo.activity.ActivitesCreateActivity;
import com.syvario.yoyo.activity.ActivitesCreateOnlineActivity;
import com.syvario.yoyo.R;
import com.syvario.yoyo.adapter.ActivityListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityFragment extends Fragment{


    private Context context;

    ListView listView;

    ActivityListAdapter adapter;

    SwipeRefreshLayout swipeRefresh;

    private TextView conditionOneView;
    private TextView conditionTwoView;
    TextView conditionThreeView;

    TextView onlineTab;
    TextView offlineTab;

    /**
     * Ids shown by the list. It is null until a condition's cached array is picked or a load fills
     * it, and each select method replaces it whole rather than editing it.
     */
    Long[] activityIds = null;

    /**
     * One cache per mode, read with Integer keys 1, 2 and 3 (the condition number) and cast to
     * Long[]. A missing key sends the select methods to loadActivities.
     */
    HashMap onlineCache = new HashMap();
    HashMap offlineCache = new HashMap();

    /**
     * Cleared after every load request is sent.
     */
    private List pendingIds = new ArrayList();

    /**
     * Decides which cache the select methods read, which create screen opens and which load runs.
     */
    boolean online = true;
    /**
     * Passed to ActiveCondition.valueOf or ActivityType.valueOf when loading; both tab switches
     * reset it to 1.
     */
    int filterType = 1;
    /**
     * Number of ids past the current index that the prefetch methods request, so a window spans up
     * to preloadCount + 1 ids.
     */
    int preloadCount = 4;

    /**
     * Kept as fields because showOnlineList and showNearbyList swap these two listeners onto
     * conditionThreeView.
     */
    View.OnClickListener onlineClickListener = new ActivityTabClickListener(this);

    View.OnClickListener nearbyClickListener = new ActivityTabThreeClickListener(this);

    Handler handler = new ActivityListHandler(this);

    ResultCallback serverCallback = new ActivityListCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fragment, container, false);
    }

    /**
     * Reloads the current mode without looking at the caches; onActivityResult calls it when a
     * create screen returns OK.
     */
    public void refresh(){
        loadActivities();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getContext();
        View view = getView();

        listView = (ListView)view.findViewById(R.id.lv_activity);
        View headerView = View.inflate(context, R.layout.list_view_header_view, null);
        // The header is added with isSelectable false and, as with any ListView header, takes
        // position 0, so item-click positions are one ahead of adapter indexes.
        listView.addHeaderView(headerView, null, false);

        // activityIds may still be null here; onHiddenChanged later hands the adapter the current
        // array through load.
        adapter = new ActivityListAdapter(getActivity(), activityIds);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ActivityItemClickListener(this));

        listView.setOnScrollListener(new ActivityScrollListener(this));

        ViewGroup tabBar = (ViewGroup)view.findViewById(R.id.ll_tab_bar);
        TextView textView = (TextView)tabBar.findViewById(R.id.right_textView);
        textView.setText(getResources().getString(R.string.create_button_text));
        textView.setOnClickListener(new ActivityRefreshClickListener(this));

        onlineTab = (TextView)tabBar.findViewById(R.id.center_left_textView);
        onlineTab.setText(getResources().getString(R.string.online_activity));
        onlineTab.setOnClickListener(new ActivityFinishedClickListener(this));

        offlineTab = (TextView)tabBar.findViewById(R.id.center_right_textView);
        offlineTab.setText(getResources().getString(R.string.offline_activity));
        offlineTab.setOnClickListener(new ActivityNearbyClickListener(this));

        ViewGroup conditionBar  = (ViewGroup)view.findViewById(R.id.ll_condition_bar);
        conditionOneView = (TextView)conditionBar.findViewById(R.id.tv_condition_one);
        conditionOneView.setText(getResources().getString(R.string.order_condition_all));
        conditionOneView.setTextColor(0xff11d3f6);
        conditionOneView.setOnClickListener(new RecommendTabClickListener(this));

        conditionTwoView = (TextView)conditionBar.findViewById(R.id.tv_condition_two);
        conditionTwoView.setText(getResources().getString(R.string.order_condition_recommend));

        conditionTwoView.setOnClickListener(new ActivityTabTwoClickListener(this));
        conditionThreeView = (TextView)conditionBar.findViewById(R.id.tv_condition_three);

        //默认是在线活动
        onlineTab.setTextColor(0xffffffff);
        offlineTab.setTextColor(0xff606060);

        // In online mode the third condition shows the finished label and uses
        // onlineClickListener; showNearbyList swaps both.
        conditionThreeView.setText(getResources().getString(R.string.order_condition_finish));
        conditionThreeView.setOnClickListener(onlineClickListener);


        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.layout_swipe);
        swipeRefresh.setOnRefreshListener(new ActivityRefreshListener(this));

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(AppUtils.callerLocation(), "onDestroy");
        // With activityIds null, a later onHiddenChanged skips its reload, because it checks for
        // null first.
        activityIds = null;
        pendingIds = null;

        this.onlineCache = null;
        this.offlineCache = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(AppUtils.callerLocation(), "onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(AppUtils.callerLocation(), "onHiddenChanged=" + hidden);
        // Reloads only when the fragment becomes visible and has ids; the adapter is given the
        // online flag along with the array.
        if(!hidden && activityIds != null) {
            Log.d(AppUtils.callerLocation(), "activity list size:" + activityIds.length);
            this.adapter.load(activityIds, this.online);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes come from startCreateActivity (10 online, 20 offline), and both lead
        // to the same reload on RESULT_OK; any other result is ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 10:
                {
                    this.refresh();
                }
                break;
                case 20:
                {
                    this.refresh();
                }
                break;
            }
        }
    }

    /**
     * Greys all three conditions; each select method calls this first and then highlights its own
     * view.
     */
    private void resetConditionColors(){
        conditionOneView.setTextColor(0xff999999);
        conditionTwoView.setTextColor(0xff999999);
        conditionThreeView.setTextColor(0xff999999);
    }

    final void startCreateActivity() {
        // The request code sent here is what onActivityResult checks.
        if (online) {
            Intent i = new Intent(this.getActivity(), ActivitesCreateOnlineActivity.class);
            startActivityForResult(i, 10);

        } else {
            Intent i = new Intent(this.getActivity(), ActivitesCreateActivity.class);
            startActivityForResult(i, 20);
        }
    }

    private void loadOnlineActivities() {

        Log.d(AppUtils.callerLocation(), "getOnActivitySimpleInfo");

        // The request is sent before pendingIds is cleared; the reply arrives through
        // ActivityPageCallback.
        ChatServer.getInstance().queryFriendList(ActiveCondition.valueOf(filterType), new ActivityPageCallback(this));
        pendingIds.clear();
    }

    private void loadOfflineActivities() {

        Log.d(AppUtils.callerLocation(), "getOffActivitySimpleInfo");

        // Offline condition 3 goes through LocationHelper.start2 with ActivityRefreshCallback;
        // other conditions query the server directly with fixed 20.0 arguments and reply to
        // serverCallback.
        if(filterType == 3) {
            new LocationHelper().start2(new ActivityRefreshCallback(this));
        } else {
            ChatServer.getInstance().queryNearbyUsers(ActivityType.valueOf(filterType), 20.0D, 20.0D, this.serverCallback);
        }
        pendingIds.clear();
    }


    void prefetchActivities(int currentIndex) {
        if(this.activityIds != null && this.activityIds.length > 0) {
            // An index past the last id ends the call with no requests.
            if(this.activityIds.length - 1 < currentIndex) {
                return;
            }

            int start = currentIndex;
            // The window is clamped at the last index: with 7 ids and currentIndex 4, end is
            // min(8, 6) = 6, so ids 4, 5 and 6 are requested.
            int end = Math.min(this.preloadCount + currentIndex, this.activityIds.length - 1);
            long lastId = this.activityIds[end].longValue();
            // One callback instance, carrying the window's last id, is shared by every request in
            // the window.
            ActivityFavoriteCallback callback = new ActivityFavoriteCallback(this, lastId);

            for(int i = start; i <= end; ++i) {
                long nextId = this.activityIds[i].longValue();
                FileRecord record = ActivityCache.getInstance().getOffActiveOwner(nextId);
                // Skips an id only when the cache holds a record for it that is not enabled;
                // missing records and enabled ones are both queried.
                if(record == null || record.isEnabled()) {
                    ActiveManager.getInstance().querySimpleActive(nextId, callback);
                }
            }

        }
    }

    /**
     * Same window and skip rules as prefetchActivities, but for the online tab: it uses
     * getOnActiveOwner and querySimpleActiveInfo with a status callback.
     */
    void prefetchNearbyActivities(int currentIndex) {
        if(this.activityIds != null && this.activityIds.length > 0) {
            if(this.activityIds.length - 1 < currentIndex) {
                return;
            }

            int start = currentIndex;
            int end = Math.min(this.preloadCount + currentIndex, this.activityIds.length - 1);
            long lastId = this.activityIds[end].longValue();
            ActivityStatusCallback callback = new ActivityStatusCallback(this, lastId);

            for(int i = start; i <= end; ++i) {
                long nextId = this.activityIds[i].longValue();
                FileRecord record = ActivityCache.getInstance().getOnActiveOwner(nextId);
                if(record == null || record.isEnabled()) {
                    ActiveManager.getInstance().querySimpleActiveInfo(nextId, callback);
                }
            }

        }
    }


    final void showOnlineList(View v) {
        // Does nothing if online mode is already shown, so repeated taps keep the current
        // condition.
        if(!this.online) {
            this.online = true;
            // Stops any running spinner before selectAllCondition may start a new load.
            this.swipeRefresh.setRefreshing(false);
            this.resetConditionColors();
            onlineTab.setTextColor(0xffffffff);
            offlineTab.setTextColor(0xff606060);
            conditionThreeView.setText(getResources().getString(R.string.order_condition_finish));
            conditionThreeView.setOnClickListener(this.onlineClickListener);
            // Every switch lands on condition 1, and selectAllCondition then shows the cached
            // array or loads.
            this.filterType = 1;
            selectAllCondition(conditionOneView);
        }

    }

    final void showNearbyList(View v) {
        // Mirror of showOnlineList: acts only when leaving online mode and installs
        // nearbyClickListener on the third condition.
        if(this.online) {
            this.online = false;
            swipeRefresh.setRefreshing(false);
            this.resetConditionColors();
            offlineTab.setTextColor(0xffffffff);
            onlineTab.setTextColor(0xff606060);
            this.conditionThreeView.setText(getResources().getString(R.string.order_condition_nearby));
            this.conditionThreeView.setOnClickListener(this.nearbyClickListener);
            this.filterType = 1;
            selectAllCondition(conditionOneView);
        }

    }

    void selectAllCondition(View view) {
        this.resetConditionColors();
        conditionOneView.setTextColor(0xff11d3f6);
        // The view argument is not read; only the online flag picks the cache.
        if (online) {
            this.activityIds = (Long[])((Long[])this.onlineCache.get(Integer.valueOf(1)));
        } else {
            this.activityIds = (Long[])((Long[])this.offlineCache.get(Integer.valueOf(1)));
        }

        // A cached array is handed to the handler as message 256 with no request; null triggers
        // loadActivities.
        if (activityIds != null) {
            this.handler.sendEmptyMessage(256);
        } else {
            this.loadActivities();
        }

    }

    /**
     * Same flow as selectAllCondition, with cache key 2 and conditionTwoView highlighted.
     */
    void selectRecommendCondition(View view) {
        this.resetConditionColors();
        conditionTwoView.setTextColor(0xff11d3f6);
        if(this.online) {
            this.activityIds = (Long[])((Long[])this.onlineCache.get(Integer.valueOf(2)));
        } else {
            this.activityIds = (Long[])((Long[])this.offlineCache.get(Integer.valueOf(2)));
        }

        if (this.activityIds != null) {
            this.handler.sendEmptyMessage(256);
        } else {
            this.loadActivities();
        }

    }

    /**
     * Reads onlineCache key 3 whatever the online flag is.
     */
    final void selectOnlineFinished(View view) {
        resetConditionColors();
        conditionThreeView.setTextColor(0xff11d3f6);
        this.activityIds = (Long[])((Long[])this.onlineCache.get(Integer.valueOf(3)));
        if(this.activityIds != null) {
            this.handler.sendEmptyMessage(256);
        } else {
            this.loadActivities();
        }
    }

    /**
     * Reads offlineCache key 3 whatever the online flag is.
     */
    final void selectOfflineFinished(View view) {
        resetConditionColors();
        this.conditionThreeView.setTextColor(0xff11d3f6);
        this.activityIds = (Long[])((Long[])this.offlineCache.get(Integer.valueOf(3)));
        if(this.activityIds != null) {
            this.handler.sendEmptyMessage(256);
        } else {
            this.loadActivities();
        }
    }

    private void loadActivities() {
        Log.d(AppUtils.callerLocation(), "getActivitySimpleInfo");
        // The spinner is turned on here for every load, in both modes.
        this.swipeRefresh.setRefreshing(true);
        if(this.online) {
            this.loadOnlineActivities();
        } else {
            this.loadOfflineActivities();
        }
    }

}
