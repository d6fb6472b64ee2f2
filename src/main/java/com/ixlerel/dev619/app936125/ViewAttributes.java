package com.ixlerel.dev619.app936125;

public class ViewAttributes
{
	public static class Styleable
	{
		/**
		 * 0 mode flags, 1 height ratio, 2 parent view id, 3 width ratio: the attribute names in
		 * attrs.xml sort in this order, so aapt's sorted array keeps it.
		 */
		public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
