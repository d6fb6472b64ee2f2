package com.ixlerel.dev619.app936125;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{

	@Override
	public final void a(GlideBuilder builder)
	{
		// Decodes images in full 32-bit colour rather than a smaller format.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
