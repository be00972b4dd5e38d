/*
 * A read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset path. query returns a one-row metadata cursor, and openAssetFile
 * and openTypedAssetFile return descriptors from AssetManager.openFd. Insert, update and delete
 * change nothing, and getType always reports image/jpeg.
 */
package com.mivorio.dev727943.app1057642;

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
    private AssetManager assetManager;

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The other methods rely on this AssetManager being set here.
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For example, the path "/images/a.jpg" becomes the asset path "images/a.jpg".
        String path = uri.getPath().substring(1);
        AssetFileDescriptor afd;
        long length = 0;
        if (path != null) {
            try {
                // AssetManager.openFd works only for assets stored uncompressed. Any IOException
                // leaves the length at 0.
                afd = this.assetManager.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // The size column is only reported when the asset length is known
        MatrixCursor cursor;
        // A length of 0, from a failed open or an empty asset, drops the _size column from the
        // cursor.
        if (length == 0) {
            cursor = new MatrixCursor(new String[]{"_display_name", "mime_type", "_data"});
            // The display name and the _data column are both the last path segment, not a
            // file-system path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor = new MatrixCursor(new String[]{"_display_name", "_size", "mime_type", "_data"});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return this.assetManager.openFd(path);
            } catch (IOException e) {
                // A failed open becomes a FileNotFoundException with a localized message that
                // includes the URI.
                throw new FileNotFoundException(getOpenErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(getOpenErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The MIME filter and options are ignored; the result matches openAssetFile.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return this.assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(getOpenErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(getOpenErrorMessage(uri));
    }

    private static String getOpenErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
