package com.ixlerel.dev619.app936125;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * What the gallery tests share: waiting for background loads, reading streams and long-press menus.
 */
final class GalleryTests
{
	/**
	 * Trailing slash included, so file names append directly.
	 */
	static final String PHOTO_DIR = "Photogallery_1601083019_0a7f240d9d/gallery_0/";

	/**
	 * Glide and the load tasks finish on the main looper, so it is idled while they run.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Up to 500 rounds of 10 ms, about 5 seconds, before the assertion fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static byte[] read(InputStream in) throws IOException
	{
		// The stream is closed even when reading throws.
		try (InputStream stream = in)
		{
			return stream.readAllBytes();
		}
	}

	/**
	 * The item of the given group in the menu that a long press on the view builds.
	 */
	static MenuItem contextItem(View view, int group)
	{
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		// The view's listener fills the menu as a long press would.
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++)
		{
			if (menu.getItem(i).getGroupId() == group)
			{
				return menu.getItem(i);
			}
		}
		fail("no context menu item of group " + group);
		// fail throws, so this return is never reached.
		return null;
	}
}
