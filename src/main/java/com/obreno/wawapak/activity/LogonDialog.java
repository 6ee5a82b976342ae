/*
 * Login dialog for the game's account. It reads saved accounts from MainMenuActivity.getAccount as
 * an array of alternating account and password entries, where "-1" marks no saved password. From
 * that array it fills the account field, a prefix-filtered drop-down and the password field. The
 * "savepass" and "autoLogon" preferences drive two toggles that keep each other consistent, and
 * confirming calls MainMenuActivity.sendlogonRequest and dismisses. Images come from a
 * dialog-owned ImageCache that the constructor registers with ImageFactory and the dismiss
 * listener recycles.
 */
package com.obreno.wawapak.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.List;

public class LogonDialog extends Dialog implements ImageTools.ImageUser {
	/**
	 * Mirror the "autoLogon" and "savepass" preferences; both default to true when unset.
	 */
	private boolean autoLogoning;
	private boolean savePass;
	private Context context;
	/**
	 * Frames filled by initResource. inputIcons[0] is the password icon, [1] the user icon and [2]
	 * the drop-down icon. chioceBitmaps[1] is shown when an option is on and [0] when it is off.
	 */
	private Drawable[] inputIcons;
	private Drawable[] chioceBitmaps;
	private ImageCache mImageCache;
	private AutoCompleteAdapter adapter;

