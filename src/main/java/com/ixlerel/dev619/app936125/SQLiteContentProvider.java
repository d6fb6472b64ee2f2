/*
 * Abstract content provider base holding a single per-thread Boolean transaction flag.
 */
package com.ixlerel.dev619.app936125;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
  private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
