/*
 * Robolectric tests for sharing a bundled gallery photo and using it as wallpaper, from the grid's
 * context menu and from the photo viewer's menu and long press. Before each test a fake media
 * store provider is registered under the "media" authority, and the launcher screen is started.
 * The fake records the file paths inserted into it and hands out ids by position. longPress and
 * offered drive the context menu and unwrap the chooser a screen started. The tests check those
 * intents, the copied file, the storage-permission flow, the fallback to a system wallpaper
 * picker, and what the app's own provider reports and serves for the photo.
 */
package com.mivorio.dev649829.app700962;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    static final String PHOTO = "Gallery113167/gallery_700962_649829_113167/photo_2.jpg";
    /**
     * A content URI on the app's own provider, built from the same asset path as PHOTO.
     */
    static final Uri SHARED = Uri.parse("content://com.mivorio.dev649829.app700962.provider.FileAssetProvider/" + PHOTO);

    /** The device's media store: finds the paths it knows, adds the ones inserted. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Index i holds the path whose id is i + 1.
         */
        final List<String> paths = new ArrayList<>();

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Looks up args[0] as the path and ignores the selection text. The row carries one
            // value, so the projection must have exactly one column. A known path gives its id,
            // and an unknown one gives an empty cursor.
            if (paths.contains(args[0])) cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            return cursor;
        }
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The new path's id is the list size after adding it: the first insert into an empty
            // list gives /1.
            return ContentUris.withAppendedId(uri, paths.size());
        }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    MediaStoreProvider media;
    Activity grid;
    View photo;

    @Before
    public void launch() throws Exception {
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        grid = Screens.launch();
        // The grid's second item. The tests compare what it shares and copies against the PHOTO
        // asset.
        photo = ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(1);
    }

    /** Opens the viewer on the tapped photo, as the grid does. */
    Activity openViewer() throws InterruptedException {
        photo.performClick();
        // The click only records the viewer's intent. Building an activity from that intent starts
        // the viewer as the grid asked.
        Activity viewer = Robolectric.buildActivity(Gallery113167_Content.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        Screens.awaitImages(viewer.findViewById(R.id.pager));
        return viewer;
    }

    /** Long-presses the view and picks the context menu entry with this title. */
    static void longPress(View view, int title) {
        // PhotoView handles touches itself, so performLongClick does not open its menu.
        if (view instanceof PhotoView) {
            // The photo takes the touches itself: a finger held on it.
            long now = SystemClock.uptimeMillis();
            // A finger held down at 10,10 and never lifted. Moving the looper on by 1 s lets the
            // long-press timeout fire.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else {
            view.performLongClick();
        }
        // The latest dialog is taken to be the context menu, and its first list holds the entries.
        ListView list = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are matched by their text against the title string. If none matches, nothing
            // is clicked and no error is raised here.
            if (list.getItemAtPosition(i).toString().equals(view.getContext().getString(title))) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    /** The intent that the chooser started by this screen offers, checked to be a chooser. */
    static Intent offered(Activity screen) {
        // Robolectric removes each started intent as it is read, so repeated calls return starts
        // in order. The action check makes any start other than a chooser fail.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] bytes(InputStream in) throws Exception {
        // Reads everything and closes the stream, even on failure.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItInTheSetAsChooser() throws Exception {
        // Granted at once, so the menu entry goes straight to copying, with no permission request.
        shadowOf(grid.getApplication()).grantPermissions(WRITE);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pinhead Wallpaper");
        // The media store already knows wallpaper.jpg and learns wallpaper1.jpg by the insert.
        media.paths.add(new File(dir, "wallpaper.jpg").getAbsolutePath());

        longPress(photo, R.string.photo_context_menu_wallpaper);
        Intent attach = offered(grid);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The grid's copy resolves to the path the store already knew, found by query as id 1, so
        // no insert happens.
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());

        Activity viewer = openViewer();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The viewer's copy is a new path, inserted as the second entry, so it gets id 2.
        assertEquals(Uri.parse("content://media/external/images/media/2"), offered(viewer).getData());
        assertEquals(Arrays.asList(new File(dir, "wallpaper.jpg").getAbsolutePath(), new File(dir, "wallpaper1.jpg").getAbsolutePath()), media.paths);
        // The copied file holds exactly the asset's bytes.
        assertArrayEquals(bytes(grid.getAssets().open(PHOTO)), bytes(new FileInputStream(new File(dir, "wallpaper1.jpg"))));
    }

    @Test
    public void storagePermissionIsAskedForAndItsResultFollowedOnBothScreens() throws Exception {
        Activity viewer = openViewer();
        for (Activity screen : new Activity[] {grid, viewer}) {
            View target = screen == grid ? photo : viewer.findViewById(R.id.photo);
            // With a rationale due, the menu entry first shows an explanation dialog and requests
            // nothing until its positive button is pressed.
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
            longPress(target, R.string.photo_context_menu_wallpaper);
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNull(shadowOf(screen).getLastRequestedPermission());
            rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertArrayEquals(new String[] {WRITE}, asked.requestedPermissions);

            // With no rationale due, the entry requests the permission directly, as a new request
            // with code 2.
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
            longPress(target, R.string.photo_context_menu_wallpaper);
            assertNotSame(asked, shadowOf(screen).getLastRequestedPermission());
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

            // Drops earlier starts, so the null check below sees only what the denied result
            // causes.
            shadowOf(screen).clearNextStartedActivities();
            screen.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(screen).getNextStartedActivity());
            // The same code 2 with a grant continues to the set-as chooser.
            screen.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals(Intent.ACTION_ATTACH_DATA, offered(screen).getAction());
        }
    }

    @Test
    public void withNoChooserTheDevicesWallpaperPickerShowsAndOnlyAskedChangesToast() throws Exception {
        shadowOf(grid.getApplication()).grantPermissions(WRITE);
        // With activity checking on, a start that no registered activity matches fails. The only
        // activity added is the picker below, for ACTION_SET_WALLPAPER with the DEFAULT category.
        // The set-as chooser cannot start, and the device's picker is opened instead.
        shadowOf(grid.getApplication()).checkActivities(true);
        ComponentName picker = new ComponentName("android", "Picker");
        shadowOf(grid.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(grid.getPackageManager()).addIntentFilterForActivity(picker, filter);

        longPress(photo, R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareSendsThePhotoThroughTheAppsProvider() throws Exception {
        longPress(photo, R.string.photo_context_menu_share);
        Intent send = offered(grid);
        // The photo goes out as a JPEG stream through the app's provider URI, not as a file path.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(SHARED, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Reading the shared URI back through the resolver gives exactly the asset's bytes.
        assertArrayEquals(bytes(grid.getAssets().open(PHOTO)), bytes(grid.getContentResolver().openInputStream(SHARED)));

        Activity viewer = openViewer();
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The viewer's share menu item and its photo long press both offer the same URI as the
        // grid.
        assertEquals(SHARED, offered(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
        longPress(viewer.findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertEquals(SHARED, offered(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void providerDescribesAndServesBundledImagesAndNamesAMissingOne() throws Exception {
        ContentResolver resolver = grid.getContentResolver();
        byte[] image = bytes(grid.getAssets().open(PHOTO));
        // With a null projection, the row has display name, size, MIME type and data columns. The
        // data column holds just the file name.
        try (Cursor row = resolver.query(SHARED, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(image.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)));
        }
        assertEquals("image/jpeg", resolver.getType(SHARED));
        // A typed open asking for any image type serves the JPEG's bytes.
        assertArrayEquals(image, bytes(resolver.openTypedAssetFileDescriptor(SHARED, "image/*", null).createInputStream()));

        Uri missing = Uri.withAppendedPath(SHARED, "none.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // A missing asset still gets a cursor, but without a size column.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            // Opening a missing asset must throw, with a message that names the URI.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
