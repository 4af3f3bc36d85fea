/*
 * Runs the image selector against an in-memory image table served by MediaProvider and checks
 * single-select mode end to end. MediaProvider is registered under the MediaStore authority, and
 * insertImage puts rows into it through the app's content resolver. The test then opens the
 * selector with the camera tile on, taps a grid cell and reads the result the activity finishes
 * with.
 */
package me.nereo.multi_image_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiImageSelectorActivityTest {

    /** The MediaStore's image table, kept in memory: rows go in by insert, and query runs the caller's SQL. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts with an
            // empty images table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_added INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The selection, arguments and sort order come straight from the selector, so its
            // filtering and ordering run as real SQL; the uri is not consulted.
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the insert uri with the new row's id appended.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private String insertImage(Application app, String name, String mime, long dateAdded) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // The file is created empty, which gives the row a path that exists on disk.
        new FileOutputStream(file).close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Returns the absolute path so the test can compare it with the path the selector hands
        // back.
        return file.getAbsolutePath();
    }

    @Test
    public void singleModeReturnsTheTappedImageBehindTheCameraTile() throws Exception {
        // Registering the provider under MediaStore.AUTHORITY routes the resolver's MediaStore
        // uris to it, including the ones insertImage uses.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The dates 1000, 2000 and 3000 give a fixed newest-first order: clip.gif, then newer.png,
        // then older.jpg.
        String older = insertImage(app, "older.jpg", "image/jpeg", 1000);
        insertImage(app, "newer.png", "image/png", 2000);
        insertImage(app, "clip.gif", "image/gif", 3000);

        // the extras as CommonUtils.startImageSelector sends them
        Intent intent = new Intent(app, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        ActivityController<MultiImageSelectorActivity> controller = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup();
        // Runs the main-thread work queued during setup, so the grid holds the query results
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MultiImageSelectorActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        // camera tile, newer.png, older.jpg: the GIF is not listed
        assertEquals(3, grid.getAdapter().getCount());

        // Position 2 is older.jpg, because 0 is the camera tile and 1 is newer.png.
        View tile = grid.getChildAt(2);
        grid.performItemClick(tile, 2, grid.getItemIdAtPosition(2));

        // In single mode one tap is enough to finish with the chosen path.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(older),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
    }
}
