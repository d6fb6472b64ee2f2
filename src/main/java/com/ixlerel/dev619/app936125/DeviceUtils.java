package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils
{
	/**
	 * The display's smaller side in pixels, its width when held upright.
	 */
	public static int getReferenceWidth(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * True when the display is wider than its upright width, as in landscape.
	 */
	public static boolean useAdaptiveColumns(Context context)
	{
		// Equal sides count as not wide, so a square display keeps the upright layout.
		return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
	}
}
