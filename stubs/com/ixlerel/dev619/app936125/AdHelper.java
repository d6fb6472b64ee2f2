package com.ixlerel.dev619.app936125;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the screen's ad
 * layout.
 */
public class AdHelper
{
	public static void loadContentAd(Activity activity, LinearLayout adLayout)
	{
		setupAdLayout(activity, adLayout);
	}

	public static void onScreenCreated()
	{
	}

	public static void setupAdLayout(Activity activity, LinearLayout adLayout)
	{
		if (adLayout != null)
		{
			adLayout.setVisibility(View.GONE);
		}
	}

	public static void loadAd(Activity activity, LinearLayout adLayout, AdSettings.AdPlacement placement)
	{
		setupAdLayout(activity, adLayout);
	}
}
