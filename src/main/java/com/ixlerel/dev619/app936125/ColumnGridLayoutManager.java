/*
 * A GridLayoutManager that can raise its column count after attaching so tiles stay near a
 * reference width. onAttachedToWindow keeps the RecyclerView in a weak reference and applies
 * computeSpanCount to the count given at construction. If the view has no width yet, a one-shot
 * SpanCountUpdater repeats the calculation after the next global layout. Detaching clears the
 * reference, after which computeSpanCount returns the given count unchanged.
 */
package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{

	protected int                          spanCount;
	/**
	 * A WeakReference does not keep the RecyclerView reachable; it starts empty until the manager
	 * is attached.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

	public ColumnGridLayoutManager(Context context, int spanCount)
	{
		super(context, spanCount);
		// The field keeps the count given here, so each recomputation, such as on every attach,
		// starts from it and not from a count that was already raised.
		this.spanCount = spanCount;
	}

	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public SpanCountUpdater(RecyclerView recyclerView)
		{
			this.recyclerView = recyclerView;
		}

		@Override
		public final void onGlobalLayout()
		{
			// removeGlobalOnLayoutListener is the name before API 16; the listener removes itself,
			// so it recomputes only once per registration.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
			else
			{
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(
				computeSpanCount(spanCount)
			);
		}
	}

	protected final int computeSpanCount(int initialSpanCount)
	{

		RecyclerView recyclerView = this.recyclerViewRef.get();

		if (recyclerView == null)
		{
			return initialSpanCount;
		}

		if (recyclerView.getWidth() == 0)
		{
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			return initialSpanCount;
		}

		Context context = recyclerView.getContext();

		if (!DeviceUtils.useAdaptiveColumns(context))
		{
			return initialSpanCount;
		}

		int availableWidth = recyclerView.getWidth();
		// Example: a reference width of 1200 with 3 columns targets 400 px tiles; in 2000 px, 3
		// columns give 666, 4 give 500, 5 give 400 and 6 give 333, so the loop picks 5 and stops
		// at 6. An initial count of 0 would divide by zero here.
		int targetTileSize = DeviceUtils.getReferenceWidth(context) / initialSpanCount;
		int smallestDeviation = Integer.MAX_VALUE;
		int targetSpanCount = initialSpanCount;

		// At most nine counts are tried, from the initial count up to eight more, never fewer; the
		// loop stops once the deviation grows, and on a tie the smaller count stays.
		for (int i = 0; i < 9; i++)
		{

			int spanCount = initialSpanCount + i;
			int tileSize = availableWidth / spanCount;
			int deviation = Math.abs(tileSize - targetTileSize);

			if (deviation < smallestDeviation)
			{
				smallestDeviation = deviation;
				targetSpanCount = spanCount;
			}
			else if (deviation > smallestDeviation)
			{
				break;
			}
		}

		return targetSpanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView recyclerView)
	{
		super.onAttachedToWindow(recyclerView);
		this.recyclerViewRef = new WeakReference<>(recyclerView);
		setSpanCount(computeSpanCount(this.spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(recyclerView, recycler);
		this.recyclerViewRef = new WeakReference<>(null);
	}

}
