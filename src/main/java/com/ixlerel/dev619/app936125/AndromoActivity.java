package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title and ads are set up in onCreate through the hooks
 * below.
 */
public abstract class AndromoActivity extends AppCompatActivity
{

	protected boolean useSharedElementTransition = false;
	protected boolean forceLoad                  = false;

	public static class SetupHelper
	{
		public boolean isSetupDone(Context context, String setup)
		{
			// Only the setup name "none" counts as done; the context is not read.
			return "none".equals(setup);
		}
	}

	protected abstract boolean usesDrawer();

	public abstract String[] getActivityClasses();

	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	protected abstract boolean isSetupDone();

	protected abstract void setLayout();

	protected int getThemeStyle()
	{
		return R.style.AppTheme;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The theme has to be set before super.onCreate, which builds the window and action bar
		// from it.
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
		// setLayout installs the content view, so the title and ads come after it.
		setLayout();
		setTitle(getActivityTitle());
		loadAds();
	}

	public void loadAds()
	{
	}

	protected void initToolbar()
	{
		// getSupportActionBar is null when the theme has no action bar.
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Every screen's content ships in its resources, so it is always ready.
	 */
	protected boolean isReady(Context context)
	{
		return true;
	}

	protected void loadContent()
	{
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The shared handler gets first say; items it leaves go to the platform.
		return OptionsMenuHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
	}
}
