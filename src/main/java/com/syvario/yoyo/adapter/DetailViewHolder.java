/*
 * Holds seven image views and four text views that one detail row can keep with itself for reuse.
 */
package com.syvario.yoyo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder {

    ImageView image1;

    TextView text1;

    ImageView image2;

    TextView text2;

    ImageView image3;

    TextView text3;

    ImageView image4;

    TextView text4;

    ImageView image5;

    ImageView image6;

    ImageView image7;
}
