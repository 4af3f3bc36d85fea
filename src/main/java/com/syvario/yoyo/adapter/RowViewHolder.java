/*
 * Holds references to a row's title, subtitle, time text, three image views and two containers,
 * with no behavior of its own.
 */
package com.syvario.yoyo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class RowViewHolder
{

   TextView subtitle, title;
   TextView timeText;
    ImageView thumbnail;
    ImageView photo;
    ImageView badge;
    ViewGroup container;
    ViewGroup footer;
}
