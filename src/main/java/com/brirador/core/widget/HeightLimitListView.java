/*
 * A ListView that ignores the height its parent offers and measures itself with an AT_MOST height
 * limit instead, so it can report the full height of all its rows inside a scrolling parent, or be
 * capped at a chosen pixel height. setFixedHeight stores the cap, and onMeasure applies it on the
 * next layout pass.
 */
package com.brirador.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HeightLimitListView extends ListView
{
	/**
	 * A value of -1 means no cap; any value from 0 up is used as the height limit in pixels.
	 */
	private int mFixedHeight = -1;

	public HeightLimitListView(Context context)
	{
		super(context);
	}

	public HeightLimitListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HeightLimitListView(Context context, AttributeSet attrs, int
			defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Largest size a measure spec can carry, so the list is measured at full height
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		                                         MeasureSpec.AT_MOST);
		// For example, after setFixedHeight(300) the list measures at most 300 px tall.
		if(mFixedHeight > -1)
		{
			expandSpec = MeasureSpec.makeMeasureSpec(mFixedHeight, MeasureSpec.AT_MOST);
		}
		// The parent's heightMeasureSpec is never passed on.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


	public void setFixedHeight(int fixedHeight)
	{
		mFixedHeight = fixedHeight;
		// Needed because the new height only takes effect in the next onMeasure.
		requestLayout();
	}

}
