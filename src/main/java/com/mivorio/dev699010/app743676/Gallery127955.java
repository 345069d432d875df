/*
 * Shows a grid of photo thumbnails from a packaged asset folder and lets the user open a photo,
 * share it, or set it as wallpaper from a long-press menu. onCreate sizes square cells from the
 * display and attaches a RecyclerView with PhotoAdapter, whose ThumbnailHolder sends taps to
 * openPhoto and builds the context menu. That menu carries the adapter position as its item id
 * into onContextItemSelected. A wallpaper request checks the write-storage permission first and
 * keeps the position in pendingPosition, so onRequestPermissionsResult can resume with
 * setAsWallpaper. setAsWallpaper either streams the asset to WallpaperManager or copies it to
 * public Pictures, registers it in MediaStore and offers an ATTACH_DATA chooser; wallpaperPending
 * ties these paths to WallpaperReceiver, which confirms the change with a toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery127955 extends MivorioActivity implements PhotoListener{
	
	/**
	 * These flags are static so that ThumbnailHolder, a static nested class, can read them without
	 * an activity instance; wallpaperAllowed is fixed once, when the class loads.
	 */
	private static boolean wallpaperAllowed = !DeviceCompat.isWallpaperBlocked();
	private static boolean shareAllowed = true;
	private static RatingHelper ratingHelper = new RatingHelper();
	
	int themeId = -1;

	/**
	 * The context menu uses the adapter position as the item id, so the group id alone tells
	 * onContextItemSelected which action was picked; SETTINGS_GROUP is consumed there without any
	 * action.
	 */
	private static final int SETTINGS_GROUP = Menu.FIRST + 1;
	private static final int WALLPAPER_GROUP = Menu.FIRST;
	private static final int SHARE_GROUP = Menu.FIRST + 2;
	
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int PERMISSION_REQUEST_FOR_WALLPAPER = 2;
	
	private int savedIndex = -1;
	/**
	 * Extra key under which openPhoto passes the tapped index to the content screen.
	 */
	private static final String INDEX_POSITION = "index_position";
	
	/**
	 * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
	 * or by WallpaperReceiver, so the success toast appears only for changes this screen started
	 * itself.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
	/**
	 * Both values are computed in onCreate from the display size and stay 0 if no RecyclerView is
	 * found.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	// keep track of whether we're viewing a grid (1), a list (0) or something else
    private int layoutMode = 1;	
	
    PhotoAdapter adapter;
	// The RecyclerView and LayoutManager
    protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or the
		// receiver outlives the activity.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
    	
        // -1 means the theme has not been resolved yet.
        if (themeId == -1) {
        	themeId = ThemeProvider.getThemeId(this);
        }

        setupActivity();
    	
		// pass the screen dimensions to the adapter constructor
		recyclerView = findViewById(R.id.recycler);

		// findViewById returns null when the current layout has no R.id.recycler view, and then
		// the whole grid setup is skipped.
		if (null != recyclerView) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// size of each cell item is an 1/3 of either the display width or height, whichever is the smallest

			@SuppressWarnings("deprecation")
			int w = display.getWidth();
			@SuppressWarnings("deprecation")
			int h = display.getHeight();
			// Start from a third of the shorter side. Portrait 1080x1920 gives min(360, 640) =
			// 360, so divider = 3.0 and there are 3 columns of 360. Landscape 1920x1080 gives 360
			// as well, but 1920/360 = 5.33, so this rounds up to 6 columns.
			thumbnailSize = Math.min(w / 3, h / 3);
			double divider = (double)w / thumbnailSize;
			int divider_int = w / thumbnailSize;
			// Rounds the column count up whenever the width is not an exact multiple of the cell
			// size, so cells shrink rather than leave a gap at the right edge.
			if (divider_int < divider) {
				divider_int += 1;
			}
			columnCount = divider_int;
			// Recomputes the cell size to fit the rounded-up column count, as in 1920 / 6 = 320;
			// integer division can still leave fewer than columnCount spare pixels.
			thumbnailSize = w / columnCount;
			recyclerView.setHasFixedSize(true);
			// layoutMode starts at 1 and is not changed in this class, so a grid is built; 0 and
			// any other value fall back to a vertical list.
			switch (layoutMode) {
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);

		    // set up the RecyclerView
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			// The spacing decoration applies only to the grid layout.
			if (layoutMode == 1) {
			    recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}		

		
        // If we have an ad banner, prepare it.
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdType.CONTENT);
	}

	@Override
	protected final boolean hasHomeButton() {
		return false;
	}
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenTitle() {
		return "Photo Index";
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
	protected final void setupLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Looks up the full-size photo list, which is a different array from the thumbnail list the
	 * adapter uses, by the same position. An empty entry yields "", which callers treat as "no
	 * photo". The position must be a valid index, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private String getPhotoPath(int position) {
		String[] photos = getResources().getStringArray(R.array.Gallery127955_photo_files);
		return !"".equals(photos[position]) ? "Gallery127955/gallery_743676_699010_127955/" + photos[position] : "";
	}
	
	private Uri exportPhoto(int position, boolean forWallpaper) {
    	Uri fileUri = null;
	    
    	String sourcePath = getPhotoPath(position);
    	if (sourcePath != "") {
    		
	    	Uri source = Uri.parse(sourcePath);
	    	File sourceFile;
	    	String sourceFileNameAndExt;
	    	String sourceFileName;
	    	String sourceExtension;
	    	String outputPath;
	    	String destDirPath;
	    	String destFilePath;
	    	File destDir;
	    	File destFile;
	    	
	    	// If source is null, there's something wrong with the asset values so we fail silently
	    	if (source!=null) {
	    		
	    	
	    		// The extension is everything from the last dot, so "img_04.png" gives ".png".
	    		sourceFileNameAndExt = source.getLastPathSegment();
	    		sourceExtension = sourceFileNameAndExt.substring(sourceFileNameAndExt.lastIndexOf("."));
	    		
	    		// Wallpaper copies always use the base name "wallpaper" with the source extension,
	    		// so repeated exports become wallpaper.jpg, wallpaper1.jpg and so on through
	    		// findFreePath.
	    		if (forWallpaper) {
	    			sourceFileName = "wallpaper";
	    			
	    			if (sourceFileNameAndExt==null || "".equals(sourceFileNameAndExt)) {
	        			sourceFileName = "wallpaper";
	        			sourceExtension = ".jpg";
	        		} else {
	        			sourceFileName = "wallpaper";
	        			sourceExtension = sourceFileNameAndExt.substring(sourceFileNameAndExt.lastIndexOf("."));
	        		}
	    		} else {
		    		if (sourceFileNameAndExt==null || "".equals(sourceFileNameAndExt)) {
		    			sourceFileName = "image";
		    			sourceExtension = ".jpg";
		    		} else {
		    			sourceFileName = sourceFileNameAndExt;
		    		}
	    		}
	    		
	    		// Figure out the destination dir.
	    		// If the SDK can handle the public Pictures folder, use it. Otherwise build the Pictures path by hand
	    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
	    			destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
		    				File.separator + "Lego Bat Wallpaper");
	    		} else {
	    			destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lego Bat Wallpaper");
	    		}
		    		
		    	destDirPath = destDir.getAbsolutePath();
		    	
		    	// Creates the whole folder tree on the first export so that the copy below has a
		    	// place to write.
		    	if (!destDir.exists()) {
		    		destDir.mkdirs();
		    	}
		    	
		    	if (destDirPath!=null) {
		
			    	destFilePath = findFreePath(destDirPath, sourceFileName, sourceExtension);
			    	if (destFilePath!=null) {
			    		fileUri = Uri.parse(destFilePath);
			    		if (fileUri!=null) destFile = new File(fileUri.getPath()); else destFile = null;
			    		
			    		if (destFile!=null) {
			    			
			    			try {
			    				// openFd only works on assets stored uncompressed. Any IOException
			    				// from it or from the copy is logged, and a partly written file deleted.
			    				copyStream(getResources().getAssets().openFd(sourcePath), destFile);
						        // Asks the media scanner to index the new file, so that gallery
						        // apps and MediaStore can find it.
						        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						        sendBroadcast(mediaScanIntent);
			    			} catch (IOException e) {
			    				e.printStackTrace();
			    				destFile.delete();
			    			}
			    		}
			    	}
		    	}
	    	}
    	}
    	return fileUri;
	}
	
	private static String findFreePath(String dir, String baseName, String ext) {
		String resultName = baseName + ext;
		
		File test = new File(dir, resultName);
		int counter = 0;
		
		while (test.exists()) {
			counter++;
			resultName = baseName + counter + ext;
			test = new File(dir, resultName);
		}

		return "file://" + dir + File.separator + resultName;
	}

	/**
	 * Copies the asset descriptor's contents into dest through buffered streams with an 8 KB
	 * buffer. A read or write IOException is logged and rethrown to the caller, and both streams
	 * are closed in the finally block.
	 */
	private static void copyStream(AssetFileDescriptor source, File dest)
		throws IOException {

		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			int length;
			
			is = new BufferedInputStream(source.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(dest));


			// read returns -1 at end of stream; only length bytes are written because the last
			// chunk is usually shorter than the buffer.
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} finally {
			try {
				if (is!=null) is.close();
				if (os!=null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	/**
	 * Uses one of two strategies. Very old platforms without attach-data support write the asset
	 * straight to WallpaperManager. All other platforms export a copy and hand it to another app
	 * through an ATTACH_DATA chooser. Nothing happens when wallpaperAllowed is false or the photo
	 * path is empty.
	 */
	private void setAsWallpaper(int position) {
		
		File photoFile;
		Uri photoUri = null;
		Intent intent;
		String absolutePath;
		String sourcePath;
		
		if (wallpaperAllowed) {
			// This is the branch below API 9 without attach-data support, where the raw asset
			// stream is set as the wallpaper directly.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.hasAttachDataSupport()) {
				
				sourcePath = getPhotoPath(position);
		    	if (sourcePath != "") {
					try {

						// Set before setStream, because setStream makes the system send
						// WALLPAPER_CHANGED, and the receiver must find the flag already true.
						wallpaperPending = true;
						
						InputStream is = getResources().getAssets().open(sourcePath);
			            WallpaperManager manager = WallpaperManager.getInstance(this);
			            manager.setStream(is);
			            is.close();
			            
			            getString(R.string.Gallery127955_activity_title);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						
					}
				}
			} else {
				if (wallpaperAllowed) {
				    
					sourcePath = getPhotoPath(position);
			    	if (sourcePath != "") {
				    
				    	// wallpaperAllowed is true inside this branch, so the export takes the
				    	// "wallpaper" file naming.
				    	photoUri = exportPhoto(position, wallpaperAllowed);
				    	
				    	photoFile = new File(photoUri.getPath());
				    	absolutePath = photoFile.getAbsolutePath();
				    	
				    	ContentResolver cr = getContentResolver();
				    	Uri newUri;
				    	
				        // Look for it first to ensure we don't get a duplicate
			            String selection = MediaStore.Images.Media.DATA + "=? ";
			            String[] selectArgs = { absolutePath };
			            final String[] PROJECTION = {
			                    MediaStore.Images.Media._ID
			            };
			            Cursor cursor = cr.query(
			                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			                    PROJECTION, 
			                    selection, 
			                    selectArgs, 
			                    null);
			            if (cursor != null && cursor.moveToFirst()) {
			            	// Builds the content Uri from the row id; id 42 gives
			            	// EXTERNAL_CONTENT_URI + "/42".
			            	int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			            	newUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			            }
			            else {
					        // That wasn't found so add
			            	if (photoFile.exists()) {
				            	ContentValues values;
				                values = new ContentValues();
				                values.put(MediaStore.Images.Media.DATA, absolutePath);
				            	newUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			            	} else {
			            		newUri = null;
			            	}
			            }
			            if (cursor != null) {
			            	cursor.close();
			            }
					
			        	// ATTACH_DATA with an image type lets any app that accepts images handle
			        	// it, for example a wallpaper setter. The read and write grants let that
			        	// app open the MediaStore Uri, and NEW_TASK starts the chooser in its own
			        	// task.
			        	intent = new Intent(Intent.ACTION_ATTACH_DATA);
			        	
			        	if (newUri!=null) {
			        		intent.setDataAndType(newUri, "image/*");
			        		intent.putExtra("mimeType", "image/*");
			        		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			        		intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			        		getString(R.string.Gallery127955_activity_title);
			        		
			        		// If no app handles the chooser, this falls back to the platform
			        		// wallpaper picker when one exists, and otherwise to setting the asset
			        		// stream directly, as in the old-platform branch.
			        		try {
			        			startActivity(intent);
			        		} catch (ActivityNotFoundException e) {
			        			if (WallpaperCompat.hasWallpaperPicker()) {
			        				WallpaperCompat.openWallpaperPicker(this);
			        			} else {
			        				try {
			        			    	if (sourcePath != "") {
			        						wallpaperPending = true;
			        						
			        						InputStream is = getResources().getAssets().open(sourcePath);
			        			            WallpaperManager manager = WallpaperManager.getInstance(this);
			        			            manager.setStream(is);
			        			            is.close();
			        			            
			        			            getString(R.string.Gallery127955_activity_title);
			        			        }
			        				} catch (java.lang.NullPointerException e2) {
			        					// Nothing much we can do
			        				} catch (IOException e2) {
			        					wallpaperPending = false;
			        					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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
	public final void openPhoto(int index) {
		try {
			Intent intent = new Intent(this, Class.forName("com.mivorio.dev699010.app743676.Gallery127955_Content"));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(Gallery127955.INDEX_POSITION, index);
			Navigator.start(this, intent);
		} catch (ClassNotFoundException e) {}
	}
	
    /**
     * Supplies one square thumbnail cell per entry of the thumbnail file array. Thumbnails come
     * from ImageLoader, either at once from a result that is already available or later through an
     * ImageLoadTask.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {

    	private final LayoutInflater inflater;
	    private ImageLoader imageLoader = null;
		private int thumbnailSize;
		/**
		 * The activity itself in this screen; it receives taps through openPhoto.
		 */
		private PhotoListener clickListener;


        /** Resource id of the array listing the index photo files */
        int fileArrayId = R.array.Gallery127955_photo_index_files;
        
        /** List of photo files from resources */
        String[] photoFiles;

        /** Resources for the current context */
        Resources resources;

        /**
         * The file list is read once here, so the item count is fixed for the adapter's lifetime.
         */
        public PhotoAdapter(Context context, int thumbnailSize, PhotoListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(fileArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }
        
        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Get element from your dataset at this position
            // Replace the contents of the view with that element
            final ThumbnailHolder itemHolder = (ThumbnailHolder)holder;
            
            // Skips binding when the layout has no thumbnail ImageView.
            if (holder!=null && itemHolder.thumbnail!=null) {
            
	            // Get the photo file name and build the URL
	            String url = "Gallery127955/gallery_743676_699010_127955/" + photoFiles[position];
	            
	            // The task is built before the load so that ImageLoader can run it when no
	            // drawable is returned at once.
	            ImageLoadTask task = new ImageLoadTask(itemHolder.thumbnail, url);

				// The tag records which url this view is waiting for, which matters because a
				// recycled view may be rebound before the earlier load finishes.
				itemHolder.thumbnail.setTag(url);
	            // Get the image from the ImageLoader
	            BitmapDrawable ld = imageLoader.load(url, task);
	            
	            // If we have a bitmap, then set it
	            if (ld != null) {
	                // The load happened quickly enough, so immediately pass it to the view
	            	itemHolder.thumbnail.setImageDrawable(ld);
					// A synchronous hit needs no pending marker, so the tag is cleared.
					itemHolder.thumbnail.setTag(null);
	            }
	            // Otherwise the task we created above will handle assigning it to the ImageView once the work is complete
	        }
            
        }

        @Override
        public final int getItemCount() {
             // The item count is the number of thumbnail entries; the full-photo array is indexed
             // by these same positions.
             return photoFiles.length;
        }

        /**
         * Wires one grid cell: a tap opens the photo, and a long press builds the share and
         * wallpaper menu.
         */
        public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private PhotoListener listener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoListener listener) {
                        super(itemView);
                        this.listener = listener;
                        itemView.setOnClickListener(this);
                        
                        // The context menu is attached only if at least one action is enabled, so
                        // an empty menu never appears.
                        if (wallpaperAllowed || shareAllowed) {
                        	itemView.setOnCreateContextMenuListener(this);
                        }

                        thumbnail = itemView.findViewById(R.id.thumbnail);
                        // Create layout for thumbnail
                		if (thumbnail!=null) {
                			// Forces a square thumbnailSize by thumbnailSize cell; the
                			// LinearLayout params assume the ImageView's parent in
                			// index_grid_entry is a LinearLayout.
                			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                			thumbnail.setLayoutParams(params);
                		}
            }

            @Override
            public final void onClick(View v) {
            	if (listener != null) {
                        // The position is read at click time, so it reflects where the item
                        // currently sits in the adapter.
                        listener.openPhoto(this.getAdapterPosition());
                }
            }
            
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				
				// Each menu item uses the position as its item id; this is how
				// onContextItemSelected learns which photo was pressed.
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperAllowed) {
					menu.add(WALLPAPER_GROUP, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareAllowed) {
					menu.add(SHARE_GROUP, position, 0, R.string.photo_context_menu_share);
				}
			}

        }
        
        // Create a new view (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Create a new view
        		Context context = parent.getContext();
	            
        		LayoutInflater inflater = LayoutInflater.from(context);
	                
                // Inflate the layout
	            View photoView = inflater.inflate(R.layout.index_grid_entry, parent, false);

	            // Initialize a ViewHolder
        		return new ThumbnailHolder(photoView, thumbnailSize, clickListener);
        }
    }

	/**
	 * An inner class, not static, so that it can read and clear the activity's wallpaperPending.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {

			// Wallpaper changes that this screen did not start leave the flag false and produce no
			// toast.
			if (wallpaperPending) {

				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		int itemId;
		boolean result;
		itemId = item.getItemId();

		// The item id holds the adapter position; NO_POSITION means the item was gone when the
		// menu was built, so the call is handed to the superclass.
		if (itemId != RecyclerView.NO_POSITION) {
			
			switch (item.getGroupId()) {
				case SHARE_GROUP:
					Intent shareIntent = null;
		            if (shareAllowed) {
		            	shareIntent = new Intent(Intent.ACTION_SEND);
		            	shareIntent.setType("image/jpeg");
		            	// The photo is shared through a content Uri that the app's
		            	// FileAssetProvider serves from the asset path, so no copy is made first.
		            	// The type is always image/jpeg.
		            	String srcPath = getPhotoPath(itemId);
		            	if (srcPath != "") {
		            		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev699010.app743676.provider.FileAssetProvider/" + srcPath));
		            		shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		            	} else {
		            		shareIntent = null;
		            	}
					}
		            if (shareIntent!=null) {
		            	startActivity(shareIntent);
		            }
		            result = true;
					break;
				case WALLPAPER_GROUP:
	            	// Get permission to write to shared storage if needed.
	                if (wallpaperAllowed) {
	                	// The request code and position are saved first because the permission
	                	// result arrives later in onRequestPermissionsResult, which receives only
	                	// the request code.
	                	pendingRequestCode = PERMISSION_REQUEST_FOR_WALLPAPER;
	                	pendingPosition = itemId;
	                	if (ContextCompat.checkSelfPermission(this,
	                	        Manifest.permission.WRITE_EXTERNAL_STORAGE)
	                	        != PackageManager.PERMISSION_GRANTED) {
	
	                	    // Should we show an explanation?
	                	    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	                	            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	                	    	
	                	        // Show an expanation to the user *asynchronously* -- don't block
	                	        // this thread waiting for the user's response! After the user
	                	        // sees the explanation, try again to request the permission.
	                	    	
	                	    	String message = getString(R.string.file_save_permission_request);

	                	    	// Only the positive button goes on to request the permission;
	                	    	// cancel closes the dialog, and the wallpaper is not set.
	                	    	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
	   					            @Override
	   					            public final void onClick(DialogInterface dialog, int which) {
	   					               switch (which){
	   					               case DialogInterface.BUTTON_POSITIVE:
	   									ActivityCompat.requestPermissions(Gallery127955.this,
	   											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	   											pendingRequestCode);
	   					                   break;
	   					               }
	   					            }
	   					        };
	                	    	
	                	    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
	                	        .setMessage(message).setPositiveButton(android.R.string.ok, listener)
	                	        .setNegativeButton(android.R.string.cancel, listener);
	                	        
	                	        AlertDialog dialog = builder.create();
	                	        dialog.show();

	                	    } else {
	                	    	// No explanation needed, we can request the permission.
	                	        ActivityCompat.requestPermissions(this,
	                	                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                	                PERMISSION_REQUEST_FOR_WALLPAPER);
	                	    }               	        
	                	} else {
	                		// When the permission is already granted, the wallpaper is set at
	                		// once, with no round trip through the permission callback.
	                		setAsWallpaper(itemId);
	                	}
	                }
		            // The item counts as handled even when wallpapers are not allowed or the
		            // permission request is still pending.
		            result = true;
					break;
				case SETTINGS_GROUP:
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	/**
	 * pendingRequestCode is read by the rationale dialog's listener, and pendingPosition is read
	 * by onRequestPermissionsResult.
	 */
	int pendingRequestCode;
	private int pendingPosition;
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case PERMISSION_REQUEST_FOR_WALLPAPER: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	            	setAsWallpaper(pendingPosition);
	                
	            } 

	            return;
	        }
	        default: {
	        	super.onRequestPermissionsResult(requestCode,  permissions, grantResults);
	        	break;
	        }
	    }
	}

	

}
