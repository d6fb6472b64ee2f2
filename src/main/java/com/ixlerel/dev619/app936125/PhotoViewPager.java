/*
 * A ViewPager with the two constructors needed to create it in code and to inflate it from a
 * layout.
 */
package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager
{
	public PhotoViewPager(Context context)
	{
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
