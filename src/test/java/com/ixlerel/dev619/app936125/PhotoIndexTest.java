/*
 * Drives the photo index screen under Robolectric. It covers the thumbnail grid and its cache,
 * opening the viewer at a photo, and the long-press actions that share a photo through a content
 * provider or set it as wallpaper. Storage permission, the media store and the wallpaper manager
 * are Robolectric shadows. An after-test step waits for the thumbnail loads so that none spill
 * into the next test.
 */
package com.ixlerel.dev619.app936125;

import static com.ixlerel.dev619.app936125.GalleryTests.PHOTO_DIR;
import static com.ixlerel.dev619.app936125.GalleryTests.contextItem;
import static com.ixlerel.dev619.app936125.GalleryTests.read;
import static com.ixlerel.dev619.app936125.GalleryTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

/**
 * Native graphics mode decodes real pixels, so the colours at the thumbnails' centres can be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest
{
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * These are the group ids of the context menu items the screen adds; contextItem returns the
	 * first item in a group.
	 */
	private static final int    WALLPAPER_GROUP = 1;
	private static final int    SHARE_GROUP     = 3;

	private Photogallery_1601083019_0a7f240d9d index;
	private RecyclerView                       recycler;

	@Before
	public void start()
	{
		// setup() runs the activity through create, start and resume, so the grid is laid out when
		// each test begins.
		index = Robolectric.buildActivity(Photogallery_1601083019_0a7f240d9d.class).setup().get();
		recycler = index.findViewById(R.id.recycler);
	}

	/**
	 * Loads left waiting for the main looper would hold up the load tasks of later tests.
	 */
	@After
	public void finishLoads() throws Exception
	{
		for (int i = 0; i < recycler.getChildCount(); i++)
		{
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			// Every row's thumbnail must hold a drawable before the next test starts.
			waitFor(() -> thumbnail.getDrawable() != null);
		}
	}

	@Test
	public void upArrowFinishesTheScreen()
	{
		assertTrue(shadowOf(index).clickMenuItem(android.R.id.home));
		assertTrue(index.isFinishing());
	}

	@Test
	public void showsASquareThumbnailOfEachPhotoAndCachesIt() throws Exception
	{
		// 320x470 px: cells of min(106, 156) leave a remainder across 320, so 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		assertEquals(3, recycler.getAdapter().getItemCount());
		// The three assets are expected to be mainly red, green and blue, in that order.
		int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
		for (int i = 0; i < 3; i++)
		{
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getLayoutParams().width);
			assertEquals(80, thumbnail.getLayoutParams().height);
			waitFor(() -> thumbnail.getDrawable() != null);
			Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			// The decode is expected to keep full 32-bit colour rather than a reduced format.
			assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
			int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			assertTrue(Integer.toHexString(centre), strongest(centre) == colours[i]);
		}

		ImageView first = recycler.getChildAt(0).findViewById(R.id.thumbnail);
		// Binding row 0 again after its photo is cached should hit the cache: the drawable is set
		// directly and the view's tag is cleared, so no load waits on it.
		index.adapter.onBindViewHolder(recycler.getChildViewHolder(recycler.getChildAt(0)), 0);
		assertNull(first.getTag());
		// On a hit the null task is never used; a miss would call execute on null and throw.
		assertSame(FragmentHelper.getInstance(index).getBitmap(PHOTO_DIR + "photo_1.jpg", null), first.getDrawable());
	}

	private static int strongest(int colour)
	{
		int r = Color.red(colour), g = Color.green(colour), b = Color.blue(colour);
		// A channel wins only if it exceeds both others by more than 60; otherwise the result is
		// 0. For 0xFFE02010, red 224 beats green 32 and blue 16, giving RED.
		return r > g + 60 && r > b + 60 ? Color.RED : g > r + 60 && g > b + 60 ? Color.GREEN : b > r + 60 && b > g + 60 ? Color.BLUE : 0;
	}

	@Test
	public void tapOpensTheViewerAtThatPhoto()
	{
		recycler.getChildAt(1).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Photogallery_1601083019_0a7f240d9d_Content.class.getName(), started.getComponent().getClassName());
		// The viewer learns which photo to show from the index_position extra, and row 1 is the
		// second photo.
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	@Test
	public void shareSendsTheAssetThroughFileAssetProvider() throws Exception
	{
		assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(1), SHARE_GROUP)));
		Intent chooser = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The asset path follows the provider authority unchanged.
		assertEquals("content://com.ixlerel.dev619.app936125.provider.FileAssetProvider/" + PHOTO_DIR + "photo_2.jpg", stream.toString());

		ContentResolver resolver = index.getContentResolver();
		byte[] photo = read(index.getAssets().open(PHOTO_DIR + "photo_2.jpg"));
		// Reading through the resolver must return the asset's exact bytes.
		assertArrayEquals(photo, read(resolver.openInputStream(stream)));
		try (Cursor cursor = resolver.query(stream, null, null, null, null))
		{
			assertTrue(cursor.moveToFirst());
			// The query answers with the OpenableColumns names and the image MIME type.
			assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
			assertEquals(photo.length, cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
		}
		try
		{
			// Appending a segment names an asset that does not exist, and opening it must fail
			// with FileNotFoundException.
			resolver.openInputStream(Uri.withAppendedPath(stream, "missing.jpg"));
			throw new AssertionError("a missing asset was opened");
		}
		catch (FileNotFoundException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Unable to open file"));
		}
	}

	@Test
	public void setAsWallpaperAsksForStorageThenOffersTheSavedCopy() throws Exception
	{
		// With the rationale flag on, the screen is expected to explain first, and the dialog's
		// positive button then asks for the permission.
		shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(1), WALLPAPER_GROUP)));
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets work queued by the button click run before the request is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
		// The grant below is delivered with this same request code 2.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Among Us-Wallpaper");
		File copy = new File(folder, "wallpaper.jpg");
		// Nothing is saved before the permission is granted.
		assertFalse(copy.exists());
		// Clears the activities started so far, so the chooser below is the next one read.
		shadowOf(index).clearNextStartedActivities();

		shadowOf(index.getApplication()).grantPermissions(STORAGE);
		// Robolectric does not call back on its own, so the grant result is delivered by hand.
		index.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertArrayEquals(read(index.getAssets().open(PHOTO_DIR + "photo_2.jpg")), Files.readAllBytes(copy.toPath()));
		Intent chooser = shadowOf(index).getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The attach intent points into the media store, where the saved copy's path was inserted
		// as DATA.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
		assertEquals(copy.getAbsolutePath(), shadowOf(index.getContentResolver()).getInsertStatements().get(0)
			.getContentValues().getAsString(MediaStore.Images.Media.DATA));

		index.onContextItemSelected(contextItem(recycler.getChildAt(0), WALLPAPER_GROUP));
		// A second save into the same folder is expected to take a numbered name instead of
		// replacing the first copy.
		assertTrue(new File(folder, "wallpaper1.jpg").exists());
	}

	@Test
	public void withNoAppToSetItTheWallpaperIsSetDirectlyAndAnnouncedOnce() throws Exception
	{
		shadowOf(index.getApplication()).grantPermissions(STORAGE);
		// Makes the shadow refuse intents that no activity matches, as on a device with no app to
		// set wallpapers.
		shadowOf(index.getApplication()).checkActivities(true);
		index.onContextItemSelected(contextItem(recycler.getChildAt(2), WALLPAPER_GROUP));
		assertNotNull(shadowOf(WallpaperManager.getInstance(index)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		index.sendBroadcast(changed);
		index.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		// Two change broadcasts give a single toast, so the announcement must happen only once.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
