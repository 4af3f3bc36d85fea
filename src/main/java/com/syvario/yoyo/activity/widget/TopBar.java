/*
 * Title bar configured from the TopBar styled attributes. Text and colours are read into left and
 * right buttons and a centre label. The left button is added at the parent's left edge with a 100
 * dp margin converted to pixels. Colours default to transparent.
 */
package com.syvario.yoyo.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.DensityUtil;

public class TopBar extends RelativeLayout {

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar); 
		int color1 =typedArray.getColor(4, Color.TRANSPARENT);
		String leftText =  typedArray.getString(3);
		Drawable leftImageDrawable =   typedArray.getDrawable(5);
		
		int color2 =typedArray.getColor(1, Color.TRANSPARENT);
		String center =  typedArray.getString(0);
		float size2 = typedArray.getDimension(2, 14);
		
		int color3 =  typedArray.getColor(7, Color.TRANSPARENT);

		String rightText =  typedArray.getString(6);
		Drawable rightImageDrawable =   typedArray.getDrawable(8);
		// Every value has already been copied out of the array, so it can be recycled before the
		// views are built.
		typedArray.recycle();
		
		Button leftButton = new Button(context);
		Button rightButton = new Button(context);
		TextView centerTextView = new TextView(context);
		leftButton.setText(leftText);
		leftButton.setTextColor(color1);
		rightButton.setText(rightText);
		rightButton.setTextColor(color3);
		centerTextView.setText(center);
		centerTextView.setTextColor(color2);
		centerTextView.setTextSize(size2);
		LayoutParams layout2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
		layout2.setMargins(DensityUtil.dpToPx(context, 100), 0, 0, 0);
		addView(leftButton, layout2);
	
	}

}
