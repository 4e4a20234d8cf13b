/*
 * Row of dot images kept in step with a ViewPager. setPageIndicator builds one ImageView per page
 * inside the inflated loPageTurningPoint container, marks the first as current, and registers a
 * CBPageChangeListener that gets the dot list and images. A listener given to
 * addOnPageChangeListener is passed to that CBPageChangeListener once it exists. Dot spacing comes
 * from the indicator_spacing attribute.
 */
package com.dordatra.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.view.convenientbanner.listener.CBPageChangeListener;
import com.owu.owu.R;

import java.util.ArrayList;

/**
 * 页面指示器和PageChangeListener事件整合布局
 * 本布局对应的资源文件为layout_indicator.xml
 *
 */
public class PageIndicatorLayout extends RelativeLayout {
	/**
	 * Applied as left and right padding in pixels per dot; 5 when the attribute is missing, 0 from
	 * the constructor without attributes.
	 */
	private int indicator_spacing;
	private ViewGroup loPageTurningPoint;//圆点布局
	private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private CBPageChangeListener pageChangeListener;
	private ViewPager mViewPager;

	public PageIndicatorLayout(Context context) {
		super(context);
		init();
	}

	public PageIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributeSet(attrs);
		init();
	}

	public PageIndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributeSet(attrs);
		init();
	}

	private void initAttributeSet(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.abs_page_indicator);
		indicator_spacing=a.getInteger(R.styleable.abs_page_indicator_indicator_spacing,5);
		a.recycle();
	}

	private void init(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.layout_indicator, this);
		loPageTurningPoint =  this.findViewById(R.id.loPageTurningPoint);
	}

	/**
	 * 设置圆点指示器
	 * @param viewPager
	 * @param size
	 * @param indicatorResId indicatorResId[0]:非当前圆点资源；indicatorResId[1]：当前圆点资源；
	 */
	public void setPageIndicator(ViewPager viewPager ,int size ,int[] indicatorResId){
		// Can be called again: old dots and the old dot listener are removed first.
		if (mViewPager!=null && pageChangeListener!=null){
			mViewPager.removeOnPageChangeListener(pageChangeListener);
		}
		mViewPager=viewPager;
		loPageTurningPoint.removeAllViews();
		mPointViews.clear();
		// size should match the page count, and indicatorResId needs at least two entries.
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setPadding(indicator_spacing,0,indicator_spacing,0);
			// Only the first dot gets the current image here; onPageSelected below moves the mark
			// to the pager's real position.
			if (mPointViews.isEmpty()) {
				imageView.setImageResource(indicatorResId[1]);
			} else {
				imageView.setImageResource(indicatorResId[0]);
			}
			mPointViews.add(imageView);
			loPageTurningPoint.addView(imageView);
		}
		pageChangeListener = new CBPageChangeListener(mPointViews, indicatorResId);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// Syncs the dots to the current page at once, without waiting for a swipe.
		pageChangeListener.onPageSelected(viewPager.getCurrentItem());
		// A listener given before this call is handed to the new CBPageChangeListener.
		if (onPageChangeListener!=null){
			pageChangeListener.setOnPageChangeListener(onPageChangeListener);
		}
	}

	public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		this.onPageChangeListener = onPageChangeListener;
		// Once dots exist, the listener is handed to CBPageChangeListener rather than registered
		// on the pager itself.
		if (pageChangeListener!=null){
			pageChangeListener.setOnPageChangeListener(onPageChangeListener);
		}else {
			if (mViewPager!=null){
				mViewPager.addOnPageChangeListener(onPageChangeListener);
			}
		}
	}

	/**
	 * 设置外部容器背景资源
	 * @param id
	 */
	public void setIndicatorBackgroundResource(int id){
		// Sets the background of the dot container only, not of this whole layout.
		loPageTurningPoint.setBackgroundResource(id);
	}
}
