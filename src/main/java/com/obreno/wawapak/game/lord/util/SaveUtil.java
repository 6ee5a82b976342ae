/*
 * Appends timestamped lines to a log file in a folder named after the app package, used here to
 * record the laizi cards handed out. saveLaiziPoker is the only entry point: it checks a string
 * resource and whether storage is mounted, then calls log. log lazily creates the file through
 * createFile, can recreate it empty, checks free space and appends one line. The file handle is
 * held in a static field shared by all calls, and the date formatter is one static instance.
 */
package com.obreno.wawapak.game.lord.util;

import android.os.Environment;
import android.os.StatFs;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveUtil {
	/** 本次操作记录文件 */
	private static String LAIZI_FILE = "laizi_poker.txt";
	private static SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static File wFile;

	/**
	 * 记录 赠送赖子牌的记录
	 * 
	 * @param msg
	 * @param clear
	 */
	public static void saveLaiziPoker(String msg, boolean clear) {
		// Logging happens only when the hasLaiziLog resource is anything other than "true"
		// (compared ignoring case), and only while external storage is mounted.
		if (!WaWaSystem.getActivity().getString(R.string.hasLaiziLog)
				.equalsIgnoreCase("true")) {
			if (getPath() != null) {
				log(0, "sendLaizi", msg, clear);
			}
		}
	}

	/**
	 * 往记录文件追加一行带时间的记录
	 * 
	 * @param level
	 *            未使用
	 * @param tag
	 *            写在记录内容前面的标签
	 * @param msg
	 * @param clear
	 *            为true时先清空文件
	 */
	private static void log(int level, String tag, String msg, boolean clear) {
		// 判断wFile是否为空，如果为空先去创建此文件
		if (wFile == null) {
			createFile();
		}
		if (wFile != null) {
			if (clear) {// clear参数为true，先清空文件
				// Deleting and then recreating leaves an empty file, so the line written below
				// becomes its first line.
				wFile.delete();
				createFile();
			}
			// 检测外部存储空间大小。如果外部存储空间不足1000个block,就不再写文件
			StatFs statfs = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// 获取可用的Block的数量
			if (statfs.getAvailableBlocks() < 1000) {
				System.out.println("外部存储空间过小");
			} else {
				FileOutputStream out;
				try {
					out = new FileOutputStream(wFile, true); // true表示不覆盖原来的内容，而是加到文件的后面。
					StringBuffer sb = new StringBuffer();
					// A line is the time, two spaces, then "tag:" and the message, each part
					// skipped when null, and it ends with CRLF.
					sb.append(format.format(new Date()) + "  ");
					if (tag != null)
						sb.append(tag + ":");

					if (msg != null)
						sb.append(msg);

					try {
						out.write(sb.toString().getBytes());// 往文件中写入字符串
						out.write("\r\n".getBytes()); // 写入换行
						out.close(); // 关闭文件
					} catch (IOException e) {
						e.printStackTrace();
					}

				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 创建记录文件
	 * 
	 * @return
	 */
	private static boolean createFile() {
		String state = Environment.getExternalStorageState();
		boolean bool = false;
		String str = "send_laizi_poker";
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// When storage is not mounted, the folder falls back to the relative path
			// send_laizi_poker.
			str = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		File temp = new File(str + File.separator
				+ WaWaSystem.getActivity().getPackageName());
		LogWawa.i("xin:xxxxxx=" + WaWaSystem.getActivity().getPackageName());
		if (!temp.exists()) {
			temp.mkdirs();
		}
		wFile = new File(temp.getAbsolutePath() + File.separator + LAIZI_FILE);

		// createNewFile runs only when no regular file exists yet, so the result is false when the
		// file was already there or creation failed; callers here ignore it.
		if (!wFile.isFile()) {
			try {
				bool = wFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bool;
	}

	private static String getPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir == null ? null : sdDir.toString();
	}
}
