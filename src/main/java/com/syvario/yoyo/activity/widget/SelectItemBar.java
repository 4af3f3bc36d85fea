/*
 * Form row that shows a label, a current value and an arrow, and lets the user pick the value from
 * a list. The constructor puts the label at the left, the arrow at the right and the value text
 * between them, then registers the row as its own click listener. A click opens a dialog built
 * from the items passed to setItemList. ItemDialogClickListener then writes the picked item into
 * value and valueView and passes the choice on to the listener from setClickListener.
 */
package com.syvario.yoyo.activity.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.DensityUtil;

public class SelectItemBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * Stays null until setItemList is called.
	 */
	String[] items = null;
	TextView valueView;
	private String title;
	/**
	 * Only a dialog pick sets this; the XML value text shown at start is not copied here, so
	 * getValue returns null until the user chooses.
	 */
	String value = null;
	DialogInterface.OnClickListener clickListener = null;
	private Context context;

	/**
	 * View.generateViewId, used for the RelativeLayout sibling rules below, needs API 17.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public SelectItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				com.syvario.yoyo.R.styleable.SelectItemBar);

		String labelText = typedArray
				.getString(0);
		String valueText = typedArray
				.getString(1);
		int labelTextColor = typedArray.getColor(
				2, 0xffbebebe);
		int valueTextColor = typedArray.getColor(
				4, 0xff787878);
		float labelTextSize = typedArray.getDimension(
				3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		float valueTextSize = typedArray.getDimension(
				5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		int valueHintTextColor = typedArray.getColor(
				7, 0xffbebebe);
		String valueHintText = typedArray.getString(6);
		float padding = getResources().getDimension(R.dimen.condition_item_left_padding);
		float width = getResources().getDimension(R.dimen.condition_item_name_width);
		Log.d("SelectItemBar", "dp:"+width+" px:"+DensityUtil.dpToPx(context, width));
		
		TextView label = new TextView(context);
		valueView = new TextView(context);
		ImageView imageView = new ImageView(context);

		{
			label.setText(labelText);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			label.setTextColor(labelTextColor);
			label.setGravity(RelativeLayout.CENTER_VERTICAL);
			label.setId(View.generateViewId());

			// The label has a fixed pixel width taken from a resource, so where the value text
			// starts does not depend on the label's length.
			RelativeLayout.LayoutParams layout = new LayoutParams((int)width, LayoutParams.WRAP_CONTENT);
			layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layout.setMargins((int)padding, 0, 0, 0);
			addView(label, layout);
		}

		{
			imageView.setImageResource(R.mipmap.item_goto);
			imageView.setId(View.generateViewId());
			RelativeLayout.LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			addView(imageView, layout);
		}

		{
			if (valueHintText != null) {
				valueView.setHint(valueHintText);
				valueView.setHintTextColor(valueHintTextColor);
			}
			valueView.setTextColor(valueTextColor);
			valueView.setText(valueText);
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
			valueView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The value view fills the space between the label and the arrow, so both sibling IDs
			// must be assigned before this point.
			layout.addRule(RelativeLayout.LEFT_OF, imageView.getId());
			layout.addRule(RelativeLayout.RIGHT_OF, label.getId());
			layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			addView(valueView, layout);
		}

		title = labelText;
		setOnClickListener(this);

	}

	public String getValue() {
		return value;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until setItemList has supplied items.
		if (items != null) {
			AlertDialog ad = new AlertDialog.Builder(context).setItems(items, new ItemDialogClickListener(this)).create();
			ad.show();
		}
	}

	public void setClickListener(DialogInterface.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setItemList(String[] items) {
		this.items = items;
	}

}
