/*
 * A callback that receives the position of a chosen photo.
 */
package com.ixlerel.dev619.app936125;

public interface PhotoIndexListener
{
	void onPhotoSelected(int index);
}
