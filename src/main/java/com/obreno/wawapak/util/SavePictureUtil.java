/*
 * Caches notice images on external storage. savePic downloads a URL over HTTP and writes it under
 * the given name in the directory built from getSDPath() plus CACHE, failing with IOException when
 * no card is mounted. getSdCardImg decodes a cached file back into a Bitmap, while getFileName and
 * deleteFile list and remove files.
 */
package com.obreno.wawapak.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.obreno.wawapak.communication.ConnectorHelper;
import com.obreno.wawapak.communication.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 公告图片在SD卡上的缓存：下载、读取、列出和删除
 * 
 */
public class SavePictureUtil {
	/** SD卡下的缓存目录（以 "/" 开头，接在 getSDPath() 之后） */
	public static final String CACHE = "/wawagame/notice_cache";

	/**
	 * SD卡根目录，没有挂载SD卡时返回 null
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}

	/**
	 * 读取SD卡上的图片，文件不存在或无法解码时返回 null
	 */
	public static Bitmap getSdCardImg(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 下载图片保存到缓存目录下
	 * @param url 图片地址
	 * @param name 缓存目录下的文件名
	 */
	public static void savePic(String url, String name) throws IOException {
		String sdPath = getSDPath();
		if (sdPath == null) {
			throw new IOException("no sd card");
		}
		HttpRequest req = new HttpRequest(url, "GET", null, null);
		byte[] data = ConnectorHelper.sendHttpRequest(req);
		// A non-200 code or an empty body counts as failure, so nothing is written for a failed
		// download.
		if (req.getResponseCode() != 200 || data.length == 0) {
			throw new IOException("download " + url + " failed, code=" + req.getResponseCode());
		}
		File dir = new File(sdPath + CACHE);
		// mkdirs also creates missing parent directories; the exists check keeps an already
		// present directory from counting as a failure.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can not create " + dir);
		}
		// 先写临时文件再改名，读取时不会读到写了一半的图片
		File tmp = new File(dir, name + ".tmp");
		FileOutputStream out = new FileOutputStream(tmp);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		File file = new File(dir, name);
		// When the rename fails the temporary file is removed, so no partial file stays beside the
		// cache entries.
		if (!tmp.renameTo(file)) {
			tmp.delete();
			throw new IOException("can not save " + file);
		}
	}

	/**
	 * 目录下的文件名，目录不存在时返回 null
	 */
	public static String[] getFileName(String dir) {
		File file = new File(dir);
		if (!file.isDirectory()) {
			return null;
		}
		// File.list can itself return null, for instance on an I/O error.
		return file.list();
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
		}
	}
}
