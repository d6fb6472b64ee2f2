/*
 * Starts the dashboard and two variants under Robolectric and checks the title, the entries, the
 * launch intents and the share action. It also checks how each layout type picks its layout
 * manager, decoration and column count. Display qualifiers change between starts so that narrow
 * and wide screens can be compared.
 */
package com.ixlerel.dev619.app936125;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
	private static <T extends Dashboard> T start(Class<T> type)
	{
		T activity = Robolectric.buildActivity(type).setup().get();
		// Idling the main looper runs work posted during setup, so rows are bound and laid out
		// before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static RecyclerView recycler(Dashboard dashboard)
	{
		return dashboard.findViewById(R.id.recycler);
	}

	@Test
	public void listsEachScreenByItsLabelAndOpensIt()
	{
		Dashboard dashboard = start(Dashboard.class);
		// The title comes from the app_name string resource.
		assertEquals("Wallpaper Gallery", dashboard.getSupportActionBar().getTitle().toString());
		RecyclerView rv = recycler(dashboard);
		assertTrue(rv.getLayoutManager() instanceof ColumnGridLayoutManager);
		assertTrue(rv.getItemDecorationAt(0) instanceof GridSpacingDecoration);
		assertEquals(dashboard.getResources().getStringArray(R.array.activity_000_classes).length, rv.getAdapter().getItemCount());
		TextView entry = (TextView) rv.getChildAt(0);
		// The first class in the array is expected to carry the manifest label Wallpapers.
		assertEquals("Wallpapers", entry.getText().toString());

		entry.performClick();
		Intent started = shadowOf(dashboard).getNextStartedActivity();
		// The click builds an explicit component intent, so the started class name can be compared
		// directly.
		assertEquals(Photogallery_1601083019_0a7f240d9d.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void shareItemSendsTheAppsNameAndStoreLink()
	{
		Dashboard dashboard = start(Dashboard.class);
		// This returns true only if the activity handles the share item.
		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Wallpaper Gallery"));
		// The link ends with the package name returned by getPackageName.
		assertTrue(text, text.contains("play.google.com/store/apps/details?id=com.ixlerel.dev619.app936125"));
	}

	@Test
	public void columnGridAddsColumnsOnlyOnAWideLaidOutDisplay()
	{
		assertEquals(2, ((GridLayoutManager) recycler(start(Dashboard.class)).getLayoutManager()).getSpanCount());

		ColumnGridLayoutManager unattached = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 2);
		// A manager that is not attached to any view is expected to return the requested count
		// unchanged.
		assertEquals(5, unattached.computeSpanCount(5));

		// 470x320 px: the upright width 320 over 2 columns targets 160 px tiles, and 3 columns
		// of 470 come closest.
		RuntimeEnvironment.setQualifiers("+land");
		// Starting after the qualifier change gives the new activity a landscape display.
		Dashboard wide = start(Dashboard.class);
		ColumnGridLayoutManager manager = (ColumnGridLayoutManager) recycler(wide).getLayoutManager();
		assertEquals(3, manager.getSpanCount());
		// Attaching the same list again keeps its count.
		RecyclerView list = recycler(wide);
		ViewGroup parent = (ViewGroup) list.getParent();
		parent.removeView(list);
		// Removing and re-adding the list detaches it from the window and attaches it again, and
		// the count must not be recomputed.
		parent.addView(list);
		assertEquals(3, manager.getSpanCount());
		RecyclerView notLaidOut = new RecyclerView(wide);
		// A list that has never been laid out has no width, and the manager is then expected to
		// fall back to the count it is asked for.
		manager.onAttachedToWindow(notLaidOut);
		assertEquals(2, manager.computeSpanCount(2));
	}

	/**
	 * Layout type 0 with decoration type 2 gives a plain list with divider lines.
	 */
	public static class ListDashboard extends Dashboard
	{
		@Override
		protected int getLayoutType()
		{
			return 0;
		}

		@Override
		protected int getDecorationType()
		{
			return 2;
		}
	}

	/**
	 * Layout type 2 picks the adaptive grid and keeps the inherited limits of 2 to 4 spans.
	 */
	public static class AdaptiveDashboard extends Dashboard
	{
		@Override
		protected int getLayoutType()
		{
			return 2;
		}
	}

	@Test
	public void layoutTypesPickListOrAdaptiveGrid()
	{
		RecyclerView list = recycler(start(ListDashboard.class));
		assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
		assertTrue(list.getItemDecorationAt(0) instanceof DividerItemDecoration);

		// 160 dp columns with an 8 dp margin: 320 px hold one, raised to the minimum of 2.
		RecyclerView narrow = recycler(start(AdaptiveDashboard.class));
		assertTrue(narrow.getLayoutManager() instanceof AdaptiveGridLayoutManager);
		assertEquals(2, ((GridLayoutManager) narrow.getLayoutManager()).getSpanCount());

		// 1280 px hold seven, capped at the maximum of 4.
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
		RecyclerView wide = recycler(start(AdaptiveDashboard.class));
		assertEquals(4, ((GridLayoutManager) wide.getLayoutManager()).getSpanCount());
	}

	@Test
	public void recyclerDropsItsAdapterWhenDetached()
	{
		RecyclerView rv = recycler(start(Dashboard.class));
		((ViewGroup) rv.getParent()).removeView(rv);
		// Once the list is detached from its window, it is expected to have let go of its adapter.
		assertNull(rv.getAdapter());
	}
}
