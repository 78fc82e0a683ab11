/*
 * A ViewPager whose paging can be switched off: while pagingEnabled is false, both touch hooks
 * return false without calling the superclass, so touches are neither intercepted nor used to
 * change page.
 */
package com.renvoria.ndsiilite;

import android.support.v4.view.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts true, so the pager behaves as a plain ViewPager until it is set otherwise.
	 */
	public boolean pagingEnabled = true;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	public boolean getPagingEnabled() {
		return pagingEnabled;
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}
}
