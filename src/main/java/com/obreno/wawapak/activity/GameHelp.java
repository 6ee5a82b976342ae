/*
 * Static helpers shared by the game client's screens, all working against the current activity
 * from WaWaSystem.getActivity() and the logged-in user in WaWaSystem.sysUser. They build and show
 * dialogs, load and save user settings in one private preferences file, encode requests that
 * AllMessage sends to the server, and run the exit and SDK shutdown steps. They also answer phone
 * and network queries, convert between full-width and half-width text, make MD5 hex digests and
 * keep objects in app-private files. A promotional activity cache is fetched over HTTP on worker
 * threads, stored in preferences, and read back with its logo image. State lives in public static
 * fields: the preferences handle and settings flags filled by loadSetting, the version arrays
 * filled by resetVersionCheck, and the progress bar set by showProcess, so those loaders must run
 * before the code that reads them.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.window.BeanRain;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.party3.AnZhiInterface;
import com.obreno.wawapak.party3.CMInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.party3.DKSingleInterface;
import com.obreno.wawapak.party3.LewaInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.PengPengInterface;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.ExitApplication;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import com.obreno.wawapak.util.XPlayer;

/**
 * Every method here is static; callers use the class as a toolbox and never need an instance.
 */
public class GameHelp {


	public static final int H480 = 480;
	public static final int H854 = 854;
	public static final int H800 = 800;
	public static final int W480 = 480;
	public static final int W320 = 320;

	// 平台相关
	public final static int NETTYPE_WIFI = 1;
	/**
	 * These codes, together with NETTYPE_WIFI, are what getNetworkType returns; it returns 0 when
	 * no network or an unclassified type is active.
	 */
	public final static int NETTYPE_CMWAP = 2;
	public final static int NETTYPE_CMNET = 3;


	public static final String LAST_GAME_NAME = "last_game_name";
	public static final String LAST_LOGON_DATE = "last_logon_date";

	public static final String NEW_USER_ACCOUNT = "new_user_account";
	public static final String UPDATE_TEMP_CANCEL = "update_temp_cancel";

	public static final String SVS_PREFIX = "";
	public static final String SVS_ZERO = "";
	public static final String SVS_ONE = "";
	public static final String SVS_TWO = "";

	// 各子游戏的版本号，由 resetVersionCheck 填充
	
	public static  String[] SUBVERSION = new String[0];
	/**
	 * Hall ids built by resetVersionCheck, one per game id; tempSubVersion is the working copy of
	 * SUBVERSION that setSubVersionStatus overwrites entry by entry, and tempdownDesc is filled
	 * alongside the download URLs.
	 */
	public static  int[] SUBHALLID = new int[0];
	public static String[] tempSubVersion = null;
	public static String[] tempdownDesc = null;
	
	public static final String atvtName = "";

	/**
	 * Set by the modify-password dialog to the password just sent, before any reply from the
	 * server arrives.
	 */
	public static String newPasswd = null;
	static boolean HK_Status24 = false;

	private String AppID = "";
	private String AppKey = "";

