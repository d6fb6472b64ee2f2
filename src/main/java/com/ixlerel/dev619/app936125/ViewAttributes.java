/*
 * Exposes the R class's AspectRatioImageView attribute array under another name.
 */
package com.ixlerel.dev619.app936125;

public class ViewAttributes
{
	public static class Styleable
	{
		public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
