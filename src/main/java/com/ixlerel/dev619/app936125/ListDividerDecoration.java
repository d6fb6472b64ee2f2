package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's divider line between vertical list items.
 */
public class ListDividerDecoration extends DividerItemDecoration
{
	public ListDividerDecoration(Context context)
	{
		// VERTICAL puts the divider below each item of a vertical list.
		super(context, VERTICAL);
	}
}
