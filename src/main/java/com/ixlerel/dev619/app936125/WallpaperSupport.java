package com.ixlerel.dev619.app936125;

import android.app.Activity;
import android.content.Intent;

public class WallpaperSupport
{
	/**
	 * True where some app takes images through "set as" (ACTION_ATTACH_DATA).
	 */
	public static boolean prefersChooser()
	{
		// The intent carries only a type, so any image "set as" handler counts.
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * True where some app offers the system's own wallpaper picker.
	 */
	public static boolean hasFallback()
	{
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void showFallback(Activity activity)
	{
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}

	private static boolean isHandled(Intent intent)
	{
		// Needs AndromoApplication.onCreate to have run. An empty result means no activity handles
		// the intent.
		return !AndromoApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
