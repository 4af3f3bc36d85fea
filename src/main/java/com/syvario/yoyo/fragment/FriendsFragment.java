/*
 * Shows either the friend list or the black list, chosen in onActivityCreated from the boolean
 * argument "com.syvario.yoyo.fragment.isBlackList". Contacts are copied from MyApplication's user
 * maps into one list held by the ContactAdapter. loadContacts refills that same list, and then
 * onResume or refresh notifies the adapter. Black-list mode hides the add button and the search
 * bar.
 */
package com.syvario.yoyo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.yoyo.activity.MyApplication;
import com.syvario.yoyo.R;
import com.syvario.yoyo.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendsFragment extends Fragment {
    private ImageView backButton;
    private TextView titleView;
    EditText searchEdit;
    private ImageView searchButton ;
    private TextView addButton;
    ListView listView;
    ContactAdapter adapter;
    /**
     * Created once and afterwards only cleared and refilled, so the adapter built in
     * onActivityCreated keeps seeing the current contents.
     */
    List contacts;
    /**
     * Set only from the fragment arguments; it stays false when there are none.
     */
    private boolean blackList;
    private List itemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.friends_fragment, container, false);
    }

    private void loadContacts() {
        if(this.contacts == null) {
            this.contacts = new ArrayList();
        } else {
            this.contacts.clear();
        }

        // Black-list mode takes every value of the user index, unsorted.
        if(this.blackList) {
            this.contacts.addAll(MyApplication.getUserIndex().values());
        } else {
            Iterator iterator = MyApplication.getUserMap().entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry next = (Map.Entry)iterator.next();
                // Keys must be Strings. The two fixed keys "item_new_friends" and "item_groups"
                // are left out, and everything else is added and then sorted with
                // UserNameComparator.
                if(!((String)next.getKey()).equals("item_new_friends") && !((String)next.getKey()).equals("item_groups")) {
                    this.contacts.add(next.getValue());
                }
            }

            Collections.sort(this.contacts, new UserNameComparator(this));
        }

    }

    public void refresh() {
        this.loadContacts();
        // adapter is null until onActivityCreated, so an earlier refresh only fills contacts.
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = this.getArguments();
        if(args != null) {
            this.blackList = args.getBoolean("com.syvario.yoyo.fragment.isBlackList", false);
        }

        View view = this.getView();
        this.backButton = (ImageView)view.findViewById(R.id.left_imageView);
        this.titleView = (TextView)view.findViewById(R.id.title_textView);
        this.addButton = (TextView)view.findViewById(R.id.right_textView);
        View searchView = view.findViewById(R.id.contact_list_searchbar);
        this.searchEdit = (EditText)searchView.findViewById(R.id.content_editText);
        this.searchButton = (ImageView)searchView.findViewById(R.id.search_imageView);
        this.listView = (ListView)view.findViewById(R.id.contact_listView);
        this.itemList = new ArrayList();
        this.backButton.setOnClickListener(new FriendsBackClickListener(this));
        this.titleView.setVisibility(View.VISIBLE);
        // Title and hint strings differ by mode; only friend mode shows the add button and gives
        // it a click listener.
        if(this.blackList) {
            this.titleView.setText(this.getString(R.string.black_list));
            this.addButton.setVisibility(View.GONE);
            this.searchEdit.setHint(this.getString(R.string.black_list_search_hint));
            searchView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(this.getString(R.string.friend_list));
            this.addButton.setText(this.getString(R.string.add_new_friends));
            this.addButton.setVisibility(View.VISIBLE);
            this.addButton.setOnClickListener(new FriendsNewFriendClickListener(this));
            this.searchEdit.setHint(this.getString(R.string.add_new_friends_hint));
        }

        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchButton.setOnClickListener(new FriendsSearchClickListener(this));

        // Gives the adapter a list even if no load has run yet; loadContacts later reuses this
        // same instance.
        if(this.contacts == null) {
            this.contacts = new ArrayList();
        }

        this.adapter = new ContactAdapter(this.getActivity(), R.layout.item_contact_list, this.contacts);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new FriendsItemClickListener(this));
        this.getActivity().getWindow().setSoftInputMode(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated has run by now, so adapter is set; contacts are reloaded on every
        // resume to pick up changes in the user maps.
        this.loadContacts();
        this.adapter.notifyDataSetChanged();
    }
}
