/*
 * Builds one bitmap showing the absolute value of an integer with digit images cut from a sprite
 * sheet by BitmapUtil. Each method takes the first frame's size and density, creates an ARGB
 * canvas one frame wider than the digit count, and draws frame d for digit d from left to right.
 * Frames 0 to 9 must therefore be the digits. When the sheet has more than ten frames, the
 * variants differ in which trailing frame they draw as a sign prefix and in where the digits
 * start.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.obreno.wawapak.game.lord.util.BitmapUtil;

public final class GameOverNumberUtil {

    /**
     * The last frame is drawn as the prefix whenever the sheet has more than ten frames, whatever
     * the sign. For -305 with frame width w, the canvas is 4w, the prefix sits at 0 and the digits
     * 3, 0 and 5 sit at w, 2w and 3w.
     */
    public static Bitmap getNumbers(Context context, Bitmap bitmap, int row, int col, float screenRate, int yourRank) {
        Bitmap[] wadouNumbers = BitmapUtil.getBitmapsByBitmap(context, bitmap, row, col, screenRate);
        int width = wadouNumbers[0].getWidth();
        int height = wadouNumbers[0].getHeight();
        int density = wadouNumbers[0].getDensity();
        char[] cRank = String.valueOf(Math.abs(yourRank)).toCharArray();
        int length = cRank.length;
        Bitmap targetBmp = Bitmap.createBitmap((length + 1) * width, height, Bitmap.Config.ARGB_8888);
        targetBmp.setDensity(density);
        Canvas canvas = new Canvas(targetBmp);
        if (wadouNumbers.length > 10) {
            canvas.drawBitmap(wadouNumbers[wadouNumbers.length - 1], 0, 0, null);// 前缀加号
        }
        int pos = width;
        for (int i = 0; i < length; i++) {

            canvas.drawBitmap(wadouNumbers[Integer.parseInt(cRank[i] + "")], pos, 0, null);
            pos += width;

        }
        return targetBmp;

    }

    /**
     * No prefix is drawn and digits start half a frame in, which centres them in the extra slot.
     * For 42 the canvas is 3w and the digits sit at 0.5w and 1.5w.
     */
    public static Bitmap getNumbers(Context context, Bitmap bitmap, int row, int col, float screenRate, int yourRank, boolean baseFlag) {
        Bitmap[] wadouNumbers = BitmapUtil.getBitmapsByBitmap(context, bitmap, row, col, screenRate);
        int width = wadouNumbers[0].getWidth();
        int height = wadouNumbers[0].getHeight();
        int density = wadouNumbers[0].getDensity();

        char[] cRank = String.valueOf(Math.abs(yourRank)).toCharArray();
        int length = cRank.length;
        Bitmap targetBmp = Bitmap.createBitmap((length + 1) * width, height, Bitmap.Config.ARGB_8888);
        targetBmp.setDensity(density);
        Canvas canvas = new Canvas(targetBmp);

        int pos = width / 2;

        for (int i = 0; i < length; i++) {
            canvas.drawBitmap(wadouNumbers[Integer.parseInt(cRank[i] + "")], pos, 0, null);
            pos += width;

        }

        return targetBmp;
    }

    /**
     * The second-to-last frame is drawn only for negative values on sheets with more than ten
     * frames, and only then do the digits shift right by one frame. Otherwise they start at 0 and
     * the spare slot stays empty on the right.
     */
    public static Bitmap getTotalJiFenNumbers(Context context, Bitmap bitmap, int row, int col, float screenRate, int yourRank, boolean baseFlag, boolean basFlag) {
        Bitmap[] wadouNumbers = BitmapUtil.getBitmapsByBitmap(context, bitmap, row, col, screenRate);
        int width = wadouNumbers[0].getWidth();
        int height = wadouNumbers[0].getHeight();
        int density = wadouNumbers[0].getDensity();

        char[] cRank = String.valueOf(Math.abs(yourRank)).toCharArray();
        int length = cRank.length;
        Bitmap targetBmp = Bitmap.createBitmap((length + 1) * width, height, Bitmap.Config.ARGB_8888);
        targetBmp.setDensity(density);
        Canvas canvas = new Canvas(targetBmp);
        if (wadouNumbers.length > 10 && yourRank < 0) {
            canvas.drawBitmap(wadouNumbers[wadouNumbers.length - 2], 0, 0, null);
        }
        int pos = 0;
        if (wadouNumbers.length > 10 && yourRank < 0) {
            pos = width;
        }
        for (int i = 0; i < length; i++) {
            canvas.drawBitmap(wadouNumbers[Integer.parseInt(cRank[i] + "")], pos, 0, null);
            pos += width;

        }

        return targetBmp;
    }

    /**
     * Mode 1 draws the last frame and mode 2 the second-to-last as prefix. Any other mode draws no
     * prefix, but the digits still start one frame in.
     */
    public static Bitmap getWaDouOrJiFenNumbers(Context context, Bitmap bitmap, int row, int col, float screenRate, int yourRank, int mode) {
        Bitmap[] wadouNumbers = BitmapUtil.getBitmapsByBitmap(context, bitmap, row, col, screenRate);
        int width = wadouNumbers[0].getWidth();
        int height = wadouNumbers[0].getHeight();
        int density = wadouNumbers[0].getDensity();

        char[] cRank = String.valueOf(Math.abs(yourRank)).toCharArray();
        int length = cRank.length;
        Bitmap targetBmp = Bitmap.createBitmap((length + 1) * width, height, Bitmap.Config.ARGB_8888);
        targetBmp.setDensity(density);
        Canvas canvas = new Canvas(targetBmp);
        if (wadouNumbers.length > 10) {
            if (1 == mode) {
                canvas.drawBitmap(wadouNumbers[wadouNumbers.length - 1], 0, 0, null);
            } else if (2 == mode) {
                canvas.drawBitmap(wadouNumbers[wadouNumbers.length - 2], 0, 0, null);
            }
        }
        int pos = width;
        for (int i = 0; i < length; i++) {

            canvas.drawBitmap(wadouNumbers[Integer.parseInt(cRank[i] + "")], pos, 0, null);

            pos += width;
        }

        return targetBmp;
    }
}
