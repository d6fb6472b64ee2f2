/*
 * Stores the running Application in a static field at onCreate, for code that has no context.
 */
package com.ixlerel.dev619.app936125;

import android.app.Application;

public class AndromoApplication extends Application
{

	private static AndromoApplication instance;

	public static AndromoApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}
}
