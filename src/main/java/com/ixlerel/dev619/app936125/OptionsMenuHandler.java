package com.ixlerel.dev619.app936125;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public class OptionsMenuHandler
{
	/**
	 * The action bar's up arrow closes the screen; every other item is left to the caller.
	 */
	public static boolean handleItemSelected(Activity activity, MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			activity.finish();
			return true;
		}
		return false;
	}

	/**
	 * Position of the given screen's class in activity_000_classes, or -1 when it is not listed.
	 */
	public static int getSelectedIndex(Context context)
	{
		String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
		// The runtime class of the context, so a subclass of a listed screen does not match.
		String current = context.getClass().getName();
		for (int i = 0; i < classes.length; i++)
		{
			// Entries are package-relative, so each one is prefixed before comparing.
			if (current.equals(context.getPackageName() + "." + classes[i]))
			{
				return i;
			}
		}
		return -1;
	}
}