	public LogonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// One cache per dialog. It is recycled on dismiss, so drawables taken from it must not be
		// used after dismissal.
		mImageCache = ImageCache.create(context);
		ImageFactory.getInstance().registerImageCache(mImageCache);
		savePass = GameHelp.getSetting(context).getBoolean("savepass", true);
		autoLogoning = GameHelp.getSetting(context).getBoolean("autoLogon",
				true);
		view = WaWaSystem.getActivity().getLayoutInflater()
				.inflate(R.layout.logon, null);
		// While the dialog has focus, the volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.argb(100, 0, 0, 0)));
		// initResource must run before initView, which indexes the arrays it fills.
		initResource();
		initView();
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				ImageFactory.notifyDestroy(LogonDialog.this);
				mImageCache.recycle();
			}
		});
	}

	private void initResource() {
		chioceBitmaps = mImageCache.getDrawables(context,
				R.drawable.btns_choise, 1, 2, 1f, true);
		inputIcons = mImageCache.getDrawables(context,
				R.drawable.main_menu_info_input_icon, 1, 3, 1f, true);
	}

	private View view;
	protected int userId_i;
	/**
	 * Static so other classes can read the fields. They point at the views of the most recently
	 * built dialog.
	 */
	public static EditText passwordEidtText;
	public static AutoCompleteTextView accountAutoComTV;

	private void initView() {
		findViewById(R.id.logon_imageView_user).setBackgroundDrawable(
				inputIcons[1]);
		findViewById(R.id.logon_imageView_password).setBackgroundDrawable(
				inputIcons[0]);
		final InputMethodManager imm = (InputMethodManager) WaWaSystem.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE); // 输入法工具

		// imageView的点击事件
		final ImageView closeBtn = (ImageView) findViewById(R.id.logon_btn_back);
		ChangeImageButtonStyle.setButtonStateChangeListener(closeBtn);
		closeBtn.setBackgroundDrawable(mImageCache.getDrawable(context,
				R.drawable.dialog_close_btn));
		closeBtn.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				// The soft keyboard is hidden first, and dismissal is posted 20 ms later rather
				// than done at once.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 2);
				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						LogonDialog.this.dismiss();
					}
				}, 20);
			}
		});

		// 确定的点击事件
		final ImageView confirmTextView = (ImageView) findViewById(R.id.logon_btn_confirm);
		confirmTextView.setBackgroundDrawable(mImageCache.getDrawable(context,
				R.drawable.logon_btn));
		ChangeImageButtonStyle.setButtonStateChangeListener(confirmTextView);
		confirmTextView.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				ChangeImageButtonStyle.setButtonStateChangeListener(v);
				GameHelp.setClickDelay(v, 1000l);

				// The current savePass choice is passed along with the request.
				WaWaSystem.enterType = 0;
				MainMenuActivity.sendlogonRequest(savePass);

				LogonDialog.this.dismiss();
			}
		});

		accountAutoComTV = (AutoCompleteTextView) findViewById(R.id.logon_editText_count);
		accountAutoComTV.setHintTextColor(Color.rgb(0x11, 0x76, 0xbb));
		accountAutoComTV.setDropDownBackgroundDrawable(new ColorDrawable(0));// 自动完成下拉框背景
		// Duoku clients accept text accounts and show the password plainly. Others accept digits
		// only and mask the password.
		if (WaWaSystem.isDuokuClient())
			accountAutoComTV.setInputType(InputType.TYPE_CLASS_TEXT);
		else
			accountAutoComTV.setInputType(InputType.TYPE_CLASS_NUMBER);// 只允许数字输入
		passwordEidtText = (EditText) findViewById(R.id.logon_editText_passwd);
		passwordEidtText.setHintTextColor(Color.rgb(0x11, 0x76, 0xbb));
		passwordEidtText.setTransformationMethod(new WordReplacement());
		if (WaWaSystem.isDuokuClient())
			passwordEidtText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		else
			passwordEidtText
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());

		// With saving off, the password stored for the account str[0] is overwritten with "-1".
		// The array is then read again so the fields reflect that change.
		String str[] = MainMenuActivity
				.getAccount(WaWaSystem.isDuokuClient());
		if (!savePass)// 不保存密码，清除密码记录
		{
			if (str != null && str.length >= 2) {
				MainMenuActivity.saveAccount(str[0], "-1",
						WaWaSystem.isDuokuClient());
			}
		}
		str = MainMenuActivity.getAccount(WaWaSystem.isDuokuClient());
		if (str != null && str.length >= 2) {
			accountAutoComTV.setText(str[0]);
			if (str[1].equals("-1"))// 密码为“-1”则为空
				passwordEidtText.setText("");
			else
				passwordEidtText.setText(str[1]);// 设置密码
		}
		// The adapter gets account names only, the even indexes of the saved array.
		adapter = new AutoCompleteAdapter(context,
				getSaveAccountAdapter(MainMenuActivity
						.getAccount(WaWaSystem.isDuokuClient())));
		accountAutoComTV.setAdapter(adapter);

		accountAutoComTV
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// The picked row's account, found in the unfiltered list, maps to the
							// password at index i*2+1. Any indexing error is swallowed.
							int i = adapter.getAllItems().indexOf(parent.getItemAtPosition(position));
							// For example, picking the third saved account (i = 2) reads element
							// 5.
							if (MainMenuActivity.getAccount(WaWaSystem
									.isDuokuClient())[i * 2 + 1]
									.equals("-1"))
								passwordEidtText.setText("");
							else
								passwordEidtText
										.setText(MainMenuActivity
												.getAccount(WaWaSystem
														.isDuokuClient())[i * 2 + 1]);// 设置密码
						} catch (Exception e) {
						}
					}
				});

		accountAutoComTV.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Reset before every edit so a match from earlier text does not carry over.
				userId_i = 0;
			}

			// Scans the saved names. An exact match sets userId_i to that account's password slot,
			// and each non-matching non-empty name clears the password field. Example: saved
			// ["a","p1","b","-1"]; typing "a" gives userId_i 1 and shows "p1", while typing "b"
			// gives 3 and leaves the field empty.
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < getSaveAccountAdapter(
						MainMenuActivity.getAccount(WaWaSystem
								.isDuokuClient())).size(); i++) {
					if (!getSaveAccountAdapter(
									MainMenuActivity.getAccount(WaWaSystem.isDuokuClient())).get(i).equals("")) {
							if (accountAutoComTV.getText().toString().equals(
									getSaveAccountAdapter(
											MainMenuActivity.getAccount(WaWaSystem.isDuokuClient())).get(i))) {
								userId_i = i * 2 + 1;
							} else {
								passwordEidtText.setText("");
							}
					}
				}
				LogWawa.i("LogonDialog userId_i=" + userId_i);
				// Password slots are always odd, so 0 means no account matched.
				if (userId_i != 0
						&& !MainMenuActivity.getAccount(WaWaSystem
								.isDuokuClient())[userId_i].equals("-1"))
					passwordEidtText.setText(MainMenuActivity
							.getAccount(WaWaSystem.isDuokuClient())[userId_i]);
				else
					passwordEidtText.setText("");
			}
		});
		
		// 展开的点击事件
		findViewById(R.id.logon_imageButton_down).setBackgroundDrawable(
				inputIcons[2]);
		findViewById(R.id.logon_imageButton_down).setOnClickListener(
				new ListenerUtil.OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						ChangeImageButtonStyle.setButtonStateChangeListener(v);
						GameHelp.setClickDelay(v, 1000l);
						if (getSaveAccountAdapter(
								MainMenuActivity.getAccount(WaWaSystem
										.isDuokuClient())).size() > 0)
							accountAutoComTV.showDropDown();
					}
				});

		final ImageView autoLogonView = (ImageView) findViewById(R.id.logon_imageView_autoLogon);
		final ImageView savePwdView = (ImageView) findViewById(R.id.logon_imageView_savePasswd);
		
		// 自动登陆
		if (autoLogoning)
			autoLogonView.setBackgroundDrawable(chioceBitmaps[1]);
		else
			autoLogonView.setBackgroundDrawable(chioceBitmaps[0]);
		autoLogonView.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				// On Duoku clients the toggles do nothing and the preferences stay unchanged.
				if(!WaWaSystem.isDuokuClient()){
					if (autoLogoning) {
						autoLogoning = false;
						v.setBackgroundDrawable(chioceBitmaps[0]);
					} else {
						autoLogoning = true;
						v.setBackgroundDrawable(chioceBitmaps[1]);
						// 自动登陆则保存
						if (!savePass) {
							savePass = true;
							savePwdView
									.setBackgroundDrawable(chioceBitmaps[1]);
							GameHelp.getSetting(context).edit()
									.putBoolean("savepass", savePass).commit();
						}
					}
					GameHelp.getSetting(context).edit()
							.putBoolean("autoLogon", autoLogoning).commit();
				}
			}
		});

		// 保存密码
		if (savePass)
			savePwdView.setBackgroundDrawable(chioceBitmaps[1]);
		else
			savePwdView.setBackgroundDrawable(chioceBitmaps[0]);
		savePwdView.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				if(!WaWaSystem.isDuokuClient()){
					if (savePass) {
						savePass = false;
						v.setBackgroundDrawable(chioceBitmaps[0]);
						// Turning saving off also turns auto logon off and persists that.
						if (autoLogoning) {
							autoLogoning = false;
							autoLogonView
									.setBackgroundDrawable(chioceBitmaps[0]);
							GameHelp.getSetting(context).edit()
									.putBoolean("autoLogon", autoLogoning)
									.commit();
						}
					} else {
						savePass = true;
						v.setBackgroundDrawable(chioceBitmaps[1]);
					}
					GameHelp.getSetting(context).edit()
							.putBoolean("savepass", savePass).commit();
				}
			}
		});
	}
	
	// 密码掩盖
	public class WordReplacement extends PasswordTransformationMethod {
		@Override
		public CharSequence getTransformation(CharSequence source, View view) {
			return new PasswordCharSequence(source);
		}

		private class PasswordCharSequence implements CharSequence {
			private CharSequence mSource;

			public PasswordCharSequence(CharSequence source) {
				mSource = source; // Store char sequence
			}

			public char charAt(int index) {
				return '*'; // This is the important part
			}

			public int length() {
				return mSource.length(); // Return default
			}

			public CharSequence subSequence(int start, int end) {
				return mSource.subSequence(start, end); // Return default
			}
		}
	}

	/**
	 * Takes the even-index entries of the alternating array; integer division drops a trailing odd
	 * entry. Example: ["a","p","b","q"] gives ["a","b"]. An empty or one-element array gives a
	 * list holding a single empty string.
	 */
	private ArrayList<String> getSaveAccountAdapter(String[] str) {
		ArrayList<String> list = new ArrayList<String>();
		String[] accounts = new String[str.length / 2];
		int i = 0;
		if (accounts.length <= 0) {
			list.add("");
		} else {
			for (i = 0; i < accounts.length; i++) {
				accounts[i] = str[i * 2];
				list.add(accounts[i]);
			}
		}
		return list;

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * mOriginalValues is the full list, and mObjects stays null until the first filter runs.
	 * getCount, getItem and getView read mObjects once it is set, so positions refer to the
	 * filtered list. That is why onItemClick maps a pick back through getAllItems.
	 */
	public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
		private final Object mLock = new Object();
		private Context context;
		private ArrayList<String> mOriginalValues;
		private List<String> mObjects;
		private ArrayFilter mFilter;

		public AutoCompleteAdapter(Context context,
				ArrayList<String> mOriginalValues) {
			this.context = context;
			this.mOriginalValues = mOriginalValues;
		}

		@Override
		public Filter getFilter() {
			if (mFilter == null)
				mFilter = new ArrayFilter();
			return mFilter;
		}

		@Override
		public int getCount() {
			return mObjects != null ? mObjects.size() : mOriginalValues.size();
		}

		@Override
		public Object getItem(int position) {
			return mObjects != null ? mObjects.get(position) : mOriginalValues
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public ArrayList<String> getAllItems() {
			return mOriginalValues;
		}

		private class ArrayFilter extends Filter {
			/**
			 * Runs on the Filter's worker thread. An empty prefix returns a copy of every item;
			 * otherwise it keeps items that start with the prefix, ignoring case. Example: "AB"
			 * keeps "abc" and "Ab1" but not "xab".
			 */
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				if (prefix == null || prefix.length() == 0) {
					synchronized (mLock) {
						Log.i("tag", "mOriginalValues.size="
								+ mOriginalValues.size());
						ArrayList<String> list = new ArrayList<String>(
								mOriginalValues);
						results.values = list;
						results.count = list.size();
					}
				} else {
					String prefixString = prefix.toString().toLowerCase();
					int count = mOriginalValues.size();
					ArrayList<String> newValues = new ArrayList<String>(count);

					for (int i = 0; i < count; i++) {
						String value = mOriginalValues.get(i);
						String valueText = value.toLowerCase();
						if (valueText.startsWith(prefixString)) {
							newValues.add(value);
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread. Any result list replaces the shown one; zero results
				// invalidate the view instead of refreshing it.
				mObjects = (List<String>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are reused: the TextView lookup happens once per inflated row and is kept
			// in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.account_adapter_item, null);
				holder.tv = (TextView) convertView
						.findViewById(R.id.accountAdapter_textView_account);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mObjects != null) {
				holder.tv.setText(mObjects.get(position));
			} else {
				holder.tv.setText(mOriginalValues.get(position));
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv;
		}
	}
}
