/*
 * Moves image files between the APK's assets/images folder, the app's external pictures directory
 * and the views that show them. Most helpers find that directory through getExternalFilesDir and
 * treat a null result, meaning shared storage is unavailable, as a soft failure: they return null,
 * return false or stop early. The copy methods open an asset stream, create a file with the same
 * name or a new name in that directory, and hand both streams to copyStream. copyStream only moves
 * bytes, so each caller closes the streams itself. getImageUri builds content URIs for the same
 * file names under a fixed authority, and cropBitmapCenter and getScreenSize are independent
 * bitmap and display helpers.
 */
package com.zenmebex.swiftfinder.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class ImageFileHandler {
    private static final String LOG_TAG = "ImageFileHandler";
    /**
     * Subfolder of the APK assets that every asset open and listing here reads from; asset paths
     * are built as IMAGES_DIR + "/" + name.
     */
    private static final String IMAGES_DIR = "images";
    /**
     * File names passed to getImageUri by getPebbleWatchUri and getKeysCellBgUri.
     */
    public static final String PEBBLE_WATCH_IMAGE = "pebble_watch.png";
    public static final String KEYS_CELL_BG_IMAGE = "keys_cell_bg2.png";
    /**
     * Used here only by copyAssetFileAs to detect a URL, whose last path segment is then taken as
     * the asset name.
     */
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final float CROP_RATIO = 0.7f; //裁减比例，现在 7:10


    /**
     * Decodes the named file from the external pictures directory into a drawable that uses the
     * context's resources for density. Returns null for a null or empty name, for unavailable
     * storage, or when BitmapFactory cannot read or decode the file, so a missing file is not
     * treated as an error.
     */
    @Nullable
    public static Drawable loadDrawable(Context context, String filename) {
        if (filename == null || filename.length() == 0) {
            Log.e(LOG_TAG, "getImageFile: empty filename, ignore");
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(dir + "/" + filename);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Only builds the path: the file is neither checked for existence nor created, so callers get
     * a File even when nothing has been saved under that name. Returns null for a null or empty
     * name or for unavailable storage.
     */
    @Nullable
    public static File getImageFile(Context context, String filename) {
        if (filename == null || filename.length() == 0) {
            Log.e(LOG_TAG, "getImageFile: empty filename, ignore");
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        return new File(dir + File.separator + filename);
    }

    /**
     * Removes the file if it is present. A missing file or unavailable storage is ignored without
     * a message, and a failed delete is only logged, so callers cannot tell whether the file is
     * gone.
     */
    public static void deleteImageFile(Context context, String filename) {

        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (dir == null) {
            return;
        }

        File file = new File(dir + File.separator + filename);

        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                Log.d(LOG_TAG, "delete file: " + filename);
            } else {
                Log.d(LOG_TAG, "failed to delete file: " + filename);
            }
        }

    }

    /**
     * Reads assets/images/<filename>, not external storage. A missing or unreadable asset is
     * logged and gives null, and the inner finally closes the stream even when decoding throws.
     */
    @Nullable
    public static Drawable loadAssetDrawable(Context context, String filename) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Drawable drawable = null;
        try {
            istr = assetManager.open(IMAGES_DIR + "/" + filename);
            try {
                drawable = Drawable.createFromStream(istr, null);
            } finally {
                istr.close();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "get file from assets/" + IMAGES_DIR + " failed: " + filename + ", try external picture folder");
        }
        return drawable;
    }

    public static Uri getPebbleWatchUri(Context context) {
        return getImageUri(context, PEBBLE_WATCH_IMAGE);
    }

    public static Uri getKeysCellBgUri(Context context) {
        return getImageUri(context, KEYS_CELL_BG_IMAGE);
    }

    @Nullable
    public static Uri getImageUri(Context context, String filename) {
        if (filename == null || filename.length() == 0) {
            Log.e(LOG_TAG, "getImageFile: empty filename, ignore");
            return null;
        }
        return Uri.parse("content://com.zenmebex.swiftfinder/images/" + filename);
    }


    public static boolean copyAssetFileAs(Context context, String assetFilename, String targetFilename) {

        InputStream is = null;
        OutputStream os = null;
        if (assetFilename.startsWith(HTTP_PREFIX) || assetFilename.startsWith(HTTPS_PREFIX)) {
            assetFilename = assetFilename.substring(assetFilename.lastIndexOf('/') + 1);
        }
        String outDir = getImageDirPath(context);
        // An empty path means external storage is unavailable (see getImageDirPath), so nothing is
        // copied.
        if (outDir.isEmpty()) {
            return false;
        }

        AssetManager assetManager = context.getAssets();
        // Stays true unless closing a stream fails. A failed open or copy has already returned
        // false.
        boolean isSuccess = true;
        try {
            is = assetManager.open(IMAGES_DIR + "/" + assetFilename);
            File outfile = new File(outDir + File.separatorChar + targetFilename);
            os = new FileOutputStream(outfile);
            copyStream(is, os);
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + assetFilename, e);
            // Returning from catch still runs the finally block, so any stream that did open is
            // closed before false is returned.
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    isSuccess = false;
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }


    /**
     * Follows the same flow as copyAssetFileAs, but the target keeps the asset's own name and no
     * URL form is accepted.
     */
    public static boolean copyAssetFile(Context context, String filename) {

        InputStream is = null;
        OutputStream os = null;

        String outDir = getImageDirPath(context);
        if (outDir.isEmpty()) {
            return false;
        }

        AssetManager assetManager = context.getAssets();
        boolean isSuccess = true;
        try {
            is = assetManager.open(IMAGES_DIR + "/" + filename);
            File outfile = new File(outDir + File.separatorChar + filename);
            os = new FileOutputStream(outfile);
            copyStream(is, os);
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    isSuccess = false;
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Reports false if listing, opening, copying or closing fails for any file under
     * assets/images.
     */
    public static boolean copyAllAssetImagesChecked(Context context) {

        String[] fileList;
        InputStream is = null;
        OutputStream os = null;

        String outDir = getImageDirPath(context);
        if (outDir.isEmpty()) {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        try {
            fileList = assetManager.list(IMAGES_DIR);
        } catch (IOException e) {
            return false;
        }
        boolean isSuccess = true;
        // Stops at the first file that cannot be copied. Files copied before it stay in place, and
        // existing targets are overwritten.
        for (String filename : fileList) {
            // is and os are declared outside the loop, so if opening the next asset throws, the
            // finally block still holds the previous file's streams, which were already closed,
            // and closes them again.
            try {
                is = assetManager.open(IMAGES_DIR + "/" + filename);
                File outfile = new File(outDir + File.separatorChar + filename);
                os = new FileOutputStream(outfile);
                copyStream(is, os);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        isSuccess = false;
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        isSuccess = false;
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * Returns "" instead of null when storage is unavailable; copyAssetFileAs, copyAssetFile and
     * copyAllAssetImagesChecked check isEmpty before building target paths.
     */
    public static String getImageDirPath(Context context) {
        File outDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (outDir == null) {
            return "";
        }
        return outDir.getAbsolutePath();
    }

    /**
     * A random version-4 UUID in its 36-character text form.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Keeps the full width and the middle 70% of the height, cutting equal bands from top and
     * bottom. For a height of 1000 it keeps 700 rows starting at y=150. For a height of 101 it
     * keeps (int)70.7 = 70 rows starting at y=(101-70)/2 = 15, so the odd leftover row ends up at
     * the bottom.
     */
    public static Bitmap cropBitmapCenter(Bitmap src) {
        int y = src.getHeight();
        int cropHeight = (int) (y * CROP_RATIO);
        int offset = (y - cropHeight) / 2;
        return Bitmap.createBitmap(src, 0, offset, src.getWidth(), cropHeight);
    }

    /**
     * Unlike copyAllAssetImagesChecked, nothing is reported to the caller. A listing failure
     * leaves the empty array, so nothing is copied, and a failure on one file is printed and the
     * loop goes on, so one bad asset does not stop the rest.
     */
    public static void copyAllAssets(Context context) {
        //获得assets里面图片名字
        AssetManager assetManager = context.getAssets();
        String[] fileNames = new String[0];
        try {
            fileNames = assetManager.list(IMAGES_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return;
        }
        String path = dir.getAbsolutePath();
        for (String fileName : fileNames) {
            try {
                InputStream is = assetManager.open(IMAGES_DIR + "/" + fileName);
                // The nested try/finally blocks close the output before the input and only for the
                // current file, so no stream outlives its iteration.
                try {
                    FileOutputStream fos = new FileOutputStream(path + "/" + fileName);
                    try {
                        copyStream(is, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the raw pixel size from the given metrics, with no change for orientation or system
     * bars.
     */
    public static Point getScreenSize(DisplayMetrics metric) {
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）

        return new Point(width, height);
    }

    /**
     * Moves bytes in 2048-byte chunks until read returns -1, and neither flushes nor closes, which
     * the callers do. A read of 0 bytes writes nothing and the loop continues.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[2048];
        int len;
        while ((len = is.read(buffer)) >= 0) {
            os.write(buffer, 0, len);
        }
    }
}
