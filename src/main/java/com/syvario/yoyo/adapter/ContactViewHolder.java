/*
 * Caches one contact row's child views so getView can rebind recycled rows without repeated
 * findViewById lookups. Views missing from the layout stay null.
 */
package com.syvario.yoyo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    final ContactAdapter adapter;
    TextView ageView;
    ImageView avatarView;
    TextView distanceView;
    ImageView genderView;
    TextView headerView;
    TextView nameView;
    TextView postTimeView;
    TextView signatureView;
    ImageView callView;

    ContactViewHolder(ContactAdapter contactAdapter) {
        this.adapter = contactAdapter;
    }
}
