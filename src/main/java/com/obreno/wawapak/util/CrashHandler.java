/*
 * Installs a process-wide handler for uncaught exceptions; init must run first to store the
 * context and the previous default handler. On a crash the stack trace becomes text, is logged,
 * and is passed to CrashActivity in a fresh task; if that launch throws, the previous handler
 * takes over, otherwise the process is killed.
 */
package com.obreno.wawapak.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obreno.wawapak.activity.CrashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 闪退处理：未捕获的异常交给这里，打开 CrashActivity（extra "crash" 为异常堆栈文本）后结束进程
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";

	private static CrashHandler instance;

	private Context mContext;
	/** 系统默认的处理器，打不开闪退界面时交还给它 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 设为所有线程的默认未捕获异常处理器
	 */
	public void init(Context context) {
		mContext = context;
		// Keeping the previous handler gives uncaughtException a fallback; calling init twice
		// would store this same instance, which the fallback check skips so the handler never
		// calls itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		printWriter.close();
		String crash = writer.toString();
		Log.e(TAG, "uncaught exception in " + thread.getName() + "\n" + crash);
		try {
			Intent intent = new Intent(mContext, CrashActivity.class);
			intent.putExtra("crash", crash);
			// 从 Application 的 Context 启动，需要新任务；清掉出错前的界面
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mContext.startActivity(intent);
		} catch (Throwable e) {
			Log.e(TAG, "can not open CrashActivity", e);
			// With no usable fallback handler, control falls through to killProcess, so a crashed
			// process never lingers.
			if (mDefaultHandler != null && mDefaultHandler != this) {
				mDefaultHandler.uncaughtException(thread, ex);
				return;
			}
		}
		// 主线程出错后消息循环已停止，只能结束进程，闪退界面在新进程中打开
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
