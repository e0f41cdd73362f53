/*
 * Content provider that exposes the app's packaged assets read-only, mapping a content URI path to
 * an asset name. Open requests return an AssetFileDescriptor from AssetManager.openFd and turn any
 * IOException into FileNotFoundException with a localized message. query returns a one-row cursor
 * of display name, optional size, MIME type and data path. Insert, update and delete change
 * nothing, and every file is typed image/jpeg.
 */
package com.mivorio.dev649829.app700962;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    /**
     * Depends on MivorioApplication.onCreate having cached the resources.
     */
    private static String describeOpenError(Uri uri) {
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The asset manager is cached once for all later open and query calls.
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Dropping the leading slash turns a path such as /images/a.jpg into the asset name
        // images/a.jpg.
        String file = uri.getPath().substring(1);
        if (file == null) {
            throw new FileNotFoundException(describeOpenError(uri));
        }

        try {
            // openFd works only for assets stored uncompressed in the package; compressed assets
            // throw and are reported as not found.
            return assetManager.openFd(file);
        } catch (IOException e) {
            throw new FileNotFoundException(describeOpenError(uri));
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mimetype) throws FileNotFoundException {
        String file = uri.getPath().substring(1);
        if (file == null) {
            throw new FileNotFoundException(describeOpenError(uri));
        }

        try {
            return assetManager.openFd(file);
        } catch (IOException e) {
            throw new FileNotFoundException(describeOpenError(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mimetype) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String file = uri.getPath().substring(1);
        long length = 0;

        if (file != null) {
            try {
                // The descriptor is opened only to read its length and is closed right after.
                AssetFileDescriptor assetFd = assetManager.openFd(file);
                if (assetFd != null) {
                    length = assetFd.getLength();
                    assetFd.close();
                }
            } catch (IOException ignored) {
            }
        }

        String cols[];

        // A length of 0, from an asset that failed to open or is empty, drops the SIZE column
        // rather than reporting zero.
        if (length == 0) {
            cols = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.Media.DATA};
        }
        else {
            cols = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.Media.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(cols);
        if ( length == 0) {
            // Display name and data both use the last path segment, so images/a.jpg appears as
            // a.jpg.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        else {
            cursor.addRow(new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed type regardless of URI, matching the MIME column returned by query.
        return "image/jpeg";
    }
}
