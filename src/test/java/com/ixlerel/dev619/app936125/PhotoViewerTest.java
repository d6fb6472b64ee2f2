/*
 * Drives the photo viewer activity under Robolectric with native graphics, checking paging,
 * caption toggling, sharing, wallpaper and the up arrow. Each test first calls open, then reads
 * pages through the adapter's weak fragment references, clicks menu or context items, and unwraps
 * started choosers with target. Shared or copied bytes are compared with the asset files under
 * PHOTO_DIR. After every test, finishLoads waits for each live page's image so that no load work
 * is left queued on the main looper.
 */
package com.ixlerel.dev619.app936125;

import static com.ixlerel.dev619.app936125.GalleryTests.PHOTO_DIR;
import static com.ixlerel.dev619.app936125.GalleryTests.contextItem;
import static com.ixlerel.dev619.app936125.GalleryTests.read;
import static com.ixlerel.dev619.app936125.GalleryTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest
{
	/**
	 * Kept so a test can recreate the activity, after which viewer must be reread from it because
	 * recreation yields a new instance.
	 */
	private ActivityController<Photogallery_1601083019_0a7f240d9d_Content> controller;
	private Photogallery_1601083019_0a7f240d9d_Content                     viewer;

	/**
	 * A null position leaves the extra out, so the activity picks its own start page, which the
	 * first test expects to be 0; setup drives the activity up to resumed and visible.
	 */
	private void open(Integer position)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1601083019_0a7f240d9d_Content.class);
		if (position != null)
		{
			intent.putExtra("index_position", position);
		}
		controller = Robolectric.buildActivity(Photogallery_1601083019_0a7f240d9d_Content.class, intent).setup();
		viewer = controller.get();
	}

	private View page(int position)
	{
		// Null when the pager never made this page's fragment or the fragment has been collected,
		// so callers ask only for positions the pager keeps alive.
		WeakReference<Fragment> ref = viewer.pagerAdapter.fragmentRefs.get(position);
		return ref == null || ref.get() == null ? null : ref.get().getView();
	}

	private ImageView photo(int position)
	{
		// Throws NullPointerException if the page is not alive.
		return page(position).findViewById(R.id.photo);
	}

	private static Intent target(Intent chooser)
	{
		// Fails the test unless the activity started a chooser, then returns the intent the
		// chooser wraps.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Loads left waiting for the main looper would hold up the load tasks of later tests.
	 */
	@After
	public void finishLoads() throws Exception
	{
		// Relies on viewer being set, so every test must have called open; pages that are not
		// alive have no load to wait for.
		for (int i = 0; i < viewer.pagerAdapter.getCount(); i++)
		{
			if (page(i) != null)
			{
				ImageView photo = photo(i);
				waitFor(() -> photo.getDrawable() != null);
			}
		}
	}

	@Test
	public void opensAtTheTappedPhotoFittedWithItsTitleAndCaption() throws Exception
	{
		open(null);
		assertEquals(0, viewer.pager.getCurrentItem());
		// Lets the first activity's loads finish before a second one is opened.
		finishLoads();

		open(2);
		assertEquals(3, viewer.pager.getAdapter().getCount());
		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals("Blue triangle", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
		assertEquals("A blue triangle on grey", ((TextView) page(2).findViewById(R.id.caption)).getText().toString());

		// The live neighbour, photo 2, is 3:4 and is fitted whole inside its page.
		ImageView neighbour = photo(1);
		waitFor(() -> neighbour.getDrawable() != null);
		// Gives the main looper time to lay the image view out again once the drawable has
		// arrived.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(neighbour.getWidth() > 0);
		// Height must be width times 4/3 within 2 pixels: a width of 300 expects a height between
		// 398 and 402.
		assertEquals(neighbour.getWidth() * 4 / 3.0, neighbour.getHeight(), 2);
		assertTrue(neighbour.getHeight() <= ((View) neighbour.getParent()).getHeight());
	}

	private void assertCaptions(int visibility, int... positions)
	{
		for (int position : positions)
		{
			assertEquals(visibility, page(position).findViewById(R.id.title).getVisibility());
			assertEquals(visibility, page(position).findViewById(R.id.caption).getVisibility());
		}
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation()
	{
		open(0);
		assertCaptions(View.VISIBLE, 0, 1);
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
		// One click hides the texts on both live pages at once, not only the current one.
		assertCaptions(View.INVISIBLE, 0, 1);
		// Once the fade's time has passed, neither text is still drawn by its fade. Robolectric steps
		// a fade on its own frames only while no draw has started it, so the window is drawn after.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		View window = viewer.getWindow().getDecorView();
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		assertNull(page(0).findViewById(R.id.title).getAnimation());
		assertNull(page(0).findViewById(R.id.caption).getAnimation());
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
		assertCaptions(View.VISIBLE, 0, 1);
		// The third click leaves captions hidden going into recreation, so the assertions below
		// check that the hidden state survives.
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));

		controller.recreate();
		viewer = controller.get();
		assertCaptions(View.INVISIBLE, 0, 1);
		// Page 2 is built only after recreation, so it shows that new pages also take the hidden
		// state; idle lets the pager create it.
		viewer.pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertCaptions(View.INVISIBLE, 2);
	}

	@Test
	public void shareSendsACopyThroughTheFileProvider() throws Exception
	{
		open(1);
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
		Intent send = target(shadowOf(viewer).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The receiving app can read the content URI only because this grant flag is set.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.ixlerel.dev619.app936125.provider", stream.getAuthority());
		// Position 1 shares photo_2.jpg, so the bytes served by the provider must match that asset
		// exactly.
		assertArrayEquals(read(viewer.getAssets().open(PHOTO_DIR + "photo_2.jpg")), read(viewer.getContentResolver().openInputStream(stream)));

		// The photo's context menu reaches the same share path as the toolbar item.
		assertTrue(viewer.onContextItemSelected(contextItem(photo(1), 3)));
		assertEquals(Intent.ACTION_SEND, target(shadowOf(viewer).getNextStartedActivity()).getAction());
	}

	@Test
	public void setAsWallpaperAsksForStorageThenOffersTheCurrentPhoto() throws Exception
	{
		open(2);
		assertTrue(viewer.onContextItemSelected(contextItem(photo(2), 1)));
		// Without the storage permission, the action only requests it, with request code 2.
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
		// Clears anything started so far, so the next started activity read below is the wallpaper
		// chooser.
		shadowOf(viewer).clearNextStartedActivities();

		shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
		File copy = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Among Us-Wallpaper"), "wallpaper.jpg");
		// Position 2 maps to photo_3.jpg, which must be copied byte for byte into a folder under
		// the public Pictures directory.
		assertArrayEquals(read(viewer.getAssets().open(PHOTO_DIR + "photo_3.jpg")), Files.readAllBytes(copy.toPath()));
		Intent attach = target(shadowOf(viewer).getNextStartedActivity());
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The data is a MediaStore content URI rather than a file path.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
	}

	@Test
	public void upArrowFinishesTheScreen()
	{
		open(0);
		assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
		assertTrue(viewer.isFinishing());
	}
}
