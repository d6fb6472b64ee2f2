/*
 * Builds a RecyclerView screen in onCreate from the subclass's abstract settings: it finds the
 * view with id recycler and picks a layout manager by getLayoutType (0 linear, 1 fixed-column
 * grid, 2 adaptive grid). It then adds the matching item decoration, installs the adapter from
 * createAdapter, and calls loadContent when isReady reports not ready or forceLoad is set. When
 * returning from another activity with shared element transitions enabled, the enter transition
 * waits for the recycler's next pre-draw. Pressing back stops any scroll before the normal back
 * handling.
 */
package com.ixlerel.dev619.app936125;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class AndromoRecyclerActivity extends AndromoActivity
{

	protected RecyclerView recyclerView;
	private RecyclerView.Adapter<?>    adapter;
	private        RecyclerView.LayoutManager layoutManager;

	/**
	 * 0 selects a linear list, 1 a ColumnGridLayoutManager and 2 an AdaptiveGridLayoutManager; any
	 * other value sets no layout manager and no decoration.
	 */
	protected abstract int getLayoutType();

	protected abstract int getColumnCount();

	protected abstract int getColumnMinWidth();

	protected abstract boolean isAdaptiveStretch();

	protected abstract int getMinSpanCount();

	protected abstract int getMaxSpanCount();

	protected abstract float getHorizontalMargin(); /* if grid */

	protected abstract float getVerticalMargin(); /* if grid */

	protected abstract int getDecorationType();

	// decoration type:
	// 0 = NONE
	// 1 = GRID
	// 2 = LIST

	protected abstract float getDecorationSpacing(); /* if grid */

	protected abstract RecyclerView.Adapter<?> createAdapter();

	/**
	 * Only the grid branches of onCreate call this: type 1 adds grid spacing of decorSpacing, type
	 * 2 a list divider, and 0 or any other value adds nothing.
	 */
	private static void applyItemDecoration(RecyclerView rv, int decorType, float decorSpacing)
	{
		if (decorType == 1)
		{
			rv.addItemDecoration(new GridSpacingDecoration(rv.getContext(), decorSpacing));
		}
		else if (decorType == 2)
		{
			rv.addItemDecoration(new ListDividerDecoration(rv.getContext()));
		}
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data)
	{
		super.onActivityReenter(resultCode, data);
		if (useSharedElementTransition)
		{
			// Postponing until the recycler's next pre-draw lets it lay out its items before the
			// returning shared element animates; the listener removes itself, so the transition is
			// started only once.
			supportPostponeEnterTransition();
			final ViewTreeObserver observer = recyclerView.getViewTreeObserver();
			observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{

				@Override
				public boolean onPreDraw()
				{
					recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
					supportStartPostponedEnterTransition();
					return true;
				}

			});
		}
	}

	@Override
	public void onBackPressed()
	{

		if (recyclerView != null)
		{
			recyclerView.stopScroll();
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The content view must already hold a view with id recycler, or setHasFixedSize on the
		// next line throws.
		recyclerView = findViewById(R.id.recycler);
		recyclerView.setHasFixedSize(true);

		if (getLayoutType() == 1)
		{
			layoutManager = new ColumnGridLayoutManager(this, getColumnCount());
			recyclerView.setLayoutManager(layoutManager);
			applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
		}
		else if (getLayoutType() == 2)
		{
			layoutManager = new AdaptiveGridLayoutManager(
				this,
				getMinSpanCount(),
				getMaxSpanCount(),
				getColumnMinWidth(),
				getHorizontalMargin(),
				getVerticalMargin(),
				isAdaptiveStretch());
			recyclerView.setLayoutManager(layoutManager);
			applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
		}
		else if (getLayoutType() == 0)
		{
			layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);

			// The linear branch uses the platform divider, oriented like the manager (vertical for
			// this constructor), and ignores decoration type 1.
			LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
			if (getDecorationType() == 2)
			{
				recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation()));
			}
		}

		adapter = createAdapter();
		recyclerView.setAdapter(adapter);

		// Loading comes after the adapter is attached, so the load always has an adapter in place.
		if (!isReady(this) || forceLoad)
		{
			loadContent();
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

}
