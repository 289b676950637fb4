/*
 * Renders text into a QR code bitmap with ZXing and can center a logo on it. createQrCode encodes
 * as UTF-8 with the highest error correction level. It maps each matrix cell to a colored or
 * transparent pixel and passes the result to overlayLogo when a logo is given. Null is returned
 * for empty input or an encoding failure.
 */
package com.alleno.ntsy_hospital.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 功能描述: 二维码生成工具类
 */

public class QrCodeUtils {
    /**
     * 二维码生成
     *
     * @param url    二维码包含url
     * @param width  二维码宽度
     * @param height 二维码高度
     * @param logo   二维码logo
     * @param color  二维码颜色
     */
    public static Bitmap createQrCode(String url, int width, int height, Bitmap logo, int color) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // 设置二维码容错率 L 约 7%  M 约 15%   Q 约 25%   H 约 30%
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);

            // Pixels are laid out row by row, so cell (x, y) goes to index y * width + x.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // A color of 0 is taken as unset and gives opaque black. Light cells are
                        // fully transparent white, so whatever lies behind the bitmap shows
                        // through.
                        pixels[y * width + x] = color == 0 ? 0xff000000 : color;
                    } else {
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }

            Bitmap qr = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qr.setPixels(pixels, 0, width, 0, 0, width, height);

            return logo != null ? overlayLogo(qr, logo) : qr;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static Bitmap overlayLogo(Bitmap qr, Bitmap logo) {
        if (qr == null) {
            return null;
        }

        if (logo == null) {
            return qr;
        }

        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        float scaleWidth = 0;

        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qr;
        }

        //二维码图标缩放为二维码宽度的1/5
        scaleWidth = qrWidth * 1f / 5 / logoWidth;

        Bitmap bmp = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;

        try {
            canvas = new Canvas(bmp);
            canvas.drawBitmap(qr, 0, 0, null);
            // Scaling about the center keeps that point fixed, so the logo, placed centered in
            // unscaled coordinates, stays centered after scaling.
            canvas.scale(scaleWidth, scaleWidth, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error yields null rather than the bare QR code.
            bmp = null;
            e.getStackTrace();
        }

        return bmp;
    }


}
