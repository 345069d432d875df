/*
 * Shows the photos listed in a string-array resource as a swipeable pager of PhotoViewerFragment
 * pages, and lets the user share the current photo or set it as the wallpaper. The inner adapter
 * builds each page from the parallel file, title and caption arrays and keeps weak references to
 * live pages, so the captions toggle can reach them. The single captionsShown flag is read when
 * pages are created, saved under "CaptionState" and restored in onCreate. A wallpaper request goes
 * through the storage-permission check and then setAsWallpaper. setAsWallpaper either streams the
 * asset into WallpaperManager or exports it to Pictures and offers it through an
 * ACTION_ATTACH_DATA chooser. The wallpaperPending flag links those stream writes to the
 * wallpaper-changed receiver registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev699010.app743676;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Gallery127955_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares it; only shouldShowRateDialog consults it.
     */
    private static RatingHelper ratingHelper = new RatingHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int pendingIndex = -1;
    /**
     * Never changed in the shown code, so onCreate always looks for an "index_position" extra to
     * pick the starting page.
     */
    private boolean restorePositionFromIntent = true;
    /**
     * Evaluated once per instance at construction; it gates the wallpaper menu entries, the
     * context-menu action and setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !DeviceCompat.isWallpaperBlocked();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; it reacts
     * only while wallpaperPending is true.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before each WallpaperManager.setStream call; cleared either by the receiver after
     * the change broadcast or by the IOException handler.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts equal to captionsEnabled because that field is declared and initialised earlier.
     * onCreate overwrites it from saved state, the adapter reads it for new pages, and the
     * captions menu item flips it.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Assigned in onCreate before the adapter exists, so every fragment built by getItem receives
     * a non-null store.
     */
    private CaptionStore captionStore = null;

    /**
     * Copies the photo at the given position into the public Pictures folder and returns its file URI.
     */
    private Uri exportPhotoToPictures(int pos, boolean setAsWallpaper) {
        Uri destUrl = null;
        File destFile = null;
        // Asset-relative path, or an empty string when the position is out of range or its array
        // entry is empty.
        String source = getPhotoPath(pos);
        if (source != "") {
            Uri sourceUri = Uri.parse(source);
            if (sourceUri != null) {
                // Takes the file name from the asset path, e.g.
                // ".../gallery_743676_699010_127955/bat.jpg" gives "bat.jpg".
                String newFilename = sourceUri.getLastPathSegment();
                String baseName = newFilename;
                // The extension keeps its dot, e.g. "bat.jpg" gives ".jpg".
                String baseExt = newFilename.substring(newFilename.lastIndexOf("."));
                String srcFilename;
                // In wallpaper mode the copy is renamed while keeping the source extension, so
                // "bat.jpg" becomes "wallpaper.jpg", or "wallpaper1.jpg" if that file is taken.
                // Otherwise baseName keeps the whole source name.
                if (setAsWallpaper) {
                    srcFilename = "wallpaper";
                    if (newFilename != null && !"".equals(newFilename)) {
                        baseName = srcFilename;
                        baseExt = newFilename.substring(newFilename.lastIndexOf("."));
                    } else {
                        baseName = srcFilename;
                        baseExt = ".jpg";
                    }
                } else {
                    srcFilename = "image";
                    if (newFilename == null || "".equals(newFilename)) {
                        baseName = srcFilename;
                        baseExt = ".jpg";
                    }
                }
                File dir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // This is the supported way of doing it from Android API 8 onwards
                    dir = new File(android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_PICTURES), File.separator + "Lego Bat Wallpaper");
                } else {
                    // Fallback for API levels below 8
                    dir = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lego Bat Wallpaper");
                }
                // Creates the subfolder on first export so the copy below has a target directory.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String destPath = dir.getAbsolutePath();
                if (destPath != null) {
                    destPath = uniqueFilePath(destPath, baseName, baseExt);
                }

                if (destPath != null) {
                    destUrl = Uri.parse(destPath);
                    if (destUrl != null) {
                        destFile = new File(destUrl.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which is caught below.
                        AssetFileDescriptor sourceAsset = getResources().getAssets().openFd(source);
                        copyAssetToFile(sourceAsset, destFile);
                        // Tell the media scanner about the new file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                destUrl));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written copy. The URI is still returned, which is why
                        // setAsWallpaper checks that the file exists before inserting it into the
                        // media store.
                        destFile.delete();
                    }
                }
            }
        }
        // Null when the position has no photo; otherwise the file URI of the chosen destination.
        return destUrl;
    }


    /**
     * Finds an unused filename in the given folder by appending a number to the base name.
     */
    private static String uniqueFilePath(String baseDirectory, String baseFilename, String fileExt) {

        // 0 means no suffix; the first clash moves the search to suffix 1.
        int postfix = 0;
        File outFile = null;
        String outFilename = baseFilename + fileExt;

        // Check destination name is available - if not add a postfix until it is
        outFile = new File(baseDirectory, outFilename);
        // Probes names in order: "wallpaper.jpg", then "wallpaper1.jpg", "wallpaper2.jpg" and so
        // on. The first name that does not exist wins.
        while (outFile.exists()) {
            ++postfix;
            outFilename = baseFilename + postfix + fileExt;
            outFile = new File(baseDirectory, outFilename);
        }

        return "file://" + baseDirectory + File.separator + outFilename;
    }

    /**
     * Update the captions state for a specific fragment
     */
    private void updateFragment(int fragmentIndex, boolean captionsEnabled, boolean suppressAnimation) {
        // Ignores positions outside the pager, e.g. position + 1 on the last page during
        // onPageScrolled.
        if (fragmentIndex >= 0 && fragmentIndex < pagerAdapter.getCount()) {
            // FragmentStatePagerAdapter.instantiateItem returns the existing fragment for the
            // position or builds one through getItem. The override below also records a weak
            // reference to it.
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, fragmentIndex);
            if (frag != null) {
                frag.setCaptionsShown(captionsEnabled, suppressAnimation);
            }
        }
    }

    /**
     * Streams the asset's bytes into destFile in 8 KB chunks, creating or overwriting it.
     * Exceptions are logged and rethrown, so exportPhotoToPictures can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceAssetFile, File destFile) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            byte[] buf = new byte[8192];
            int length;
            inStream = new BufferedInputStream(sourceAssetFile.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));
            // read returns -1 at end of stream. Only length bytes are written because the final
            // chunk is usually shorter than the buffer.
            while((length = inStream.read(buf)) != -1){
                outStream.write(buf, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Closing the buffered output stream also flushes its remaining buffered bytes to the
            // file.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND for the photo at pos in a chooser. Returns null when sharing is off or
     * the position has no photo, in which case the context-menu path starts nothing.
     */
    private Intent createShareIntent(int pos) {
        Intent intent = null;
        if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type is always image/jpeg, whatever the asset's extension.
                shareIntent.setType("image/jpeg");
                String filePath = this.getPhotoPath(pos);
                if (filePath != "") {
                    // The URI path after the provider authority is exactly the asset-relative path
                    // from getPhotoPath.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev699010.app743676.provider.FileAssetProvider/" + filePath));
                } else {
                    shareIntent = null;
                }
            }
            if (shareIntent != null) {
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Returns the asset path of the photo at the given position, or an empty string if there is none.
     */
    private String getPhotoPath(int pos) {
        String source = "";

        Resources resources = getResources();
        String[] files = resources.getStringArray(R.array.Gallery127955_photo_files);
        // An empty array entry counts as having no photo, the same as an out-of-range index.
        if (pos >= 0 && pos < files.length && !"".equals(files[pos])) {
            // The same folder prefix is used in the adapter's getItem, so share, export and
            // wallpaper all address the file shown on that page.
            source = "Gallery127955/gallery_743676_699010_127955/" + files[pos];
        }

        return source;
    }

    @Override
    protected final boolean hasHomeButton() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery127955_activity_title);
    }

    @Override
    protected final boolean shouldShowRateDialog() {
        return ratingHelper.shouldShow(this, "none");
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        // While a drag is in progress, the page at position and the one to its right are both
        // visible, so both get the current caption state. This runs repeatedly during the scroll.
        updateFragment(position, captionsShown, false);
        updateFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.currentTarget = null;
        // Re-applies the caption state to the page that settled, covering pages created or
        // restored after the last toggle.
        updateFragment(position, captionsShown, false);
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_main);
    }

    // Detail screens use the pinned variant of the theme
    @Override
    public final int getThemeResId() {
        int theme = super.getThemeResId();
        // Only the two unpinned detail themes are mapped to their pinned counterparts; any other
        // theme is returned unchanged.
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    /**
     * Always 2 once requestStoragePermissionAndSet has run; onRequestPermissionsResult matches the
     * literal 2.
     */
    private int storagePermissionRequestCode;
    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, this sets the current page as the wallpaper at
     * once. Otherwise it requests the permission, first showing a rationale dialog when the system
     * asks for one. The grant then arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermissionAndSet() {

        this.storagePermissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain why the permission is needed; the dialog's positive button requests it.

                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int button) {
                        // Only the positive button triggers the request; the cancel button just
                        // closes the dialog, and the wallpaper is not set.
                        switch (button) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery127955_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(getString(R.string.file_save_permission_request))
                        .setPositiveButton(android.R.string.ok, buttonListener)
                        .setNegativeButton(android.R.string.cancel, buttonListener)
                        .create()
                        .show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Acts on the pager's current page rather than on any position passed by the caller.
            setAsWallpaper(viewPager.getCurrentItem());
        }

    }

    /**
     * Old platforms without attach-data support get the asset streamed straight into
     * WallpaperManager. All others export a real file, resolve a MediaStore content URI for it and
     * let the user pick an app through ACTION_ATTACH_DATA. When no app handles that, the method
     * falls back to a wallpaper picker, or failing that to WallpaperManager.
     */
    private void setAsWallpaper(int pos)  {
        Uri privateWallpaperUrl = null;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.hasAttachDataSupport()) {
                String filePath = getPhotoPath(pos);
                if (filePath != "") {
                    try {
                        // Set before setStream so that the resulting ACTION_WALLPAPER_CHANGED
                        // broadcast produces the success toast.
                        wallpaperPending = true;  // cleared again by the wallpaper-changed receiver
                        // Reads the asset straight from the package, so this route writes nothing
                        // to external storage.
                        InputStream assetFile = getResources().getAssets().open(filePath);
                        WallpaperManager manager = WallpaperManager.getInstance(Gallery127955_Content.this);
                        manager.setStream(assetFile);
                        assetFile.close();
                        getString(R.string.Gallery127955_activity_title);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery127955_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String filePath = getPhotoPath(pos);
                    if (filePath != "") {
                        // Export to a real file so the media store can provide a content URI for it
                        privateWallpaperUrl = exportPhotoToPictures(pos, wallpaperEnabled);

                        File imgFile = new File(privateWallpaperUrl.getPath());
                        Uri deviceWallpaperUrl = null;
                        String absolutePath = imgFile.getAbsolutePath();

                        String[] projection = {MediaStore.Images.Media._ID};

                        // Matches the MediaStore row whose DATA column equals the exported file's
                        // absolute path.
                        String selection = MediaStore.Images.Media.DATA + "=? ";
                        String[] selectionArgs = new String[]{absolutePath};

                        ContentResolver cr = getContentResolver();
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // E.g. row id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                            deviceWallpaperUrl = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imgFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            deviceWallpaperUrl = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // If no content URI could be obtained, the method ends without any
                        // feedback to the user.
                        if (deviceWallpaperUrl != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(deviceWallpaperUrl, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the chosen app open the content URI it receives.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getString(R.string.Gallery127955_activity_title);

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // Fallback order when no activity accepts the chooser: the system
                                // wallpaper picker if WallpaperCompat reports one, otherwise
                                // writing the asset through WallpaperManager.
                                if (WallpaperCompat.hasWallpaperPicker()) {
                                    WallpaperCompat.openWallpaperPicker(this);
                                } else {
                                    try {
                                        // Fall back on WallpaperManager when no app handles the intent
                                        if (filePath != "") {
                                            try {
                                                wallpaperPending = true;  // cleared again by the wallpaper-changed receiver
                                                InputStream assetFile = getResources().getAssets().open(filePath);
                                                WallpaperManager manager = WallpaperManager.getInstance(Gallery127955_Content.this);
                                                manager.setStream(assetFile);
                                                assetFile.close();

                                                getString(R.string.Gallery127955_activity_title);

                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery127955_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (NullPointerException e2) {
                                        // Ignored
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = false;
        int pos = viewPager.getCurrentItem();
        // Falls back to the superclass when the pager reports no current item.
        if (pos != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is the wallpaper action and 3
            // is share. Group 2 is consumed without any action.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The permission flow reads the current page itself, so pos is not passed
                        // on.
                        this.requestStoragePermissionAndSet();
                    }
                    consumed = true;
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(pos);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    consumed = true;
                    break;

                case 2:
                    consumed = true;
                    break;

                default:
                    consumed = super.onContextItemSelected(item);
                    break;
            }
        } else {
            consumed = super.onContextItemSelected(item);
        }




        return consumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();

        // Retrieve the state
        if (savedInstanceState != null) {
            // Falls back to true when the bundle lacks the key.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }
        captionStore = CaptionStore.getInstance(this);



        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // 16dp margin between pages
        viewPager.setPageMargin(
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16,
                        getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (restorePositionFromIntent) {
            int id = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                id = extras.getInt("index_position", -1);
            }
            // A missing extra or -1 leaves the pager on page 0. false jumps to the page without
            // the scroll animation.
            if (id != -1) {
                viewPager.setCurrentItem(id, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Fills the contentAdLayout container with a content-type banner.
        AdManager.loadBanner(this, adLayout, AdConfig.AdType.CONTENT);
    }

    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // The group ids 1 and 3 are what onContextItemSelected switches on; the item ids are all
        // 0.
        if (wallpaperEnabled) {
            // The user can set an image as a wallpaper
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Drops inflated items whose feature is turned off for this screen.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Add share link to the options menu

        if (shareEnabled) {
            // The share item is added in code, and its R.id.share id routes it to
            // onOptionsItemSelected.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call made in onCreate.
        unregisterReceiver(wallpaperReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                this.requestStoragePermissionAndSet();
                break;

            case R.id.share:
                // Shares the page shown when the item is tapped.
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                break;
            case R.id.captions:
                // Toggle captions and update the current fragment with animation
                captionsShown = !captionsShown;

                int pos = viewPager.getCurrentItem();
                updateFragment(pos, captionsShown, true);

                // Update the other live fragments without animation
                for (int j = 0 ; j < this.pagerAdapter.getCount() ; j++) {
                    WeakReference<Fragment> weakRef = this.pagerAdapter.fragmentRefs.get(j);
                    PhotoViewerFragment frag = weakRef != null ? (PhotoViewerFragment)weakRef.get() : null;
                    if (j != pos && frag != null) {
                        frag.setCaptionsShown(captionsShown, false);
                    }
                }
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // grantResults length may be 0 if interaction was cancelled
        switch (requestCode) {
            // 2 is the request code used by requestStoragePermissionAndSet. An empty grantResults
            // array, meaning the request was cancelled, or a denial does nothing.
            case 2:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                // Any other request code is handed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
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
            // Read back under the same key by onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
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

    /**
     * Delivered on the main thread, the same thread that sets wallpaperPending in setAsWallpaper.
     * The flag limits the toast to changes this screen started through WallpaperManager.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Confirms a wallpaper that was set through WallpaperManager
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo files array and keeps a weak reference
     * to each live page by position for the captions toggle.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * The references are weak so the map does not keep removed pages alive. Entries are
         * cleared but never removed, so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference after the page is destroyed so the captions loop skips it.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount()
        {
            // The count is re-read from resources on every call and equals the number of photo
            // files.
            return getResources().getStringArray(R.array.Gallery127955_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            PhotoViewerFragment instance = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] images = resources.getStringArray(R.array.Gallery127955_photo_files);
                String[] labels = resources.getStringArray(R.array.Gallery127955_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery127955_photo_captions);
                if (images != null && labels != null && captions != null) {
                    // The title and caption arrays are indexed by the same position, so they must
                    // be at least as long as the files array. The page starts with whatever
                    // captionsShown holds at creation time.
                    instance = PhotoViewerFragment.newInstance("Gallery127955/gallery_743676_699010_127955/" + images[position], labels[position], captions[position], captionsShown, captionStore);
                }
            }
            return instance;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Either the restored or existing fragment for this position or a new one from
            // getItem; the old reference for the position is replaced.
            Object instance = super.instantiateItem(container, position);
            if (instance != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment)instance;
                WeakReference<Fragment> weakRef = fragmentRefs.get(position);
                if (weakRef != null) {
                    weakRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return instance;
        }
    }

}
