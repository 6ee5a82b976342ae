/*
 * Gives typed get and put access to a SharedPreferences file whose name has the current user's ID
 * appended, so each user keeps separate values. A lazily created singleton caches the
 * SharedPreferences object on first use. The static getSharedPreferences builds the per-user name
 * from WaWaSystem.sysUser and uses 0 when no user is set. The put methods only stage a value on a
 * new Editor; nothing is saved until the caller calls commit or apply on it.
 */
package com.example.testanimation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obreno.wawapak.MyApplication;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.XPlayer;

/**
 * Lint warns when edit() is not followed by commit; here committing is left to whoever receives
 * the returned Editor.
 */
@SuppressLint("CommitPrefEdits")
public class SharedPreferencesUtil {
	private static SharedPreferencesUtil instance=null;
	private SharedPreferencesUtil(){};
	/**
	 * The instance is created once, under the class lock; the outer check skips the lock on later
	 * calls.
	 */
	public static SharedPreferencesUtil getInstance(){
		if(instance==null){
			synchronized (SharedPreferencesUtil.class) {
				if(instance==null){
					instance=new SharedPreferencesUtil();
				}
			}
		}
		return instance;
	}

    private SharedPreferences sharedPreferences=null;


    private static final int DefaultMode=Context.MODE_PRIVATE;
    private static final String DefaultFilePath="WaWaPreferences";
    /**
     * FilePath is static while Mode belongs to the instance; with a single instance, both always
     * change together.
     */
    private static String FilePath=DefaultFilePath;
    private int Mode=DefaultMode;

	@Deprecated
    public void reset(){
        // Clearing the cache makes the next get or put reopen the file with the defaults and the
        // user ID current at that moment.
        FilePath=DefaultFilePath;
        Mode=DefaultMode;
        sharedPreferences=null;
    }

	@Deprecated
    public void setSharedPreferences(String path,int model){
        FilePath=path;
        Mode=model;
        sharedPreferences=null;
    }
    /**
     * The file name is name plus the user ID: "WaWaPreferences" for user 42 becomes
     * "WaWaPreferences42", and with no user set it becomes "WaWaPreferences0".
     */
    public static SharedPreferences getSharedPreferences(Context context,
                                                  String name, int mode) {
	    int user = 0;
		if (WaWaSystem.sysUser != null) {
			user = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
		}
		return context.getSharedPreferences(name+user, mode);
	}
	
	public static SharedPreferences getSharedPreferences(
			String name, int mode) {
		int user = 0;
		if (WaWaSystem.sysUser != null) {
			user = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
		}
		// Uses the application context, so no Context is needed, but MyApplication must already
		// hold one.
		return MyApplication.getAppContext()
				.getSharedPreferences(name + user, mode);
	}


    public boolean getBoolean(String key, boolean defValue){
        // The cache is filled once with the user ID at that moment. If sysUser changes later,
        // reads and writes keep using the earlier user's file until reset or setSharedPreferences
        // clears the cache.
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    public String getString(String key, String defValue){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.getString(key, defValue);
        }
        return defValue;
    }
    public float getFloat(String key, float defValue){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.getFloat(key, defValue);
        }
        return defValue;
    }
    public int getInt(String key,int defValue){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.getInt(key, defValue);
        }
        return defValue;
    }
    public long getLong(String key,long defValue){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.getLong(key, defValue);
        }
        return defValue;
    }
    /**
     * Each put opens its own Editor, so separate put calls do not share a commit. Chain them on
     * one Editor, for example putInt("a",1).putInt("b",2).commit(), to save them together.
     */
    public SharedPreferences.Editor putBoolean(String key,boolean value){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.edit().putBoolean(key, value);
        }
        // null comes back only when no SharedPreferences could be obtained, so a chained commit on
        // it would throw.
        return null;
    }
    public SharedPreferences.Editor putString(String key,String value){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.edit().putString(key, value);
        }
        return null;
    }
    public SharedPreferences.Editor putFloat(String key,float value){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.edit().putFloat(key, value);
        }
        return null;
    }
    public SharedPreferences.Editor putInt(String key,int value){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.edit().putInt(key, value);
        }
        return null;
    }
    public SharedPreferences.Editor putLong(String key,long value){
        if(sharedPreferences!=null||(sharedPreferences=getSharedPreferences(FilePath, Mode))!=null){
            return sharedPreferences.edit().putLong(key, value);
        }
        return null;
    }
}
