package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Half the spacing on every side of each item, so neighbouring items sit one full spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	private final int halfSpacing;

	public GridSpacingDecoration(Context context, float spacingDp)
	{
		// For example, 8 dp at density 2 is 16 px, giving 8 px per side; the int cast drops an odd
		// pixel.
		halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// Outer edges get only the half spacing, not a full one.
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
