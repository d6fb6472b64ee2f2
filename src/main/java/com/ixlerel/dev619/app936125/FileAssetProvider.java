/*
 * Content provider that serves files from the app's assets, named by the URI path without its
 * leading slash. openAssetFile and openTypedAssetFile both return an AssetManager.openFd
 * descriptor and turn failures into FileNotFoundException with a localized message. query returns
 * one row of name, optional size, MIME type and data. Every file is reported as image/jpeg, and
 * insert, update, delete and openFile do nothing. onCreate must run first because it sets the
 * assetManager the other methods use.
 */
package com.ixlerel.dev619.app936125;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private static String buildErrorMessage(Uri uri) {
        // The URI is the format argument of the unable_to_open_file string, read through the
        // application instance.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assetManager;

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor;

        // For a URI whose path is /photos/a.jpg the asset name is photos/a.jpg.
        final String fileName = uri.getPath().substring(1);

        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd throws IOException for assets stored compressed in the package, which becomes
            // FileNotFoundException here.
            assetFileDescriptor = assetManager.openFd(fileName);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        return assetFileDescriptor;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * The mimeType and opts arguments are ignored; the result is the same as openAssetFile.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws
        FileNotFoundException {

        AssetFileDescriptor assetFileDescriptor;

        final String fileName = uri.getPath().substring(1);

        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {

            assetFileDescriptor = assetManager.openFd(fileName);

        } catch (IOException ex) {

            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        return assetFileDescriptor;

    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {

        // 0 stands for an unknown length, used when the asset cannot be opened.
        long size = 0L;
        final String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                if (fd != null) {
                    size = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException ex2) {
                        // the length is already known
                    }
                }
            } catch (IOException ex1) {
                // size stays unknown
            }
        }
        MatrixCursor cursor;
        // With size 0 the _size column is left out rather than reported as 0; _data holds the last
        // path segment, not a file system path.
        if (size == 0L) {
            cursor = new MatrixCursor(new String[]{"_display_name", "mime_type", "_data"});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor = new MatrixCursor(new String[]{"_display_name", "_size", "mime_type", "_data"});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
