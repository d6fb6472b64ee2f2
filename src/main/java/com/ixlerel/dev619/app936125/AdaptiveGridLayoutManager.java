/*
 * Chooses a grid's column count from its laid-out width each time children are laid out. It
 * divides the usable width by a column width in pixels and clamps the result to a minimum and
 * maximum span count.
 */
package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid with as many columns of columnMinWidth plus horizontalMargin (both in dp) as its width
 * holds, kept within minSpanCount..maxSpanCount.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager
{

	private final int   minSpanCount;
	private final int   maxSpanCount;
	private final float columnWidth;

	public AdaptiveGridLayoutManager(Context context, int minSpanCount, int maxSpanCount, int columnMinWidth, float horizontalMargin, float verticalMargin, boolean stretch)
	{
		super(context, minSpanCount);
		this.minSpanCount = minSpanCount;
		this.maxSpanCount = maxSpanCount;
		// dp are turned into pixels with the display density: 160 dp plus an 8 dp margin at
		// density 1 gives 168 px per column.
		this.columnWidth = (columnMinWidth + horizontalMargin) * context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
	{
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Before the view has a width, this is 0 or less, so the span count given to the
		// constructor stays.
		if (width > 0)
		{
			// The division truncates: 320 px / 168 gives 1, which the clamp raises to
			// minSpanCount, and 1280 px / 168 gives 7, which is capped at maxSpanCount.
			int columns = (int) (width / columnWidth);
			setSpanCount(Math.max(minSpanCount, Math.min(maxSpanCount, columns)));
		}
		super.onLayoutChildren(recycler, state);
	}
}
