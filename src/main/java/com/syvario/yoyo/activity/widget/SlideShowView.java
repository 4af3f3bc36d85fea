/*
 * Image carousel: a ViewPager of full-size background images over a row of indicator dots. init
 * inflates the layout and finds the pager and the dot container. setImageUris then builds one
 * background view and one dot per resource ID, and attaches SlideAdapter and
 * SlidePageChangeListener. The page listener records currentPosition and restyles the dots, and
 * SlideHandler moves the pager to currentPosition when it gets a message. setForegroundImageUris
 * only works after setImageUris has created the background views.
 */
package com.syvario.yoyo.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动图控件
 */
@SuppressLint("HandlerLeak")
public class SlideShowView extends FrameLayout {

	// 轮播的全部ImageView控件集合
	List backgroundViews;

	// 底部显示图片的小白点容器控件
	public LinearLayout indicatorContainer;

	// 轮播图片的资源ID集合
	List imageUris;
	/**
	 * Indicator dots, matched by index to backgroundViews; setImageBackground restyles them.
	 */
	private List indicatorViews;
	public ViewPager viewPager;
	
	public SlideCompleteListener completeListener = null;

	private boolean autoPlay = true;
	/**
	 * SlidePageChangeListener writes this on scroll and selection; SlideHandler and the last-page
	 * check read it.
	 */
	int currentPosition = 0;

	/**
	 * Created on the constructing thread, so its messages are handled on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SlideHandler(this);

	/**
	 * 代码创建的时候会调用此方法
	 * 
	 * @param context
	 */
	public SlideShowView(Context context) {
		this(context, null);
	}

	/**
	 * XML文件创建的时候会调用此方法
	 * 
	 * @param context
	 */
	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 当需要设置style的时候使用此方法
	 * 
	 * @param context
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		if (imageUris.size() > 0) {
			// 设置背景默认图片Images
			setImageUris(imageUris);
			
		}
	}

	private void init(Context context) {

		backgroundViews = new ArrayList<>();
		indicatorViews = new ArrayList();
		imageUris = new ArrayList();
		
		LayoutInflater.from(context).inflate(R.layout.activity_slide_show_view,this, true);
		indicatorContainer = (LinearLayout) findViewById(R.id.linearlayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

	}

	/**
	 * 设置对应的图标为选中状态
	 * 
	 * @param position
	 *            选中的图标位置
	 */
	final void setImageBackground(int position) {
		// Exactly one dot gets the selected image; a position outside the range leaves every dot
		// unselected.
		for (int i = 0; i < indicatorViews.size(); i++) {
			if (i == position) {
				((ImageView) indicatorViews.get(i)).setBackgroundResource(R.mipmap.qiehuan_btn_cur);
			} else {
				((ImageView) indicatorViews.get(i)).setBackgroundResource(R.mipmap.qiehuan_btn_nocur);
			}
		}
	}


	public void setCompleteListenter(SlideCompleteListener completeListener){
		this.completeListener = completeListener;
	}
	
	public void setForegroundImageUris(List variableUris){
		// With no background views there is nothing to draw on, so only an error is logged.
		if(backgroundViews.size() == 0){
			AppUtils.logError("must set the background image first");
		} else {
			// Stops at the shorter list; each element must be an Integer drawable resource ID.
			for(int i=0; i<variableUris.size() && i<backgroundViews.size(); i++){
				((ImageView) backgroundViews.get(i)).setImageResource((Integer) variableUris.get(i));
			}
		}
	}
	
	/**
	 * 更新背景图
	 * 
	 * @param imageUris
	 *            背景图资源ID集合
	 */
	public void setImageUris(List imageUris) {

		// 添加图片集合
		for (int i = 0; i < imageUris.size(); i++) {
			// Appends rather than replaces, so IDs accumulate across calls.
			this.imageUris.add(imageUris.get(i));
		}

		// 创建背景图和底部小白点
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by every dot, giving each a 5 px left margin.
		imageParams.setMargins(5, 0, 0, 0);
		for (int i = 0; i < this.imageUris.size(); i++) {
			ImageView imagebackgroudView = new ImageView(getContext());
			imagebackgroudView.setScaleType(ImageView.ScaleType.FIT_XY);
			imagebackgroudView.setBackgroundResource((Integer)imageUris.get(i));
			// Clears any foreground image; setForegroundImageUris can set one later.
			imagebackgroudView.setImageResource(0);
			backgroundViews.add(imagebackgroudView);

			ImageView imageIndicatorView = new ImageView(getContext());
			if (i == 0) {
				imageIndicatorView.setBackgroundResource(R.mipmap.qiehuan_btn_cur);// 默认第一个图片为选中状态
			} else {
				imageIndicatorView.setBackgroundResource(R.mipmap.qiehuan_btn_nocur);
			}
			imageIndicatorView.setLayoutParams(imageParams);
			indicatorViews.add(imageIndicatorView);

			indicatorContainer.addView(imageIndicatorView);
		}

		viewPager.setFocusable(true);
		// The adapter reads backgroundViews live, so it is attached after all pages exist.
		viewPager.setAdapter(new SlideAdapter(this));
		viewPager.setOnPageChangeListener(new SlidePageChangeListener(this));
	}
}
