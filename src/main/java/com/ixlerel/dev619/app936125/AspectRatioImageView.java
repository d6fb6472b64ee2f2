/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio. The constructor reads the
 * aspectMode bits, an optional ancestor id and width and height ratios from XML. onMeasure starts
 * from the spec sizes minus padding and may shrink them to a fraction of that ancestor. It then
 * passes an EXACTLY spec to ImageView: with both bits the image is scaled to fit, with bit 1 the
 * height follows the width, and with bit 2 the width follows the height. With no drawable, no mode
 * bit or a non-positive intrinsic size, default measuring is used.
 */
package com.ixlerel.dev619.app936125;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Image View class which resizes itself to keep the image aspect ratio.
 * <p>
 * It can do that either by scaling width, or height, or both, but not stretching.
 */
public class AspectRatioImageView extends ImageView
{

	/**
	 * The aspectMode attribute is a bit mask: bit 1 derives width from the image ratio, bit 2 derives
	 * height; both set fits the image inside the space.
	 */
	private final boolean widthFromAspect;
	private final boolean heightFromAspect;
	/**
	 * -1 when the attribute is absent, which turns the ancestor limit off.
	 */
	private final int     parentViewId;
	/**
	 * Both ratios default to 1, and when both are 1 the ancestor limit is skipped even if
	 * parentViewId is set.
	 */
	private final double  widthRatio;
	private final double  heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, ViewAttributes.Styleable.AspectRatioImageView, defStyle, 0);
		// The mask is read twice; a value of 3 sets both flags and 0 sets neither.
		widthFromAspect = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 1) == 1;
		heightFromAspect = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 2) == 2;
		parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentViewId, -1);
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
		// The TypedArray is recycled once all five values are copied into final fields.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		double measuredWidth;
		double measuredHeight;

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int paddingHor = getPaddingLeft() + getPaddingRight();
		int paddingVer = getPaddingTop() + getPaddingBottom();

		measuredWidth = widthSize - paddingHor;
		measuredHeight = heightSize - paddingVer;

		// limit the size to a fraction of the given ancestor view
		if (parentViewId != -1 && (widthRatio != 1 || heightRatio != 1))
		{
			ViewParent parent = getParent();
			// The window root's parent is not a view, so the search stops there.
			while (parent instanceof View)
			{
				if (((View) parent).getId() == parentViewId)
				{
					ViewGroup.LayoutParams lp = ((View) parent).getLayoutParams();

					if (lp != null)
					{
						// lp.width is 0 or negative for MATCH_PARENT and WRAP_CONTENT, so the
						// ancestor's last measured width is used instead; for example 1000 px
						// times a widthRatio of 0.5 minus 20 px padding gives a limit of 480,
						// which can only lower measuredWidth.
						double currentMaxWidth = (lp.width > 0 ? lp.width : ((View) parent).getMeasuredWidth()) * widthRatio - paddingHor;
						double currentMaxHeight = (lp.height > 0 ? lp.height : ((View) parent).getMeasuredHeight()) * heightRatio - paddingVer;
						if (currentMaxWidth > 0 && measuredWidth > currentMaxWidth)
						{
							measuredWidth = currentMaxWidth;
						}

						if (currentMaxHeight > 0 && measuredHeight > currentMaxHeight)
						{
							measuredHeight = currentMaxHeight;
						}

					}
					// The search ends at the first ancestor with the id, even if it has no layout
					// params.
					break;
				}
				parent = parent.getParent();
			}
		}

		final Drawable drawable = getDrawable();

		if (drawable != null)
		{
			if (widthFromAspect && heightFromAspect)
			{
				final double intrinsicWidth = drawable.getIntrinsicWidth();
				final double intrinsicHeight = drawable.getIntrinsicHeight();

				if (intrinsicWidth > 0 && intrinsicHeight > 0)
				{
					// The smaller scale keeps the whole image inside the box: for a 400 by 300 box
					// and a 200 by 100 drawable the scales are 2 and 3, so 2 gives 400 by 200
					// before padding is added back.
					final double scale = Math.min(Math.abs(measuredWidth / intrinsicWidth), Math.abs(measuredHeight / intrinsicHeight));

					// Adding .5 before the int cast rounds to the nearest pixel.
					super.onMeasure(
						MeasureSpec.makeMeasureSpec((int) (intrinsicWidth * scale + .5) + paddingHor, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec((int) (intrinsicHeight * scale + .5) + paddingVer, MeasureSpec.EXACTLY)
					);
				}
				else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else if (widthFromAspect)
			{

				final double intrinsicWidth = drawable.getIntrinsicWidth();

				if (intrinsicWidth > 0)
				{
					final double intrinsicHeight = drawable.getIntrinsicHeight();
					// The width spec passes through unchanged; a content width of 300 with a 200
					// by 100 drawable gives an exact height of 150 plus vertical padding.
					super.onMeasure(
						widthMeasureSpec,
						MeasureSpec.makeMeasureSpec((int) (measuredWidth * intrinsicHeight / intrinsicWidth + .5) + paddingVer, MeasureSpec.EXACTLY)
					);
				}
				else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else if (heightFromAspect)
			{

				final double intrinsicHeight = drawable.getIntrinsicHeight();

				if (intrinsicHeight > 0)
				{
					final double intrinsicWidth = drawable.getIntrinsicWidth();
					// Mirror of the width case: a content height of 150 with a 200 by 100 drawable
					// gives an exact width of 300 plus horizontal padding.
					super.onMeasure(
						MeasureSpec.makeMeasureSpec((int) (measuredHeight * intrinsicWidth / intrinsicHeight + .5) + paddingHor, MeasureSpec.EXACTLY), heightMeasureSpec
					);
				}
				else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
			else
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
