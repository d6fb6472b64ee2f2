/*
 * Starts a screen from the given activity with the intent it is handed.
 */
package com.ixlerel.dev619.app936125;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher
{
	public static void start(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}
