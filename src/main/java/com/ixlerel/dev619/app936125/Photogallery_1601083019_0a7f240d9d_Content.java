/*
 * Shows a swipeable gallery of photos bundled as app assets, with one PhotoViewerFragment per
 * page, and lets the user share the current photo, set it as wallpaper or toggle captions. The
 * pager adapter builds each page from three parallel string-array resources and keeps weak
 * references to the fragments it creates, so a caption change can reach pages already built. A
 * wallpaper request first passes a storage-permission check, then either streams the asset to
 * WallpaperManager or copies it to public picture storage, registers it with the media store and
 * offers an attach-data chooser. A receiver registered in onCreate and removed in onDestroy shows
 * a success toast for wallpaper changes this screen started.
 */
package com.ixlerel.dev619.app936125;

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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev619.app936125.AdSettings.AdPlacement;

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

public class Photogallery_1601083019_0a7f240d9d_Content extends AndromoActivity implements 
ViewPager.OnPageChangeListener
{

  /**
   * Request code passed to requestPermissions. onRequestPermissionsResult applies the wallpaper
   * only for this code and forwards every other code to the superclass.
   */
  private static final int WRITE_EXTERNAL_STORAGE_REQUEST = 2;

  /**
   * Shared by all instances of this activity. isSetupDone asks it whether setup under the "none"
   * key is finished.
   */
  private static AndromoActivity.SetupHelper prefsHelper = new AndromoActivity.SetupHelper();

  /**
   * Created in onCreate before it is attached to pager. The captions menu item and
   * setFragmentCaptions read its count and its cached fragments.
   */
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;

  /**
   * Set to -1 and never read.
   */
  int pendingPosition = -1;

  private boolean restoreIndexFromIntent = true;
  /**
   * Computed once per instance. It gates both menus and every wallpaper path.
   */
  private boolean wallpaperEnabled = !PlatformSupport.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  private int permissionRequestCode;

  /**
   * Current caption visibility. It is saved under "CaptionState" and restored in onCreate and
   * onRestoreInstanceState.
   */
  private boolean captionsShown = captionsEnabled;

  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
  /**
   * Set true just before a wallpaper stream is written, and cleared on IOException or when the
   * receiver reports the change, so the success toast appears only for changes this activity
   * started.
   */
  private boolean wallpaperChangePending = false;
  
  /**
   * Obtained in onCreate and handed to every fragment the adapter creates. It stays null until
   * then.
   */
  private FragmentHelper fragmentHelper = null;

  // region [Override] Andromo overrides

  @Override
  protected final boolean usesDrawer()
  {
    return true;
  }

  /**
   * Return array of class names of the app's activities.
   */
  @Override
  public final String[] getActivityClasses()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getScreenName()
  {
    return "Photo";
  } 
  
  @Override
  protected final String getActivityTitle()
  {
    return getString(R.string.Photogallery_1601083019_0a7f240d9d_activity_title);
  }

  @Override
  protected final boolean isSetupDone() {
    return prefsHelper.isSetupDone(this, "none");
  }
  
  @Override
  protected final void setLayout() {
    setContentView(R.layout.photo_main);
  }
  
  @Override
  protected final int getThemeStyle() {
    // Example: a base theme of DetailOverrides_UnpinnedNoImage becomes
    // DetailOverrides_PinnedNoImage. Any other style passes through unchanged.
    int theme = super.getThemeStyle();
    // Use the pinned variant of the detail style.
    if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
      theme = R.style.DetailOverrides_PinnedNoImage;
    }
    return theme;
  }

  @Override
  public final void loadAds() {
    // After the base ads load, this also fills the content ad slot with the CONTENT placement.
    // onCreate loads the same slot directly as well.
    super.loadAds();
    // Load content ad layout.
    LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
    AdHelper.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Uses the same key and default as onCreate, so a bundle without "CaptionState" shows
    // captions.
    if (savedInstanceState != null)
      captionsShown = savedInstanceState.getBoolean("CaptionState", true);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null)
      outState.putBoolean("CaptionState", captionsShown);
  }
  
  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initToolbar();

    // The default of true applies only to a saved bundle that lacks the key. With no bundle, the
    // starting value comes from captionsEnabled.
    captionsShown = savedInstanceState != null ?
        savedInstanceState.getBoolean("CaptionState", true)
        : captionsEnabled;
    
    fragmentHelper = FragmentHelper.getInstance(this);

    // Registered here and unregistered in onDestroy. The pair must stay balanced, because
    // unregistering a receiver that is not registered throws IllegalArgumentException.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = findViewById(R.id.pager);
    // Converts 16 dp to pixels for the current density to use as the gap between pages. For
    // example, 16 dp at density 2.0 gives 32 px.
    final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    pager.setPageMargin(pageMargin);
    pager.setAdapter(pagerAdapter);
    // The activity receives its own page events so that captions on visible pages follow
    // captionsShown.
    this.pager.setOnPageChangeListener(this);

    // The launching intent may carry "index_position". A value of -1, or no extra at all, keeps
    // page 0; any other value jumps there without animation.
    if (restoreIndexFromIntent) {
      Bundle extras = getIntent().getExtras();
      int start = -1;
      if (extras != null)
        start = extras.getInt("index_position", -1);
      if (start != -1)
        this.pager.setCurrentItem(start, false);
    }
    
    // Load content ad layout.
    LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
    AdHelper.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Balances the registration made in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);

    menu.setHeaderTitle(R.string.photo_context_menu_title);

    // Context-menu actions are identified by group id rather than item id: group 1 is wallpaper
    // and group 3 is share, matching onContextItemSelected.
    if (wallpaperEnabled)
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

    if (shareEnabled)
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int currentPosition = pager.getCurrentItem();

    if (currentPosition == -1)
      return super.onContextItemSelected(item);

    // Group 2 is accepted but does nothing. Unknown groups go to the superclass.
    switch (item.getGroupId()) {
      case 1:
        // The permission check applies the wallpaper to the pager's current item once permission
        // is held.
        if (wallpaperEnabled)
          checkStoragePermission();
        break;
      case 2:
        break;
      case 3:
        if (shareEnabled) {
          Intent photoShareChooser = createShareChooser(currentPosition);
          if (photoShareChooser != null)
            startActivity(photoShareChooser);
        }
        break;
      default:
        return super.onContextItemSelected(item);
    }
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

    // Removes items for disabled features from the inflated menu. Share is added in code as an
    // always-visible action with an icon.
    if (menu != null) {
      if (!captionsEnabled)
        menu.removeItem(R.id.captions);

      if (!wallpaperEnabled)
        menu.removeItem(R.id.set_as_wallpaper);
    }

    if (shareEnabled) {
      MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.set_as_wallpaper:
        checkStoragePermission();
        return true;
      case R.id.share:
        Intent shareChooser = createShareChooser(pager.getCurrentItem());
        if (shareChooser != null)
          startActivity(shareChooser);
        return true;
      case R.id.captions:
        // The current page animates its change, while other cached pages switch instantly.
        captionsShown = !captionsShown;
        int currentItem = pager.getCurrentItem();
        setFragmentCaptions(currentItem, captionsShown, true);

        // Visits every position but reaches only fragments still held by a weak reference. Pages
        // built later pick up captionsShown when getItem creates them.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          Fragment cached = null;
          WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
          if (fragRef != null)
            cached = fragRef.get();
          PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
          if (i == currentItem || fragment == null)
            continue;
          fragment.setCaptionsVisible(captionsShown, false);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Other request codes belong to the base activity.
    if (requestCode != WRITE_EXTERNAL_STORAGE_REQUEST) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // Only the first result is checked because a single permission is requested. An empty array,
    // as from a cancelled request, does nothing.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
      applyWallpaper(pager.getCurrentItem());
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

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int currentPosition, float positionOffset, int positionOffsetPixels)
  {
    // During a drag, both the page at currentPosition and the next page can be visible, so both
    // get the caption state. setFragmentCaptions ignores currentPosition + 1 when it runs past the
    // last page.
    setFragmentCaptions(currentPosition, captionsShown, false);
    setFragmentCaptions(currentPosition + 1, captionsShown, false);
  }
  
  @Override
  public final void onPageSelected(int position)
  {
    setFragmentCaptions(position, captionsShown, false);
  }

  // endregion [Override] Andromo overrides

  // region [Helper] Utility methods

  private String getPhotoPath(int photoNumber) {
    // Maps a page index to its asset path under the gallery folder. For example, an entry "x.jpg"
    // gives ".../gallery_0/x.jpg". An out-of-range index yields "", which callers treat as no
    // photo.
    String filenames[] = getResources().getStringArray(R.array.Photogallery_1601083019_0a7f240d9d_photo_files);
    if ((photoNumber >= 0) && (photoNumber < filenames.length) && (filenames[photoNumber] != ""))
      return "Photogallery_1601083019_0a7f240d9d/gallery_0/" + filenames[photoNumber];
    else
      return "";
  }

  /**
   * Below Gingerbread, and when no chooser is preferred, the asset stream is written directly
   * through WallpaperManager. Otherwise setAsWallpaper hands the image to another app.
   */
  private void applyWallpaper(int position) {
    if (!wallpaperEnabled)
      return;

    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.prefersChooser()) {
      String path = getPhotoPath(position);
      if (path != "") {
        try {
          // The flag is set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
          // follows finds it true and shows the success toast.
          wallpaperChangePending = true;
          try (InputStream inputStream = getResources().getAssets().open(path)) {
            WallpaperManager.getInstance(this).setStream(inputStream);
          }
          return;
        } catch (IOException e) {
          wallpaperChangePending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
      }
      return;
    }
    setAsWallpaper(position);
  }

  /**
   * Copies the asset to public storage as "wallpaper" plus its original extension, looks it up in
   * or inserts it into the media store, and opens an ACTION_ATTACH_DATA chooser with read and
   * write grants.
   */
  private void setAsWallpaper(int position) {
    if (!wallpaperEnabled)
      return;

    String path = getPhotoPath(position);
    if (path != "") {
      Uri wallpaperUri = copyAssetToGallery(position, true);
      File realFile = new File(wallpaperUri.getPath());
      // Chooser targets receive a media store content Uri rather than a file path.
      Uri fileUri = insertImageIntoMediaStore(this, realFile);

      if (fileUri != null) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        // Lets the chooser start even though it is launched with extra task flags from this
        // activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
          startActivity(chooser);
          return;
        } catch (ActivityNotFoundException e) {
          if (WallpaperSupport.hasFallback()) {
            WallpaperSupport.showFallback(this);
            return;
          }
          try {
            if (path != "") {
              try {
                wallpaperChangePending = true;
                try (InputStream inputStream = getResources().getAssets().open(path)) {
                  WallpaperManager.getInstance(this).setStream(inputStream);
                }
              } catch (IOException e1) {
                wallpaperChangePending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              }
            }
          } catch (NullPointerException e1) {
          }
        }
      }
    }
  }

  /**
   * Check if the app has permission to write to external storage. If it has, apply the wallpaper;
   * if not, request the permission.
   */
  private void checkStoragePermission() {
    // Stored so that the dialog listener, which runs later, requests the permission with the same
    // code.
    permissionRequestCode = WRITE_EXTERNAL_STORAGE_REQUEST;
    if (ContextCompat.checkSelfPermission(
        this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      applyWallpaper(pager.getCurrentItem());
    } else {
      // The rationale dialog requests the permission only when OK is pressed. Cancel leaves the
      // wallpaper unset.
      if (ActivityCompat.shouldShowRequestPermissionRationale(
          this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE)
              ActivityCompat.requestPermissions(Photogallery_1601083019_0a7f240d9d_Content.this,
                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  permissionRequestCode);
          }
        };
        showConfirmDialog(getString(R.string.file_save_permission_request), onClickListener);
      } else {
        // Storage permission has not been granted yet or was explicitly denied.
        // Request the permission now.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            WRITE_EXTERNAL_STORAGE_REQUEST);
      }
    }
  }

  /**
   * Both buttons share one listener, which tells them apart by its which argument.
   */
  private void showConfirmDialog(String message, DialogInterface.OnClickListener callback) {
    new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, callback)
        .setNegativeButton(android.R.string.cancel, callback)
        .create()
        .show();
  }

  private Uri copyAssetToGallery(int position, boolean changeName) {
    String photoPath = getPhotoPath(position);
    if ("" == photoPath)
      return null;
    Uri uri = Uri.parse(photoPath);
    if (null == uri)
      return null;
    String filename = "";
    String ext = "";
    String filePath = "";
    Uri fileUri = null;
    boolean writeSuccess = false;

    filename = uri.getLastPathSegment();
    ext = filename.substring(filename.lastIndexOf("."));
    // With changeName set, only the extension is kept. For example, "beach.png" becomes
    // "wallpaper.png", and buildUniqueFileName may then turn it into "wallpaper1.png".
    if (changeName) {
      if ((null == filename) || "".equals(filename)) {
        filename = "wallpaper";
        ext = ".jpg";
      } else {
        ext = filename.substring(filename.lastIndexOf("."));
        filename = "wallpaper";
      }
    } else {
      if ((null == filename) || "".equals(filename)) {
        filename = "image";
        ext = ".jpg";
      }
    }

    File wallpaperFolder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
      wallpaperFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Among Us-Wallpaper");
    else
      wallpaperFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Among Us-Wallpaper");
    // mkdirs also creates any missing parent folders.
    if (!wallpaperFolder.exists())
      wallpaperFolder.mkdirs();
    filePath = wallpaperFolder.getAbsolutePath();
    if (filePath != null) {
      filePath = buildUniqueFileName(filePath, filename, ext);
    }
    if (filePath != null) {
      fileUri = Uri.parse(filePath);
    }
    File realFile = null;
    if (fileUri != null) {
      realFile = new File(fileUri.getPath());
    }
    if (realFile != null) {
      AssetManager assetManager = getResources().getAssets();
      AssetFileDescriptor assetFileDescriptor = null;
      try {
        assetFileDescriptor = assetManager.openFd(photoPath);
        copyAssetToFile(assetFileDescriptor, realFile);
        writeSuccess = true;
      } catch (IOException e) {
        e.printStackTrace();
        // A partial copy must not reach the media store; the user is told instead.
        realFile.delete();
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
      }
    }
    // Scanning runs only after a complete copy, so the gallery picks up the new file.
    if (writeSuccess) {
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
      sendBroadcast(intent);
    }

    return fileUri;
  }

  /**
   * Positions outside 0..count-1 are ignored, which lets onPageScrolled pass position + 1 on the
   * last page. instantiateItem returns the adapter's fragment for the position, creating it
   * through getItem when none is held.
   */
  private void setFragmentCaptions(int position, boolean captionsEnabled, boolean animate) {
    if ((position < 0) || (position >= pagerAdapter.getCount()))
      return;
    PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
    if (fragment != null)
      fragment.setCaptionsVisible(captionsEnabled, animate);
  }

  /**
   * Finds a media store row whose DATA column equals the file's absolute path and returns its
   * content Uri, e.g. .../media/42 for id 42. Otherwise it inserts a row for an existing file, or
   * returns null if the file is missing. The cursor is closed on both branches.
   */
  private static Uri insertImageIntoMediaStore(Context context, File imageFile) {
    String imagePath = imageFile.getAbsolutePath();
    ContentResolver resolver = context.getContentResolver();
    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imagePath}, null);

    if ((cursor != null) && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
      cursor.close();
      Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      return Uri.withAppendedPath(baseUri, String.valueOf(id));
    } else {
      if (cursor != null)
        cursor.close();
      if (imageFile.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        return null;
      }
    }
  }

  private static String buildUniqueFileName(String directory, String fileName, String ext) {
    String newFileName;
    for (int i = 0; ; i++) {
      if (i != 0) {
        newFileName = fileName + i + ext;
      } else {
        newFileName = fileName + ext;
      }
      File newFile = new File(directory, newFileName);
      if (!newFile.exists()) {
        break;
      }
    }
    return "file://" + directory + File.separator + newFileName;
  }

  /**
   * Copies in 8 KB chunks through buffered streams. Errors are logged and rethrown so the caller
   * can delete the partial file.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      byte[] buffer = new byte[8 * 1024];
      int bytesRead;
      inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(file));

      while ((bytesRead = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, bytesRead);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (inputStream != null)
          inputStream.close();
        if (outputStream != null)
          outputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }
  
  /**
   * Copies the asset into the app's private files folder under a millisecond-timestamp name with
   * the same extension, then exposes it through a file provider Uri with a read grant. Any failure
   * shows a toast naming the path and returns null.
   */
  private Intent createShareIntent(int position) {
    if (!shareEnabled)
      return null;
    
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");

    String path = getPhotoPath(position);
    if (path != "") {
      String ext = path.substring(path.lastIndexOf("."));
      // A timestamp name gives each share its own file instead of overwriting an earlier copy.
      String name = System.currentTimeMillis() + ext;
      File photoFile = new File(this.getFilesDir(), name);
      
      try {
        try (InputStream is = getAssets().open(path); FileOutputStream fos = new FileOutputStream(photoFile)) {
          int size = 1024;
          byte[] buffer = new byte[size];

          // read returns -1 at end of stream. The loop also stops on 0.
          while (true) {
            int read = is.read(buffer, 0, size);
            if (read > 0)
              fos.write(buffer, 0, read);
            else
              break;
          }
        }

        // The provider authority is the package name followed by ".provider".
        Uri imageUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", photoFile);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        return shareIntent;
      }
      catch (Exception e) {
        Toast.makeText(this, getString(R.string.unable_to_open_file, path), Toast.LENGTH_LONG).show();
      }
    }
    return null;
  }
  
  /**
   * Wraps the share intent in a chooser titled share_using. A null result propagates, so callers
   * skip startActivity.
   */
  private Intent createShareChooser(int position) {
    if (!shareEnabled)
      return null;
    
    Intent shareIntent = createShareIntent(position);
    if (shareIntent != null)
      return Intent.createChooser(shareIntent, getString(R.string.share_using));
    return null;
  }
  
  // endregion [Helper] Utility methods
  
  // region [Inner Class] Photo pager adapter
  
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Maps each position to a weak reference to the fragment last instantiated there. destroyItem
     * clears the reference, so lookups for destroyed pages yield null; entries themselves stay in
     * the map.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> fragRef = fragmentRefs.get(position);
      if (fragRef != null)
        fragRef.clear();
    }
    
    @Override
    public int getCount() {
      // The count comes from the filenames array. getItem indexes the titles and captions arrays
      // with the same position, so each needs at least as many entries.
      return getResources().getStringArray(R.array.Photogallery_1601083019_0a7f240d9d_photo_files).length;
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment = null;
      Resources res = getResources();

      if (res != null) {
        String[] filenames = res.getStringArray(R.array.Photogallery_1601083019_0a7f240d9d_photo_files);
        String[] titles = res.getStringArray(R.array.Photogallery_1601083019_0a7f240d9d_photo_titles);
        String[] captions = res.getStringArray(R.array.Photogallery_1601083019_0a7f240d9d_photo_captions);

        if ((filenames != null) && (titles != null) && (captions != null)) {
          String filePath = "Photogallery_1601083019_0a7f240d9d/gallery_0/" + filenames[position];
          // Each new fragment receives the value of captionsShown at the time it is created.
          fragment = PhotoViewerFragment.newInstance(filePath, titles[position], captions[position], captionsShown, fragmentHelper);
        }
      }
      return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Wraps the superclass call to record each fragment, replacing any earlier reference held
      // for that position.
      Object object = super.instantiateItem(container, position);

      if (object != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) object;
        WeakReference<Fragment> fragRef = fragmentRefs.get(position);
        // Clear fragment reference at position (if any).
        if (fragRef != null)
          fragRef.clear();
        // Create a new fragment reference at position.
        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
      }

      return object;
    }
  }

  // endregion [Inner Class] Photo pager adapter
  
  // region [Inner Class] Wallpaper changed receiver

  final class WallpaperChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Toasts only for changes this activity started. Other wallpaper changes seen while the
      // screen is alive are ignored.
      if (wallpaperChangePending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperChangePending = false;
      }
    }
  }

  // endregion [Inner Class] Wallpaper changed receiver
}
