package com.ixlerel.dev619.app936125;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption below. The caption state is
 * kept in the arguments, so a page made before its view, or restored by the pager, shows it too.
 */
public class PhotoViewerFragment extends Fragment
{

	private static final String ARG_PATH           = "path";
	private static final String ARG_TITLE          = "title";
	private static final String ARG_CAPTION        = "caption";
	private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

	private FragmentHelper fragmentHelper;
	private TextView       titleView;
	private TextView       captionView;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, FragmentHelper fragmentHelper)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
		fragment.setArguments(args);
		// Not kept across recreation; onCreateView fetches the shared instance when it is null.
		fragment.fragmentHelper = fragmentHelper;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		titleView = view.findViewById(R.id.title);
		captionView = view.findViewById(R.id.caption);
		titleView.setText(args.getString(ARG_TITLE));
		captionView.setText(args.getString(ARG_CAPTION));
		// No fade on first show; the stored state is only applied.
		setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

		// A page restored by the pager after recreation comes without the helper.
		if (fragmentHelper == null)
		{
			fragmentHelper = FragmentHelper.getInstance(getContext());
		}
		ImageView photo = view.findViewById(R.id.photo);
		String path = args.getString(ARG_PATH);
		// The tag is the path this view waits for; the load task sets the photo only while it
		// still matches.
		photo.setTag(path);
		BitmapDrawable drawable = fragmentHelper.getBitmap(path, new ThumbnailLoadTask(photo, path));
		if (drawable != null)
		{
			photo.setImageDrawable(drawable);
			// A cache hit clears the tag, so a late task for this path does not set the image
			// again.
			photo.setTag(null);
		}
		// A long press on the photo opens the host's context menu.
		registerForContextMenu(photo);
		return view;
	}

	public void setCaptionsVisible(boolean visible, boolean animate)
	{
		// Stored before the view check, so a page with no view yet picks the state up in
		// onCreateView.
		getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
		// Null until onCreateView has run.
		if (titleView == null)
		{
			return;
		}
		// INVISIBLE keeps the texts' space, so the photo does not move when captions toggle.
		int visibility = visible ? View.VISIBLE : View.INVISIBLE;
		titleView.setVisibility(visibility);
		captionView.setVisibility(visibility);
		if (animate)
		{
			// An animation keeps the timing of one view, so each text gets its own fade.
			for (TextView view : new TextView[] {titleView, captionView})
			{
				// The final visibility is already set; the animation only draws the fade over it.
				AlphaAnimation fade = new AlphaAnimation(visible ? 0 : 1, visible ? 1 : 0);
				fade.setDuration(300);
				view.startAnimation(fade);
			}
		}
	}
}
