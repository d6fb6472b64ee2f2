package com.ixlerel.dev619.app936125;

/**
 * Stand-in for the ad service's settings: only the placement that the screens name.
 */
public class AdSettings
{
	public enum AdPlacement
	{
		CONTENT
	}
}
