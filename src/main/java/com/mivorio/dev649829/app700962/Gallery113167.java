/*
 * Shows bundled photo assets as a grid or list of thumbnails, opens a detail screen on tap, and
 * offers a long-press menu to set a photo as wallpaper or share it. PhotoAdapter reads the photo
 * names from a string array, sizes each cell from thumbnailSize computed in onCreate, and loads
 * bitmaps through ImageCache. The context menu stores the adapter position as the item id and the
 * action as the group id, and onContextItemSelected decodes both. A wallpaper request passes a
 * storage permission check, copies the asset to the public pictures folder, finds or adds it in
 * the media store and hands it to an attach-data chooser. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast when a direct wallpaper set is pending.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery113167 extends MivorioActivity {

	/**
	 * Listens for the system wallpaper-changed broadcast; the flag is cleared after the toast, so
	 * a later change made outside this screen shows no message.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
					.show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * The field initializers run when the adapter is constructed, so photoNames is read from
	 * resources once per adapter, and its length is the item count.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

		private ImageCache imageCache = null;
		int arrayResId = R.array.Gallery113167_photo_index_files;
		Resources resources = getResources();
		String[] photoNames = resources.getStringArray(arrayResId);
		private Context context;
		private final LayoutInflater inflater;

		/**
		 * ViewHolder for items used in RecyclerView
		 */
		public final class ThumbnailHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			/**
			 * thumbnailSize must already be computed when holders are made; onCreate sets it
			 * before attaching the adapter. The context menu listener is attached only if at least
			 * one menu action is enabled, so with both off a long press shows no menu.
			 */
			public ThumbnailHolder(View v) {
				super(v);
				v.setOnClickListener(this);
				if (canSetWallpaper || canShare) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,
							thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				// The target screen is looked up by class name at run time; if it is absent the
				// tap does nothing. CLEAR_TOP returns to an existing instance of that screen in
				// the task instead of stacking a new one.
				int position = getAdapterPosition();
				try {
					Class<?> clazz = Class.forName("com.mivorio.dev649829.app700962.Gallery113167_Content");
					Intent intent = new Intent(Gallery113167.this, clazz);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ContentLauncher.launch(Gallery113167.this, intent);
				} catch (ClassNotFoundException ex) {
					// do nothing
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
												  ContextMenu.ContextMenuInfo menuInfo) {
				// Group ids 1 and 3 are the cases handled in onContextItemSelected, and the item
				// id carries the position so that handler knows which photo was pressed.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoAdapter(Context ctx) {
			context = ctx;
			inflater = LayoutInflater.from(ctx);
			imageCache = ImageCache.getInstance(ctx);
		}

		@Override
		public final int getItemCount() {
			return photoNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The tag and the callback both hold the requested path while the image loads. When
			// the cache already has the bitmap it is shown at once and the tag is cleared.
			ThumbnailHolder thumbHolder = (ThumbnailHolder)holder;
			if (thumbHolder != null && thumbHolder.thumbnail != null) {
				// The same position indexes this index_files array here and the photo_files array
				// in getAssetPath, so the two arrays are read in step.
				String path = "Gallery113167/gallery_700962_649829_113167/"
					+ photoNames[position];
				ImageViewTagCallback loadCallback = new ImageViewTagCallback(
					thumbHolder.thumbnail, path);
				thumbHolder.thumbnail.setTag(path);
				BitmapDrawable bm = imageCache.load(path, loadCallback);
				if (bm != null) {
					thumbHolder.thumbnail.setImageDrawable(bm);
					thumbHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated without attaching to the parent; RecyclerView attaches the view itself.
			View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v);
		}
	}

	/**
	 * Copies an asset to the pictures directory
	 * @param position Asset to copy
	 * @param forWallpaper Name the copy "wallpaper" instead of after the asset
	 * @return URI to asset in pictures directory
	 */
	private Uri copyAssetToPictures(int position, boolean forWallpaper) {
		// An empty asset entry yields no copy and a null result.
		String assetUri = getAssetPath(position);
		if (assetUri == "")
			return null;

		Uri uri = Uri.parse(assetUri);
		if (uri == null) {
			return null;
		}
		// The extension is taken from the last dot; for a wallpaper copy of "sunset.jpg" the
		// extension ".jpg" is kept and the name becomes "wallpaper", giving "wallpaper.jpg" before
		// uniqueness is applied.
		String assetName = uri.getLastPathSegment();
		// A name without a dot has no extension.
		int dot = (assetName == null) ? -1 : assetName.lastIndexOf(".");
		String fileExtension = (dot < 0) ? "" : assetName.substring(dot);
		String fileName = assetName;
		if (forWallpaper) {
			if (assetName == null || "".equals(assetName)) {
				fileExtension = ".jpg";
			}
			fileName = "wallpaper";
		}
		else if (assetName == null || "".equals(assetName)) {
			fileName = "image";
			fileExtension = ".jpg";
		}

		File destPath;
		// getExternalStoragePublicDirectory exists from API level 8; older builds compose the same
		// Pictures path by hand, and both use the same subfolder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			destPath = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), File.separator + "Pinhead Wallpaper");
		} else {
			destPath = new File(
				Environment.getExternalStorageDirectory() + File.separator + "Pictures"
					+ File.separator + "Pinhead Wallpaper");
		}

		// Creates the folder on first use so the file can be written into it.
		if (!destPath.exists())
			destPath.mkdirs();

		String destUri = destPath.getAbsolutePath();
		if (destUri != null) {
			destUri = uniqueFileUri(destUri, fileName, fileExtension);
		}

		Uri dstUri = null;
		File dst = null;
		if (destUri != null) {
			dstUri = Uri.parse(destUri);
			if (dstUri != null) {
				dst = new File(dstUri.getPath());
			}
		}

		if (dst != null) {
			try {
				// After the copy, a scan broadcast asks the media scanner to index the file, which
				// setAsWallpaper later looks up. If the copy throws, the exception is only logged,
				// the scan is skipped and dstUri is still returned.
				copyAsset(getResources().getAssets().openFd(assetUri), dst);

				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
				sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return dstUri;
	}

	/**
	 * Gets full path of an asset included in the APK
	 * @param position Asset position
	 * @return Full path name for the desired asset
	 */
	private String getAssetPath(int position) {
		// position must be a valid index into photo_files.
		String[] allPhotoFiles = getResources().getStringArray(R.array.Gallery113167_photo_files);
		// Returns the "" literal for an empty entry, so callers can test the result with != "".
		return !"".equals(allPhotoFiles[position])
			? "Gallery113167/gallery_700962_649829_113167/" + allPhotoFiles[position] : "";
	}

	/**
	 * Gets a unique URI for the specified path; will append integer if the filename already exists
	 * @param destinationPath Path of directory to hold file
	 * @param filename File name
	 * @param fileExtension Extension to add to filename
	 * @return URI for a unique filename
	 */
	private static String uniqueFileUri(String destinationPath, String filename,
										String fileExtension) {
		// Tries the plain name first, then appends 1, 2, and so on. Example: if wallpaper.jpg and
		// wallpaper1.jpg exist, the loop stops at wallpaper2.jpg.
		String baseName = filename;
		filename = baseName + fileExtension;
		File file = new File(destinationPath, filename);
		int counter = 0;
		while (file.exists()) {
			counter++;
			filename = baseName + counter + fileExtension;
			file = new File(destinationPath, filename);
		}
		return "file://" + destinationPath + File.separator + filename;
	}

	/**
	 * Copies an asset from the APK to external storage
	 * @param src Asset fd
	 * @param dst Destination file
	 * @throws IOException If there is an error while copying the file
	 */
	private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {

		// Copies in 8192-byte blocks until read returns -1. Errors are logged and rethrown, so the
		// caller skips its scan broadcast.
		InputStream in = null;
		OutputStream out = null;
		try {

			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			// Transfer bytes from in to out
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				// Closing the buffered output flushes its last bytes, so a write error can also
				// surface here.
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter photoAdapter;

	/**
	 * -1 means the index has not been resolved yet; onCreate fills it from NavigationUtils.
	 */
	int activityIndex = -1;
	private int selectedPosition;
	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static MivorioActivity.ActivityHelper helper = new ActivityHelper();

	private int restorePosition = -1;

	/**
	 * Evaluated when the activity object is constructed; it gates the wallpaper menu item, the
	 * holder's menu listener and setAsWallpaper.
	 */
	private boolean canSetWallpaper =
		!DeviceCheck.isRestricted();
	private boolean canShare = true;
	/**
	 * Set just before a direct WallpaperManager call so the receiver knows the change came from
	 * here; reset on failure.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

	/**
	 * Read later by the rationale dialog's listener, which runs after this handler has returned.
	 */
	int pendingRequestCode;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, filter);

		if (activityIndex == -1) {
			activityIndex = NavigationUtils.getActivityIndex(this);
		}

		setupActivity();

		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (recyclerView != null) {
			final Display defaultDisplay = ((WindowManager)
				getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Aims for three cells across the shorter side. Example 1000x1800: min(333, 600) =
			// 333, 1000 / 333 = 3 columns, but 3 < 3.003 so columns become 4, and the size becomes
			// 1000 / 4 = 250.
			thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
			columnCount = defaultDisplay.getWidth() / thumbnailSize;
			// Rounding the column count up and recomputing the size makes the columns fill the
			// width without exceeding it.
			if (columnCount < (defaultDisplay.getWidth() / (double)thumbnailSize)) {
				++columnCount;
			}
			thumbnailSize = defaultDisplay.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// Mode 1 is a grid with columnCount columns; every other value falls back to a list.
			switch (layoutMode) {
				case 0:
					layoutManager =
						new android.support.v7.widget.LinearLayoutManager(this);
					break;
				case 1:
					layoutManager =
						new android.support.v7.widget.GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager =
						new android.support.v7.widget.LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			photoAdapter = new PhotoAdapter(this);
			// Spacing is added only in grid mode.
			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}
			recyclerView.setAdapter(photoAdapter);
		}
		// The banner is set up even when no recycler view is found.
		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdManager.showBanner(this, contentAdLayout, AdConfig.BannerPosition.CONTENT);
	}

	@Override
	protected final void setActivityContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery113167_activity_title);
	}

	@Override
	protected final boolean isTypeNone() {
		return helper.isType(this, "none");
	}

	@Override
	protected final boolean usesNavigationDrawer() {
		return false;
	}

	private int thumbnailSize = 0;
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutMode = 1;

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperChangeReceiver);
	}

	/**
	 * Sets an image as wallpaper
	 * @param position Position of image to set
	 */
	private void setAsWallpaper(int position) {
		// Repeats the menu's guard because this is also reached from the permission result.
		if (!canSetWallpaper)
			return;

		String assetPath;
		// on older devices without wallpaper set intent use direct wallpaper manager
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserForced()) {
			assetPath = getAssetPath(position);
			if (assetPath != "") {
				try {
					// Set before setStream so that the wallpaper-changed broadcast finds it set.
					wallpaperSetPending = true;
					InputStream is = getResources().getAssets().open(assetPath);
					WallpaperManager.getInstance(this).setStream(is);
					is.close();
				} catch (IOException e) {
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			return;
		}

		if (canSetWallpaper) {
			assetPath = getAssetPath(position);
			if (assetPath != "") {
				Uri uri = null;
				// canSetWallpaper is true here, so the copy is named "wallpaper" rather than after
				// the asset.
				Uri wallpaperImageUri = copyAssetToPictures(position, canSetWallpaper);
				File newWallpaper = new File(wallpaperImageUri.getPath());
				String pathName = newWallpaper.getAbsolutePath();
				String[] projection = new String[]{MediaStore.Images.Media._ID};
				// query for the id
				Cursor cursor = this.getContentResolver()
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
						MediaStore.Images.Media.DATA + "=? ", new String[]{pathName}, null);
				// Looks up the copied file by its absolute path. The scan requested during the
				// copy runs asynchronously, so the row may not exist yet; in that case a row
				// holding only the path is inserted.
				if (cursor != null && cursor.moveToFirst()) {

					// this is the image id
					int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

					// build the content URI of the image from its id
					uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						String.valueOf(imageId));

				}
				// not yet in the media store: insert the image
				else if (newWallpaper.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, pathName);
					uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if (cursor != null)
					cursor.close();
				if (uri != null) {
					// ACTION_ATTACH_DATA with an image type lets the user pick an app that sets
					// the image, such as the system wallpaper picker.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					Intent chooser = Intent.createChooser(intent,
						getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// When no app handles the chooser, a fallback screen is shown if
						// available; otherwise the asset stream is set directly, as on older
						// devices.
						if (WallpaperFallback.canShowFallback()) {
							WallpaperFallback.showFallback(this);
						} else {
							try {
								if (assetPath != "") {
									try {
										wallpaperSetPending = true;
										InputStream is = getResources().getAssets().open(assetPath);
										WallpaperManager.getInstance(this).setStream(is);
										is.close();
									} catch (IOException ex) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException exception) {
								// do nothing
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Used both for the permission request and to match its result.
	 */
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2;

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only the storage request resumes the wallpaper action, for the position remembered when
		// the menu item was chosen. An empty result array, which Android returns for an
		// interrupted request, is treated like a denial.
		switch (requestCode) {
			case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Intent intent;
		// The item id is the adapter position set in onCreateContextMenu, and the group id picks
		// the action.
		int position = item.getItemId();

		if (position != ListView.INVALID_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (canSetWallpaper) {
						pendingRequestCode = WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
						// Stored because the permission flow may finish later, in
						// onRequestPermissionsResult.
						selectedPosition = position;
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
							// When Android says a rationale should be shown, a dialog explains the
							// need first, and only its OK button sends the request.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

								String message = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int id) {
										switch (id) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery113167.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													pendingRequestCode);
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												break;

											default:
												break;
										}
									}
								};

								android.support.v7.app.AlertDialog.Builder builder
									= new android.support.v7.app.AlertDialog.Builder(this);

								builder.setMessage(message).setPositiveButton(android.R.string.ok,
									onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
							} else {
								ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
							}
						} else {
							// Permission already granted, so the wallpaper is set at once.
							setAsWallpaper(selectedPosition);
						}
					}
					break;
				// Group 2 takes no action but still counts as handled.
				case 2:
					break;
				case 3:
					Intent chooser = null;
					if (canShare) {
						// The stream URI is the asset path appended to this app's provider
						// authority, so the receiving app reads the asset through that provider.
						// The type is always image/jpeg.
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						String mediaItem = getAssetPath(position);
						if (mediaItem != "") {
							intent.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("content://com.mivorio.dev649829.app700962.provider.FileAssetProvider/"
									+ mediaItem));
							chooser = Intent.createChooser(intent,
								getString(R.string.share_using));
						}
					}
					// No chooser is built when sharing is off or the asset entry is empty, and the
					// item is still reported as handled.
					if (chooser != null) {
						startActivity(chooser);
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

}
