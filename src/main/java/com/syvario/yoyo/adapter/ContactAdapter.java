/*
 * Binds User records to contact rows and supplies fast-scroll sections grouped by each user's sort
 * letter. getSections builds the section labels and both lookup maps in one pass over the current
 * items, so getPositionForSection and getSectionForPosition work only after it has run. getView
 * reuses rows through ContactViewHolder, shows a letter header only where the letter changes,
 * loads the avatar with Picasso and attaches a CallClickListener for company accounts. The list
 * passed in backs the ArrayAdapter directly, and a separate copy is taken at construction.
 */
package com.syvario.yoyo.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.R;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter implements SectionIndexer {
    private LayoutInflater inflater;
    private int layoutRes;
    List users;
    /**
     * Holds a snapshot of the list contents at construction, so later changes to users do not
     * appear here.
     */
    List usersCopy;
    List headers;
    /**
     * Both maps are null until getSections runs, and every call rebuilds them.
     */
    private SparseIntArray positionToSection;
    private SparseIntArray sectionToPosition;
    private boolean callEnabled = false;
    Context context;

    public ContactAdapter(Context context, int layoutRes, List users) {
        this(context, layoutRes, users, false);
    }

    public ContactAdapter(Context context, int layoutRes, List users, boolean callEnabled) {
        super(context, layoutRes, users);
        this.layoutRes = layoutRes;
        this.users = users;
        this.usersCopy = new ArrayList();
        this.usersCopy.addAll(users);
        this.inflater = LayoutInflater.from(context);
        this.callEnabled = callEnabled;
        this.context = context;
    }

    /**
     * Casts the ArrayAdapter item, so every element of the list must be a User.
     */
    public com.syvario.yoyo.db.User getUser(int position) {
        return (User) super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown section maps to the first
        // row.
        return this.sectionToPosition.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.positionToSection.get(position);
    }

    @Override
    public Object[] getSections() {
        this.sectionToPosition = new SparseIntArray();
        this.positionToSection = new SparseIntArray();
        int count = getCount();
        this.headers = new ArrayList();
        // Section 0 is a fixed label pinned to row 0. Row 0's own sort letter is never examined,
        // which is why the loop starts at 1.
        this.headers.add("搜");
        this.sectionToPosition.put(0, 0);
        this.positionToSection.put(0, 0);

        // Rows with letters A, A, A, B, C give A as section 1 at row 1, keep row 2 in section 1,
        // add B as section 2 at row 3 and C as section 3 at row 4, for four labels in all.
        for (int i = 1; i < count; i++) {
            String sortLetter = getUser(i).getSortLetter();
            System.err.println("contactadapter getsection getHeader:" + sortLetter + " name:" + getUser(i).getUsername());
            // Each letter is compared only with the latest header, so items must already be
            // ordered by sort letter. A letter that reappears after a different one gets a second
            // section.
            int hsize = headers.size() - 1;
            if (headers.get(hsize) != null && !((String) headers.get(hsize)).equals(sortLetter)) {
                headers.add(sortLetter);
                hsize += 1;
                sectionToPosition.put(hsize, i);
            }
            // A row that starts no new section inherits the current last section index.
            positionToSection.put(i, hsize);
        }
        return headers.toArray(new String[headers.size()]);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // On first use a row inflates the layout and caches its child views in a holder stored as
        // the view tag. Recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ContactViewHolder(this);
            convertView = inflater.inflate(layoutRes, null);
            holder.headerView = (TextView) convertView.findViewById(R.id.header);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.userHeader);
            holder.ageView = (TextView) convertView.findViewById(R.id.age);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            holder.genderView = (ImageView) convertView.findViewById(R.id.iv_gender_selector);
            holder.postTimeView = (TextView) convertView.findViewById(R.id.post_time);
            holder.signatureView = (TextView) convertView.findViewById(R.id.signature);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.callView = (ImageView) convertView.findViewById(R.id.iv_call);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        User user = getUser(i);

        // Only the exact string male enables the gender and age views. Null or any other value
        // disables both.
        if (user.getSex() == null || !user.getSex().equals("male")) {
            holder.genderView.setEnabled(false);
            holder.ageView.setEnabled(false);
        } else {
            holder.genderView.setEnabled(true);
            holder.ageView.setEnabled(true);
        }

        String sign = user.getSign();
        if (sign != null) {
            holder.signatureView.setText(sign);
        }
        String name = user.getNickname();
        if (name != null) {
            holder.nameView.setText(name);
        }
        String sortLetter = user.getSortLetter();
        // The header shows on row 0 and wherever the letter differs from the previous row's. A
        // null letter hides it everywhere except on row 0.
        if (i != 0 && (sortLetter == null || sortLetter.equals(getUser(i - 1).getSortLetter()))) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(sortLetter);
        }
        // The avatar path is appended to the server's web base URL. The default image shows while
        // loading and on failure, and the result is resized to 200 by 200 and rounded.
        Picasso.with(getContext())
                .load(ChatServer.getInstance().getWebBaseUrl() + user.getAvatar())
                .resize(200, 200)
                .placeholder(R.mipmap.default_user_header)
                .error(R.mipmap.default_user_header)
                .transform(new RoundedBitmapTransform())
                .into(holder.avatarView);
        // findViewById yields null for views a layout lacks, so the call and age views are
        // null-checked. The call icon shows only for company accounts, and its listener captures
        // this row index.
        if (holder.callView != null) {
            if (UserSession.getInstance().isCompanyAccount()) {
                holder.callView.setVisibility(View.VISIBLE);
                holder.callView.setOnClickListener(new CallClickListener(this, i));
            } else {
                holder.callView.setVisibility(View.GONE);
            }
        }
        if (holder.ageView != null) {
            // Age is derived from the born field using the YYYYMMDD format type.
            int age = CommonUtils.getAge(DateFormatType.YYYYMMDD, user.getBorn());
            holder.ageView.setText(Integer.toString(age));
        }
        return convertView;
    }
}
