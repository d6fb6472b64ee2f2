package com.ixlerel.dev619.app936125;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public class PlatformSupport
{
	/**
	 * True where the device has no wallpaper, or its policy forbids this app to set one.
	 */
	public static boolean isWallpaperDisabled()
	{
		// The checks below need API 24; older devices are taken to allow wallpapers.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
		{
			return false;
		}
		// Needs AndromoApplication.onCreate to have run; before that the instance is null.
		WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
		return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
	}

	/**
	 * A chooser that shares the app's name and its store link.
	 */
	public static Intent createShareIntent(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The app's name, a space, then the store page for this package.
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
			+ " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		// A chooser makes the user pick the target app each time.
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
