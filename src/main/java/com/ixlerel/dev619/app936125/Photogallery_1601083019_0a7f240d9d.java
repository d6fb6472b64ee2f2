/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and connects the RecyclerView to PhotoGridAdapter, whose
 * holders report taps and build menus that feed back into onPhotoSelected and
 * onContextItemSelected. The wallpaper path runs from the menu through a storage permission check,
 * possibly finishing in onRequestPermissionsResult, to setWallpaper. setWallpaper either uses
 * setAsImage, which copies the asset into public Pictures storage and launches an attach-data
 * chooser, or writes the asset straight to WallpaperManager. The wallpaperPending flag is shared
 * between those direct writes and WallpaperSetReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ixlerel.dev619.app936125;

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

public class Photogallery_1601083019_0a7f240d9d extends AndromoActivity implements PhotoIndexListener {
    /**
     * Static so the static nested ThumbnailHolder can read it; it decides both whether a
     * long-press menu is attached and whether its wallpaper item appears, and it is computed once
     * when the class loads.
     */
    private static boolean wallpaperEnabled = !PlatformSupport.isWallpaperDisabled();
    /**
     * Never reassigned in this class, so the share item is always offered and group 3 in
     * onContextItemSelected is always handled.
     */
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance of this activity; isSetupDone asks it about the key "none".
     */
    private static AndromoActivity.SetupHelper helper = new AndromoActivity.SetupHelper();
    PhotoGridAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a storage request; the rationale dialog passes this field while the direct
     * request passes the literal 2, and onRequestPermissionsResult matches only 2.
     */
    int permissionRequestCode;
    /**
     * Holds the photo index across the asynchronous permission request so
     * onRequestPermissionsResult applies the wallpaper to the photo that was long-pressed.
     */
    private int pendingPosition;
    /**
     * The value -1 means not loaded yet; onCreate fills it from OptionsMenuHandler only while it
     * is still -1.
     */
    int savedIndex = -1;
    private int lastIndex = -1;
    /**
     * True only between the start of a direct WallpaperManager write and either its failure or the
     * next wallpaper-changed broadcast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Value 1 selects a grid with spacing decoration; 0 or any other value selects a plain
     * vertical list.
     */
    private int layoutMode = 1;

    /**
     * Binds one square thumbnail per entry of the photo index array, loading each asset through
     * the shared FragmentHelper cache.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        private FragmentHelper thumbnailCache = null;
        /**
         * The activity later looks up the same positions in the photo_files array through
         * getAssetPath, so both arrays must list photos in the same order for a menu action to
         * reach the tapped photo.
         */
        int indexFilesRes = R.array.Photogallery_1601083019_0a7f240d9d_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbSize;
        private PhotoIndexListener clickListener;

