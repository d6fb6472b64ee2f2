package android.support.v7.preference;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the support library's preference-v7 PreferenceFragmentCompat, which Maven Central
 * does not serve: a plain support Fragment, since nothing here calls any of its members.
 */
public class PreferenceFragmentCompat extends Fragment
{
}
