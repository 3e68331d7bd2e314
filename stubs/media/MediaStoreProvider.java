// Stand-in for the device's media provider, which Robolectric (the app's host here) lacks: it keeps
// the inserted rows and writes each row's bytes to a file of its own. The tests and the README's
// start register it for the authority "media"; it is not in the manifest.

package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        rows.get(index(uri)).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        rows.get(index(uri)).clear();
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Always null here, unlike the device's media provider, which returns a cursor over
        // matching rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private int index(Uri uri) {
        return (int) ContentUris.parseId(uri) - 1;
    }

    private File file(Uri uri) {
        return new File(getContext().getFilesDir(), "media-" + ContentUris.parseId(uri));
    }
}