        public PhotoGridAdapter(Context context, int thumbSize, PhotoIndexListener photoIndexListener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailCache = FragmentHelper.getInstance(context);
            this.resources = context.getResources();
            // Read once at construction; getItemCount is its length, so the grid never changes
            // size while this adapter lives.
            this.photoFiles = this.resources.getStringArray(this.indexFilesRes);
            this.thumbSize = thumbSize;
            this.clickListener = photoIndexListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * One grid cell: it forwards taps as adapter positions to the listener and builds the
         * long-press menu for its own position.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoIndexListener listener;

            public ThumbnailHolder(View itemView, int thumbSize, PhotoIndexListener photoIndexListener) {
                super(itemView);
                this.listener = photoIndexListener;
                itemView.setOnClickListener(this);
                // The menu listener is attached only when at least one action will be added, so a
                // long press never opens a menu holding just a title.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the image to the side computed in onCreate, making every cell square
                    // and letting the columns fill the screen width.
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(imgParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // detached from a position, and that value is passed on unchanged.
                    this.listener.onPhotoSelected(this.getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and onContextItemSelected reads it back
                // with getItemId; the group ids 1 and 3 choose wallpaper or share.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder)holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                String assetPath = "Photogallery_1601083019_0a7f240d9d/gallery_0/" + this.photoFiles[position];
                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(thumbHolder.thumbnail, assetPath);
                // The tag records which asset this recycled view currently expects, and it is
                // cleared again when the cache hands back a drawable right away.
                thumbHolder.thumbnail.setTag(assetPath);
                // A non-null result is shown immediately; on null nothing more happens here, and
                // loadTask is the only other route given for filling the view.
                BitmapDrawable drawable = thumbnailCache.getBitmap(assetPath, loadTask);
                if (drawable != null) {
                    thumbHolder.thumbnail.setImageDrawable(drawable);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View gridItemView = inflater.inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the same side length and listener, so all cells share one size and
            // one tap handler.
            return new ThumbnailHolder(gridItemView, this.thumbSize, this.clickListener);
        }
    }

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED, but shows a toast only for a change this activity
     * started directly; changes made through the chooser or by other apps leave wallpaperPending
     * false and pass silently.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so a later wallpaper change from elsewhere does not repeat the message.
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToGallery(int position, boolean isWallpaper) {
        String assetPath = getAssetPath(position);
        Uri current = null;
        String destPath;

        if (assetPath != "") {
            current = Uri.parse(assetPath);
            if (current != null) {
                destPath = null;
                String name = current.getLastPathSegment();
                // The extension keeps its dot, so "photo.jpg" gives ".jpg"; an asset name without
                // a dot makes lastIndexOf return -1, and substring then throws.
                String ext = name.substring(name.lastIndexOf("."));
                String prefix;
                if (!isWallpaper) {
                    prefix = name;
                    if (name == null || "".equals(name)) {
                        prefix = "image";
                        ext = ".jpg";
                    }
                } else {
                    // Wallpaper copies are always named from "wallpaper", so repeated uses produce
                    // wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on.
                    prefix = "wallpaper";
                    if (name == null || "".equals(name)) {
                        ext = ".jpg";
                    }
                }
                Uri dest = null;
                File bitmapFile = null;
                File galleryDir;
                // From FROYO on, the platform's public Pictures directory is used; older versions
                // build the same location by hand from external storage, and both end in the same
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    galleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Among Us-Wallpaper");
                } else {
                    galleryDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Among Us-Wallpaper");
                }
                // Created on demand so the first copy has a folder to land in.
                if (!galleryDir.exists()) {
                    galleryDir.mkdirs();
                }
                String dirPath = galleryDir.getAbsolutePath();
                if (dirPath != null) {
                    destPath = uniqueFilePath(dirPath, prefix, ext);
                }
                if (destPath != null) {
                    dest = Uri.parse(destPath);
                    bitmapFile = dest != null ? new File(dest.getPath()) : null;
                }
                if (bitmapFile != null) {
                    try {
                        AssetFileDescriptor cfd = getResources().getAssets().openFd(assetPath);
                        copyAsset(cfd, bitmapFile);
                        // The scan broadcast makes the new file visible to gallery apps and to the
                        // media-store query in findMediaUri.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy must not reach the media store; the user is told instead.
                        bitmapFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                current = dest;
            }
        }
        return current;
    }

    /**
     * Returns a content Uri for the image file by finding the media-store row whose DATA column
     * equals the file's absolute path. If no row matches and the file exists, it inserts a row
     * holding just that path and returns the insert's result; otherwise it returns null.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The row id is appended to the images base Uri, so an id of 42 yields that
            // collection's Uri followed by /42.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }

    private static String uniqueFilePath(String dirPath, String fileName, String fileExt) {
        String fullName = fileName + fileExt;
        File file = new File(dirPath, fullName);
        int i = 0;
        while (file.exists()) {
            file = new File(dirPath, fileName + (++i) + fileExt);
        }
        return "file://" + dirPath + File.separator + file.getName();
    }

    /**
     * Streams the asset into destFile through an 8 KB buffer until read returns -1. Any
     * IOException, including one from closing a stream, is printed and rethrown so
     * copyAssetToGallery can delete the file and warn the user.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException {
        OutputStream output = null;
        InputStream input = null;
        try {
            input = new BufferedInputStream(assetFileDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] b = new byte[8192];
            for (int r; (r = input.read(b)) != -1;) {
                output.write(b, 0, r);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (null != input) { input.close(); }
                // Closing the buffered output flushes its last partial buffer; without this the
                // end of the image would never reach the file.
                if (null != output) { output.close(); }
            } catch (IOException err) {
                err.printStackTrace();
                throw err;
            }
        }
    }

    /**
     * Maps a position to a path under the gallery asset folder by way of the photo_files array; an
     * index outside that array throws, and callers treat an empty result as no photo.
     */
    private String getAssetPath(int index) {
        String fileName = "";
        String[] wallFilesList = this.getResources().getStringArray(R.array.Photogallery_1601083019_0a7f240d9d_photo_files);
        if (wallFilesList[index] != "") {
            String basePath = "Photogallery_1601083019_0a7f240d9d/gallery_0/";
            fileName = basePath + wallFilesList[index];
        }
        return fileName;
    }

    /**
     * From GINGERBREAD on, or whenever WallpaperSupport prefers the chooser, the photo goes
     * through setAsImage; only older platforms without that preference write the asset stream
     * straight to WallpaperManager.
     */
    private void setWallpaper(final int index) {
        if (wallpaperEnabled) {
            boolean useIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
            if (useIntent || WallpaperSupport.prefersChooser()) {
                setAsImage(index);
            } else {
                String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that follows
                        // finds it set and shows the success toast.
                        wallpaperPending = true;
                        try (InputStream stream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(stream);
                        }
                    } catch (IOException err) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo into shared storage, resolves a media-store content Uri for it, and offers
     * it through an ACTION_ATTACH_DATA chooser with read and write grants so the chosen app can
     * open it. It does nothing further when no content Uri is found.
     */
    private void setAsImage(int index) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                // wallpaperEnabled is always true inside this branch, so the copy is always named
                // as a wallpaper.
                Uri copied = copyAssetToGallery(index, wallpaperEnabled);
                Uri contentUri = findMediaUri(this, new File(copied.getPath()));
                if (contentUri != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        // The type is also given as a "mimeType" extra, so receivers that read the
                        // extras instead of the intent type still see it.
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // When no activity can handle the chooser, WallpaperSupport's fallback is
                        // tried first; only without one is the asset written directly.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            // No app handles the chooser: set the wallpaper directly from the asset
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream stream = getResources().getAssets().open(assetPath)) {
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(stream);
                                        }
                                    } catch (IOException ioErr) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException err) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped photo, locating its class by name at runtime and
     * passing the position as "index_position". CLEAR_TOP brings back an existing instance in the
     * task and clears anything above it, and a class that cannot be found makes the tap do
     * nothing.
     */
    @Override
    public final void onPhotoSelected(int index) {
        try {
            Class<?> clazz = Class.forName("com.ixlerel.dev619.app936125.Photogallery_1601083019_0a7f240d9d_Content");
            Intent newIntent = new Intent(this, clazz);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.putExtra("index_position", index);
            ActivityLauncher.start(this, newIntent);
        } catch (ClassNotFoundException err) {
        }
    }

    @Override
    protected final boolean usesDrawer() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Photogallery_1601083019_0a7f240d9d_activity_title);
    }

    /**
     * Setup counts as done according to the shared helper under the key "none".
     */
    @Override
    protected final boolean isSetupDone() {
        return helper.isSetupDone(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * After the base class loads ads, the content ad container is prepared again the same way
     * onCreate does.
     */
    @Override
    public final void loadAds() {
        super.loadAds();
        LinearLayout vgAd = findViewById(R.id.contentAdLayout);
        AdHelper.setupAdLayout(this, vgAd);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the photo position and the group id the action: group 1 sets the
     * wallpaper, group 3 shares, and group 2 is consumed with no action. A -1 id or any other
     * group is passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
            case 1:
                if (wallpaperEnabled) {
                    this.permissionRequestCode = 2;
                    this.pendingPosition = position;
                    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    // With storage access already held, the wallpaper is applied at once.
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog appears only when the platform says the user should
                        // be told why; OK requests the permission, while Cancel closes the dialog
                        // without any request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1601083019_0a7f240d9d.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // Uses the same code 2 as permissionRequestCode, so
                            // onRequestPermissionsResult handles both request paths alike.
                            ActivityCompat.requestPermissions(this, new String[] { permission }, 2);
                        }
                    } else {
                        setWallpaper(pendingPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Every shared photo is declared as JPEG, whatever its file extension.
                    intent.setType("image/jpeg");
                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        // The Uri points at the app's FileAssetProvider with the asset path
                        // appended, so unlike the wallpaper path no file is copied before sharing.
                        Uri uri = Uri.parse("content://com.ixlerel.dev619.app936125.provider.FileAssetProvider/" + assetPath);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent = Intent.createChooser(intent, getString(R.string.share_using));
                    } else {
                        intent = null;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver, restores the selected index, then sizes the grid. For a
     * 1080×1920 screen the side is min(360, 640) = 360 with 3 columns; for 1920×1080 it is 360,
     * giving 5.33 columns, which rounds up to 6 and then shrinks the side to 1920 / 6 = 320.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.savedIndex == -1) {
            this.savedIndex = OptionsMenuHandler.getSelectedIndex(this);
        }
        this.initToolbar();
        this.recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple of the first
            // side, so the cells never leave a gap at the right edge.
            if (this.columnCount < (double)display.getWidth() / thumbnailSize) {
                this.columnCount += 1;
            }
            // Recomputing the side from the final column count makes the columns fill the width
            // exactly.
            this.thumbnailSize = display.getWidth() / columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
            case 0:
                this.layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                this.layoutManager = new GridLayoutManager(this, this.columnCount);
                break;
            default:
                this.layoutManager = new LinearLayoutManager(this);
                break;
            }
            recyclerView.setLayoutManager(this.layoutManager);
            adapter = new PhotoGridAdapter(this, this.thumbnailSize, this);
            if (this.layoutMode == 1) {
                // Spacing is added only in grid mode, matching the GridLayoutManager chosen above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(this.adapter);
        }
        // The content ad container is set up on every creation, whether or not the recycler view
        // was found.
        LinearLayout vgAd = findViewById(R.id.contentAdLayout);
        AdHelper.setupAdLayout(this, vgAd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, the storage request, is handled here; an empty or denied result, such as a
        // cancelled prompt, leaves the wallpaper untouched, and other codes go to the superclass.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(this.pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
