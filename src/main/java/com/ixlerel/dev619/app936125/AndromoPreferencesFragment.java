package com.ixlerel.dev619.app936125;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Placeholder subclass so preference screens share one type that can be extended later.
 */
public class AndromoPreferencesFragment extends PreferenceFragmentCompat
{

	// extend me if needed

}
