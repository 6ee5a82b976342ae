/*
 * Bundled fonts loaded from the assets folder "font/", with each constant naming one file.
 * getTypeface loads the file anew on every call and falls back to the bold default typeface when
 * loading throws or returns null. The static helpers pick a constant, and getPosterTypeface
 * chooses by region.
 */
package com.obreno.wawapak.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.obreno.wawapak.scene.WaWaSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public enum WawaTypeface {
    POSTER("POSTER_CN.ttf"), POSTER_HK("POSTER_HK.ttf"), ASH("ASHBBLI.ttf"), HAND_WRITER("FZKATJW.ttf");

    public final String path;
    protected boolean hasInitialized = false;

    WawaTypeface(String path) {
        this.path = path;
    }

    public Typeface getTypeface(Context context) {
        Typeface tf;
        String path = this.path;
        try {
            // A missing or unreadable asset ends in DEFAULT_BOLD, either through this catch or
            // through the null check below.
            tf = Typeface.createFromAsset(context.getAssets(), "font/" + path);
        } catch (Exception e) {
            tf = Typeface.DEFAULT_BOLD;
        }
        if (tf == null) {
            tf = Typeface.DEFAULT_BOLD;
        }
        return tf;
    }

    public static Typeface getTypeface(WawaTypeface wawaTypeface, Context context) {
        return wawaTypeface.getTypeface(context);
    }

    public static Typeface getPosterTypeface(Context context) {
        String region = WaWaSystem.getRegion();
        // Only the exact lower-case "hk" selects the HK file; null or any other region gives
        // POSTER.
        if (region != null && region.equals("hk")) {
            return POSTER_HK.getTypeface(context);
        } else {
            return POSTER.getTypeface(context);
        }
    }

    public static Typeface getASHTypeface(Context context) {
        return ASH.getTypeface(context);
    }

    public static Typeface getHandWriterTypeface(Context context) {
        return HAND_WRITER.getTypeface(context);
    }

    /**
     * Copies the class-path resource com/obreno/wawapak/font/<fileName> into the app's private
     * file storage under the same name; nothing happens when the resource is absent.
     */
    private static void copyFontFile(Context mContext, String fileName) {
        String realPath = "com/obreno/wawapak/font/";
        InputStream myInput = mContext.getClassLoader().getResourceAsStream(realPath + fileName);

        if (myInput != null) {
            Log.i("WawaTypeface", "Typeface file=" + myInput);
            OutputStream myOutput = null;
            int i = 0;

            try {
                myOutput = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
                byte buff[] = new byte[10240];
                // Reads in 10240-byte chunks and writes an exact-length copy of each; i counts the
                // chunks, so a 25000-byte font takes 3.
                int length = myInput.read(buff);
                while (length != -1) {
                    i++;
                    byte[] tmp = new byte[length];
                    System.arraycopy(buff, 0, tmp, 0, length);
                    myOutput.write(tmp);
                    length = myInput.read(buff);
                }

            } catch (FileNotFoundException ef) {
                Log.e("WawaTypeface", "Font file does not exit!");
            } catch (IOException ei) {
                Log.e("WawaTypeface", "ioException in copyFontFile.");
            } catch (NullPointerException efi) {
                Log.e("WawaTypeface", "NullPointerException in copy FontFile.");
            } finally {
                // The output is closed even after a failed copy.
                try {
                    if (myOutput != null) {
                        myOutput.close();
                    }
                } catch (IOException eio) {
                    Log.e("WawaTypeface", "ioException in copyFontFile.");
                }
            }
            Log.i("WawaTypeFace", "copy over " + i);
        }
    }
}
