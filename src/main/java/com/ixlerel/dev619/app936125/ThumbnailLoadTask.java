package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;

/**
 * Loads an asset photo through Glide off the main thread, caches it in FragmentHelper and shows it
 * if the view still waits for that path (its tag).
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{

	private final ImageView imageView;
	private final String    assetPath;
	private final Context   context;
	private final int       width;
	private final int       height;

	public ThumbnailLoadTask(ImageView imageView, String assetPath)
	{
		this.imageView = imageView;
		this.assetPath = assetPath;
		// Resources and Glide are reached through the application context.
		this.context = imageView.getContext().getApplicationContext();
		// A fixed layout size is the decode size; otherwise the photo keeps its own.
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		// For example, an 80x80 thumbnail decodes at 80x80, while wrap or match sizes keep the
		// photo's own size.
		this.width = lp != null && lp.width > 0 ? lp.width : Target.SIZE_ORIGINAL;
		this.height = lp != null && lp.height > 0 ? lp.height : Target.SIZE_ORIGINAL;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params)
	{
		try
		{
			// get() blocks until the bitmap is decoded, which Glide allows only off the main
			// thread.
			Bitmap bitmap = Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap().into(width, height).get();
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		catch (InterruptedException | ExecutionException e)
		{
			e.printStackTrace();
			// A failed load yields null. onPostExecute then caches nothing and leaves the view as
			// it is.
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable)
	{
		if (drawable == null)
		{
			return;
		}
		// Cached even when the view has moved on, so the next bind finds the photo.
		FragmentHelper.getInstance(context).putBitmap(assetPath, drawable);
		// A view whose tag was cleared or changed to another path keeps its current image.
		if (assetPath.equals(imageView.getTag()))
		{
			imageView.setImageDrawable(drawable);
		}
	}
}
