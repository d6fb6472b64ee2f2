/*
 * Configures the launcher screen for its DashboardActivity base with fixed values: layout type 1,
 * two columns at least 160 dp wide, 2 to 4 adaptive spans, 8 dp margins and spacing, and no ads,
 * drawer or hidden action bar. Its adapter lists the class names from the activity_000_classes
 * array. Each row shows the manifest label of its activity, and a tap starts that activity.
 */
package com.ixlerel.dev619.app936125;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: a two-column grid of the app's screens, each named by its manifest label.
 */
public class Dashboard extends DashboardActivity
{

	@Override
	protected int getLayoutType()
	{
		return 1;
	}

	@Override
	protected int getColumnCount()
	{
		return 2;
	}

	@Override
	protected int getColumnMinWidth()
	{
		return 160;
	}

	@Override
	protected boolean isAdaptiveStretch()
	{
		return true;
	}

	@Override
	protected int getMinSpanCount()
	{
		return 2;
	}

	@Override
	protected int getMaxSpanCount()
	{
		return 4;
	}

	@Override
	protected float getHorizontalMargin()
	{
		return 8;
	}

	@Override
	protected float getVerticalMargin()
	{
		return 8;
	}

	@Override
	protected int getDecorationType()
	{
		return 1;
	}

	@Override
	protected float getDecorationSpacing()
	{
		return 8;
	}

	@Override
	protected boolean isAdEnabled()
	{
		return false;
	}

	@Override
	protected boolean isActionBarHidden()
	{
		return false;
	}

	@Override
	protected boolean usesDrawer()
	{
		return false;
	}

	@Override
	public String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getScreenName()
	{
		return "Dashboard";
	}

	@Override
	protected String getActivityTitle()
	{
		return getString(R.string.app_name);
	}

	@Override
	protected boolean isSetupDone()
	{
		// SetupHelper counts the string "none" as done, so this always returns true.
		return new SetupHelper().isSetupDone(this, "none");
	}

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.dashboard_main);
	}

	@Override
	protected RecyclerView.Adapter<?> createAdapter()
	{
		return new ScreenAdapter(getActivityClasses());
	}

	final class ScreenAdapter extends RecyclerView.Adapter<ScreenHolder>
	{
		private final String[] classes;

		ScreenAdapter(String[] classes)
		{
			this.classes = classes;
		}

		@Override
		public int getItemCount()
		{
			return classes.length;
		}

		@Override
		public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new ScreenHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
		}

		@Override
		public void onBindViewHolder(ScreenHolder holder, int position)
		{
			// Array entries are class names relative to the package, so the package name is joined
			// in front to form the full component name.
			holder.screen = new ComponentName(getPackageName(), getPackageName() + "." + classes[position]);
			try
			{
				// The label is read from the activity's manifest entry. A name with no declared
				// activity throws NameNotFoundException, and the row then shows the raw class name
				// instead.
				holder.label.setText(getPackageManager().getActivityInfo(holder.screen, 0).loadLabel(getPackageManager()));
			}
			catch (PackageManager.NameNotFoundException e)
			{
				holder.label.setText(classes[position]);
			}
		}
	}

	final class ScreenHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		final TextView label;
		/**
		 * This is reassigned on every bind, so a recycled holder launches the activity of the row
		 * it currently shows.
		 */
		ComponentName  screen;

		ScreenHolder(View itemView)
		{
			super(itemView);
			// simple_list_item_1 is a single TextView with the id text1, so the label is the row
			// view itself.
			label = itemView.findViewById(android.R.id.text1);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			// The intent names its component explicitly, so it starts exactly the activity bound
			// to this row.
			ActivityLauncher.start(Dashboard.this, new Intent().setComponent(screen));
		}
	}
}
