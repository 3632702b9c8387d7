/*
 * A read-only content provider. uriFor builds a content URI whose path is the file's absolute
 * path, and openFile and query turn that path back into a file through fileOf. fileOf accepts only
 * canonical files inside the external or internal cache folder. Insert, update and delete throw,
 * and getType reports PNG for every URI.
 */
package utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's cached files (the shared screenshot) read-only to the app a share grants them to.
 */
public class ShareFileProvider extends ContentProvider {
    public static final String AUTHORITY = "com.game.fun.mergetoys.share";

    public static Uri uriFor(File file) {
        // The full absolute path goes into the URI, so fileOf can rebuild the File from
        // uri.getPath().
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up; true tells the system the provider loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored; the descriptor is always read-only.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Receiving apps ask for a display name and a size. A path outside the caches returns null
        // here instead of throwing.
        File file;
        try {
            file = fileOf(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // length() is 0 for a file that no longer exists, so a deleted screenshot reports size 0.
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The same type for every URI, matching the image/png shares ShareHelper sends.
        return "image/png";
    }

    // Only files under the app's cache folders are served.
    private File fileOf(Uri uri) throws FileNotFoundException {
        try {
            // getCanonicalFile resolves ".." and symbolic links, so a path like
            // cache/../databases/x is checked after it is resolved and then rejected.
            File file = new File(uri.getPath()).getCanonicalFile();
            // getExternalCacheDir returns null when external storage is unavailable, hence the
            // null check below.
            for (File dir : new File[]{getContext().getExternalCacheDir(), getContext().getCacheDir()}) {
                // The trailing separator stops a sibling folder such as cache2 from matching
                // cache, and the cache folder itself is not served.
                if (dir != null && file.getPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return file;
                }
            }
        } catch (IOException ignored) {
        }
        // Both a failed canonical lookup and a path outside the caches end here.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
