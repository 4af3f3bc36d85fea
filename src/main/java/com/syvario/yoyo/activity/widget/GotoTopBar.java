/*
 * Title bar whose children come from the GoBackTopBar styled attributes. It always adds a centre
 * label, adds a left icon only when a drawable is given, and adds right text only when a string is
 * given. Each child has its own click listener that reads the bar's listener field when the click
 * arrives. setListener can therefore be called after inflation, and while the listener is null,
 * clicks do nothing.
 */
package com.syvario.yoyo.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvario.yoyo.R;

public class GotoTopBar extends RelativeLayout {

	/**
	 * Package-private so that CenterClickListener, LeftClickListener and RightClickListener can
	 * read it when a click arrives.
	 */
	GotoTopBarListener listener;

	public GotoTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoBackTopBar); 

		float topPadding = typedArray.getDimension(7, 0);
		float bottomPadding = typedArray.getDimension(8, 0);
		Drawable drawable = typedArray.getDrawable(3);

		String center = typedArray.getString(0);
		// The 18 sp default is converted to pixels here and applied with COMPLEX_UNIT_PX below, so
		// the size is scaled only once.
		float center_size = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
		int center_color = typedArray.getColor(1, Color.WHITE);
		
		String right = typedArray.getString(4);
		float right_size = typedArray.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
		int right_color = typedArray.getColor(5,  0x0fffffff);

		{
			TextView centerText = new TextView(context);
			centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, center_size);
			centerText.setTextColor(center_color);
			centerText.setText(center);
			// The centre label is added even when no text attribute is set.
			centerText.setOnClickListener(new CenterClickListener(this));
			LayoutParams centerLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			centerLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(centerText,centerLayout);
		}
		if(drawable != null){
			ImageView imageView = new ImageView(context);
			imageView.setImageDrawable(drawable);
			imageView.setOnClickListener(new LeftClickListener(this));
			LayoutParams iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			addView(imageView,iconLayout);
		}

		// The right text view is skipped when the attribute is absent, so onRightClick can only
		// fire when it is set.
		if(right != null){
			TextView rightText = new TextView(context);
	
			rightText.setTextColor(right_color);
			rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, right_size);
			rightText.setText(right);
			rightText.setOnClickListener(new RightClickListener(this));
			LayoutParams rightLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rightLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(rightText,rightLayout);
		}
	
	}

	public void setListener(GotoTopBarListener listener) {
		this.listener = listener;
	}

}
