/*
 * Shows recruited members from a string array extra, with one space-separated entry per member.
 * initViews creates memberList and gives it to a ContactAdapter that uses the
 * item_contact_list_with_call layout. It also wires the back and item-click listeners and creates
 * a RecruitedMemberHandler. loadMemberInfo then starts a RecruitedMemberLoadThread unless the
 * extra is missing, and lookupMemberName scans the same array to map an id to the entry's third
 * field.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitedMemberActivity extends BaseActivity {

    ContactAdapter memberAdapter;
    /**
     * Null when the extra is absent; lookupMemberName reads .length directly, so it requires a
     * non-null array.
     */
    String []memberInfos = null;

    private ListView memberListView;
    List memberList;
    Handler handler;

    private TextView titleView;
    private Map nameCache = new HashMap();
    private ImageView leftButton;

    /**
     * Each entry holds space-separated fields: field 0 is the id and field 2 the phone, so
     * "7 x 13800138000" gives "13800138000" for id "7".
     */
    String lookupMemberName(String id) {

        // Linear scan: the first entry whose field 0 equals id wins, and entries with fewer than
        // three fields are skipped.
        for( int i=0; i<memberInfos.length; i++) {
            // The -1 limit keeps empty fields, so doubled spaces do not shift the phone out of
            // position 2.
            String[] infos = memberInfos[i].split(" ", -1);

            if(infos.length >= 3 && infos[0].equals(id)) {
                return infos[2];
            }
        }

        // An unknown id yields an empty phone rather than null.
        return "";

    }

    private void initViews() {

        // This same list is handed to the adapter below, so it must be created first.
        memberList = new ArrayList();

        View topBar = findViewById(R.id.layout_top_bar);

        leftButton = (ImageView)topBar.findViewById(R.id.left_imageView);

        leftButton.setOnClickListener(new RecruitedMemberBackClickListener(this));

        titleView = (TextView) topBar.findViewById(R.id.title_textView);
        titleView.setText("已招聘成员");

        memberListView = (ListView)findViewById(R.id.lv_recruited_member);
        
        memberAdapter = new ContactAdapter(this, R.layout.item_contact_list_with_call, memberList, true);

        memberListView.setAdapter(memberAdapter);
        memberListView.setOnItemClickListener(new RecruitedMemberItemClickListener(this));

        // Created after the list and adapter, and before loadMemberInfo starts the thread.
        handler = new RecruitedMemberHandler(this);

    }

    private void loadMemberInfo() {

        // A missing extra leaves the list empty and starts no thread.
        if(memberInfos == null){
            return;
        }

        AppUtils.logDebug("get the members info.");
        
        // Runs on a separate thread; initViews must already have run so that the list, adapter and
        // handler exist.
        new RecruitedMemberLoadThread(this).start();
    }

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recruited_member);

        Intent startIntent = getIntent();

        memberInfos = startIntent.getStringArrayExtra("com.syvario.yoyo.activity.recruitedmembers");

        initViews();

        loadMemberInfo();
    }


}
