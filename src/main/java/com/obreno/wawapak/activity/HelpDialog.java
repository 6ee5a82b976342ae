/*
 * Builds a help dialog with four subject tabs and looks up each subject's text in three tiers: an
 * in-memory map, a properties file in app storage, and an HTTP GET to a help server. The
 * constructor passes onCreate to SimpleDialog as the view initialiser, so the views and tabs exist
 * only once the dialog inflates its layout. onCreate also wipes the file cache every 30 days and
 * then loads the first subject. Network replies are parsed on a worker thread, displayed through
 * runOnUiThread, and saved both to the map and to the file.
 */
package com.obreno.wawapak.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDialog {

	/**
	 * Subject ids used in cache keys and in the subjectid URL parameter; the tab order in
	 * initButtons matches ids 1 to 4.
	 */
	private static final String SUBJECT_INTRODUCE = "1";
	private static final String SUBJECT_NEWER = "2";
	private static final String SUBJECT_ABOUT_US = "3";
	private static final String SUBJECT_DECLARATION = "4";

	/**
	 * The four tabs, in the same order as resID and the subject ids; index 0 starts out selected.
	 */
	TextView[] buttons;
	/**
	 * The tab currently selected; onClick ignores taps on it, so tapping it again does not reload
	 * content.
	 */
	TextView lastClickedButton;
	/**
	 * Index 0 is the selected background and index 1 the unselected one.
	 */
	Drawable[] btnBitmap;
	TextView tv_info_in;
	
	Context mContext;
	/**
	 * Overwritten by every getHelperContent lookup.
	 */
	String content = "";
	/**
	 * Keys are the subject id plus "_jjlord". Only saveHelperContent fills it, so it holds only
	 * what the network returned during this object's lifetime.
	 */
	private HashMap<String, String> mHelperMap = new HashMap<String, String>();

	public HelpDialog(Context context){
		mContext = context;
		// SimpleDialog calls this back while it builds its view, and that is when onCreate wires
		// up the tabs.
		dialog = new SimpleDialog(mContext, R.layout.help_dialog, new SimpleDialog.InitOtherView() {
			@Override
			public void initOtherView(View view, ImageCache imageCache) {
				onCreate(view, imageCache);
			}
		});
	}

	public void onCreate(View view, ImageCache imageCache) {
		initViews(view);
		initButtons(view,imageCache);
		// Expiry runs before the first lookup so that a stale file is cleared before anything
		// reads it.
		checkContentUpdate();
		getHelperContent(SUBJECT_INTRODUCE);
	}
	
	private SimpleDialog dialog;
	
	public void showDialog() {
		dialog.showDialog();
		
	}

	public void initViews(View contentView) {
		tv_info_in = ((TextView) contentView.findViewById(R.id.tv_help_info_in));
		tv_info_in.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public void initButtons(View view, ImageCache imageCache) {
		
		getButtonBackgroundImages(imageCache);
		
		TextView btn_game_introduce = (TextView) view.findViewById(R.id.btn_game_introduce);
		TextView btn_new_player = (TextView) view.findViewById(R.id.btn_new_player);
		TextView btn_about_us = (TextView) view.findViewById(R.id.btn_about_us);
		TextView btn_declaration = (TextView) view.findViewById(R.id.btn_declaration);
		
		int[] resID = new int[] { R.string.help_dialog_btn_game_introduce, R.string.help_dialog_btn_new_player,
		                R.string.help_dialog_btn_about_us, R.string.help_dialog_btn_declaration };
		
		buttons = new TextView[] { btn_game_introduce, btn_new_player, btn_about_us, btn_declaration };
		for (int i = 0; i < buttons.length; i++) {
			if(i == 0){
				// Only the first tab starts with the selected look, which matches
				// lastClickedButton being set to it after the loop.
				buttons[i].setBackgroundDrawable(btnBitmap[0]);
				buttons[i].setTextColor(mContext.getResources().getColor(R.color.personinfo_title_choose_color));
			}else{
				buttons[i].setBackgroundDrawable(btnBitmap[1]);
				buttons[i].setTextColor(mContext.getResources().getColor(R.color.personinfo_title_unChoose_color));
			}
			buttons[i].setText(resID[i]);
			buttons[i].setOnClickListener(mListener);
		}
       
        lastClickedButton = btn_game_introduce;
		
		ImageView btnClose = (ImageView) view.findViewById(R.id.btn_help_dialog_close);
		btnClose.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.dialog_close_btn));
		ChangeImageButtonStyle.setButtonStateChangeListener(btnClose);
		btnClose.setOnClickListener(new ListenerUtil.OnClickListener(){
			@Override
			public void onClickSingle(View v) {
				SoundManager.play(SoundManager.Sound_move_leave);
				dialog.dissmiss();
			}});
	}
    
	public void getButtonBackgroundImages(ImageCache imageCache) {
		// The returned array must hold at least two drawables, because initButtons and
		// buttonsChange index 0 and 1.
		btnBitmap = imageCache.getDrawables(mContext, R.drawable.serverdialog_item_bg, 2, 1, 1);
	}
	
	private ListenerUtil.OnClickListener mListener = new ListenerUtil.OnClickListener() {

		@Override
		public void onClickSingle(View v) {
			HelpDialog.this.onClick(v);
		}
	};
	
	public void onClick(View v) {
		// Tapping the tab that is already selected does nothing; any other tab is highlighted,
		// scrolled to the top and loaded.
		if(null != lastClickedButton && lastClickedButton != (v)){
			SoundManager.play(SoundManager.Sound_move_near);
			buttonsChange(v);
			tv_info_in.scrollTo(0,0);
			switch (v.getId()) {
			case R.id.btn_game_introduce:
				tv_info_in .setGravity(Gravity.LEFT);
				getHelperContent(SUBJECT_INTRODUCE);
				break;
			case R.id.btn_new_player:
				tv_info_in.setGravity(Gravity.LEFT);
				getHelperContent(SUBJECT_NEWER);
				break;
			case R.id.btn_about_us:
				// The about-us subject is centred; every other subject is left-aligned.
				tv_info_in.setGravity(Gravity.CENTER);
				getHelperContent(SUBJECT_ABOUT_US);
				break;
			case R.id.btn_declaration:
				tv_info_in.setGravity(Gravity.LEFT);
				getHelperContent(SUBJECT_DECLARATION);
				break;
			default:
				content = "";
				break;
			}
		}
	}
	
	public void buttonsChange(View v){
		for (int i = 0; i < buttons.length; i++) {
			if(v == buttons[i]){
				buttons[i].setBackgroundDrawable(btnBitmap[0]);
				buttons[i].setTextColor(mContext.getResources().getColor(R.color.personinfo_title_choose_color));
			}else{
				buttons[i].setBackgroundDrawable(btnBitmap[1]);
				buttons[i].setTextColor(mContext.getResources().getColor(R.color.personinfo_title_unChoose_color));
			}
		}
		lastClickedButton = (TextView) v;
	}
	

	/**
	 * Turns the server's meta markup into HTML: "[meta fontColor=#f00/]A[meta fontColor=#0f0/]B"
	 * becomes "<font color=#f00>A</font><font color=#0f0>B</font>". The first tag only opens a
	 * font, and each later one closes the previous font before opening. "[meta /]" must be
	 * replaced before "/]" so that it becomes "</font>" instead of "[meta >". Newlines become
	 * <br>, and a closing </font> is always appended.
	 */
	public Spanned getRichString(String msg) {

		msg = msg.replaceFirst("\\[meta fontColor", "<font color");
		msg = msg.replaceAll("\\[meta fontColor", "</font><font color");
		msg = msg.replaceAll("\\[meta /]", "</font>");
		msg = msg.replaceAll("/]", ">");
		msg = msg.replaceAll("\n", "<br>");
		msg += "</font>";
		return Html.fromHtml(msg);

	}

	/**
	 * 取内容
	 * 
	 * @param subjectId
	 */
	private void getHelperContent(String subjectId) {
		// The map key here and the id in readHelperContent take the same form ("1_jjlord" for
		// subject 1), so both tiers look up the same entry.
		content = mHelperMap.get(subjectId + "_jjlord");
		LogWawa.i("helpGet: content111:" + content);
		if (TextUtils.isEmpty(content)) {
			// local
			content = readHelperContent(subjectId, "jjlord");
		}
		LogWawa.i("helpGet: content222:" + content);
		// The network is used only when both caches come up empty; the content then appears later
		// through the worker thread, not from this method.
		if (TextUtils.isEmpty(content)) {
			// Internet
			requestHelperContent(subjectId);
		} else {
			showHelpContent(content);
		}
	}

	private void requestHelperContent(String subjectId) {
		// The wait indicator is cleared either by showHelpContent or by the finally block below,
		// so it also goes away when the request fails or returns a code other than 200.
		WaWaSystem.showWait(mContext, null, null); 
		String url = getHelpWapURL(subjectId);
		final HttpGet get = new HttpGet(url);
		// 注意，必须放到线程里！
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = new DefaultHttpClient().execute(get);
					LogWawa.i("  getStatusCode:" + response.getStatusLine().getStatusCode()
					                + "  header:" + response.getLastHeader("location") + "  header 空:"
					                + (null == response.getAllHeaders()) + "   "
					                + response.getAllHeaders().toString());
					// Any other status is dropped, and the text view keeps its previous text.
					if (response.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(response.getEntity(), "UTF-8");
						parseResult(result);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					WaWaSystem.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WaWaSystem.ignoreWait();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Returns "" for an empty result; after a JSON or decoding error, it returns whatever content
	 * had been read by then. It shows and saves the content under the reply's subject field, not
	 * under the id that was requested.
	 */
	private String parseResult(String result) {
		String content = "";
		if (TextUtils.isEmpty(result)) {
			return content;
		}
		try {
			LogWawa.i("helpRequest: result:" + result);
			JSONObject json = new JSONObject(result);
			String subject = json.getString("subject");
			String categoryid = json.getString("categoryid");
			content = json.getString("content");
			content = URLDecoder.decode(content, "UTF-8");
			LogWawa.i("helpRequest: subject:" + content.substring(0, Math.min(5, content.length())));
			LogWawa.i("helpRequest: subject:" + subject + ",  categoryid:" + categoryid + ",  content:"
			                + content);
			showHelpContent(content);
			saveHelperContent(subject, categoryid, content);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Empty content is skipped and the old text stays. Otherwise the text is set on the UI thread,
	 * because the network worker can be the caller.
	 */
	private void showHelpContent(final String content) {
		if(!TextUtils.isEmpty(content)){
			WaWaSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WaWaSystem.ignoreWait();
					// 注意一定要取消等待框
					LogWawa.i("help-----------ignoreWait------");
					tv_info_in.setText(getRichString(content));
				}
			});
		}
	}

	/**
	 * Writes on a new thread. MODE_APPEND adds a new properties block to help_content.cfg on each
	 * save; Properties.load reads every block, and a later key replaces an earlier one, so the
	 * newest save wins. An empty subject skips both the map and the file.
	 */
	private void saveHelperContent(final String subjectId, final String categoryId, final String content) {
		if (!TextUtils.isEmpty(subjectId)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String id = subjectId + "_" + "jjlord";
						mHelperMap.put(id, content);
						Properties properties = new Properties();
						properties.put(id, content);
						FileOutputStream outputStream =
						                WaWaSystem.getActivity().openFileOutput("help_content.cfg", Context.MODE_APPEND);
						properties.store(outputStream, "");
						outputStream.close();
						LogWawa.i(properties.getProperty(id, ""));
						LogWawa.i("helpSave: id:" + id + ",  content:" + content);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Returns "" when the file is missing or unreadable or lacks the key, and getHelperContent
	 * treats that as a cache miss.
	 */
	private String readHelperContent(String subjectId, String categoryId) {
		String id = subjectId + "_" + categoryId;
		Properties properties = new Properties();
		String content = "";
		try {
			FileInputStream inputStream = WaWaSystem.getActivity().openFileInput("help_content.cfg");
			properties.load(inputStream);
			content = properties.getProperty(id, "");
			LogWawa.i("helpRead: id:" + id + ",  content:" + content);
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Appends gameid, hallid, clientver, sp, op, subjectid and categoryid as query parameters to
	 * the help_info_url string, taking values from WaWaSystem constants and the locale's
	 * categoryid.
	 */
	private String getHelpWapURL(String subject) {
		StringBuilder sb = new StringBuilder();
		String url = WaWaSystem.getActivity().getString(R.string.help_info_url);
		int moduleId = WaWaSystem.GAME_MODULEID;
		int hallId = WaWaSystem.GAME_HALLID;
		String clientVer = WaWaSystem.GAME_VERSION;

		int sp = WaWaSystem.getSP();
		int op = WaWaSystem.getOP();

		String subjectId = subject;
		String categoryId = Locale.get(mContext, R.string.categoryid);

		sb.append(url);
		sb.append("?gameid=").append(moduleId);
		sb.append("&hallid=").append(hallId);
		sb.append("&clientver=").append(clientVer);
		sb.append("&sp=").append(sp);
		sb.append("&op=").append(op);
		sb.append("&subjectid=").append(subjectId);
		sb.append("&categoryid=").append(categoryId);
		url = sb.toString();
		LogWawa.i("helpUrl:" + url);
		return url;
	}



	/**
	 * 每30天清一次
	 */
	private void checkContentUpdate() { 
		// 30 days is 2,592,000,000 ms. On the first run lastTime defaults to 0, so the file is
		// cleared and the time is recorded at once; the in-memory map is left as it is.
		long now = System.currentTimeMillis();
		long lastTime = GameHelp.getSetting(mContext).getLong("last_update_time", 0l);
		if (now - lastTime > 30L * 24 * 60 * 60 * 1000) {
			clearHelpContent();
			GameHelp.getSetting(mContext).edit().putLong("last_update_time", now).commit();
		} 
	}

	/**
	 * MODE_PRIVATE truncates the file and an empty Properties writes only its header, so every
	 * read misses until new content is saved.
	 */
	private void clearHelpContent() {
		try {
			Properties properties = new Properties();
			FileOutputStream outputStream =
			                WaWaSystem.getActivity().openFileOutput("help_content.cfg", Context.MODE_PRIVATE);
			properties.store(outputStream, "");
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
