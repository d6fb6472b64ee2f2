/*
 * Base for dashboard screens on top of the recycler activity. After recycler setup, onCreate
 * either hides the action bar or finds this class's position in getActivityClasses. It then loads
 * a content ad when enabled and tells AdHelper a screen was created. The options menu inflates the
 * dashboard menu and adds a share item always shown in the bar. That share item is handled before
 * OptionsMenuHandler.
 */
package com.ixlerel.dev619.app936125;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends AndromoRecyclerActivity
{

	/**
	 * -1 means this screen's position in getActivityClasses has not been found yet.
	 */
	int currentIndex = -1;

	protected abstract boolean isAdEnabled();

	protected abstract boolean isActionBarHidden();

	private ImageView backgroundImage;

	@Override
	public void onBackPressed()
	{

		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		if (isActionBarHidden())
		{
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().hide();
			}
		}
		else if (currentIndex == -1)
		{
			// Entries are names relative to the package, so an entry matches when the package
			// name, a dot and the entry equal this class's full name; with no match currentIndex
			// stays -1, and the lookup is skipped when the action bar is hidden.
			String[] list = getActivityClasses();
			String current = getClass().getName();
			String packagePrefix = getPackageName() + ".";
			for (int i = 0, length = list.length; i < length; i++)
			{
				if (current.equals(packagePrefix + list[i]))
				{
					currentIndex = i;
					break;
				}
			}
		}

		if (isAdEnabled())
		{
			AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
		}
		AdHelper.onScreenCreated();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		MenuInflater mi = getMenuInflater();

		if (mi != null)
		{
			mi.inflate(R.menu.dashboard_options_menu, menu);
		}

		// share is always accessible
		MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

		if (share != null)
		{
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			share.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (backgroundImage != null)
		{
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// priority for share button
		if (item.getItemId() == R.id.share)
		{
			startActivity(PlatformSupport.createShareIntent(this));
			return true;
		}

		// standard handling
		return OptionsMenuHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{

		super.onStop();
	}

}
