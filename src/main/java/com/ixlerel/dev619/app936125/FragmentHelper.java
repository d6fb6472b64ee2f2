package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app-wide memory cache of decoded photos, keyed by asset path and bounded to an eighth of the
 * heap.
 */
public class FragmentHelper
{

	private static FragmentHelper instance;

	/**
	 * The budget is in bytes, because sizeOf reports each bitmap's byte count. For example, a 256
	 * MB heap allows 32 MB.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
	{
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable)
		{
			return drawable.getBitmap().getByteCount();
		}
	};

	/**
	 * synchronized so two threads cannot create two caches; the context is not used.
	 */
	public static synchronized FragmentHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new FragmentHelper();
		}
		return instance;
	}

	/**
	 * Returns the cached photo, or starts the task that loads and caches it and returns null.
	 */
	public BitmapDrawable getBitmap(String path, ThumbnailLoadTask task)
	{
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null)
		{
			// Every miss starts the given task, so two misses for one path decode it twice. A null
			// task is only allowed when the path is cached.
			task.execute();
		}
		return drawable;
	}

	void putBitmap(String path, BitmapDrawable drawable)
	{
		// Replaces any earlier entry for the path.
		cache.put(path, drawable);
	}
}
