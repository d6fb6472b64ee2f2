/*
 * Checks how AspectRatioImageView sizes itself from its image's aspect and from an ancestor named
 * by parentViewId. Each view is built from an attribute set with a mode, the pager id and a width
 * ratio of 0.5, then measured with exact specs and read back.
 */
package com.ixlerel.dev619.app936125;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest
{
	private static AspectRatioImageView view(String mode, boolean withImage)
	{
		AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
			.addAttribute(R.attr.aspectMode, mode)
			.addAttribute(R.attr.parentViewId, "@id/pager")
			.addAttribute(R.attr.widthRatio, "0.5")
			.build());
		if (withImage)
		{
			ShapeDrawable image = new ShapeDrawable();
			// The image has a 2:1 intrinsic size, so every expected height is half the width.
			image.setIntrinsicWidth(200);
			image.setIntrinsicHeight(100);
			view.setImageDrawable(image);
		}
		return view;
	}

	private static void assertMeasures(AspectRatioImageView view, int width, int height, int expectedWidth, int expectedHeight)
	{
		// Both specs are EXACTLY, so any measured size that differs from the given one comes from
		// the view's own measuring.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		assertEquals(expectedWidth, view.getMeasuredWidth());
		assertEquals(expectedHeight, view.getMeasuredHeight());
	}

	@Test
	public void measuresToTheImagesAspect()
	{
		// A 200x100 image: fitted inside 400x400, height from a 300 width, width from a 300 height.
		assertMeasures(view("width|height", true), 400, 400, 400, 200);
		assertMeasures(view("width", true), 300, 400, 300, 150);
		// Height mode can grow past the given width: a height of 300 needs a width of 600.
		assertMeasures(view("height", true), 400, 300, 600, 300);
		// With no drawable there is no aspect, so the exact sizes are kept.
		assertMeasures(view("width|height", false), 300, 400, 300, 400);
	}

	@Test
	public void namedAncestorCapsTheSizeByItsRatio()
	{
		FrameLayout outer = new FrameLayout(RuntimeEnvironment.getApplication());
		outer.setId(R.id.pager);
		// Only the outer layout carries the pager id, so the view has to search past its direct
		// parent to find it.
		outer.setLayoutParams(new FrameLayout.LayoutParams(1000, 1000));
		FrameLayout inner = new FrameLayout(RuntimeEnvironment.getApplication());
		outer.addView(inner);
		AspectRatioImageView view = view("width|height", true);
		inner.addView(view);
		view.setPadding(10, 0, 10, 0);
		// Half of 1000 less 20 of padding caps the width at 480, so the image fits as 480x240.
		assertMeasures(view, 800, 800, 500, 240);

		// In a window where no ancestor carries the id, nothing caps the size.
		AspectRatioImageView unnamed = view("width|height", true);
		Robolectric.setupActivity(Activity.class).setContentView(unnamed);
		assertMeasures(unnamed, 800, 800, 800, 400);
	}
}
