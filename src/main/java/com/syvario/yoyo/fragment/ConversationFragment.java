/*
 * Lists chat conversations from the message store, split into a pinned group, whose ids are keys
 * in topKeys, and the rest. Each time the fragment resumes or becomes visible, it updates the
 * host's unread badge and rebuilds both lists with a new adapter. The manage button opens a popup
 * menu whose item clicks go to ConversationMenuItemClickListener.
 */
package com.syvario.yoyo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syvario.chat.Conversation;
import com.syvario.chat.MessageStore;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.MainActivity;
import com.syvario.yoyo.R;
import com.syvario.yoyo.adapter.ConversationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConversationFragment extends Fragment {
    private ConversationAdapter adapter;
    private TextView manageButton = null;
    private ListView listView = null;
    Context context = null;
    /**
     * Conversations not in topKeys. Each adapter gets this list by reference, and refresh refills
     * it in place.
     */
    private List conversations = new ArrayList();
    /**
     * Pinned conversations. loadConversations clears and refills this same list, so the adapter
     * keeps seeing it.
     */
    private List topConversations = new ArrayList();
    /**
     * Only its keys are read, matched against conversation ids.
     */
    private Map topKeys = new HashMap();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("ConversationFragment", "onCreateView");
        return inflater.inflate(R.layout.conversation_fragment, container, false);
    }

    public void refresh() {
        // Clearing rather than replacing keeps the same list instance, though a new adapter is
        // still set on every call.
        conversations.clear();
        conversations.addAll(loadConversations());
        adapter = new ConversationAdapter(getActivity(), conversations, topConversations, topKeys);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("ConversationFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Initial fill before the adapter exists; onResume runs after this, and its refresh
        // replaces the contents.
        this.conversations.addAll(loadConversations());

        context = this.getActivity();

        manageButton = (TextView) getView().findViewById(R.id.manage_conversation_textView);
        manageButton.setOnClickListener(new ConversationClickListener(this));

        listView = (ListView) getView().findViewById(R.id.conversation_listView);

        adapter = new ConversationAdapter(getActivity(), conversations, topConversations, topKeys);
        listView.setAdapter(adapter);

    }

    final void showManageMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_conversation_manage, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ConversationMenuItemClickListener(this));
        popupMenu.show();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("ConversationFragment", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        MainActivity activity = (MainActivity)getActivity();
        activity.updateUnreadBadge();
        this.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(AppUtils.callerLocation(), "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            MainActivity activity = (MainActivity) getActivity();
            activity.updateUnreadBadge();
            this.refresh();
        }
    }

    private List loadConversations() {
        Hashtable hashtable = MessageStore.getInstance().getConversations();
        ArrayList otherConversations = new ArrayList();
        ArrayList newTopConversations = new ArrayList();
        // Hashtable values come in no set order, and no sort follows, so list order is whatever
        // the table yields.
        Iterator iterator = hashtable.values().iterator();

        while(iterator.hasNext()) {
            Conversation current = (Conversation)iterator.next();
            // Conversations with no messages are left out of both groups.
            if(current.getMessages().size() != 0) {
                if(!this.topKeys.containsKey(current.getId())) {
                    otherConversations.add(current);
                } else {
                    newTopConversations.add(current);
                }
            }
        }

        // The pinned list is replaced in place here, while the rest is returned for the caller to
        // store.
        this.topConversations.clear();
        this.topConversations.addAll(newTopConversations);
        return otherConversations;
    }

}