	/**
	 * Replaces the dialog passed in with a new undimmed, untitled, transparent dialog showing
	 * view; callers keep the returned dialog and pass it back next time so only one stays open.
	 */
	public static Dialog displayDialog(View view, Dialog dialog, int x, int y) {

		try {
			if (dialog != null)
				dialog.dismiss();
			dialog = new Dialog(WaWaSystem.getActivity());
			Window m_window = dialog.getWindow();

			android.view.WindowManager.LayoutParams lp = m_window
					.getAttributes();
			// Clearing FLAG_DIM_BEHIND leaves the activity behind the dialog at full brightness.
			lp
					.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

			// A zero coordinate keeps the window's default position, so 0 cannot be used as an
			// explicit position here.
			if (x != 0) {
				lp.x = x;
			}
			if (y != 0) {
				lp.y = y;
			}
			// Alpha 0 background, so only the content view's own drawing is visible.
			m_window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0,
					0, 0)));
			// requestWindowFeature must come before setContentView; Android rejects feature
			// requests once content has been set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			// Hands the edited layout params to the dialog before it is shown.
			dialog.onWindowAttributesChanged(lp);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If any step above threw, the exception is only logged and whichever dialog was last
		// assigned is returned, which may be one that never appeared.
		return dialog;

	}

	/**
	 * Creates a fresh dialog on each call; a zero x means shift 5 px from the default x rather
	 * than keep it, so x=0 gives lp.x = default - 5 while x=40 gives 40.
	 */
	public static Dialog displayControlDialog(View view, int x, int y) {
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		Window m_window = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = m_window.getAttributes();
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		if (x != 0) {
			lp.x = x;
		} else {
			lp.x -= 5;
		}
		if (y != 0) {
			lp.y = y;
		}
		m_window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Only show is guarded; if it fails the error is logged and the unshown dialog is still
		// returned to the caller.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	/**
	 * Full-screen variant using the Wawa_Dialog_Fullscreen style with its background filled by the
	 * gray_over_text color; no position is adjusted.
	 */
	public static Dialog displayBigDialog(View view){
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		dialog = new Dialog(WaWaSystem.getActivity(), R.style.Wawa_Dialog_Fullscreen);
		Window m_window = dialog.getWindow();
		m_window.setBackgroundDrawable(new ColorDrawable(
				WaWaSystem.getActivity().getResources().getColor(R.color.gray_over_text)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Same placement rule as displayControlDialog, where x=0 shifts 5 px from the default, with
	 * the current activity logged for tracing.
	 */
	public static Dialog displayLogonDialog(View view, int x, int y) {
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		Log.i(Tag, " activity=" + WaWaSystem.getActivity() );
		Window m_window = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = m_window.getAttributes();

		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		if (x != 0) {
			lp.x = x;
		} else {
			lp.x -= 5;
		}
		if (y != 0) {
			lp.y = y;
		}
		m_window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * Ignores x and y; keeps the framed default look with a left icon feature and closes when
	 * touched outside or on back.
	 */
	public static Dialog displayFrameDialog1(View view, int x, int y) {
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		Log.i(Tag, " activity=" + WaWaSystem.getActivity() );
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;

	}

	/**
	 * Builds a one-button AlertDialog and keeps it in the static dialog field, because the button
	 * listener dismisses through GameHelp.dialog; opening a second one before the first closes
	 * overwrites that field, so keep only one open at a time.
	 */
	public static Dialog displayFrameDialog(View view, int x, int y) {

		dialog = new AlertDialog.Builder(WaWaSystem.getActivity()).setIcon(
				android.R.drawable.ic_dialog_info).setView(view)
				.setNegativeButton(
						WaWaSystem.getActivity().getString(
								R.string.btn_yes_),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (GameHelp.dialog != null) {
									GameHelp.dialog.dismiss();
								}

							}

						}).create();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Touch-outside cancel is enabled after show; x and y are not used.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Ignores x and y and always places the window 10 px from the default x, undimmed and
	 * transparent.
	 */
	public static Dialog displayDialog(View view, int x, int y) {
		Dialog dialog = new Dialog(WaWaSystem.getActivity());

		Window m_window = dialog.getWindow();
		WindowManager.LayoutParams lp = m_window.getAttributes();
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		lp.x -= 10;
		m_window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Prepares the progress dialog but does not show it, so the caller must call show; x=0 shifts
	 * 10 px from the default x, unlike the 5 px used by displayControlDialog.
	 */
	public static ProgressDialog displayProcessDialog(View view, int x, int y) {

		ProgressDialog dialog = new ProgressDialog(WaWaSystem.getActivity());
		Window m_window = dialog.getWindow();
		WindowManager.LayoutParams lp = m_window.getAttributes();
		lp
				.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		if (x != 0) {
			lp.x = x;
		} else {
			lp.x -= 10;
		}
		if (y != 0) {
			lp.y = y;
		}
		m_window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);

		return dialog;
	}

	/**
	 * Shows a dialog that carries only the tips text, through SimpleDialogHelper.
	 */
	public static void basicDialog(Activity mContext,String tips) {
		SimpleDialogHelper.showBasicDialogOnlyTips(mContext,tips);
	}

	private static final String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";
	private static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
	private static final int SCREEN_MODE_AUTO = 1;


	/**
	 * Opens the SETTING preferences once and caches the handle in the static setting field; a null
	 * context falls back to the current activity, and if that is also null the cached value,
	 * possibly null, is returned.
	 */
	public static SharedPreferences getSetting(Context context) {
		if (context == null) {
			context = WaWaSystem.getActivity();
		}
		if (setting == null && context != null) {
			setting = context.getSharedPreferences(GameHelp.SETTING,
					Context.MODE_PRIVATE);
		}
		return setting;
	}

	/**
	 * Copies the saved preferences into the static settings fields; it must run before code reads
	 * soundVolume, shock, autoLogon and the rest, which otherwise keep their field defaults such
	 * as 10 for both volumes.
	 */
	public static void loadSetting(Context mContext) {
		try {
			// The current system brightness is stored in WaWaSystem.systemBrightness so
			// exitFromGame can write it back on exit; when the setting is absent the previous
			// value is kept.
			int systemBrightness = Settings.System.getInt(
					WaWaSystem.getActivity().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			WaWaSystem.systemBrightness = systemBrightness;
			LogWawa.i("saveSystemBrightness=" + systemBrightness);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		setting = mContext.getSharedPreferences(GameHelp.SETTING,
				Context.MODE_PRIVATE);
		// Volume defaults depend on the region, 60 and 20 in one case and 80 and 30 in the other,
		// and apply only when the keys were never saved.
		soundVolume = setting.getInt(GameHelp.SOUNDVOLUME, WaWaSystem
				.getRegion().equals("") ? 60 : 80);
		musicVolume = setting.getInt(GameHelp.MUSICVOLUME, WaWaSystem
				.getRegion().equals("") ? 20 : 30);
		// The display level is not read from preferences: it is 60 or the brightness saved above,
		// depending on the region.
		diplayVolume = WaWaSystem.getRegion().equals("") ? 60
				: WaWaSystem.systemBrightness;
		gameSound = setting.getBoolean(GameHelp.GAMESOUND, true);
		backgroundSound = setting.getBoolean(GameHelp.BACKGROUNDSOUND, true);
		displayLight = setting.getBoolean(GameHelp.DISPLAYLIGHT, true);
		backgroundChange = setting.getBoolean(GameHelp.BACKGROUNDCHANGE, false);
		shock = setting.getBoolean(GameHelp.SHOCK, false);
		animation = setting.getBoolean(GameHelp.ANIMATION, true);
		autoLogon = setting.getBoolean(GameHelp.AUTOLOGON, true);
		// New-player tips default to off, unlike most flags above which default to on.
		newplayerTip = setting.getBoolean(GameHelp.NEWPLAYERTIP, false);

		soundandmusic = setting.getBoolean(GameHelp.SOUNDANDMUSIC, true);

	}

	/**
	 * Opens the settings dialog; the type argument is not used.
	 */
	public static void gameSetting(Context mContext, int type) {
		SettingDialog setting = new SettingDialog(mContext);
		setting.show();
	}

	/**
	 * Marks the player as registered by storing 1 under REGISTER; getRegister returns 0 until this
	 * has run. Both methods replace the shared setting field with a fresh handle.
	 */
	public static void saveRegister(Context mContext) {
		setting = mContext.getSharedPreferences(GameHelp.SETTING,
				Context.MODE_PRIVATE);
		setting.edit().putInt(GameHelp.REGISTER, 1).commit();
	}

	public static int getRegister(Context mContext) {
		setting = mContext.getSharedPreferences(GameHelp.SETTING,
				Context.MODE_PRIVATE);
		return setting.getInt(GameHelp.REGISTER, 0);
	}

	/**
	 * Shows the wait indicator, then sends two requests for one user: the info request with
	 * request code 22, the first game id and its first play type, and the show request for that
	 * single id; the replies are handled elsewhere.
	 */
	public static void personInfo(Context mContext, int id) {
		WaWaSystem.showWait(mContext, null, null);
		AllMessage.sendRequestInfo(id, 22, WaWaSystem.GameIds[0],
				WaWaSystem.GamePlayTypes[0][0]);
		int[] ids = { id };
		AllMessage.sendRequestWaShow(ids, false);
	}

	/**
	 * Builds a password-change dialog but does not show it; the old-password row and the taller
	 * size (440 against 350) appear only when showOldPassword is true. The profile values passed
	 * in go out with the new password in the same update request.
	 */
	public static SimpleDialog showModifyPassDialog(final Activity mContext,
			final boolean showOldPassword, final String signature,
			final String hobby, final String trueName, final String introduce,
			final int issecrecy) {
		SimpleDialog mDialog;
		if (!showOldPassword) {
			mDialog = new SimpleDialog(mContext, "", SimpleDialog.TYPE_Close,
					480, 350);
		} else {
			mDialog = new SimpleDialog(mContext, "", SimpleDialog.TYPE_Close,
					480, 440);
		}
		mDialog.setTitle("");
		final SimpleDialog passDialog = mDialog;
		mDialog.setOtherInfoView(R.layout.modify_pass,
				new SimpleDialog.InitOtherView() {

					@Override
					public void initOtherView(final View view,
							ImageCache imageCache) {
						((TextView) view
								.findViewById(R.id.txt_modify_password_old))
								.setTypeface(WawaTypeface
										.getPosterTypeface(mContext));
						((TextView) view
								.findViewById(R.id.txt_modify_password_new))
								.setTypeface(WawaTypeface
										.getPosterTypeface(mContext));
						((TextView) view
								.findViewById(R.id.txt_modify_password_confirm))
								.setTypeface(WawaTypeface
										.getPosterTypeface(mContext));
						ImageView sure_btn = (ImageView) view
								.findViewById(R.id.edt_modify_password_sure);
						// Without the old-password row, its label and input are removed from
						// layout, matching the shorter dialog height chosen above.
						if (!showOldPassword) {
							view.findViewById(R.id.txt_modify_password_old)
									.setVisibility(View.GONE);
							view.findViewById(
									R.id.edt_modify_password_oldPasswd)
									.setVisibility(View.GONE);
						}
						BActivity activity = WaWaSystem.getActivity();
						final InputMethodManager imm = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Closing hides the soft keyboard first and dismisses 20 ms later through
						// a Handler, so the hide request is issued while the window still exists.
						passDialog
								.setOncloseClick(new ListenerUtil.OnClickListener() {

									@Override
									public void onClickSingle(View v) {
										LogWawa.i(" InputMethodManager ="
												+ imm.isActive());
										if (imm.isActive()) {
											imm.hideSoftInputFromWindow(
													v.getWindowToken(),
													InputMethodManager.HIDE_NOT_ALWAYS);
											LogWawa.i(" InputMethodManager  ishideSoftInputFromWindow");
										}
										new Handler().postDelayed(
												new Runnable() {

													@Override
													public void run() {
														passDialog.dissmiss();
													}
												}, 20L);
									}
								});
						sure_btn.setOnClickListener(new ListenerUtil.OnClickListener() {

							@Override
							public void onClickSingle(View v) {
								// Disables the button for 2 s so repeated taps cannot send several
								// update requests.
								GameHelp.setClickDelay(v, 2000L);
								String oldPass = ((EditText) view
										.findViewById(R.id.edt_modify_password_oldPasswd))
										.getText().toString();
								String newPass = ((EditText) view
										.findViewById(R.id.edt_modify_password_new))
										.getText().toString();
								String confirmPass = ((EditText) view
										.findViewById(R.id.edt_modify_password_confirm))
										.getText().toString();
								Log.i(GameHelp.Tag, "check modify password input");
								// Checks run in order and stop at the first failure: old password
								// present, old password equal to the stored one, new length from 6
								// to 10 inclusive, confirmation equal. For example a 5-character
								// new password shows error_modify_passwd2 even when the
								// confirmation matches.
								if (showOldPassword && oldPass.length() < 1) {
									Toast.makeText(
											mContext,
											mContext.getString(R.string.error_modify_passwd3),
											3500).show();
								} else if (showOldPassword
										&& !oldPass
												.equals((String) WaWaSystem.sysUser
														.getObjectValue(XPlayer.KEY_Password_Obj))) {
									Toast.makeText(
											mContext,
											mContext.getString(R.string.error_modify_passwd4),
											3500).show();
								} else if (newPass.length() >= 6
										&& newPass.length() <= 10) {
									if (!newPass.equals(confirmPass)) {
										Toast.makeText(
												mContext,
												Locale.get(mContext,
														R.string.error_modify_passwd1),
												3500).show();
									} else {
										WaWaSystem.showWait(mContext, null,
												null);
										GameHelp.newPasswd = newPass;
										// Most fields go out as -1 or null and the profile values
										// given to this method fill the rest.
										AllMessage.sendUpdateInfo(newPass,
												null, -1, -1, -1, null, -1,
												-1, -1, signature, -1, -1, -1,
												null, hobby, null, trueName,
												null, introduce, issecrecy);
										// The local user record and the saved account change at
										// once, without waiting for a server reply; the account is
										// keyed by the third-party user id for one client type and
										// by the numeric user id otherwise.
										WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj,
												newPass);
										if (WaWaSystem.isDuokuClient()) {
											MainMenuActivity.saveAccount(
													WaWaSystem.sysUser
															.getObjectValue(XPlayer.KEY_Third_UserID_Obj)
															.toString(),
													newPass, true);
										} else {
											MainMenuActivity.saveAccount(
													Integer.toString(WaWaSystem.sysUser
															.getIntValue(XPlayer.KEY_UserID_Int)),
													newPass, false);
										}
										passDialog.dissmiss();
										// Clears the per-user newer flag, stored under newer
										// followed by the user id such as newer1234;
										// GameHelp.setting must already be loaded or this call
										// throws NullPointerException.
										GameHelp.setting
												.edit()
												.putBoolean(
														"newer"
																+ WaWaSystem.sysUser
																		.getIntValue(XPlayer.KEY_UserID_Int),
														false).commit();
									}
								} else {
									Toast.makeText(
											mContext,
											mContext.getString(R.string.error_modify_passwd2),
											3500).show();
								}
							}
						});
					}
				});
		return mDialog;
	}

	// 玩家是否第一次注册
	public static final String REGISTER = "register";
	/**
	 * Name of the private preferences file that holds all the keys listed below.
	 */
	public static final String SETTING = "setting";
	public static final String SOUNDVOLUME = "soundVolume";
	public static final String MUSICVOLUME = "musicVolume";
	public static final String DISPLAYVOLUME = "displayVolume";
	public static final String GAMESOUND = "gameSound";
	public static final String BACKGROUNDSOUND = "backgroundSound";
	public static final String DISPLAYLIGHT = "displayLight";
	public static final String BACKGROUNDCHANGE = "backgroundChange";
	public static final String SHOCK = "shock";
	public static final String ANIMATION = "animation";//动画
	public static final String AUTOLOGON = "autoLogon";
	public static final String LIGHT = "light";// 亮度
	public static final String SHORTCUT = "shortcut";// 快捷键
	public static final String SAVEPASS = "savepass";// 保存密码
	public static final String NEWPLAYERTIP = "newplayerTip";// 新手提示
	public static final String PORTRAIT_SAVE_COUNT = "portrait_save_Count";// 保存头像的个数
	public static final String MUSIC = "music";// 音乐
	public static final String SOUND = "sound";// 音效
	public static final String BIND_MAC = "bind_mac";
	public static final String SOUNDANDMUSIC = "soundandmusic";
	public static final String SERVERURL_WIFI = "serverurls_wifi";
	public static final String SERVERURL_UNICOM = "serverurls_unicom";
	public static final String SERVERURL_CT = "serverurls_ct";
	public static final String SERVERURL_YIDONG_CMWAP = "serverurls_yidong_cmwap";
	public static final String SERVERURL_YIDONG_CMNET = "serverurls_yidong_cmnet";

	/**
	 * Preferences handle reassigned by loadSetting, getSetting, saveRegister and getRegister;
	 * other code reads it directly, so one of those must run first.
	 */
	public static SharedPreferences setting;
	/**
	 * Field defaults stay in effect until loadSetting overwrites them.
	 */
	public static int musicVolume = 10;
	public static int soundVolume = 10;
	public static int diplayVolume = 50;
	public static boolean gameSound;
	public static boolean backgroundSound;
	public static boolean displayLight;
	public static boolean backgroundChange = false;
	public static boolean shock = false;
	public static boolean animation;
	public static boolean autoLogon;
	public static boolean newplayerTip = false;
	public static boolean soundandmusic;
	
	/**
	 * Progress bar of the latest showProcess dialog, kept static so the code that receives update
	 * progress can reach it.
	 */
	public static ProgressBar bar;
	public static TextView tv_percent = null;
	/**
	 * Holds the dialog from displayFrameDialog so its button listener can dismiss it.
	 */
	private static Dialog dialog;
	public static ArrayList<Dialog> dialogQueue = new ArrayList<Dialog>();



	public static int gameID;
	public static int playType;
	public static int gameDateBattleType;
	public static int lastSendPlayType;
	public static int lastSendZoneWin;

	private static String Tag = "GameHelp";

	private static View personView;

	private static boolean clickItem = false;

	public static String[] tempdownLoadURL = null;

	/**
	 * Shortcut for VIP store requests: equipment id and price are both sent as 0.
	 */
	public static final void sendBuyEquipment(int action, int useToUserID,
			int count, String postMsg, int cashType) {
		System.out.println("---------sendBuyEquipment-------" + useToUserID);
		WaWaSystem.getActivity().getApplicationContext();

		sendBuyEquipment(EQUIP_STORETYPE_VIP, 0, 0, action, useToUserID,
				count, postMsg, cashType);
	}

	/**
	 * Encodes one equipment request and sends it through AllMessage. Fields are written as store
	 * type byte, equipment id int, action byte, price int, target user int, count short, message
	 * UTF, SDK user id UTF and cash type byte; action comes before price although the parameters
	 * list price first, so reordering these lines changes the message.
	 */
	public static final void sendBuyEquipment(int storeType, int equipID,
			int equipPrice, int action, int useToUserID, int count,
			String postMsg, int cashType) {
		WaWaSystem.getActivity().getApplicationContext();

		BytesWriter w = new BytesWriter(21);

		w.write(new byte[] {});

		w.writeByte(storeType);
		w.writeInt(equipID);

		w.writeByte(action);

		w.writeInt(equipPrice);

		w.writeInt(useToUserID);

		w.writeShort(count);

		w.writeUTF(postMsg);

		// The user id from CMCCInterface.getUserID(0) is written into every request built here.
		w.writeUTF(CMCCInterface.getUserID(0));
		w.writeByte(cashType);
		byte[] buf = w.toByteArray();

		AllMessage.send(buf);

	}

	/**
	 * Store type and action codes for the equipment request; the GETEQUIP values go in the action
	 * byte.
	 */
	public final static int EQUIP_STORETYPE_VIP = 2;
	public final static int GETEQUIP_Buy = 1; // 购买
	public final static int GETEQUIP_SendTo = 2; // 赠送
	public final static int GETEQUIP_Countermand = 3; // 撤销

	public static boolean isNameAdressFormat(String email) {
		boolean bool = false;
		Log.i(Tag, "email=" + email);
		String emails = "";
		Pattern p = Pattern.compile(emails);
		Matcher m = p.matcher(email);
		boolean b = m.matches();
		Log.i(Tag, " match=" + b);
		if (b) {
			Log.i(Tag, "有效邮件地址 match=" + b);
			bool = true;
		} else {
			System.out.println("无效邮件地址 match=" + b);
		}
		return bool;
	}

	/**
	 * Counts the comma-separated ids in the game_id resource, for example 1,2,3 gives 3; this
	 * count sizes the outer arrays in getGameName and getPlayTypeID.
	 */
	public static int getGameCount(Context context) {
		String gameID = context.getString(R.string.game_id);
		return gameID != null ? gameID.split(",").length : 0;
	}

	/**
	 * Total names in game_name_ch across all #-separated groups, for example a,b#c gives 2 + 1 =
	 * 3; 4 is returned only when the string is null.
	 */
	public static int getGameListCount(Context context) {
		String gameName = context.getString(R.string.game_name_ch);
		int listCount = 4;
		int tmpListCount = 0;
		if (gameName != null) {
			String[] gameNameArray = gameName.split("#");
			for (int i = 0; i < gameNameArray.length; i++) {
				tmpListCount += gameNameArray[i].split(",").length;
			}
			listCount = tmpListCount;
		}
		Log.i(Tag, "listCount=" + listCount);
		return listCount;
	}

	/**
	 * The presized array is replaced by the split result, so the returned length comes from the
	 * resource string itself.
	 */
	public static String[] getGameID(Context context) {
		String[] gameIDArray = new String[getGameCount(context)];
		String gameID = context.getString(R.string.game_id);
		if (gameID != null) {
			gameIDArray = gameID.split(",");
		}
		return gameIDArray;
	}

	/**
	 * Splits game_name_ch into one row per #-group and one entry per comma, so a,b#c becomes
	 * [[a,b],[c]]. The outer array is sized by getGameCount, so the resource must not have more
	 * groups than game_id has ids or the loop throws ArrayIndexOutOfBoundsException; fewer groups
	 * leave trailing rows null.
	 */
	public static String[][] getGameName(Context context) {
		String[][] game_name = new String[getGameCount(context)][];
		String gameName = context.getResources().getString(
				R.string.game_name_ch);
		if (gameName != null) {
			String[] gameNameArray = gameName.split("#");
			for (int i = 0; i < gameNameArray.length; i++) {
				game_name[i] = new String[gameNameArray[i].split(",").length];
				game_name[i] = gameNameArray[i].split(",");
			}
		}
		return game_name;
	}

	/**
	 * Same group and comma split as getGameName, applied to playtype_id, with the same sizing
	 * rule.
	 */
	public static String[][] getPlayTypeID(Context context) {
		String[][] play_type = new String[getGameCount(context)][];
		String playTypeID = context.getResources().getString(
				R.string.playtype_id);
		if (playTypeID != null) {
			String[] playTypeArray = playTypeID.split("#");
			for (int i = 0; i < playTypeArray.length; i++) {
				play_type[i] = new String[playTypeArray[i].split(",").length];
				play_type[i] = playTypeArray[i].split(",");
			}
		}
		Log.i(Tag, "game_name=" + play_type);
		return play_type;
	}

	/**
	 * Hides the soft keyboard attached to the view's window.
	 */
	public static void closeInputWindow(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Records the download URL and description for sub-game idx and rewrites its version entry for
	 * status 0, 1 or 2; other statuses leave it alone. resetVersionCheck must have filled
	 * tempSubVersion first, and idx must be below its length.
	 */
	public static void setSubVersionStatus(int status, int idx,
			String downUrl, String desc) {
		System.out.println("setSubVersionStatus status = " + status
				+ " ,idx = " + idx);
		// The URL and description arrays are allocated only on the first call, at the
		// tempSubVersion length of that moment; resetVersionCheck does not reset them.
		if (tempdownLoadURL == null) {
			tempdownLoadURL = new String[tempSubVersion.length];
			tempdownDesc = new String[tempSubVersion.length];
		}
		tempdownLoadURL[idx] = downUrl;
		tempdownDesc[idx] = desc;
		switch (status) {
		case 0:
			tempSubVersion[idx] = "";
			break;
		case 1:
			tempSubVersion[idx] = "";
			break;
		case 2:
			tempSubVersion[idx] = "";
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the version list from game_version_code and keeps a separate working copy in
	 * tempSubVersion, so later status updates leave SUBVERSION as loaded; then rebuilds SUBHALLID
	 * from the game ids.
	 */
	public static void resetVersionCheck() {
		Context mContext = WaWaSystem.getActivity();
		Log.i(Tag, "mContext=" + mContext);
		SUBVERSION = mContext.getString(R.string.game_version_code).split(",");
		if (SUBVERSION != null) {
			tempSubVersion = new String[SUBVERSION.length];
			System.arraycopy(SUBVERSION, 0, tempSubVersion, 0,
					SUBVERSION.length);
		} else {
			tempSubVersion = new String[1];
			tempSubVersion[0] = "";
		}
		String[] gameIDArray = getGameID(mContext);
		SUBHALLID = new int[gameIDArray.length];
		for (int i = 0; i < gameIDArray.length; i++) {
			// A hall id is the game id with the digits 111 appended, so game id 12 gives 12111;
			// long ids can exceed the int range and make parseInt throw NumberFormatException.
			SUBHALLID[i] = Integer.parseInt(gameIDArray[i] + "111");
		}
	}

	/**
	 * Sends a region list request and shows the wait indicator. The grade goes out one higher than
	 * given, so GradeD_Country 0 is sent as 1 and GradeD_County 3 as 4, followed by the region id
	 * int and the game language byte.
	 */
	public static void request(int requestGrade, int RegionID) {
		BytesWriter writer = new BytesWriter(9)
				.write(new byte[] {});
		writer.writeByte(requestGrade + 1);
		writer.writeInt(RegionID);
		writer.writeByte(WaWaSystem.GAME_LANGUAGE);
		AllMessage.send(writer.toByteArray());

		WaWaSystem.showWait(WaWaSystem.getActivity(), null, null);
	}

	/**
	 * Shows the update progress dialog through displayControlDialog at 0,0, so it sits 5 px from
	 * the default x, and stores its bar in the static bar field with the given maximum.
	 */
	public static Dialog showProcess(Context mContext, int max) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.progress,
				null);
		Dialog processDialog = displayControlDialog(view, 0, 0);
		bar = (ProgressBar) view.findViewById(R.id.progressbar);
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(Locale.get(mContext, R.string.ID_Update_Hint));
		bar.setMax(max);
		return processDialog;
	}

	// 暂时禁用控件，delay 毫秒后恢复
	public static void setClickDelay(final View v, long delay) {
		// Re-enabling is posted to the view's own message queue, so it runs on the UI thread; a
		// null view is ignored.
		if (v != null) {
			v.setEnabled(false);
			v.postDelayed(new Runnable() {

				@Override
				public void run() {
					v.setEnabled(true);
				}
			}, delay);
		}
	}

	/**
	 * Region ids in spinner order; getCityPosition searches this array.
	 */
	public static int[] RegionID;
	public static int CityRegionID;
	public static int ProvinceRegionID;

	/**
	 * Linear search for cityRegionID in RegionID; an id that is not found returns 0, the same as a
	 * match at the first position. RegionID must be set before calling.
	 */
	public static int getCityPosition(int cityRegionID) {
		int index = 0;
		for (int i = 0; i < RegionID.length; i++) {
			if (cityRegionID == RegionID[i]) {
				index = i;
				break;
			}

		}

		return index;
	}

	/**
	 * Maps a blood type string to a list position; null or an unmatched value gives -1.
	 */
	public static int getBloodPosition(String bloodtype) {

		int position = -1;
		if (bloodtype != null) {
			if (bloodtype.equals("")) {
				position = 0;
			} else if (bloodtype.equals("")) {
				position = 1;
			} else if (bloodtype.equals("")) {
				position = 2;
			} else if (bloodtype.equals("")) {
				position = 3;
			}
		}
		return position;
	}

	public static ArrayAdapter<CharSequence> citySpinner;

	public final static int GradeD_Country = 0;
	public final static int GradeD_Province = 1;
	public final static int GradeD_City = 2;
	public final static int GradeD_County = 3;



	private static String bloodType;

	public static void setWashow(Bitmap mCacheWashow) {
	}

	private static PowerManager.WakeLock wakeLock = null;

	public static void acquireWakeLock(Context mContext) {

	}

	public static void releaseWakeLock() {

	}

	/**
	 * Rewrites the string one character at a time using the unicode charset, whose output for one
	 * BMP character is a two-byte byte-order mark followed by the big-endian code unit, so b[2] is
	 * the high byte and b[3] the low byte.
	 */
	public static final String QBchange(String QJstr) {
		String outStr = "";
		String Tstr = "";
		byte[] b = null;
		for (int i = 0; i < QJstr.length(); i++) {
			try {
				Tstr = QJstr.substring(i, i + 1);
				b = Tstr.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// When the low byte is 0xFF (-1 as a signed byte), 32 is added to the high byte and
			// the low byte becomes 0 before decoding back; any other character is copied
			// unchanged.
			if (b[3] == -1) {
				b[2] = (byte) (b[2] + 32);
				b[3] = 0;
				try {
					outStr = outStr + new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else
				outStr = outStr + Tstr;
		}
		return outStr;
	}

	/**
	 * Mirror of QBchange with the same byte layout: a character whose low byte is not 0xFF gets 32
	 * subtracted from its high byte and its low byte set to 0xFF.
	 */
	public static final String BQchange(String QJstr) {
		String outStr = "";
		String Tstr = "";
		byte[] b = null;
		for (int i = 0; i < QJstr.length(); i++) {
			try {
				Tstr = QJstr.substring(i, i + 1);
				b = Tstr.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (b[3] != -1) {
				b[2] = (byte) (b[2] - 32);
				b[3] = -1;
				try {
					outStr = outStr + new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else
				outStr = outStr + Tstr;
		}
		return outStr;

	}

	/**
	 * Returns null for null input. Characters the pattern does not match go through the same byte
	 * rewrite as QBchange; matched ones are copied as they are.
	 */
	public static String SBC2DBC(String SBCString) {
		if (SBCString == null) {
			return null;
		}
		StringBuffer DBCString = new StringBuffer("");
		String temp = null;
		try {
			for (int i = 0; i < SBCString.length(); i++) {
				temp = SBCString.substring(i, i + 1);
				boolean isContainLetters = Pattern.matches("", temp);
				if (!isContainLetters) {

					byte[] bytes = temp.getBytes("unicode");
					if (bytes[3] == -1) {
						bytes[2] = (byte) (bytes[2] + 32);
						bytes[3] = 0;
					}
					DBCString.append(new String(bytes, "unicode"));
				}

				else
					DBCString.append(temp);

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return DBCString.toString();
	}

	/**
	 * Inverse rewrite of SBC2DBC: a low byte of 0 becomes 0xFF and 32 is taken from the high byte;
	 * null input gives null.
	 */
	public static String DBC2SBC(String DBCString) {

		if (DBCString == null)
			return null;
		StringBuffer SBCString = new StringBuffer("");
		String temp = null;
		try {
			for (int i = 0; i < DBCString.length(); i++) {
				temp = DBCString.substring(i, i + 1);
				boolean isContainLetters = Pattern.matches("", temp);
				if (!isContainLetters) {

					byte[] bytes = temp.getBytes("unicode");
					if (bytes[3] == 0) {
						bytes[2] = (byte) (bytes[2] - 32);
						bytes[3] = -1;
					}
					SBCString.append(new String(bytes, "unicode"));
				} else {
					SBCString.append(temp);
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return SBCString.toString();
	}

	/**
	 * 打开充值中心
	 * 
	 */
	public static void showCharge() {

		// Shows the wait indicator, then opens ChargeCenterActivity with chargeType 13 and a
		// scale-in transition from the bottom right.
		WaWaSystem.showWait(WaWaSystem.getActivity(), null, null);
		Intent it = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("chargeType", 13);
		it.putExtras(bundle);
		it.setClass(WaWaSystem.getActivity(), ChargeCenterActivity.class);
		WaWaSystem.getActivity().startActivity(it);
		WaWaSystem.getActivity().overridePendingTransition(
				R.anim.scale_enter_from_right_bottom, R.anim.no_change);
	}

	/**
	 * Finishes the activity and sends logout at once; the third-party quit follows about 1.5 s
	 * later through quitSDK.
	 */
	public static void quit(final Activity activity) {
		activity.finish();
		WaWaSystem.sendLogout();
		quitSDK(activity);
	}

	private static void quitSDK(final Activity activity) {
		// The 1500 ms wait runs on a new thread so the UI thread is not blocked, and
		// Party3Util.quit is posted back to the main looper so it runs on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						Party3Util.quit(activity);
					}
				});
			}
		}).start();
		
	}

	/**
	 * Picks the exit path by channel. Two SDK platform checks come first: the first logs out
	 * through its helper and then continues, the second hands exit to its helper and returns.
	 * Otherwise a default-preference flag is cleared, then either an SDK helper exits the game or
	 * the client restores brightness, cancels notification 9999, stops communication and exits the
	 * application.
	 */
	public static void exitFromGame(Activity mContext) {

		LogWawa.d();
		if (CustommizeVersionUtil.getSDKPlatform("", mContext)) {
			AnZhiInterface anzhi = (AnZhiInterface) SdkUtil.getSDKHELPER(4148);
			if (anzhi != null) {
				LogWawa.i("");
				anzhi.anZhiLogout(mContext);
			}
		} else if (CustommizeVersionUtil.getSDKPlatform(
				"DKSingle", WaWaSystem.getActivity())) {
			DKSingleInterface dksingle = (DKSingleInterface) SdkUtil.getSDKHELPER(4149);
			if (dksingle != null) {
				LogWawa.i("DKSingle----->dukuo single exit game!");
				dksingle.exitGame(mContext);
				return;
			}
		}

		SharedPreferences cmsdk_setting = PreferenceManager
				.getDefaultSharedPreferences(WaWaSystem.getActivity());
		cmsdk_setting.edit().putBoolean("", false)
				.commit();
		// When the cmsdk resource reads true, exit is left entirely to that SDK helper and the
		// client's own cleanup below does not run.
		if ("true".equals(mContext.getString(R.string.cmsdk))) {
			CMInterface cmHelp = (CMInterface) SdkUtil
					.getSDKHELPER(4119);
			if (cmHelp != null) {
				LogWawa.i("基地 渠道版 SDK 退出....");
				cmHelp.exitGame(WaWaSystem.getActivity());
			}
		} else {
			GameHelp.cancalNotifi(mContext, 9999);
			// When the platform resource matches the channel name constant in Party3Util, an
			// initialized SDK logs out through its helper; if it was not initialized, the default
			// cleanup runs instead.
			if (WaWaSystem.getActivity().getResources().getString(
					R.string.platform_for_lewa).equals(Party3Util.NAME_LEWA)) {
				if (Party3Util.lewaIsInit) {
					LewaInterface lewaInterface = (LewaInterface) Party3Util.getMMIAPHelp(26);
					if (lewaInterface != null) {
						lewaInterface.logout(WaWaSystem.getActivity());
					}
				} else {
					android.provider.Settings.System.putInt(WaWaSystem
							.getActivity().getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							WaWaSystem.systemBrightness);
					NotificationManager nm = (NotificationManager) WaWaSystem
							.getActivity().getSystemService(
									Context.NOTIFICATION_SERVICE);

					// Notification 9999 is the same id cancelled through cancalNotifi at the top
					// of this branch.
					nm.cancel(9999);
					WaWaSystem.stopCommunication();
					ExitApplication.getInstance().exit();
				}

			}
			else if ("true".equals(mContext.getString(R.string.cmsdk))) {
				CMInterface cmHelp = (CMInterface) SdkUtil
						.getSDKHELPER(4119);
				if (cmHelp != null) {
					LogWawa.i("");
					cmHelp.exitGame(WaWaSystem.getActivity());
				}
			}
			else {
				// Default cleanup order: write back the brightness saved by loadSetting, cancel
				// notification 9999, stop communication, then exit the application.
				android.provider.Settings.System.putInt(WaWaSystem
						.getActivity().getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						WaWaSystem.systemBrightness);
				NotificationManager nm = (NotificationManager) WaWaSystem
						.getActivity().getSystemService(
								Context.NOTIFICATION_SERVICE);

				nm.cancel(9999);
				WaWaSystem.stopCommunication();
				ExitApplication.getInstance().exit();
			}

		}
	}

	/**
	 * Turns the server's [meta ...] markup into HTML for Html.fromHtml. The first fontColor opens
	 * a font tag and each later one closes the previous tag before opening another; [meta /] is
	 * replaced before the general /] rule so it becomes </font> rather than [meta >. For example
	 * [meta fontColor=red/]hi[meta /] becomes <font color=red>hi</font> and then gets one more
	 * </font> appended. Newlines are removed, each colon gains a following space, and msg must not
	 * be null.
	 */
	public static Spanned getRichString(String msg) {

		return Html
				.fromHtml((msg.replaceFirst("\\[meta fontColor", "<font color")
						.replaceAll("\\[meta fontColor", "</font><font color")
						.replaceAll("\\[meta /]", "</font>")
						.replaceAll("\\[meta linkTo", "<a href=")
						.replaceAll("\\[meta link/]", "").replaceAll("/]", ">")
						.replaceAll("\n", "").replaceAll(":", ": ")) + "</font>");
	}

	/**
	 * Strips bracketed spans by cutting from the first [ through the first ] on each pass, so
	 * a[x]b[y]c becomes abc after two passes. The loop stops when no [ remains or after 21
	 * removals, so longer markup keeps its later tags.
	 */
	public static String getPoorString(String msg) {
		int count = 0;
		while (true) {
			int begin = msg.indexOf("[");
			int end = msg.indexOf("]") + 1;

			if (begin == -1 || end == -1 || count > 20) {
				break;
			}

			msg = msg.substring(0, begin) + msg.substring(end, msg.length());

			count++;
		}

		return msg;
	}

	/**
	 * Shows a full-screen help dialog whose text is rendered by getRichString and scrolls inside
	 * its TextView. The ImageCache created here supplies the close-button drawable and is recycled
	 * when the dialog is dismissed.
	 */
	public static Dialog getCommonHelp(final Activity context, String str) {
		final Dialog d = new Dialog(context, R.style.Wawa_Dialog_Fullscreen);
	    final ImageCache mImageCache = ImageCache.create(context);
		View v = context.getLayoutInflater().inflate(
				R.layout.common_help_dialog, null);
		TextView content = (TextView) v
				.findViewById(R.id.txt_common_help_dialog_content);
		content.setText(GameHelp.getRichString(str));
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		View close = v.findViewById(R.id.btn_common_help_dialog_close);
		close.setBackgroundDrawable(mImageCache.getDrawable(context, R.drawable.dialog_close_btn));
		ChangeImageButtonStyle.setButtonStateChangeListener(close);
		d.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				mImageCache.recycle();
			}
			
		});
		close.setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				d.dismiss();
			}
		});
		// 0x99000000 is black with alpha 0x99, 153 of 255, giving a translucent backdrop.
		d.getWindow().setBackgroundDrawable(
				new ColorDrawable(0x99000000));
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(v);
		d.show();
		return d;
	}

	/**
	 * Changes visibility only when it would differ; hiding uses GONE, so the view also gives up
	 * its layout space.
	 */
	public static void setVisiblity(View view, boolean show) {
		if (show) {
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
			}
		} else {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Disables or enables the view and tints it to match: a ColorMatrix with saturation 0 turns
	 * the background, an ImageView's image and a TextView's text paint gray, and the identity
	 * matrix put back on enable leaves colors as drawn. A null view is ignored.
	 */
	public static void setDisable(View view, boolean disable) {
		if (view != null) {
			view.setEnabled(!disable);
			Drawable d = view.getBackground();
			Log.d("", "background=" + d);
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0.0f);
			ColorMatrixColorFilter disableFilter = new ColorMatrixColorFilter(
					cm);

			ColorMatrix cm2 = new ColorMatrix();
			ColorMatrixColorFilter enableFilter = new ColorMatrixColorFilter(
					cm2);
			if (disable) {
				if (d != null) {
					d.setColorFilter(disableFilter);
				}
				if (view instanceof ImageView) {
					ImageView imageView = (ImageView) view;
					Drawable drawable = imageView.getDrawable();
					if (drawable != null) {
						drawable.setColorFilter(disableFilter);
					}
				}

				if (view instanceof TextView) {
					TextView textview = (TextView) view;
					TextPaint paint = textview.getPaint();
					if (paint != null) {

						paint.setColorFilter(disableFilter);
					}
				}
			} else {
				if (d != null) {
					d.setColorFilter(enableFilter);
				}

				if (view instanceof ImageView) {
					ImageView imageView = (ImageView) view;
					Drawable drawable = imageView.getDrawable();
					if (drawable != null) {
						drawable.setColorFilter(enableFilter);
					}
				}
				if (view instanceof TextView) {
					TextView textview = (TextView) view;
					TextPaint paint = textview.getPaint();
					if (paint != null) {
						paint.setColorFilter(enableFilter);
					}
				}
			}
		}

	}

	/**
	 * True only when the SIM state is SIM_STATE_READY; a missing, locked or unknown SIM gives
	 * false.
	 */
	public static boolean getSimCardState() {
		TelephonyManager tm = (TelephonyManager) WaWaSystem.getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		LogWawa.i("tm.getSimState()=" + tm.getSimState());
		if (tm != null && tm.getSimState()==TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		return false;
	}

	/**
	 * Full-width to half-width conversion: the ideographic space 12288 (U+3000) becomes an
	 * ordinary space 32, and characters strictly between U+FF00 and U+FF5F move down by 65248
	 * (0xFEE0), so full-width A, U+FF21 = 65313, becomes 65, plain A. All other characters are
	 * kept, and null input throws.
	 */
	public static String toDBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = 32;
				continue;
			}
			if (c[i] > '\uFF00' && c[i] < '\uFF5F')
				c[i] -= 65248;
		}

		return new String(c);
	}

	/**
	 * Reads the system brightness, falling back to 255 when the setting does not exist.
	 */
	private static int getOldBrightness(Context context) {
		int brightness = 255;
		try {
			brightness = android.provider.Settings.System.getInt(context
					.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Log.i(Tag, "brightness=" + brightness);
		} catch (Settings.SettingNotFoundException e) {
			brightness = 255;
		}
		return brightness;
	}

	/**
	 * Two-second vibration through vibrator(int).
	 */
	public static void vibrator() {
		vibrator(2000);
	}

	/**
	 * Vibrates for time milliseconds, only when the shock setting loaded by loadSetting is on.
	 */
	public static void vibrator(int time) {

		if (GameHelp.shock) {

			Vibrator vibrator = (Vibrator) WaWaSystem
					.getActivity().getSystemService(
							WaWaSystem.getActivity().VIBRATOR_SERVICE);
			vibrator.vibrate(time);
		}
	}

	/**
	 * Network name from APNMatchTools, replaced by the APN type from getCTApnType when the SIM
	 * operator code is one of the two listed.
	 */
	public static String getApnType() {
		TelephonyManager iPhoneManager = (TelephonyManager) WaWaSystem
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String iNumeric = iPhoneManager.getSimOperator();
		String type = APNMatchTools.getNetworkName();
		if (iNumeric != null
				&& (iNumeric.equals("46003") || iNumeric
						.equals("20404")))
			type = APNMatchTools.getCTApnType(WaWaSystem.getActivity());

		return type;
	}

	/**
	 * Builds a number with a country prefix from the SIM's line number, or for one country from
	 * the user's stored MDN; each prefix is added only when the number does not already start with
	 * it or with + followed by it. A null country leaves the result as initialised.
	 */
	public static String getNativePhoneNumber() {
		String nativePhoneNumber = "";
		String phoneNumber = "";
		TelephonyManager telephonyManager = (TelephonyManager) WaWaSystem
				.getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		String countryInfo = telephonyManager.getSimCountryIso();

		nativePhoneNumber = telephonyManager.getLine1Number();
		if (countryInfo != null) {
			if (nativePhoneNumber != null && nativePhoneNumber.length() != 0) {
				if (countryInfo.equals("")) {

					Log.i(Tag, "nativePhoneNumber=" + nativePhoneNumber
							+ " countryInfo=" + countryInfo);
					phoneNumber = "86" + nativePhoneNumber;
					if (nativePhoneNumber.startsWith("86")
							|| nativePhoneNumber.startsWith("+86"))
						phoneNumber = nativePhoneNumber;
				} else if (countryInfo.equals("")) {
					phoneNumber = "886" + nativePhoneNumber;

					if (nativePhoneNumber.startsWith("886")
							|| nativePhoneNumber.startsWith("+886"))
						phoneNumber = nativePhoneNumber;

				}
			}
			if (countryInfo.equals("")
					&& WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_HK_MDN_Obj) != null) {
				phoneNumber = "852"
						+ (String) WaWaSystem.sysUser
								.getObjectValue(XPlayer.KEY_HK_MDN_Obj);

				if (((String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_HK_MDN_Obj))
						.startsWith("852")
						|| ((String) WaWaSystem.sysUser
								.getObjectValue(XPlayer.KEY_HK_MDN_Obj))
								.startsWith("+852"))
					phoneNumber = (String) WaWaSystem.sysUser
							.getObjectValue(XPlayer.KEY_HK_MDN_Obj);

			}

		}
		// Drops everything up to and including the first +; with no + indexOf gives -1 and
		// substring(0) keeps the whole string, so +123 becomes 123 and 123 stays 123.
		int index = phoneNumber.indexOf("+");
		phoneNumber = phoneNumber.substring(index + 1);
		Log.i(Tag, "phoneNumber=" + phoneNumber);
		return phoneNumber;
	}

	/**
	 * Prefixes the release with ANDROID, so release 4.4 gives ANDROID4.4.
	 */
	public static String getSDkVersion() {
		String sdkVersion = "";
		if (!Build.VERSION.RELEASE.equals("")) {
			sdkVersion = "ANDROID" + Build.VERSION.RELEASE;
		}

		return sdkVersion;
	}

	/**
	 * Returns the subscriber id when the telephony service reports a non-empty one, otherwise the
	 * initial value.
	 */
	public static String getIdCode() {
		String idCode = "";
		TelephonyManager tm = (TelephonyManager) WaWaSystem.getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getSubscriberId() != null
				&& tm.getSubscriberId().length() != 0) {
			idCode = tm.getSubscriberId();
		}

		return idCode;
	}

	/**
	 * Serializes object with Java serialization into an app-private file, replacing earlier
	 * content; null arguments do nothing, and failures such as a non-Serializable object are only
	 * logged.
	 */
	public static void saveObjectToFile(Object object, String fileNameInData) {
		if (fileNameInData == null || object == null) {
			return;
		}
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = WaWaSystem.getActivity().openFileOutput(fileNameInData,
					Context.MODE_PRIVATE);
			if (fos != null) {
				oos = new ObjectOutputStream(fos);
				oos.writeObject(object);
				LogWawa.i("------success save reader to " + fileNameInData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Both streams are closed only when both were opened.
				if (oos != null && fos != null) {
					oos.close();
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads back an object written by saveObjectToFile; a missing file or any read failure is
	 * logged and gives null, so callers must check for null before casting.
	 */
	public static Object getObjectFromFile(String fileNameInData) {
		if (fileNameInData == null) {
			return null;
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object object = null;
		try {
			fis = WaWaSystem.getActivity().openFileInput(fileNameInData);
			if (fis != null) {
				ois = new ObjectInputStream(fis);
				object = ois.readObject();
				if (object != null) {
					LogWawa.i("------success get reader from " + fileNameInData);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ois != null && fis != null) {
					ois.close();
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * Builds a looping frame animation with the same duration, in milliseconds, for every frame
	 * and installs it as the view's background; it is not started here, so the caller must call
	 * start.
	 */
	public static AnimationDrawable getFrameAnimation(View dogView,
			Drawable[] frames, int duration) {
		AnimationDrawable animDrawable = new AnimationDrawable();
		for (int i = 0; i < frames.length; i++) {
			animDrawable.addFrame(frames[i], duration);
		}
		animDrawable.setOneShot(false);
		dogView.setBackgroundDrawable(animDrawable);

		return animDrawable;
	}

	/**
	 * Chooses the WAP server address in stages, each later rule overriding the earlier ones: the
	 * default address, an operator-specific one while mobile data is connected, the default again
	 * on wifi, and finally an SDK channel's address.
	 */
	public static String getWapAddressByOperate() {
		String url = WaWaSystem.getActivity().getString(
				R.string.wap_serverAddress);
		if (APNMatchTools.isMobileConnected()) {
			if (APNMatchTools.isYDOperator()) {
				url = WaWaSystem.getActivity().getString(
						R.string.wap_serverAddress_yidong);
			} else if (APNMatchTools.isLTOperator()) {
				url = WaWaSystem.getActivity().getString(
						R.string.wap_serverAddress_unicom);
			} else if (APNMatchTools.isDXOperator()) {
				url = WaWaSystem.getActivity().getString(
						R.string.wap_serverAddress);
			}

		}

		if (APNMatchTools.checkNetState().equals("wifi")) {
			url = WaWaSystem.getActivity().getString(R.string.wap_serverAddress);

		}
		// 渠道处理
		if (CustommizeVersionUtil.getSDKPlatform(
				"PengPeng",
				WaWaSystem.getActivity())) {
			PengPengInterface pengpeng = (PengPengInterface) SdkUtil
					.getSDKHELPER(4129);
			// The channel address is used only when the helper's service list has at least two
			// entries; its first entry becomes the URL.
			if (pengpeng != null && pengpeng.pengpengService() != null
					&& pengpeng.pengpengService().length >= 2) {
				url = pengpeng.pengpengService()[0];
				LogWawa.i("trace:now is pengpeng url pengpeng.pengpengService()[0] = "
						+ pengpeng.pengpengService()[0]);
			}
		}

		LogWawa.i("trace:now is pengpeng url url = " + url);
		return url;

	}

	/**
	 * MD5 of the UTF-8 bytes as 32 lowercase hex characters; single-digit bytes get a leading 0,
	 * so byte 0x05 yields 05 rather than 5.
	 */
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest
					.getInstance("MD5");
			messageDigest.reset();

			messageDigest.update(str.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();

		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

	/**
	 * 计算活动请求签名用的摘要，返回小写十六进制字符串，出错时返回空串
	 * 
	 * @param s
	 * @return
	 */
	public static String getMD5ForActivities(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// Uses the platform default charset, unlike getMD5Str which fixes UTF-8, so non-ASCII
			// input can hash differently between the two.
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// byte0 is sign-extended to int, so >>> 4 followed by & 0xf still isolates the
				// high nibble; for byte 0xAB (-85) the int is 0xFFFFFFAB, giving nibbles 0xA and
				// 0xB and the characters a and b.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);

		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Opens the dialer for the service_phone_number resource, only when it is not blank after
	 * trimming; FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
	 */
	public static void callService() {
		String phoneNum = WaWaSystem.getActivity().getString(
				R.string.service_phone_number);
		if (phoneNum.trim().length() != 0) {
			Intent phoneIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("" + phoneNum));
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			WaWaSystem.getActivity().startActivity(phoneIntent);// 启动
		}
	}

	// 清除通知
	public static void cancalNotifi(Context context, int id) {
		// Cancels this app's notification with the given id.
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);

	}

	/**
	 * Posts the encoded player details from getFeedBackPostURL to the feedback address on a new
	 * thread, reads the reply body as a page URL and opens it in the WAP browser through
	 * WaWaSystem.mainhandler on the UI thread. Network errors are only logged and nothing opens.
	 */
	public static void showFeedBackWap() {
		String encode = getFeedBackPostURL();
		final HttpPost post = new HttpPost(getFeedBackWapURL(encode, 0));
		LogWawa.i("url:" + getFeedBackWapURL(encode, 0) + " post:" + encode);
		try {
			StringEntity entity = new StringEntity(encode);
			post.setEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final HttpResponse response = new DefaultHttpClient()
							.execute(post);
					LogWawa.i("  getStatusCode:" + response.getStatusLine().getStatusCode()+"  header:"+response.getLastHeader("location")+"  header 空:"+(response.getAllHeaders()==null)+"   "+response.getAllHeaders().toString());
					// The body is consumed here on the worker thread; the UI runnable only
					// receives the resulting string.
					final String url_feedback = EntityUtils.toString(
							response.getEntity(), "UTF-8");
					WaWaSystem.mainhandler.post(new Runnable() {

						@Override
						public void run() {
							WaWaSystem.openWapExplorer(url_feedback, null, true);
							if(response.getStatusLine().getStatusCode()==302){
								LogWawa.i("");
								
								
							}
							
							
						}
					});
					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * The base address is chosen by the match_wap_feedback_platform resource, then pingtai, lang
	 * from getPhoneLanguage and, when id is 0, a fixed tag are appended as query parameters.
	 */
	public static String getFeedBackWapURL(String ss, int id) {
		String plat = WaWaSystem.getActivity().getString(
				R.string.match_wap_feedback_platform);
		StringBuilder url = new StringBuilder();
		if (plat.equals("WW")) {
			url.append(WaWaSystem.getActivity().getString(
					R.string.service_ww_address));
		} else if (plat.equals("")) {
			url.append(WaWaSystem.getActivity().getString(
					R.string.service_dk_address));
		} else if (plat.equals("")) {

			url.append(WaWaSystem.getActivity().getString(
					R.string.service_kw_address));
		} else if (plat.equals("")) {

			url.append(WaWaSystem.getActivity().getString(
					R.string.service_qm_address));
		}

		url.append("?pingtai=").append(plat);
		url.append("&lang=").append(getPhoneLanguage());
		String ui="";
		if(id==0)
			ui = "live800";
		url.append("").append(ui);
		LogWawa.i(url.toString());

		return url.toString();
	}

	/**
	 * Returns 3, 2 or 1 from the default locale's language and, for the non-3 case, its country.
	 */
	static int getPhoneLanguage() {
		String language = java.util.Locale.getDefault().getLanguage();
		LogWawa.i("trace:language=" + language);
		if (language.equals("")) {
			return 3;
		} else {
			String zhLanguage = java.util.Locale.getDefault().getCountry();
			LogWawa.i("trace:zhLanguage=" + zhLanguage);
			if (zhLanguage.equals("") || zhLanguage.equals("")) {
				return 2;
			}
			return 1;
		}

	}

	/**
	 * Collects user and device details as semicolon-separated key=value pairs, sending the
	 * password only as its getMD5Str hash, then URL-encodes the whole string in UTF-8. Null imsi
	 * and imei values are written empty, and if encoding fails the initial value is returned.
	 */
	public static String getFeedBackPostURL() {
		StringBuffer vvv = new StringBuffer();
		vvv.append("userid=").append(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
		vvv.append(";username=").append(
				WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_NickName_Obj));

		vvv.append(";password").append(
				getMD5Str(WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj)
						.toString()));

		vvv.append("").append(WaWaSystem.GAME_VERSION).append(";model=")
				.append(WaWaSystem.GAME_MODEL);
		vvv.append(";hallid=").append(WaWaSystem.GAME_HALLID).append(";gameid=")
				.append(WaWaSystem.GAME_MODULEID);

		vvv.append("").append(WaWaSystem.getOP()).append("")
				.append(WaWaSystem.getSP());

		vvv.append(";clientname=").append(
				WaWaSystem.getActivity().getString(R.string.appname));
		vvv.append(";net=").append(APNMatchTools.getNetworkName());
		vvv.append("").append(APNMatchTools.getIpAddress());
		vvv.append(";package=").append(
				WaWaSystem.getActivity().getPackageName());
		vvv.append(";width=").append(WaWaSystem.screenWidth);
		vvv.append(";height=").append(WaWaSystem.screenHeight);
		String imsi = APNMatchTools.getIMEI();
		if (imsi == null) {
			imsi = "";
		}
		vvv.append(";imsi=").append(imsi);
		String imei = WaWaSystem.getIMEI();
		if (imei == null) {
			imei = "";
		}
		vvv.append(";imei=").append(imei);
		LogWawa.i("" + vvv.toString());
		String ss = "";
		try {
			ss = URLEncoder.encode(vvv.toString(), "utf-8");
			LogWawa.i(ss);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
		return ss;

	}

	static String EncoderByMD5(String str)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md5 = MessageDigest
				.getInstance("MD5");
		byte[] newstr = md5.digest(str.getBytes("utf-8"));
		LogWawa.i(new String(newstr, Charset.forName("utf-8")));
		return new String(newstr, Charset.forName("utf-8")).toLowerCase();
	}

	// 判断游戏是否在前台
	public static boolean isRunningForeground() {
		if(WaWaSystem.getActivity() == null) {
			return false;
		}
		String packageName = WaWaSystem.getActivity().getPackageName();
		ActivityManager activityManager = (ActivityManager) WaWaSystem
				.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is checked, and the game counts as foreground when that
		// task's top activity belongs to this package; getRunningTasks is deprecated since Android
		// 5.0 and returns limited results there.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
				.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			// 应用程序位于堆栈的顶层
			if (packageName.equals(tasksInfo.get(0).topActivity
					.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Concatenates the char strings of all signing certificates, swaps the two halves and returns
	 * getMD5Str of the result; ABCDE splits at 2 into AB and CDE and hashes CDEAB. A missing
	 * package gives null.
	 */
	public static String parseSignature(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signs = pi.signatures;
			StringBuffer builder = new StringBuffer();
			for (Signature sign : signs) {
				builder.append(sign.toCharsString());
			}

			String publickey = builder.toString();
			LogWawa.d("publickey:" + publickey);
			String fristKey = publickey.substring(0, publickey.length() / 2);
			String secondKey = publickey.substring(publickey.length() / 2,
					publickey.length());
			String md5 = getMD5Str(secondKey + fristKey);
			LogWawa.d("" + md5);
			return md5;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Decides whether the activity info must be fetched again: yes when either cached value is
	 * missing, when the current time is past the stored finaltime in milliseconds, or when the
	 * stored SP differs from WaWaSystem.getSP(); otherwise no.
	 */
	public static boolean checkAtvtCacheTimeAndSp(Context mContext) {
		boolean isUpdate = true;
		// get the last cache time and the sp value
		String atvtCacheTime = GameHelp.getAtvtInfo(mContext, "finaltime");
		String atvtNowSp = GameHelp.getAtvtInfo(mContext, "");

		// check the cache time is or not over
		if (atvtCacheTime.equals("") || atvtNowSp.equals("")) {
			isUpdate = true;
		} else {
			long nowTime = new Date().getTime();
			// finaltime is the millisecond string written by handleAtvt; a non-numeric value
			// throws NumberFormatException here.
			long finalTime = Long.parseLong(atvtCacheTime);

			if (nowTime > finalTime
					|| !atvtNowSp.equals("" + WaWaSystem.getSP())) {
				isUpdate = true;
			} else {
				isUpdate = false;
			}
		}

		return isUpdate;
	}

	/**
	 * Fetches the activity info only when checkAtvtCacheTimeAndSp reports the cache stale. The GET
	 * runs on a new thread and only a 200 reply is parsed; handleAtvt and its logo download also
	 * run on that thread, and any exception from them is caught and logged below.
	 */
	public static void sendAtvtInfo(final Context mContext) {

		if (checkAtvtCacheTimeAndSp(mContext)) {

			String url = getAtvtUrl(mContext);
			final HttpGet get = new HttpGet(url);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HttpResponse response = new DefaultHttpClient()
								.execute(get);
						if (response.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									response.getEntity(), "UTF-8");

							handleAtvt(mContext, result);
						}

					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			}).start();

		}

	}

	/**
	 * Builds the activity info query from resources, operator, network, OP, SP, IMSI, IMEI and
	 * device model. Only spaces are escaped, as %20, since values such as the model name may
	 * contain them; other characters pass through unchanged.
	 */
	private static String getAtvtUrl(Context mContext) {

		String apiver = "1.0";
		String clientver = mContext.getString(R.string.version_name);
		String hallid = mContext.getString(R.string.game_hallid);
		String gameid = mContext.getString(R.string.game_id);
		String lang = mContext.getString(R.string.language);
		String op = WaWaSystem.getOP() + "";
		String sp = WaWaSystem.getSP() + "";

		int uid = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);

		String pwd = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj);
		String md5 = GameHelp.getMD5Str(pwd);
		int gettype = 1;
		String operator = "";
		if (APNMatchTools.isYDOperator()) {
			operator = "";
		} else if (APNMatchTools.isLTOperator()) {
			operator = "";
		} else if (APNMatchTools.isDXOperator()) {
			operator = "";
		}
		String net = (APNMatchTools.getNetworkName() == null) ? ""
				: APNMatchTools.getNetworkName();

		StringBuilder builder = new StringBuilder(
				mContext.getString(R.string.atvt_url));
		builder.append("?apiver=").append(apiver).append("&clientver=")
				.append(clientver).append("&hallid=").append(hallid)
				.append("&gameid=").append(gameid).append("&lang=")
				.append(lang).append("").append(op).append("").append(sp)
				.append("&net=").append(net).append("&gettype=")
				.append(gettype).append("&operator=").append(operator)
				.append("&imsi=").append(WaWaSystem.getIMSI()).append("&imei=")
				.append(WaWaSystem.getIMEI())
				.append("").append(Build.MODEL);

		String result = builder.toString();
		result = result.replaceAll(" ", "%20");
		return result;
	}

	/**
	 * Builds the statistics URL; sign is getMD5ForActivities of userid, gameid, sp and clientver
	 * concatenated with a fixed suffix, and the same four values appear in the query.
	 */
	public static String getAtvtStataUrl(Context mContext) {
		String userid = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int) + "";
		String gameid = mContext.getString(R.string.game_id);
		String sp = WaWaSystem.getSP() + "";
		String clientver = mContext.getString(R.string.version_name);
		String signmd5 = getMD5ForActivities(userid + gameid + sp + clientver
				+ "SIGN_SALT_PLACEHOLDER");
		StringBuilder builder = new StringBuilder(
				mContext.getString(R.string.atvt_stata_url));
		builder.append("?userid=").append(userid).append("&gameid=")
				.append(gameid).append("").append(sp).append("&clientver=")
				.append(clientver).append("&sign=").append(signmd5);
		String result = builder.toString();
		result = result.replaceAll(" ", "%20");
		return result;
	}

	/**
	 * Parses key=value lines from the reply, each value running to the next newline and trimmed;
	 * the +8 and +10 skip the lengths of logourl= and cachetime=. It stores the current SP, the
	 * URL-decoded activity address, the logo URL and an expiry time, then downloads the logo.
	 */
	private static void handleAtvt(Context mContext, String infuString) {

		SharedPreferences settings = mContext.getSharedPreferences(atvtName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		String atvturl = URLDecoder.decode(
				infuString.substring(infuString.indexOf("") + 8,
						infuString.indexOf("\n", infuString.indexOf("")))
						.trim());

		String logourl = infuString.substring(
				infuString.indexOf("logourl=") + 8,
				infuString.indexOf("\n", infuString.indexOf("logourl=")))
				.trim();
		String cachetime = infuString
				.substring(infuString.indexOf("cachetime=") + 10,
						infuString.indexOf("\n",
								infuString.indexOf("cachetime="))).trim();

		editor.putString("", WaWaSystem.getSP() + "");
		editor.putString("", atvturl);
		editor.putString("logourl", logourl);

		// cachetime is in minutes: expiry = now + cachetime * 60,000 ms, so cachetime 30 stores
		// now + 1,800,000. The product stays in long because Long.parseLong yields a long.
		Date d = new Date(new Date().getTime() + Long.parseLong(cachetime)
				* 1000 * 60);
		long dateTime = d.getTime();
		editor.putString("finaltime", dateTime + "");
		// commit writes synchronously, so the cache values are saved before the logo download
		// starts.
		editor.commit();
		requestAtvtImage(logourl);
	}

	/**
	 * Reads a cached activity value; a missing key returns the default given here, which
	 * checkAtvtCacheTimeAndSp treats as no cache.
	 */
	public static String getAtvtInfo(Context mContext, String key) {

		SharedPreferences settings = mContext.getSharedPreferences(atvtName,
				Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}

	/**
	 * Downloads the logo on the calling thread with a 5 s connect timeout, wraps the bytes in a
	 * BytesWriter and serializes it with saveObjectToFile under the same file name getAtvtImage
	 * reads; failures are only logged.
	 */
	private static void requestAtvtImage(final String mUrl) {
		try {
			URL url = new URL(mUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			InputStream inStream = conn.getInputStream();

			if (conn.getResponseCode() == 200) {
				byte[] data;
				data = readStream(inStream);

				BytesWriter writer = new BytesWriter();

				writer.write(data);
				// 将图片字节数组写入到指定路径下
				saveObjectToFile(writer, "");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the saved logo bytes into a Bitmap; null when no file was saved or the bytes are not
	 * an image.
	 */
	public static Bitmap getAtvtImage() {
		Bitmap bitmap = null;

		BytesWriter bytesWriter = (BytesWriter) getObjectFromFile("");

		if (bytesWriter != null) {
			byte[] imageByte = bytesWriter.toByteArray();

			if (imageByte != null) {
				bitmap = BitmapFactory.decodeByteArray(imageByte, 0,
						imageByte.length);
			}
		}

		return bitmap;
	}

	/**
	 * Copies the stream in 1 KB chunks until end of stream, then closes both streams, so the
	 * caller must not reuse inStream.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Shortens an amount: values of 10000 and above are divided by 10000, smaller ones by 1000,
	 * and the matching suffix is appended. Whole quotients print as integers and others as
	 * doubles, so 25000 gives 2.5 and 5000 gives 5. Non-numeric input throws
	 * NumberFormatException.
	 */
	public static String getMoney(String string) {
		String result = null;
		int divide = 10000;
		String suffix = "";
		if (Integer.parseInt(string) < 10000) {
			divide = 1000;
			suffix = "";
		}

		int convertInt = Integer.parseInt(string) / divide;
		double convertDou = Double.parseDouble(string) / divide;

		if (convertInt != convertDou) {
			result = String.valueOf(convertDou) + suffix;
		} else {
			result = String.valueOf(convertInt) + suffix;
		}
		return result;
	}

	/**
	 * 用户昵称的处理。
	 * 
	 * @param mContext
	 * @return 默认昵称
	 */

	public static String defaultNickname(Context mContext) {

		// Uses the device model, or the brand when the model is empty; spaces and hyphens become
		// underscores, so model AB-1 X gives AB_1_X. Returns null when both are empty.
		String deaultNick = "";
		String brand = Build.BRAND;
		String model = Build.MODEL;

		if (model.matches("")) {
			deaultNick = model;
		} else if (!TextUtils.isEmpty(model)) {
			deaultNick = model;

		} else if (TextUtils.isEmpty(model) && !TextUtils.isEmpty(brand)) {
			deaultNick = brand;
		}
		if (deaultNick != null) {
			deaultNick.trim();
		}

		if (TextUtils.isEmpty(deaultNick)) {
			deaultNick = null;
		} else {
			deaultNick = deaultNick.replace(' ', '_');
			deaultNick = deaultNick.replace('-', '_');

		}

		return deaultNick;
	}

	/**
	 * 正则判断表达式是否是数字
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isAllNumber(String obj) {

		// Searches for any non-digit; finding none means all digits, so an empty string also
		// passes. For example 123 gives true and 12a false; null throws.
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher matcher = pattern.matcher(obj);
		boolean result = matcher.find();
		return !result;
	}

	public static String getRoomName(int zoneMulti) {
		return "";
	}

	/**
	 * A network that is still connecting counts as connected; no active network gives false.
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) WaWaSystem
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * Classifies the active network: wifi is NETTYPE_WIFI; mobile with extra info cmnet, compared
	 * case-insensitively, is NETTYPE_CMNET and mobile with any other extra info is NETTYPE_CMWAP;
	 * no network, other types, and mobile whose extra info is missing give 0.
	 */
	public static int getNetworkType() {

		ConnectivityManager connectivityManager = (ConnectivityManager) WaWaSystem
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		int netType = 0;
		if (activeNetInfo != null) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = activeNetInfo.getExtraInfo();
				if (extraInfo != null && !"".equals(extraInfo)) {
					if (extraInfo.toLowerCase().equals("cmnet")) {
						netType = NETTYPE_CMNET;
					} else {
						netType = NETTYPE_CMWAP;
					}
				}
			} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = NETTYPE_WIFI;
			}
		}
		return netType;

	}

	/**
	 * Renders the absolute value of number as one bitmap: optional sign image, one digit image per
	 * character, optional unit image, placed left to right and each centered vertically in the
	 * tallest height. Width = sign + unit + digits * digit width, so 305 without sign or unit is 3
	 * digit widths. Pass -1 for recFh or recDw to leave that image out.
	 */
	public static Bitmap getNumPic(Context mContext, int number, int recFh,
			int recNb, int recDw, ImageCache mImageCache) {
		Bitmap nbPic = null;
		Bitmap[] numberbp = null;
		Bitmap dwbp = null;
		Bitmap fhbp = null;
		float scale = WaWaSystem.screenHeightScale;
		if (recDw != -1) {
			dwbp = ImageCache.getScaleBitmap(LBitmapUtil.decodeResource(
					mContext, recDw), scale);
		}

		// Digit images come from recNb as 10 frames scaled by the screen height scale, indexed by
		// character minus 48, so '0' is frame 0 and '9' frame 9.
		numberbp = LBitmapUtil.getBitmaps(mContext, recNb, 1, 10, scale);

		if (recFh != -1) {
			fhbp = ImageCache.getScaleBitmap(LBitmapUtil.decodeResource(
					mContext, recFh), scale);
		}
		// Math.abs of Integer.MIN_VALUE stays negative, so that value would index a digit frame
		// with the '-' character and throw.
		String str = String.valueOf(Math.abs(number));
		int wdwbp = 0;
		int hdwbp = 0;
		if (dwbp != null) {
			wdwbp = dwbp.getWidth();
			hdwbp = dwbp.getHeight();
		}
		int wfhbp = 0;
		int hfhbp = 0;
		if (fhbp != null) {
			wfhbp = fhbp.getWidth();
			hfhbp = fhbp.getHeight();
		}

		// Drawing happens only when exactly 10 digit frames load; otherwise null is returned.
		if (numberbp != null && numberbp.length == 10) {
			int wnub = numberbp[0].getWidth();
			int hnub = numberbp[0].getHeight();
			int hight = Math.max(Math.max(hdwbp, hfhbp), hnub);

			nbPic = Bitmap.createBitmap(wfhbp + wdwbp + str.length() * wnub,
					hight, Bitmap.Config.ARGB_8888);
			Canvas tempCanvas = new Canvas(nbPic);
			int indexl = 0;
			if (wfhbp > 0) {
				tempCanvas.drawBitmap(fhbp, indexl, (hight - hfhbp) / 2, null);
				indexl += wfhbp;

			}
			for (int i = 0; i < str.length(); i++) {

				int t = str.charAt(i) - 48;
				tempCanvas.drawBitmap(numberbp[t], indexl,
						(hight - hnub) / 2, null);
				indexl += wnub;
			}
			if (wdwbp > 0) {

				tempCanvas.drawBitmap(dwbp, indexl, (hight - hdwbp) / 2, null);
				indexl += wdwbp;
			}
			// The finished bitmap is registered with the caller's cache, then the source bitmaps
			// are recycled because their pixels have already been drawn into nbPic.
			if (mImageCache != null) {
				mImageCache.register(nbPic);
			}
			if (dwbp != null) {

				dwbp.recycle();
			}

			if (numberbp != null) {
				for (Bitmap bitmap : numberbp) {
					bitmap.recycle();
				}

			}
			if (fhbp != null) {

				fhbp.recycle();
			}

		}
		return nbPic;
	}
	

	/**
	 * Shows a small dialog with close and right buttons, the right one labelled btn_yes_; the
	 * bottom view with the service phone is added only when requested.
	 */
	public static void showTipsDialog(String tips,boolean showServicePhone) {
		SimpleDialog simpleDialog = new SimpleDialog(WaWaSystem.getActivity(), tips,
				SimpleDialog.TYPE_Close | SimpleDialog.TYPE_Right,
				SimpleDialog.TYPE_SIZE_MINI);
		simpleDialog
				.setRighttext(Locale.get(WaWaSystem.getActivity(),
						R.string.btn_yes_));
		if(showServicePhone){
			simpleDialog.showBottomView(null);
		}
		simpleDialog.showDialog();
	}

	/**
	 * Shows the bean-rain layout in a non-cancelable transparent dialog that dismisses itself when
	 * BeanRain reports the rain finished, so the finished animation is the only way it closes.
	 */
	public static void showBeanRainWindow(Context context) {
		final    SimpleDialog dialog= new SimpleDialog(context, R.layout.beanrain_layout,
				new SimpleDialog.InitOtherView() {

					@Override
					public void initOtherView(View anotherView,
							ImageCache mImageCache) {
			
					}
				});
		
		BeanRain beanRain = (BeanRain) dialog.findViewById(R.id.beanrain_rain);	
		beanRain.setOnRainFinsh( new BeanRain.OnRainFinsh() {
			
			@Override
			public void onRainFinsh() {
				dialog.dissmiss();
				
			}
		});
	
		dialog.setDialogBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(false);
		dialog.showDialog();
		
	}
	

	   /**
	    * Chooses one of five default head icons from uid % 5 and gender, boy icons when gender is
	    * 1 and girl icons otherwise; -1 for either argument uses the current user's value. For
	    * example uid 12 gives 2 and the third icon; a negative uid gives a negative remainder and
	    * falls to the fifth icon.
	    */
	   public static Integer getDefaultHeadIconFromGenderAndId(int gender, int uid){
	    	if(gender==-1){
	    		gender = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Sex_Int);
	    	}
	    	if(uid==-1){
	    		uid = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
	    	}
	 	    int headIconRes=0;
	 	    switch(uid%5){
	 	    case 0:
	 	    	headIconRes = gender ==1? R.drawable.head_boy_1:R.drawable.head_girl_1;
	 	    	break;
	 	    case 1:
	 	    	headIconRes = gender ==1? R.drawable.head_boy_2:R.drawable.head_girl_2;
	 	    	break;
	 	    case 2:
	 	    	headIconRes = gender ==1? R.drawable.head_boy_3:R.drawable.head_girl_3;
	 	    	break;
	 	    case 3:
	 	    	headIconRes = gender ==1? R.drawable.head_boy_4:R.drawable.head_girl_4;
	 	    	break;
	 	    default:
	 	    	headIconRes = gender ==1? R.drawable.head_boy_5:R.drawable.head_girl_5;
	 	    	break;
	 	    }
	 	    return headIconRes;
	}

}
