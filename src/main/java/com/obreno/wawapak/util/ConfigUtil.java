/*
 * Stores string settings as one JSON object in config.json, inside a wawagame folder on external
 * storage. A write reads the whole file, parses it, puts one key and rewrites the file; a read
 * parses the file and returns one key's value. Both first require the storage to be mounted. Int
 * keys are turned into their decimal string form, so they share keys with the string overloads.
 * Checked failures are caught and printed, not thrown.
 */
package com.obreno.wawapak.util;

import android.os.Environment;

import com.galvavio.game.util.LogWawa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtil {
    public static String PATH_CONFIG_DIR = "/wawagame/";
    public static String PATH_CONFIG_FILE = PATH_CONFIG_DIR + "config.json";

    public static boolean isSdcardExist() {
        // Only the MEDIA_MOUNTED state counts; storage mounted read-only reports a different
        // state, and both methods then give up.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void setConfigToSdcard(int key, String value) {
        setConfigToSdcard("" + key, value);
    }

    public static void setConfigToSdcard(String key, String value) {
        LogWawa.i("tobin=========================setConfigToSdcard");
        if (!isSdcardExist()) {
            LogWawa.i("tobin=========================sdcard is not exist");
            return;
        }
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = sdcardPath + PATH_CONFIG_FILE;
        String dirPath = sdcardPath + PATH_CONFIG_DIR;
        File file = new File(dirPath);
        if (!file.exists()) {
            // mkdir creates just the last level, which suffices because the folder sits directly
            // under the storage root. On failure nothing is written.
            if (!file.mkdir()) {
                LogWawa.i("tobin=========================make dir failed");
                return;
            }
        }

        boolean isNewFile = false;
        file = new File(filePath);
        if (!file.exists()) {
            try {
                // If creation fails, isNewFile stays false, so the read below meets a missing file
                // and the FileNotFoundException handler ends the call without writing.
                file.createNewFile();
                isNewFile = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        StringBuilder jsonBuilder = new StringBuilder();
        try {
            JSONObject jsonObj = null;
            if (!isNewFile) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String tempStr = null;
                while ((tempStr = reader.readLine()) != null) {
                    jsonBuilder.append(tempStr);
                }
                String jsonStr = jsonBuilder.toString();
                try {
                    jsonObj = new JSONObject(jsonStr);
                } catch (JSONException e) {
                    // Empty or corrupt content cannot be merged, so the file starts over.
                    e.printStackTrace();
                    jsonObj = new JSONObject();
                }
            } else {
                jsonObj = new JSONObject();
            }

            // put replaces any earlier value for the same key, so repeated writes keep one entry
            // per key.
            jsonObj.put(key, value);
            String jsonStr = jsonObj.toString();
            LogWawa.i("tobin====================jsonStr:" + jsonStr);

            // Opening the stream truncates the file, so the whole merged object replaces the
            // previous content.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(jsonStr.getBytes());
            fos.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static String getConfigFromSdcard(int key) {
        return getConfigFromSdcard("" + key);
    }

    public static String getConfigFromSdcard(String key) {
        LogWawa.i("tobin=========================getConfigFromSdcard");
        if (!isSdcardExist()) {
            LogWawa.i("tobin=========================sdcard is not exist");
            // Every failure path returns the empty string, so callers cannot tell a missing
            // setting from one stored as empty.
            return "";
        }
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = sdcardPath + PATH_CONFIG_FILE;
        String dirPath = sdcardPath + PATH_CONFIG_DIR;

        File file = new File(filePath);
        File dirFile = new File(dirPath);

        // Returns early when the folder does not exist.
        if (!dirFile.exists() && !dirFile.isDirectory()) {
            LogWawa.i("tobin===================dir file not exist or dir file is not directory");
            return "";
        }

        if (!file.exists()) {
            LogWawa.i("tobin===============================config file is not exist");
            return "";
        }

        String resultStr = "";
        StringBuilder jsonBuilder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String tempStr = null;
            while ((tempStr = reader.readLine()) != null) {
                jsonBuilder.append(tempStr);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonBuilder.toString();
        LogWawa.i("tobin====================jsonStr:" + jsonStr);

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString throws JSONException when the key is absent; it is caught below, and the
            // result stays empty.
            resultStr = jsonObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultStr;
    }
}
