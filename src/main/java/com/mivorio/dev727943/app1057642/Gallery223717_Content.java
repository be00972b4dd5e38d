/*
 * Shows a fixed set of bundled asset photos in a swipeable pager and lets the user toggle
 * captions, share the current photo or set it as wallpaper. Photo file names, titles and captions
 * come from parallel string-array resources, and each file name is prefixed with a fixed asset
 * folder. The pager adapter creates one fragment per photo and keeps weak references to them by
 * position. The shared captionState is pushed into those fragments as pages scroll, are selected
 * or are toggled, and it is saved in the instance state. Sharing copies the asset into private
 * storage and exposes it through a file provider URI. Setting a wallpaper first passes a
 * storage-permission check, then exports the photo to a public Pictures folder and offers it
 * through an attach-data chooser, or streams the asset straight into WallpaperManager.
 */
package com.mivorio.dev727943.app1057642;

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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery223717_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static store shared by every instance of this activity; here it is only queried with the key
     * "none".
     */
    private static MivorioActivity.SettingsStore settings = new MivorioActivity.SettingsStore();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int position = -1;
    /**
     * Assigned 2 before each permission check and used by the rationale dialog's request;
     * onRequestPermissionsResult matches the literal 2.
     */
    private int storageRequestCode;
    /**
     * Starts true and is only read here; while true, onCreate jumps to the page given by the
     * "index_position" extra.
     */
    private boolean restoreIndex = true;

    /**
     * Read once when the activity is constructed; it gates the options menu item, the context menu
     * entry and setAsWallpaper.
     */
    private boolean wallpaperEnabled = !LicenseCheck.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set true just before a direct WallpaperManager.setStream call and reset when that call
     * fails, so WallpaperReceiver toasts only for changes this activity started.
     */
    private boolean wallpaperPending = false;

    /**
     * Caption visibility applied to every photo fragment; it starts from captionsEnabled and is
     * replaced by the saved "CaptionState" value when one exists.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Single cache instance handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the findViewById calls below; setPhotoLayout in this class installs
        // photo_main, which those lookups search for the pager and the ad container.
        setPhotoLayoutIfNeeded();

        // On a fresh start this takes captionsEnabled; on a restore with no "CaptionState" key it
        // falls back to true.
        captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        imageCache = ImageCache.getInstance(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Set up a PagerAdapter.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager, attaching the adapter.
        pager = findViewById(R.id.pager);
        // Converts 16dp into pixels for the current screen; for example, at a display density of
        // 2.0 the margin is 32 px.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        // The activity receives the page callbacks itself, so it can apply captionState to pages
        // while they scroll into view.
        pager.setOnPageChangeListener(this);

        // Display the item selected in previous activity
        if (restoreIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 means that no index was passed; the pager then stays on its first item, and any
            // other value jumps there without animation.
            int index_position = extras != null ? extras.getInt("index_position", -1) : -1;
            if (index_position != -1) {
                pager.setCurrentItem(index_position, false);
            }
        }

        // The banner is placed once on creation; loadAds places it again whenever ads are reloaded
        // later.
        LinearLayout lo = findViewById(R.id.contentAdLayout);
        AdBannerHelper.showBanner(this, lo, AdSizes.Placement.CONTENT);
    }

    @Override
    public void loadAds() {
        super.loadAds();

        LinearLayout lo = findViewById(R.id.contentAdLayout);
        AdBannerHelper.showBanner(this, lo, AdSizes.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate has already read the same key, so the restored value wins; a
        // missing key gives true.
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    protected String getActivityType() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery223717_activity_title);
    }

    @Override
    protected boolean usesToolbar() {
        return true;
    }

    @Override
    protected int getThemeResource() {
        // Maps each unpinned theme to its pinned counterpart, for example UnpinnedNoImage to
        // PinnedNoImage; any other theme is returned unchanged.
        int theme = super.getThemeResource();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isSettingEnabled() {
        return settings.isEnabled(this, "none");
    }

    @Override
    protected void setPhotoLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Drops the inflated captions and wallpaper items when those features are off, so the menu
        // shows only actions that can run.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Share is added in code rather than inflated, and is always shown on the toolbar with
            // a share icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                // The wallpaper is not set here; ensureStoragePermission sets it directly or after
                // the permission result arrives.
                ensureStoragePermission();
                return true;
            case R.id.share: {
                // A null chooser means sharing is off or the asset copy failed, and nothing is
                // launched.
                Intent intent = createShareChooser(pager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
            }
            return true;
            case R.id.captions:
                // Flips the shared state first, then applies it to the visible page with caption
                // scrolling and to every other live fragment without it.
                captionState = !captionState;
                int currentIndex = pager.getCurrentItem();
                updateFragment(currentIndex, captionState, true);
                // Positions with no stored reference, or whose fragment was collected or cleared,
                // give null and are skipped; those pages receive captionState through newInstance
                // when they are created again.
                for (int fragIndex = 0; fragIndex < pagerAdapter.getCount(); fragIndex++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentWeakReference = pagerAdapter.fragments.get(fragIndex);
                    if (fragmentWeakReference != null) {
                        fragment = fragmentWeakReference.get();
                    }
                    PhotoViewerFragment pvf = (PhotoViewerFragment)fragment;
                    if (fragIndex != currentIndex) {
                        if (pvf != null) {
                            pvf.updateCaption(captionState, false);
                        }
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Ignores indexes outside 0..count-1; for example, onPageScrolled on the last page passes
     * count and nothing happens. instantiateItem returns the adapter's existing fragment for that
     * position or creates one.
     */
    private void updateFragment(int index, boolean captionState, boolean scrollCaption) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment pvf = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if (pvf != null) {
                pvf.updateCaption(captionState, scrollCaption);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Both entries use item id 0, so onContextItemSelected tells them apart only by group id:
        // 1 for wallpaper and 3 for share.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = pager.getCurrentItem();
        // With no current page, the selection is left to the base class.
        if (currentIndex == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: // wallpaper
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                break;
            // Group 2 is consumed and does nothing.
            case 2:
                break;
            case 3: // share
                if (shareEnabled) {
                    Intent intent = createShareChooser(currentIndex);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * If write permission is already held, the wallpaper is set at once. Otherwise either a
     * rationale dialog whose OK button requests the permission is shown, or the permission is
     * requested directly. Both requests use code 2, which onRequestPermissionsResult handles.
     */
    private void ensureStoragePermission() {
        storageRequestCode = 2;
        // Only used on the already-granted path; the asynchronous path reads the pager again when
        // the result arrives.
        int currentIndex = pager.getCurrentItem();

        int writePermission = ContextCompat.checkSelfPermission(Gallery223717_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(currentIndex);
        } else {
            // Permission to write to EXTERNAL_STORAGE is not granted...
            // Must we display a UI explaining why this permission is needed?
            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery223717_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Display UI and wait for user interaction
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Request permission
                                ActivityCompat.requestPermissions(Gallery223717_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, storageRequestCode);
                                break;
                            // Cancel closes the dialog without requesting anything, so no
                            // wallpaper is set.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(Gallery223717_Content.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener)
                        .create()
                        .show();
            } else {
                // Request permission
                ActivityCompat.requestPermissions(Gallery223717_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The result arrays are empty when the request is cancelled; only the first entry is
            // checked because exactly one permission was requested.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, do the operation
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }

            default:
                // Other request codes are passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            // On releases before Gingerbread without attach-data support, the asset is streamed
            // straight into WallpaperManager and the chooser path below is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isAttachDataSupported()) {
                // Set the wallpaper directly
                String photoFile = getPhotoPath(index);
                if (photoFile != "") {
                    try {
                        // Set before setStream so that the resulting ACTION_WALLPAPER_CHANGED
                        // broadcast shows the success toast.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(photoFile);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                    } catch (IOException e1) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery223717_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            if (wallpaperEnabled) {
                String photoFile = getPhotoPath(index);
                if (photoFile != "") {
                    Uri fileUri;
                    Intent wallpaperIntent;

                    // Copies the asset into the public Pictures subfolder and starts a media scan;
                    // the returned file URI supplies the absolute path used below.
                    Uri exportUri = exportPhoto(index, wallpaperEnabled);
                    File output = new File(exportUri.getPath());
                    String filePath = output.getAbsolutePath();

                    // Looks for a MediaStore row whose DATA column equals the exported path. If
                    // one is found, its _ID builds a content URI (id 42 gives
                    // EXTERNAL_CONTENT_URI/42); otherwise a new row is inserted when the file
                    // exists, or no URI is produced and nothing is launched.
                    Cursor mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath} , null);
                    if (mediaCursor != null && mediaCursor.moveToFirst()) {
                        int id = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (output.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        fileUri = null;
                    }
                    if (mediaCursor != null) {
                        mediaCursor.close();
                    }

                    if (fileUri != null) {
                        wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(fileUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        // Lets the chosen app read and write the content URI it receives.
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // If no activity handles the chooser, an alternative launcher is tried
                            // when available; otherwise the asset is streamed into
                            // WallpaperManager, as on the older-release path.
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No activity could handle the chooser, fall back
                            if (WallpaperSupport.isAlternativeAvailable()) {
                                WallpaperSupport.launchAlternative(Gallery223717_Content.this);
                            } else {
                                try {
                                    if (photoFile != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream inputStream = getResources().getAssets().open(photoFile);
                                            WallpaperManager.getInstance(Gallery223717_Content.this).setStream(inputStream);
                                            inputStream.close();
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(Gallery223717_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                    // Do nothing
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; returns null when sharing is
     * off or buildShareIntent fails.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Copies the asset into the private files directory so the receiving app can read it through a
     * file provider URI. Any exception during the copy or the URI lookup closes the open streams
     * and returns null.
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            // Export photo to file cache (we will need it to be accessible by intent receiver) for content provider access
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photoFile = getPhotoPath(position);
            if (photoFile != "") {
                // Build external file name
                String fileExt = photoFile.substring(photoFile.lastIndexOf("."));
                String cacheFile = System.currentTimeMillis() + fileExt;
                File output = new File(getFilesDir(), cacheFile);
                InputStream inputStream = null;
                FileOutputStream fileStream = null;
                try {
                    inputStream = getAssets().open(photoFile);
                    byte[] buffer = new byte[1024];
                    fileStream = new FileOutputStream(output);
                    int num = 0;
                    // Copies in 1024-byte chunks until read reports no more bytes.
                    while ((num = inputStream.read(buffer, 0, 1024)) > 0) {
                        fileStream.write(buffer, 0, num);
                    }
                    fileStream.close();
                    inputStream.close();
                    // Create file provider URI for this file
                    Uri originalUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", output);
                    // Without this grant the receiving app cannot open the provider URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, originalUri);
                    return shareIntent;
                } catch (Exception e) {
                    // fail, return null (caller should handle this)
                    try {
                        if (fileStream != null) {
                            fileStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e2) {
                        // Do nothing
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the asset into a public Pictures subfolder under a name that does not overwrite an
     * existing file, then asks the media scanner to index it. Wallpaper exports are named
     * "wallpaper" with the original extension; other exports keep the original name. The file URI
     * is returned even when the copy throws, and null is returned when the path is empty.
     */
    private Uri exportPhoto(int index, boolean isWallpaper) {
        String photoFile = getPhotoPath(index);
        if (photoFile != "") {
            Uri output = null;
            // Save to a public location
            Uri input = Uri.parse(photoFile);
            if (input != null) {
                // Takes the last path segment of the asset path, for example "photo.png" from
                // ".../photo.png".
                String fileName = input.getLastPathSegment();
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper, "photo.png" becomes base "wallpaper" with extension ".png".
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName))  {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                File picturesDir;
                // From Froyo onward, the platform's public Pictures directory is used; older
                // releases build the same path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "black & red wallpaper");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "black & red wallpaper");
                }
                    // Creates the whole folder chain when it is absent, so the first export on a
                    // device still has a target directory.
                    if (!picturesDir.exists()) {
                        picturesDir.mkdirs();
                    }
                if (picturesDir != null) {
                    String path = picturesDir.getAbsolutePath();
                    if (path != null) {
                        // Picks a free name, for example wallpaper1.png when wallpaper.png already
                        // exists.
                        String exportFile = uniqueFileUri(path, fileName, fileExt);
                        if (exportFile != null) {
                            output = Uri.parse(exportFile);
                        }
                    }
                }
                File outputFile = null;
                if (output != null) {
                    outputFile = new File(output.getPath());
                }
                if (outputFile != null) {
                    try {
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(photoFile);
                        copyAsset(assetFileDescriptor, outputFile);
                        // The scan broadcast makes the new file visible to gallery apps and to the
                        // MediaStore query in setAsWallpaper.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, output);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return output;
        }
        return null;
    }

    /**
     * Builds the asset-relative path with the same folder prefix that the adapter's getItem uses;
     * an out-of-range index or an empty entry gives "".
     */
    private String getPhotoPath(int index) {
        String[] photos = getResources().getStringArray(R.array.Gallery223717_photo_files);
        if (index >= 0 && index < photos.length) {
            if (photos[index] != "") {
                return "Gallery223717" + "/" + "gallery_1057642_727943_223717" + "/" + photos[index];
            }
        }
        return "";
    }

    private static String uniqueFileUri(String path, String fileName, String fileExt) {
        String name = fileName + fileExt;
        int index = 0;
        File output = new File(path, name);
        while (output.exists()) {
            ++index;
            name = fileName + index + fileExt;
            output = new File(path, name);
        }
        return "file://" + path + File.separator + name;
    }

    /**
     * Copies the asset through 8 KB buffered streams. A read or write IOException is printed and
     * rethrown after the finally block closes the streams, and an IOException while closing is
     * also printed and rethrown.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Called while the pager scrolls
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, both the page at position and the page to its right can be on screen, so
        // both get the current caption state.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    // Called when a new page becomes selected
    @Override
    public void onPageSelected(int position) {
        // Resets the pager's pageState on each selection before applying the caption state to the
        // new page.
        pager.pageState = null;
        updateFragment(position, captionState, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED and shows the success toast only while wallpaperPending
     * is set, clearing it afterwards; wallpaper changes made elsewhere produce no toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Serves one photo fragment per entry of the photo-files array, taking the title and caption
     * at the same index from their own arrays. It also keeps weak references by position so the
     * activity can reach live fragments without holding them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position; cleared references stay in the map until that position is
         * instantiated again.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            Resources res = getResources();
            // The count comes from the files array alone, so the title and caption arrays need at
            // least as many entries.
            return res.getStringArray(R.array.Gallery223717_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery223717_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery223717_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery223717_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String photoFile = "Gallery223717" + "/" + "gallery_1057642_727943_223717" + "/" + photoFiles[position];
                    String photoTitle = photoTitles[position];
                    String photoCaption = photoCaptions[position];
                    // Passing the current captionState means pages created after a toggle match
                    // the pages already shown.
                    return PhotoViewerFragment.newInstance(photoFile, photoTitle, photoCaption, captionState, imageCache);
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the existing fragment for this position or creates a new one
            // through getItem; any older reference for the position is cleared and replaced.
            PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
            if (fragment != null) {
                WeakReference<Fragment> previousFragment = fragments.get(position);
                if (previousFragment != null) {
                    previousFragment.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing makes get() return null, which the captions loop in onOptionsItemSelected
            // skips.
            WeakReference<Fragment> previousFragment = fragments.get(position);
            if (previousFragment != null) {
                previousFragment.clear();
            }
        }
    }
}
