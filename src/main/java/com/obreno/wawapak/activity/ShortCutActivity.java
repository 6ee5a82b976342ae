/*
 * An activity that closes itself in onCreate, so it shows no screen; onStart only logs.
 * getExistActivity scans running tasks, logs those whose base package ends with this app's
 * package, then returns the first such base class name that is neither empty nor this class, or
 * null when none qualifies. notification has an empty body.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class ShortCutActivity extends Activity
{
	private static final String Tag = "ShortCutActivity";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// finish() in onCreate ends the activity straight after creation.
		finish();
	}

	private void notification()
	{
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Log.i(Tag, "enter onStart");
	}

	private String getExistActivity()
	{
		// At most this many running tasks are asked for.
		int MAX_TASKS = 1024;
		String ret = null;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am
				.getRunningTasks(MAX_TASKS);
		Iterator<ActivityManager.RunningTaskInfo> iterator = list.iterator();
		while (iterator.hasNext())
		{
			ActivityManager.RunningTaskInfo info = iterator.next();
			// Matches with endsWith on the package name rather than with equality.
			if (info.baseActivity.getPackageName().endsWith(getPackageName()))
			{

				String value = "";
				value += "  taskInfo.numRunning:" + info.numRunning;
				value += "  taskInfo.numActivities: " + info.numActivities;
				value += "  classname:" + info.baseActivity.getClassName();
				value += "  package=:" + info.baseActivity.getPackageName();
				value += "  topActivity:" + info.topActivity.getClassName();
				value += " lgon=";
				value += " noti=" + ShortCutActivity.class.getName();
				value += "";

				 Log.i(Tag, value);
			}
		}

		iterator = list.iterator();
		while (iterator.hasNext())
		{
			ActivityManager.RunningTaskInfo info = iterator.next();

			// The empty branches skip other packages, empty class names and this activity itself;
			// the first remaining base activity wins.
			if (!info.baseActivity.getPackageName().endsWith(getPackageName()))
			{
			} else if (info.baseActivity.getClassName().equals(""))
			{
			} else if (info.baseActivity.getClassName().equals(
					ShortCutActivity.class.getName()))
			{
			} else
			{
				ret = info.baseActivity.getClassName();
				break;
			}
		}
		return ret;
	}
}
