/*
 * Reads, writes and deletes images in the app's external pictures directory, copies bundled images
 * from the assets images folder into it, and turns asset names into content URIs. Every method is
 * static and looks up the directory again through getExternalFilesDir(DIRECTORY_PICTURES). When
 * external storage is unavailable that directory is null, so lookups return null, copies return
 * false and the void methods return early. The copy methods share one pattern: they open the
 * asset, open a FileOutputStream in the pictures directory, pass both to copyFile, and then close
 * both themselves because copyFile leaves them open. getImageDrawable and getImageFile resolve
 * names inside the same directory the copy methods write to, so an asset copied under a name can
 * be read back by that name.
 */
package com.zenmebex.base_model.util;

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

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class ImageFileHandler {
    private static final String TAG = "ImageFileHandler";
    /**
     * Asset names used by getPebbleWatchImageUri and getKeyImageUri, both resolved through
     * getAssetImageFileUri.
     */
    public static final String PEBBLE_WATCH_IMAGE_NAME = "pebble_watch.png";
    public static final String KEY_IMAGE_NAME = "keys_cell_bg2.png";
    /**
     * Fraction of the height that cropImageForList keeps, taken from the vertical centre; 0.7
     * trims 15% from the top and 15% from the bottom.
     */
    private static final float IMAGE_NEW_HEIGHT_RATIO = 0.7f;
    /**
     * Subfolder of the APK assets that every asset open and list call in this class reads from.
     */
    private static final String ASSETS_IMG_DIR_NAME = "images";

    /**
     * 获取外部图片目录中的图片
     *
     * @param filename  图片名称
     */
    @Nullable
    public static Drawable getImageDrawable(Context context, String filename) {
        // A null or empty name is logged and yields null without any storage access.
        if (filename == null || filename.length() == 0) {
            Log.e(TAG, "getImageFile: empty filename, ignore");
            return null;
        }
        Drawable drawable;
        // Null when external storage is not currently available; the caller then gets null, just
        // as for a missing or undecodable file.
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {
            return null;
        } else {
            // decodeFile returns null rather than throwing when the file is absent or cannot be
            // decoded, and the next check turns that into a null result.
            Bitmap bm = BitmapFactory.decodeFile(filesDir + "/" + filename);
            if (bm == null) {
                return null;
            }
            // Wrapping the bitmap with the app Resources gives the drawable the display density,
            // so it is scaled like other resource images.
            drawable = new BitmapDrawable(context.getResources(), bm);
        }

        return drawable;
    }

    /**
     * 获取图片文件
     *
     * @param filename  图片名称
     */
    @Nullable
    public static File getImageFile(Context context, String filename) {
        if (filename == null || filename.length() == 0) {
            Log.e(TAG, "getImageFile: empty filename, ignore");
            return null;
        }
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {
            return null;
        } else {
            // The File is built without checking that it exists, so callers must test exists()
            // themselves; only an empty name or an unavailable directory yields null.
            return new File(filesDir + File.separator + filename);
        }
    }

    /**
     * 删除图片
     *
     * @param filename  图片名称
     */
    public static void delImageFile(Context context, String filename) {
        // An unavailable directory makes this a silent no-op.
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {
            return;
        }
        File file = new File(filesDir + File.separator + filename);
        // A missing file logs nothing, and a failed delete is only logged, so callers cannot tell
        // which outcome happened.
        if (file.exists()) {
            if (file.delete()) {
                Log.d(TAG, "delete file: " + filename);
            } else {
                Log.d(TAG, "failed to delete file: " + filename);
            }
        }
    }

    @Nullable
    public static Drawable getAssetImageFileDrawable(Context context, String filename) {
        Drawable drawable;
        AssetManager mgr = context.getAssets();
        try {
            // A missing asset throws IOException, and the method returns null after logging.
            InputStream input = mgr.open(ASSETS_IMG_DIR_NAME + "/" + filename);
            try {
                // createFromStream returns null for undecodable data without throwing, so null
                // covers both a missing asset and a bad image.
                drawable = Drawable.createFromStream(input, null);
            } finally {
                // The stream is closed whether or not decoding succeeded, and close errors are
                // swallowed.
                closeQuietly(input);
            }
        } catch (IOException e) {
            Log.e(TAG, "get file from assets/images failed: " + filename + ", try external picture folder");
            return null;
        }
        return drawable;
    }


    public static Uri getPebbleWatchImageUri(Context context) {
        return getAssetImageFileUri(context, PEBBLE_WATCH_IMAGE_NAME);
    }

    public static Uri getKeyImageUri(Context context) {
        return getAssetImageFileUri(context, KEY_IMAGE_NAME);
    }

    @Nullable
    public static Uri getAssetImageFileUri(Context context, String filename) {
        if (filename == null || filename.length() == 0) {
            Log.e(TAG, "getImageFile: empty filename, ignore");
            return null;
        }
        String FIXED_PREFIX = "images";
        // Built purely as text, with no check that the asset exists; for KEY_IMAGE_NAME the path
        // ends in /images/keys_cell_bg2.png.
        String path = "content://com.zenmebex.swiftfinder/" + FIXED_PREFIX + "/" + filename;
        return Uri.parse(path);
    }

    /**
     * Copies assets/images/asset_filename into the pictures directory as dest_filename, replacing
     * any existing file of that name because FileOutputStream truncates it. Returns true only if
     * the open, the copy and both closes all succeed.
     */
    public static boolean copyAssetImageToExternalDir(Context context, String asset_filename, String dest_filename) {
        String picDirPath = ImageFileHandler.getPicturePath(context);
        // An empty path is how getPicturePath signals that external storage is unavailable.
        if (picDirPath.isEmpty()) {
            return false;
        }
        AssetManager mgr = context.getAssets();
        boolean success = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mgr.open(ASSETS_IMG_DIR_NAME + "/" + asset_filename);
            File outFile = new File(picDirPath + File.separatorChar + dest_filename);
            out = new FileOutputStream(outFile);
            copyFile(in, out);
            success = true;
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + asset_filename, e);
            success = false;
        } finally {
            // Both streams are closed here rather than in copyFile; a failure while closing either
            // one still reports the whole copy as false.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    success = false;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    success = false;
                }
            }
        }
        return success;

    }

    /**
     * Same as the three-argument overload with the destination name equal to the asset name, so
     * images/a.png becomes a.png in the pictures directory.
     */
    public static boolean copyAssetImageToExternalDir(Context context, String filename) {
        String picDirPath = ImageFileHandler.getPicturePath(context);
        if (picDirPath.isEmpty()) {
            return false;
        }
        AssetManager mgr = context.getAssets();
        boolean success = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mgr.open(ASSETS_IMG_DIR_NAME + "/" + filename);
            File outFile = new File(picDirPath + File.separatorChar + filename);
            out = new FileOutputStream(outFile);
            copyFile(in, out);
            success = true;
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
            success = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    success = false;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Copies all images in the assets images folder to the external pictures folder.
     * Stops at the first file that fails to copy.
     *
     * @param context     app context
     */
    public static boolean copyAssetImagesToExternalDir(Context context) {
        String picDirPath = ImageFileHandler.getPicturePath(context);
        if (picDirPath.isEmpty()) {
            return false;
        }
        AssetManager mgr = context.getAssets();
        String[] files = null;
        try {
            // If the folder lists no entries, the loop never runs and the method returns true.
            files = mgr.list(ASSETS_IMG_DIR_NAME);
        } catch (IOException e) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        boolean success = true;
        // Files are copied in listing order, and files copied before a failure stay in place.
        for (String filename : files) {
            try {
                in = mgr.open(ASSETS_IMG_DIR_NAME + "/" + filename);
                File outFile = new File(picDirPath + File.separatorChar + filename);
                out = new FileOutputStream(outFile);
                copyFile(in, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
                // Returning from inside the try still runs the finally below, so this file's
                // streams are closed before false is returned.
                return false;
            } finally {
                // Resetting each stream to null after closing it keeps the next iteration's
                // finally from closing an earlier file's stream when the next open fails.
                if (in != null) {
                    try {
                        in.close();
                        in = null;
                    } catch (IOException e) {
                        // A close failure only clears success, and the loop goes on with the
                        // remaining files, unlike a copy failure, which ends the loop at once.
                        success = false;
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                        out = null;
                    } catch (IOException e) {
                        success = false;
                    }
                }
            }
        }
        return success;
    }

    public static String getPicturePath(Context context) {
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {
            // An empty string rather than null marks unavailable storage; the copy methods that
            // call this check isEmpty() on the result.
            return "";
        }
        return filesDir.getAbsolutePath();
    }

    /**
     * 随机图片名称
     */
    public static String randomPicName() {
        // A random 36-character UUID string that contains no file extension.
        return UUID.randomUUID().toString();
    }

    /**
     * 比例裁剪列表需要显示的图片
     */
    public static Bitmap cropImageForList(Bitmap src) {
        int originalHeight = src.getHeight();
        // The cast truncates: a height of 1000 keeps 700 rows starting at row 150, and a height of
        // 101 keeps 70 rows (70.7 truncated) starting at row 15.
        int newHeight = (int) (originalHeight * IMAGE_NEW_HEIGHT_RATIO);
        // A source shorter than 2 pixels gives newHeight 0, which createBitmap rejects with
        // IllegalArgumentException.
        return Bitmap.createBitmap(src, 0, (originalHeight - newHeight) / 2, src.getWidth(), newHeight);
    }

    /**
     * Copies every asset image into the pictures directory like copyAssetImagesToExternalDir but
     * reports nothing: errors are printed and the loop moves on to the next file.
     */
    public static void copyImageAssets(Context context) {
        AssetManager mgr = context.getAssets();
        // Starting from an empty array means a failed listing leaves nothing to copy, and the loop
        // body never runs.
        String[] files = new String[0];
        try {
            files = mgr.list(ASSETS_IMG_DIR_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (filesDir == null) {
            return;
        }
        String filesPath = filesDir.getAbsolutePath();
        FileOutputStream outputStream = null;
        for (String file : files) {
            InputStream is = null;
            // Reset on each pass so the finally closes only the stream opened for this file.
            outputStream = null;
            try {
                is = mgr.open(ASSETS_IMG_DIR_NAME + "/" + file);
                outputStream = new FileOutputStream(filesPath + "/" + file);
                copyFile(is, outputStream);
                outputStream.flush();
                // These explicit closes run only on success; the closeQuietly calls in the finally
                // handle the error path, where these lines are skipped.
                is.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(is);
                closeQuietly(outputStream);
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        // Accepts null so callers can pass streams that were never opened, and close errors are
        // dropped.
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static Point getDisplaySize(DisplayMetrics displayMetrics) {
        // Copies only widthPixels and heightPixels into a Point, so the orientation is whatever
        // the metrics reflect.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return new Point(width, height);
    }


    /**
     * Copies in 2048-byte chunks until read returns -1. Neither stream is closed here, so the
     * caller owns both. A read or write error is passed on, so the caller reports the copy as
     * failed.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[2048];
        int read;
        while((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
    }


}
