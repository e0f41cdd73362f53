/*
 * Shows a swipeable gallery of photos bundled as app assets, one fragment per page, with menus to
 * toggle captions, share the current photo or set it as wallpaper. The photo list is a string
 * array resource, and the adapter, sharing and wallpaper code all index it by pager position.
 * Caption visibility lives in captionsVisible, survives recreation under the CaptionState key, and
 * reaches fragments through refreshFragment and the adapter's weak fragment map. Setting a
 * wallpaper passes the storage permission check first, then streams the asset to WallpaperManager
 * or exports it and offers a MediaStore URI to a chooser.
 */
package com.mivorio.dev649829.app700962;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery113167_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by every instance of this activity; isTypeNone asks it whether this activity's type
     * is "none".
     */
    private static final MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    PhotoViewPager pager;

    PhotoPagerAdapter pagerAdapter;

    int pendingIndex = -1;

    /**
     * When true, onCreate opens the pager at the page given by the launching intent's
     * index_position extra.
     */
    private boolean restorePosition = true;
    /**
     * Wallpaper features are off when DeviceCheck.isRestricted() returns true. This flag hides the
     * menu entries and makes setAsWallpaper return at once.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    private boolean shareEnabled = true;

    /**
     * Declared before captionsVisible, so that field's initializer reads this value; field
     * initializers run in textual order. It also decides whether the captions menu item is kept.
     */
    private boolean captionsDefault = true;

    /**
     * Shows the success toast only while a wallpaper set by this activity is pending, then clears
     * the flag, so wallpaper changes made elsewhere stay silent.
     */
    private class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Set just before a direct WallpaperManager write and cleared on failure or once the change
     * broadcast has been handled.
     */
    private boolean wallpaperPending = false;

    /**
     * Current caption state. It is read by getItem when new fragments are built, so pages created
     * later start in the same state.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Obtained in onCreate and handed to every PhotoViewerFragment the adapter creates, so all
     * pages share one cache.
     */
    private ImageCache photoCache = null;

    // Copy photo to public directory. Returns URI of exported photo, or null if unsuccessful.
    private Uri exportPhoto(int index, boolean forWallpaper) {
        Uri exportUri = null;
        String assetPath = getPhotoPath(index);
        // Parsing the asset path as a URI lets getLastPathSegment pull out the file name; for
        // example a path ending in "sunset.jpg" gives dot 6 and ext ".jpg".
        if ( (assetPath != "") && ((exportUri = Uri.parse(assetPath)) != null) ) {
            File exportFile = null;
            String filename = exportUri.getLastPathSegment();
            // A filename without a "." has no extension.
            int dot = (filename == null) ? -1 : filename.lastIndexOf(".");
            String ext = (dot < 0) ? "" : filename.substring(dot);

            // For a wallpaper the name becomes "wallpaper" and keeps the source extension, so
            // "sunset.jpg" is exported as wallpaper.jpg. A missing name falls back to
            // wallpaper.jpg here, or to image.jpg otherwise.
            if (forWallpaper) {
                if ((filename == null) || ("".equals(filename))) {
                    filename = "wallpaper";
                    ext = ".jpg";
                }
                else {
                    filename = "wallpaper";
                }
            }
            else {
                if ((filename == null) || ("".equals(filename))) {
                    filename = "image";
                    ext = ".jpg";
                }
            }

            File exportDirectory;
            // From API 8 the folder sits under the public Pictures directory; older releases build
            // the equivalent path by hand under the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                exportDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pinhead Wallpaper");
            else
                exportDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +  File.separator + "Pinhead Wallpaper");

            // Creates the folder and any missing parents the first time a photo is exported.
            if (!exportDirectory.exists()) {
                exportDirectory.mkdirs();
            }

            String exportDirPath = exportDirectory.getAbsolutePath();
            if (exportDirPath != null) {
                exportDirPath = buildUniqueFileUri(exportDirPath, filename, ext);
            }
            if (exportDirPath != null) {
                // The result has the file scheme, so getPath yields the plain filesystem path for
                // the File.
                exportUri = Uri.parse(exportDirPath);
                if (exportUri != null) {
                    exportFile = new File(exportUri.getPath());
                }
            }
            else {
                exportUri = null;
            }

            if (exportFile != null) {
                try {
                    // openFd opens the asset by its asset-relative path. The scan broadcast then
                    // asks the media scanner to index the new file, which setAsWallpaper later
                    // looks up in MediaStore.
                    copyAssetToFile(getResources().getAssets().openFd(assetPath), exportFile);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return exportUri;
    }

    // Returns a file URI in path that no existing file uses, numbering the name if needed. This is case-sensitive.
    private static String buildUniqueFileUri(String path, String filename, String ext) {
        String filePath = filename + ext;
        File f = new File(path, filePath);
        int i = 0;

        while (f.exists()) {
            i++;
            filePath = filename + i + ext;
            f = new File(path, filePath);
        }

        return "file://" + path + File.separator + filePath;
    }

    // Applies the caption state to the fragment at the given index.
    private void refreshFragment(int index, boolean showCaption, boolean showInstantly) {
        // Out-of-range indexes are ignored, which lets onPageScrolled pass position + 1 on the
        // last page. instantiateItem hands back the fragment the adapter already holds for that
        // page, or creates one.
        if ( (index >= 0) && (index < pagerAdapter.getCount()) ) {
            PhotoViewerFragment pvf = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (pvf != null) {
                pvf.setCaptionVisible(showCaption, showInstantly);
            }
        }
    }

    // Copy an asset to the specified File.
    private static void copyAssetToFile(AssetFileDescriptor asset, File outputFile) throws IOException {
        InputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            byte[] buf = new byte[8192];
            int len;

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        catch (IOException iox) {
            iox.printStackTrace();
            throw iox;
        }
        finally {
            // Both streams are closed whether the copy succeeded or threw, and a close error is
            // rethrown to the caller.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException iox) {
                iox.printStackTrace();
                throw iox;
            }
        }
    }

    /**
     * Returns null when sharing is off or the index has no photo. Otherwise it returns a chooser
     * wrapping an ACTION_SEND of type image/jpeg.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;

        if (shareEnabled) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            String path = getPhotoPath(index);
            if (path != "")
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePrefix + path));
            else
                sendIntent = null;

            if (sendIntent != null)
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
        }

        return shareIntent;
    }

    /**
     * Re-reads the photo array on each call. An index outside the array or an empty entry yields
     * "", and callers test for that value before using the path.
     */
    private String getPhotoPath(int index) {
        String filePath = "";

        String[] filePaths = getResources().getStringArray(R.array.Gallery113167_photo_files);
        if ( (index >= 0) && (index < filePaths.length) && !"".equals(filePaths[index]) ) {
            filePath = assetPrefix + filePaths[index];
        }

        return filePath;
    }

    /**
     * Joined with an asset path by createShareIntent to form the shared content URI. assetPrefix
     * is also prepended by getPhotoPath and getItem, so all of them resolve the same asset folder.
     */
    private static final String filePrefix = "content://com.mivorio.dev649829.app700962.provider.FileAssetProvider/";
    private static final String assetPrefix = "Gallery113167/gallery_700962_649829_113167/";

    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled)
            return;

        // Before API 9, unless WallpaperFallback forces the chooser, the asset is streamed
        // straight into WallpaperManager. Otherwise the photo is exported and offered to other
        // apps through ACTION_ATTACH_DATA.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.isChooserForced()) {
            if (wallpaperEnabled) {
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // Raised before the write so the WALLPAPER_CHANGED broadcast that follows
                        // triggers the success toast. It is lowered again if opening or writing
                        // the asset fails.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException iox) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        else {
            if (wallpaperEnabled) {
                String path = getPhotoPath(index);
                if (path != "") {
                    // wallpaperEnabled is always true at this point, so the export uses the
                    // "wallpaper" file name.
                    Uri exportUri = exportPhoto(index, wallpaperEnabled);
                    File file = new File(exportUri.getPath());
                    String filePath = file.getAbsolutePath();

                    Uri contentUri = null;
                    // Looks up the exported file in MediaStore by its absolute path. A hit gives a
                    // content URI built from its _ID, such as EXTERNAL_CONTENT_URI with "/42"
                    // appended for row 42.
                    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    if (imageCursor != null && imageCursor.moveToFirst()) {
                        int contentId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(contentId));

                    } else if (file.exists()) {
                        // When the scanner has not indexed the file yet but it exists on disk, a
                        // row is inserted with just its path so a content URI can still be
                        // offered.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);

                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (imageCursor != null)
                        imageCursor.close();

                    if (contentUri != null) {
                        // ACTION_ATTACH_DATA with an image content URI lets the user pick an app
                        // to use the photo, such as a wallpaper setter. The extra repeats the MIME
                        // type for receivers that read it there.
                        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        attachIntent.setDataAndType(contentUri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");

                        Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        }
                        catch (ActivityNotFoundException anfe) {
                            // No activity handles the chooser, so fall back to setting the wallpaper directly.
                            if (WallpaperFallback.canShowFallback())
                                WallpaperFallback.showFallback(this);
                            else {
                                try {
                                    if (path != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(path);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                        } catch (IOException iox) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException npx) {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set to 2 before any request; the dialog's request and onRequestPermissionsResult both rely
     * on that value.
     */
    private int storagePermissionRequestCode;

    /**
     * Sets the current page as wallpaper at once when write access to external storage is already
     * granted. Otherwise it asks for the permission, showing an OK/Cancel rationale first when the
     * system says one is due; the grant result arrives in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        storagePermissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                String explanationMessage = getString(R.string.file_save_permission_request);

                // Prompt the user once explanation has been shown
                android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery113167_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // No button clicked, do nothing.
                                break;
                        }
                    }
                };

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Gallery113167_Content.this);
                builder.setMessage(explanationMessage)
                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the request code 2 used by checkStoragePermission; the wallpaper is set only
            // when the first result is a grant.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pager.getCurrentItem());

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected boolean isSubActivity() {
        return true;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery113167_activity_title);
    }

    @Override
    protected boolean isTypeNone() {
        return activityHelper.isType(this, "none");
    }

    @Override
    protected void setActivityContentView() {
    setContentView(R.layout.photo_main);
}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentPosition = pager.getCurrentItem();
        boolean success = false;

        if (currentPosition != -1) {
            // The group ids match those given in onCreateContextMenu: 1 is wallpaper and 3 is
            // share. Group 2 is consumed without any action.
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled)
                        checkStoragePermission();
                    success = true;
                    break;
                }
                case 2: {
                    success = true;
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(currentPosition);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    success = true;
                    break;
                }
                default:
                    success = super.onContextItemSelected(item);
                    break;
            }
        } else {
            success = super.onContextItemSelected(item);
        }

        return success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();

        // A saved state wins over captionsDefault, and a bundle without the key counts as captions
        // shown.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else
            captionsVisible = captionsDefault;

        photoCache = ImageCache.getInstance(this);

        // Listen for wallpaper changes to confirm a wallpaper set.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver shows the toast only when
        // wallpaperPending is set.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // 16 dp in pixels for this screen, so a display density of 2.0 gives a 32 px gap between
        // pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // A long press on the page opens the wallpaper and share menu built in onCreateContextMenu.
        registerForContextMenu(pager);

        // An extra of -1, or none at all, keeps the first page. setCurrentItem with false jumps
        // without a scroll animation.
        if (restorePosition) {
            Bundle args = getIntent().getExtras();
            int restoredIndex = -1;
            if (args != null)
                restoredIndex = args.getInt("index_position", -1);

            if (restoredIndex != -1)
                pager.setCurrentItem(restoredIndex, false);
        }

        AdManager.showBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.BannerPosition.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Items are added only for enabled features and are told apart by group id in
        // onContextItemSelected.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper); // Note the group id of 1.
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share); // Note the group id of 3.
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Removes the captions and wallpaper items inflated from the menu resource when those
        // features are off.
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            // The share item is added here rather than inflated, and it always shows in the action
            // bar with the share icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int currentPosition = pager.getCurrentItem();
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                handled = true;
                break;
            case R.id.share: {
                Intent shareIntent = createShareIntent(currentPosition);
                startActivity(shareIntent);
                handled = true;
                break;
            }
            case R.id.captions:
                // The current page gets the new state with showInstantly true. The other live
                // fragments, found through fragmentRefs, get it with false. Pages not yet created
                // pick it up from captionsVisible in getItem.
                captionsVisible = !captionsVisible;
                refreshFragment(currentPosition, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> woRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment pvf = (woRef != null ? (PhotoViewerFragment) woRef.get() : null);

                    if ((i != currentPosition) && (pvf != null)) {
                        pvf.setCaptionVisible(captionsVisible, false);
                    }
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under the same key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    // Keeps the captions of the current and the next page in sync while scrolling.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, both the page leaving and the page coming in get the current caption
        // state. On the last page the second call falls outside the range and is ignored.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the pager's currentItemView when a new page is selected, then applies the caption
        // state to that page.
        pager.currentItemView = null;

        refreshFragment(position, captionsVisible, false);
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo array. It also records the fragments
     * it hands out so the captions toggle can reach pages that are off screen but still alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Weak references let a dropped fragment be collected; a cleared
         * reference stays in the map and yields null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int index) {
            Resources resources = getResources();
            Fragment fragment = null;

            if (resources != null) {
                String[] photoPaths = resources.getStringArray(R.array.Gallery113167_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery113167_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery113167_photo_captions);
                // photo_titles and photo_captions are indexed by the same position as photo_files.
                // getCount uses photo_files alone, so the other two need at least as many entries.
                if ((photoPaths != null) && (photoTitles != null) && (photoCaptions != null)) {
                    fragment = PhotoViewerFragment.newInstance(assetPrefix + photoPaths[index], photoTitles[index], photoCaptions[index], captionsVisible, photoCache);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object result = null;
            // The superclass returns the fragment it already keeps for this position, or calls
            // getItem to build one.
            PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);

            if (fragment != null) {
                WeakReference<Fragment> woRef = fragmentRefs.get(position);
                if (woRef != null) {
                    woRef.clear();
                }
                // Any earlier reference for this position is cleared and replaced, so the map
                // holds the fragment now shown there.
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));

                result = fragment;
            }

            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays, but its reference is emptied, so the captions loop skips this
            // page until it is instantiated again.
            WeakReference<Fragment> woRef = fragmentRefs.get(position);
            if (woRef != null) {
                woRef.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of the photo array, the same array getPhotoPath checks
            // its index against.
            return getResources().getStringArray(R.array.Gallery113167_photo_files).length;
        }
    }
}
