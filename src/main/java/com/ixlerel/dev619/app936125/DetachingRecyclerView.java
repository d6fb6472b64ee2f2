/*
 * RecyclerView that drops its adapter each time it leaves the window.
 */
package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The true flag removes and recycles the current item views along with the adapter, so
        // after reattaching the view shows nothing until an adapter is set again.
        swapAdapter(null, true);
    }
}
