/*
 * Adds nothing to FileProvider and only gives it a separate class name.
 */
package com.ixlerel.dev619.app936125;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{

}
