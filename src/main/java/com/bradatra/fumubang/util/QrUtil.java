/*
 * Encodes text with zxing's QRCodeWriter into a BitMatrix, passing only the hints the caller gave.
 * It then copies the matrix into an ARGB bitmap using two colours. The ImageView overload builds
 * the bitmap the same way and shows it only when one was made.
 */
package com.bradatra.fumubang.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images (zxing's encoder).
 */
public class QrUtil {

    /**
     * A width x height QR code of content, or null for blank content or bad sizes.
     *
     * @param characterSet    e.g. "UTF-8"
     * @param errorCorrection "L", "M", "Q" or "H"
     * @param margin          quiet zone in modules, e.g. "2"
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite) {
        // Blank content or a non-positive size returns null before any encoding.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            // Only non-empty hints are added, so zxing's defaults apply to the rest.
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The bitmap takes the matrix's own width and height rather than the requested ones.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row at y * w + x; for example, with w = 200 the
                    // module at (5, 2) goes to index 405.
                    pixels[y * w + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Same, shown in imageView (nothing changes when no code can be made).
     */
    public static void createQRCodeBitmap(String content, int width, int height, String characterSet,
                                          String errorCorrection, String margin, int colorBlack, int colorWhite,
                                          ImageView imageView) {
        Bitmap bitmap = createQRCodeBitmap(content, width, height, characterSet, errorCorrection, margin,
                colorBlack, colorWhite);
        // A null bitmap or view leaves the view as it was.
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
