/*
 * Shows the bundled asset photos as a scrolling grid, opens a detail screen when a photo is
 * tapped, and offers "set as wallpaper" and "share" from a long-press context menu. PhotoAdapter
 * reads thumbnail file names from a string array and loads them through ImageCache, and each
 * holder reports its adapter position back to the activity. A context menu item carries that
 * position as its item id and its action as its group id. Setting a wallpaper first checks the
 * storage permission, then exports the asset to public storage and hands it to a "set as" chooser,
 * or streams it to WallpaperManager directly. A receiver registered in onCreate and removed in
 * onDestroy shows a toast once a direct wallpaper change lands.
 */
package com.mivorio.dev727943.app1057642;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery223717 extends MivorioActivity implements ItemClickListener
{
	/**
	 * Static so the static nested ThumbnailHolder can read it when deciding which context menu
	 * entries to offer.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once, when the class is initialised; every wallpaper entry point checks it again
	 * before acting.
	 */
	private static boolean wallpaperEnabled = !LicenseCheck.isWallpaperDisabled();

	/**
	 * Stays -1 until onCreate resolves it, so it is resolved only once per instance.
	 */
	int appId = -1;
	
	private static SettingsStore settings = new SettingsStore();

	private int selectedPosition = -1;
	
	/**
	 * Set just before a direct WallpaperManager write and cleared by the receiver or by a failure,
	 * so the success toast only follows changes this screen made itself.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Holds the request code (2) that the rationale dialog passes to requestPermissions, matching
	 * the case in onRequestPermissionsResult.
	 */
	int pendingPermissionRequest;
	private int pendingItemPosition;

	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// ACTION_WALLPAPER_CHANGED also fires for changes made elsewhere, so the pending flag
			// filters those out and is reset so the toast appears once.
			if(Gallery223717.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery223717.this.wallpaperPending = false;
			}
		}
	}

	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	
	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * 0 selects a list, 1 a grid; onCreate also adds spacing only for 1.
	 */
	private int layoutType = 1;
	
	/**
	 * Binds one square thumbnail per entry of the photo index array; positions here are the same
	 * indices that getPhotoPath and the context menu use.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		/**
		 * Thumbnails come from this array, while full-size paths come from the photo files array
		 * in getPhotoPath, so both arrays must list photos in the same order.
		 */
		int photoIndexResId = R.array.Gallery223717_photo_index_files;

		String[] photoFiles;
		Resources resources;
		private int thumbnailSize;
		private ItemClickListener clickListener;
		private ImageCache imageLoader = null;
		
		public PhotoAdapter(final Context context, int thumbnailSize, ItemClickListener clickListener)
		{
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexResId);

			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		private final LayoutInflater inflater;

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			private ItemClickListener clickListener;
			ImageView thumbnail = null;

			public ThumbnailHolder(View view, int thumbnailSize, ItemClickListener clickListener)
			{
				super(view);
				
				this.clickListener = clickListener;
				view.setOnClickListener(this);
				// Without a listener no context menu appears, so long-press does nothing when both
				// actions are off.
				if(wallpaperEnabled || shareEnabled)
					view.setOnCreateContextMenuListener(this);

				thumbnail = view.findViewById(R.id.thumbnail);
				if(thumbnail != null) {
					// Forces a square cell of the computed column width, whatever size the layout
					// declares.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			};

			@Override
			public final void onClick(View view)
			{
				if (this.clickListener != null) {
					// The position is read at click time rather than bind time, so it reflects the
					// item's current place in the adapter.
					final int position = getAdapterPosition();
					this.clickListener.onItemClick(position);
				}
			};

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The adapter position becomes the menu item id, and the group id (1 wallpaper, 3
				// share) tells onContextItemSelected which action to run.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final int getItemCount()
		{
			return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
		{
			final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
			if ((thumbHolder != null) && (thumbHolder.thumbnail != null)) {
				// Thumbnails live under a fixed asset folder, so the array holds only file names
				// relative to it.
				final String photoFile = "Gallery223717/gallery_1057642_727943_223717/" + photoFiles[position];
				final ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, photoFile);
				// The tag records which file this view is waiting for; it lets an asynchronous
				// ImageLoadTask for a recycled view detect a mismatch.
				thumbHolder.thumbnail.setTag(photoFile);
				// When the drawable is already cached it is returned at once and the tag is
				// cleared because no load is pending; otherwise the task fills the view later.
				final BitmapDrawable bmd = this.imageLoader.loadDrawable(photoFile, task);
				if (bmd != null) {
					thumbHolder.thumbnail.setImageDrawable(bmd);
					thumbHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
		{
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, this.thumbnailSize, this.clickListener);
		}
	}

	private Uri exportPhoto(int itemId, boolean isWallpaper)
	{
		Uri exportUri = null;
		final String assetFile = getPhotoPath(itemId);

		String baseFileName;
		String fileExtension;
		
		if(assetFile != "") {
			final Uri uri = Uri.parse(assetFile);
			if(uri != null) {
				String fileName = uri.getLastPathSegment();
				
				// The extension keeps its dot, so "sunset.png" yields ".png".
				fileExtension = fileName.substring(fileName.lastIndexOf("."));
				if(isWallpaper) {
					if((fileName != null) && !"".equals(fileName)) {
						baseFileName = "wallpaper";
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
					}
					else {
						baseFileName = "wallpaper";
						fileExtension = ".jpg";
					}
				}
				else {
					if((fileName != null) && !"".equals(fileName)) {
						baseFileName = fileName;
					}
					else {
						baseFileName = "image";
						fileExtension = ".jpg";
					}
				}
				File pictureDirectory;
				// Before API level 8 there is no public-directory helper, so the Pictures folder
				// is built from the storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "black & red wallpaper");
				} else {
					pictureDirectory = new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "black & red wallpaper");
				}
				if (!pictureDirectory.exists()) {
					pictureDirectory.mkdirs();
				}
				String pictureFilePath = pictureDirectory.getAbsolutePath();
				if(pictureFilePath != null) {
					pictureFilePath = buildUniqueFileUri(pictureFilePath, baseFileName, fileExtension);
				}
				
				if(pictureFilePath != null) {
					exportUri = Uri.parse(pictureFilePath);
				}
	
				File outFile = null;
	
				if(exportUri != null) {
					outFile = new File(exportUri.getPath());
				}
	
				if(outFile != null) {
					try {
						// openFd reads the asset straight from the package; copyAssetToFile closes
						// the streams it opens.
						AssetFileDescriptor afd = getResources().getAssets().openFd(assetFile);
						copyAssetToFile(afd, outFile);
	
						// The scan broadcast lets MediaStore pick up the new file; setAsWallpaper
						// then looks it up there by path.
						final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return exportUri;
	}
	
    private static String buildUniqueFileUri(String path, final String baseFileName, final String fileSuffix)
    {
        String fileName = baseFileName + fileSuffix;
        File file = new File(path, fileName);

        int count = 0;
        while(file.exists()) {
        	count++;
        	fileName = baseFileName + count + fileSuffix;
        	file = new File(path, fileName);
        }
    	
    	return "file://" + path + File.separator + fileName;
    }
	
    /**
     * Streams the descriptor's bytes into dest in 8 KB chunks; the streams are closed whether the
     * copy succeeds or fails, and IO errors are printed and rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File dest) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
			in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream( new FileOutputStream(dest));
            int len;
            while((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
        	// The input is closed before the output; the buffered output writes its remaining
        	// bytes when it is closed.
        	try {
	            if(in != null) {
	            	in.close();
	            }
	            if(out != null) {
	            	out.close();
	            }
        	}
        	catch(IOException e) {
        		e.printStackTrace();
        		throw e;
        	}
        }
    }

	
	/**
	 * Maps a list position to its asset path under the gallery folder, indexing the full-size
	 * photo files array; an empty entry gives an empty path, which callers treat as "nothing to
	 * do".
	 */
	private String getPhotoPath(int itemId)
	{
		String photoPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery223717_photo_files);
		if(photoFiles[itemId] != "") {
			photoPath = "Gallery223717/gallery_1057642_727943_223717/" + photoFiles[itemId];
		}
		return photoPath;
	}

	/**
	 * Sets the photo at itemId as wallpaper. On newer systems the photo is exported, given a
	 * MediaStore content Uri and offered to a "set as" chooser; the direct WallpaperManager write
	 * is used only when no chooser target and no alternative exist, or on old systems.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void setAsWallpaper(int itemId)
	{
		if(!wallpaperEnabled) {
			return;
		}
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isAttachDataSupported()) {
			if(!wallpaperEnabled) {
				return;
			}
			
			final String photoPath = getPhotoPath(itemId);
			// set only when the chooser could not be shown and no alternative exists
			boolean directFailed = false;
			
			if(photoPath != "") {
				final Uri exportUri = exportPhoto(itemId, true);
				
				final String exportFilePath = exportUri.getPath();
				
				final File exportFile = new File(exportFilePath);
				Uri attachUri = null;
				
				final String exportPath = exportFile.getAbsolutePath();
				
				final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", 
						new String[] { exportPath }, null);
				if (cursor != null && cursor.moveToFirst()) {
				    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				    attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
				}
				else if (exportFile.exists()) {
				    ContentValues values = new ContentValues();
				    values.put(MediaStore.Images.Media.DATA, exportPath);
				    attachUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if (cursor != null) {
				    cursor.close();
				}
				
				if(attachUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(attachUri, "image/*");
					intent.putExtra("mimeType", "image/*");
		            // Grants the chosen app access to the content Uri through the intent.
		            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK makes the chooser start in its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						startActivity(chooser);
					} catch (android.content.ActivityNotFoundException ex) {
						// When no activity handles the chooser, WallpaperSupport's alternative is
						// tried, and only when none is available does the direct write below run.
						if(WallpaperSupport.isAlternativeAvailable()) {
							WallpaperSupport.launchAlternative(this);
						} else {
							directFailed = true;
						}
					}
				}
			}
			
			try {
				// pendingPending is set before setStream so the broadcast that setStream triggers
				// finds the flag already on.
				if(directFailed && (photoPath != "")){
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(photoPath);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					wm.setStream(is);
					is.close();
				}
			}
			catch(IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
			catch (NullPointerException npe) {
			}
		}
		else {
			// Older path: writes the asset bytes straight to WallpaperManager with no export or
			// chooser.
			final String assetPath = getPhotoPath(itemId);
			
			try {
				if(assetPath != "") {
					wallpaperPending = true;
					final InputStream is = getResources().getAssets().open(assetPath);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					wm.setStream(is);
					is.close();
				}
			}
			catch(IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Opens the detail activity for the tapped photo. The class is found by name, so nothing
	 * happens if it is absent, and CLEAR_TOP reuses an existing instance in the back stack.
	 */
	@Override
	public final void onItemClick(int clickPosition)
	{
		Class<?> newActivityClass = null;
		try { newActivityClass = Class.forName("com.mivorio.dev727943.app1057642.Gallery223717_Content"); } catch(ClassNotFoundException e) { }
		if(newActivityClass != null) {
			Intent intent = new Intent(this, newActivityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// The detail screen reads "index_position" to know which photo to show first.
			intent.putExtra("index_position", clickPosition);
			ActivityLauncher.start(this, intent);
		}
	}

	@Override
	protected final boolean usesToolbar() { return false; }

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() { return("Photo Index"); }
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery223717_activity_title);
	}
	
	@Override
	protected final boolean isSettingEnabled() {
		return settings.isEnabled(this, "none");
	}
	
	@Override
	protected final void setPhotoLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void loadAds() {
		super.loadAds();

		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Registers the wallpaper receiver and sets up the grid; the receiver is removed in onDestroy,
	 * so the two must stay paired.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

    	if(appId == -1) {
    		appId = AppIdResolver.resolve(this);
    	}

        initLayout();

        this.recyclerView = findViewById(R.id.recycler);
        if(recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            
            // Column width is a third of the shorter screen side, then the span count is rounded
            // up so the columns fill the width. Example, 1000x1920: min(333, 640) = 333, 1000/333
            // = 3, 3 < 3.003 so 4 columns, final width 1000/4 = 250.
            columnWidth = Math.min((display.getWidth()/3), (display.getHeight()/3));
            spanCount = display.getWidth() / columnWidth;
            // The integer division floors, so the comparison with the exact quotient detects a
            // remainder and adds one more column.
            if(spanCount < (((double)display.getWidth()) / ((double)columnWidth))) {
            	spanCount ++;
            }
            // Recomputed so the columns divide the width exactly; on a 1080-wide screen 1080/3 =
            // 360 leaves the width unchanged.
            columnWidth = display.getWidth() / spanCount;
            
            recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
			case 0:
				this.layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				this.layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				this.layoutManager = new LinearLayoutManager(this);
			}
            recyclerView.setLayoutManager(this.layoutManager);

            // The column width doubles as the thumbnail size, so each cell is square.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if(this.layoutType == 1) {
            	recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
    	
		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Dispatches menu items built by ThumbnailHolder: the item id is the adapter position, the
	 * group id picks the action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		
		if(itemId != -1) {
			final int groupId = item.getGroupId();
			String target;
			
			switch(groupId) {
			case 1:
				if(!wallpaperEnabled) {
					break;
				}
				// Position and request code are saved so the permission callback can finish the
				// same wallpaper request later.
				pendingPermissionRequest = 2;
				pendingItemPosition = itemId;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	                // When the user has declined before, an explanation dialog appears first, and
	                // only its OK button requests the permission; Cancel drops the request.
	                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	                   	String message = getString(R.string.file_save_permission_request);
	    				DialogInterface.OnClickListener doRequestPermission = new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch(which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Gallery223717.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											pendingPermissionRequest);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									break;
								}
							}
						};
						final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, doRequestPermission);
						builder.setNegativeButton(android.R.string.cancel, doRequestPermission);
	            		final android.support.v7.app.AlertDialog alert = builder.create();
	            		alert.show();
	                    return true;
	                }
					// Request code 2 routes the result to the wallpaper case in
					// onRequestPermissionsResult.
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							2);
	            }
	            else {
					// With the permission already granted, the wallpaper is set immediately.
					setAsWallpaper(pendingItemPosition);
	            }
				break;
			case 2:
				break;
			// Shares the full-size asset through a content Uri built from the provider authority
			// plus the asset path, so the asset is not copied first.
			case 3:
				if(!shareEnabled) {
					break;
				}
				Intent intent = null;
				if(shareEnabled) {
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					
					target = getPhotoPath(itemId);
					if(target != "") {
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev727943.app1057642.provider.FileAssetProvider/" + target));
						
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else {
						intent = null;
					}
				}
				if(intent != null) {
					startActivity(intent);
				}
				
				break;
			default:
				return super.onContextItemSelected(item);
			}
			
			return true;
		}
		
		return super.onContextItemSelected(item);
	}

	/**
	 * Resumes the saved wallpaper request only when the first result is a grant; an empty result,
	 * as after a cancelled prompt, does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		
    	switch(requestCode) {
    	case 2:
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				setAsWallpaper(pendingItemPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
