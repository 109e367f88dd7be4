/*
 * Turns images into Base64 text: files found through ImageFileHandler, plain File objects and
 * Drawables. The decoding paths read a file twice, first for its size and then for pixels at a
 * power-of-two sample size from calculateInSample. They hand the Bitmap to compressImage, which
 * flattens it onto white and re-encodes it as JPEG until it is about 100 KB. bitmapToBase642 and
 * fileToBase64 skip all of that and encode the raw file bytes. Failures return an empty string, or
 * null from fileToBase64, and print a stack trace instead of throwing.
 */
package com.zenmebex.base_model.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.zenmebex.base_model.DataModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {

    /**
     * Returns "" when no file resolves, when the second decode yields no bitmap, or when opening
     * the file throws.
     */
    public static String bitmapToBase64(String fileName) {
        File imageFile = ImageFileHandler.getImageFile(DataModel.getInstance().getContext(), fileName);
        if (imageFile == null) {
            return "";
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight and returns null, so the full image
            // is never loaded just to measure it.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Each pass opens its own stream through decodeFile, because a stream already consumed
            // by decoding cannot be read again.
            decodeFile(imageFile, options);
            // For a 3000x4000 image the sample size is 2, so the second pass decodes about
            // 1500x2000 pixels.
            options.inSampleSize = calculateInSample(options, 720, 1280);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeFile(imageFile, options);
            if (bitmap == null) {
                return "";
            }

            return Base64.encodeToString(compressImage(bitmap), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same two-pass decode as bitmapToBase64(String) but takes the File directly, so null
     * is the only missing-file case.
     */
    public static String imageFileToBase64(File imageFile) {
        if (imageFile == null) {
            return "";
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeFile(imageFile, options);
            options.inSampleSize = calculateInSample(options, 720, 1280);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeFile(imageFile, options);
            if (bitmap == null) {
                return "";
            }

            return Base64.encodeToString(compressImage(bitmap), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String bitmapToBase64(Drawable drawable) {
        if (drawable == null) {
            return "";
        }
        try {
            return Base64.encodeToString(compressImage(drawableToBitmap(drawable)), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no intrinsic size, and
     * createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();

        // Non-opaque drawables keep an alpha channel in ARGB_8888, and opaque ones use the smaller
        // RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;  // 取 drawable 的颜色格式

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap

        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布

        // Setting the bounds to the bitmap's size makes the drawable fill the whole canvas instead
        // of whatever bounds it had before.
        drawable.setBounds(0, 0, width, height);

        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * Encodes the file's raw bytes with no resizing or recompression. It yields "" when no file is
     * found and null when reading fails.
     */
    public static String bitmapToBase642(String fileName) {

        File imageFile = ImageFileHandler.getImageFile(DataModel.getInstance().getContext(), fileName);
        String picStr = "";
        if (imageFile != null) {
            picStr = fileToBase64(imageFile);
        }
        return picStr;
    }

    public static String fileToBase64(File paramFile) {
        String result = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(paramFile);
            // The buffer is sized from available() and filled by a single read. Base64.DEFAULT
            // wraps the encoded output into lines.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static Bitmap decodeFile(File file, BitmapFactory.Options options) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(fis, null, options);
        } finally {
            fis.close();
        }
    }

    /**
     * The source bitmap is drawn over white in an RGB_565 copy and then encoded as JPEG, lowering
     * the quality step by step while the output is over 100 KB.
     */
    private static byte[] compressImage(Bitmap image) throws IOException {
        Bitmap newBit = image.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(newBit);
        // The canvas is painted white before the source is drawn on top, so transparent areas of
        // an ARGB source end up white in the JPEG.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division means anything under 102400 bytes passes. Qualities tried are 100, 100,
        // 90, and so on down to 20, after which options reaches 10 and the loop stops, so the
        // result can still exceed 100 KB.
        while (baos.toByteArray().length / 1024 > 100) //循环判断如果压缩后图片是否大于100kb,大于继续压缩
        {
            baos.reset();//重置baos即清空baos
            newBit.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options <= 10) {
                break;
            }
        }
        byte[] result = baos.toByteArray();
        baos.close();
        return result;
    }

    /**
     * Returns 1 unless the image exceeds 720 wide or 1280 high. It keeps doubling while both
     * halved dimensions divided by the sample size still reach the target. For example, 1000x1000
     * halves to 500x500, which is under 720, so the result stays 1.
     */
    private static int calculateInSample(BitmapFactory.Options ops, int reqWidth, int reqHeight) {
        int width = ops.outWidth;   // 取原 图片的长
        int height = ops.outHeight; // 取原 图片的宽
        int inSample = 1;

        if (width > reqWidth || height > reqHeight) {
            int widthRadio = width / 2;
            int heightRadio = height / 2;

            while (widthRadio / inSample >= reqWidth && heightRadio / inSample >= reqHeight) {
                inSample *= 2;
            }
        }
        return inSample;
    }
}
