/*
 * Shows a help or service dialog whose text is fetched over HTTP, chosen by the type passed to the
 * constructor. show() calls initWindow, which inflates a layout for the rules and message-card
 * types, sets the title, wires buttons and then requests content for the type. The request runs on
 * a background thread: parseResult reads the JSON "content" field and showHelpContent posts to the
 * UI thread to fill the tips area or the rules TextView. The rules type has two tabs whose texts
 * are cached in fields after the first fetch, and the message-card type sends typed text through
 * AllMessage.
 */
package com.obreno.wawapak.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDialog
{
	public final static int INTRODUCTION_GAME = 1;

	public final static int COMMON_QUESTION = 2;

	public final static int ABOUT_US = 3;

	public final static int PRIVACY_POLICY = 5;

	public final static int RULER_GAME_HUANLE = 6;

	public final static int RULER_GAME_LAIZHI = 7;

	public final static int SERVICE_AGREEMENT = 8;

	public final static int MONEY_DECLARATION = 9;

	public final static int MESSAGE_CARD = 10;

	public final static int RULER_GAME = 11;

	private EditText game_base_service_ev;

	/**
	 * The type given to the constructor; it picks the buttons, layout, title and the subject id
	 * sent to the server.
	 */
	private int flag;

	/**
	 * Cached rules text for each tab; null means that tab's text has not arrived yet, so onClick
	 * fetches it.
	 */
	private String game_ruler_huanle;

	private String game_ruler_laizhi;

	/**
	 * Which rules tab the pending or last request belongs to; showHelpContent uses it to decide
	 * which cache field gets the text.
	 */
	private int flag_ruler_game;

	private Context mContext;

	private SimpleDialog dialog;

	public ServiceDialog(Context context, int type)
	{
		flag = type;
		mContext = context;

		// Only the message card gets a right (send) button; every type uses the same 720 by 432
		// size.
		if (type == MESSAGE_CARD)
		{
			dialog = new SimpleDialog(mContext, "",
					SimpleDialog.TYPE_Close | SimpleDialog.TYPE_Right, 720,
					432);
		} else
		{
			dialog = new SimpleDialog(mContext, "",
					SimpleDialog.TYPE_Close, 720, 432);
		}
	}

	/**
	 * type ： flag 要获取的主图内容id
	 * */
	private void getHelperContent(int type)
	{
		// The numeric id is sent as a decimal string, for example RULER_GAME_HUANLE becomes "6".
		requestHelperContent(type + "");
	}

	private void requestHelperContent(final String subjectid)
	{
		// The wait indicator is cleared in showHelpContent when content is non-empty, or in
		// onRequestFailed after a failed request or non-200 status; empty content leaves it showing.
		WaWaSystem.showWait(mContext, null, null);
		final String helpUrl = getHelpWapURL(subjectid);
		final HttpGet get = new HttpGet(helpUrl);
		// The blocking HttpClient call runs on its own thread; results reach the UI only through
		// runOnUiThread in showHelpContent or onRequestFailed.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HttpClient client = new DefaultHttpClient();
				try
				{
					HttpResponse rsp = client.execute(get);
					LogWawa.i("  getStatusCode:" + rsp.getStatusLine()
							.getStatusCode()
							+ "  header:"
							+ rsp.getLastHeader("location")
							+ "  header 空:"
							+ (rsp.getAllHeaders() == null)
							+ "   "
							+ rsp.getAllHeaders().toString());
					// Responses other than 200 only clear the wait indicator.
					if (rsp.getStatusLine().getStatusCode() == 200)
					{
						HttpEntity entity = rsp.getEntity();
						// The body is decoded as UTF-8 before parsing; parseResult's return value
						// is not used here, since display happens inside it.
						String result = EntityUtils.toString(entity, "UTF-8");
						parseResult(result);
					} else
					{
						onRequestFailed();
					}
				} catch (ClientProtocolException e)
				{
					e.printStackTrace();
					onRequestFailed();
				} catch (IOException e)
				{
					e.printStackTrace();
					onRequestFailed();
				}
			}
		}).start();
	}

	private void onRequestFailed()
	{
		// ignoreWait is posted to the activity's UI thread because this is called from the request
		// thread.
		WaWaSystem.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				WaWaSystem.ignoreWait();
			}
		});
	}

	/**
	 * Returns "" for an empty body. A missing "subject", "categoryid" or "content" key throws
	 * JSONException, so showHelpContent is skipped and the wait indicator stays up.
	 */
	private String parseResult(String result)
	{
		String content = "";
		if (TextUtils.isEmpty(result))
		{
			return content;
		}
		try
		{
			LogWawa.i("helpRequest: result:" + result);
			JSONObject jsonobj = new JSONObject(result);
			String subject = jsonobj.getString("subject");
			String categoryid = jsonobj.getString("categoryid");
			content = jsonobj.getString("content");
			// URLDecoder turns %xx escapes into characters and '+' into a space, for example
			// "a+b%21" becomes "a b!".
			content = URLDecoder.decode(content, "UTF-8");
			LogWawa.i("helpRequest: subject:" + subject + ",  categoryid:"
					+ categoryid + ",  content:" + content);

			showHelpContent(content);
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * subjectid ：主图内容id
	 * */
	private String getHelpWapURL(String subjectid)
	{
		// Yields, for example,
		// url?gameid=G&hallid=H&clientver=V&sp=S&op=O&subjectid=6&categoryid=C; values are
		// appended as they are, with no encoding.
		StringBuilder sbhelpUrl = new StringBuilder();
		String url = WaWaSystem.getActivity().getString(R.string.help_info_url);
		int gameid = WaWaSystem.GAME_MODULEID;
		int hallid = WaWaSystem.GAME_HALLID;
		String clientver = WaWaSystem.GAME_VERSION;
		int sp = WaWaSystem.getSP();
		int op = WaWaSystem.getOP();
		String categoryid = Locale.get(mContext,R.string.categoryid);
		sbhelpUrl.append(url);
		sbhelpUrl.append("?gameid=").append(gameid);
		sbhelpUrl.append("&hallid=").append(hallid);
		sbhelpUrl.append("&clientver=").append(clientver);
		sbhelpUrl.append("&sp=").append(sp);
		sbhelpUrl.append("&op=").append(op);
		sbhelpUrl.append("&subjectid=").append(subjectid);
		sbhelpUrl.append("&categoryid=").append(categoryid);
		String helpUrl = sbhelpUrl.toString();
		LogWawa.i("helpUrl:" + helpUrl);
		return helpUrl;
	}

	public void showHelpContent(final String content)
	{
		// Empty text does nothing at all, not even clearing the wait indicator.
		if (!TextUtils.isEmpty(content))
		{
			WaWaSystem.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					WaWaSystem.ignoreWait();
					LogWawa.i("help-----------ignoreWait------");
					// Stores the text under the tab named by flag_ruler_game at the time the
					// response arrives, so later tab clicks can reuse it.
					if (flag == RULER_GAME)
					{
						if (flag_ruler_game == RULER_GAME_HUANLE)
						{

							game_ruler_huanle = content;
						}

						if (flag_ruler_game == RULER_GAME_LAIZHI)
						{
							game_ruler_laizhi = content;
						}
					}

					switch (flag)
					{
						case INTRODUCTION_GAME:
						case COMMON_QUESTION:
						case ABOUT_US:
						case PRIVACY_POLICY:
						case SERVICE_AGREEMENT:
						case MONEY_DECLARATION:
							if (dialog != null)
							{
								dialog.setTips(content);
							}
							break;
						// The message card has no fetched text to show, but the response still
						// clears the wait indicator above.
						case MESSAGE_CARD:
							break;
						case RULER_GAME:
							if (dialog != null)
							{
								View contentView = dialog
										.findViewById(R.id.game_base_service_tv);
								if (contentView instanceof TextView)
								{

									TextView tv_content = (TextView) contentView;
									tv_content
											.setText(getRichString(content));
								}
							}
							break;
						default:
							break;
					}
				}
			});
		}
	}

	public android.text.Spanned getRichString(String msg)
	{
		// The first tag is handled with replaceFirst so it opens a font without a stray closing
		// tag; later ones close the previous font first. Trace: "[meta fontColor=#f00/]Hi[meta /]"
		// becomes "<font color=#f00>Hi</font></font>".
		msg = msg.replaceFirst("\\[meta fontColor", "<font color");
		msg = msg.replaceAll("\\[meta fontColor", "</font><font color");
		msg = msg.replaceAll("\\[meta /]", "</font>");
		// Must run after the "[meta /]" replacement, or that tag would first turn into "[meta >"
		// and never become "</font>".
		msg = msg.replaceAll("/]", ">");
		msg = msg.replaceAll("\n", "<br>");
		// The trailing close matches the last opened font when the text has no "[meta /]" after
		// it.
		msg = msg + "</font>";
		return Html.fromHtml(msg);
	}

	/**
	 * 玩法介绍:0--换乐、1--来之
	 */
	private TextView btn_game_ruler_huanle;

	private TextView btn_game_ruler_laizhi;

	/**
	 * btnBitmap[0] is the selected background and btnBitmap[1] the unselected one, so it must run
	 * only after initOtherView has filled btnBitmap; any view passed here is recorded as the
	 * selected tab.
	 */
	public void buttonsChange(View view)
	{
		if (view == btn_game_ruler_huanle)
		{
			btn_game_ruler_huanle.setBackgroundDrawable(btnBitmap[0]);
			btn_game_ruler_huanle.setTextColor(mContext.getResources()
					.getColor(R.color.personinfo_title_choose_color));

			btn_game_ruler_laizhi.setBackgroundDrawable(btnBitmap[1]);
			btn_game_ruler_laizhi.setTextColor(mContext.getResources()
					.getColor(R.color.personinfo_title_unChoose_color));
		} else if (view == btn_game_ruler_laizhi)
		{
			btn_game_ruler_laizhi.setBackgroundDrawable(btnBitmap[0]);
			btn_game_ruler_laizhi.setTextColor(mContext.getResources()
					.getColor(R.color.personinfo_title_choose_color));

			btn_game_ruler_huanle.setBackgroundDrawable(btnBitmap[1]);
			btn_game_ruler_huanle.setTextColor(mContext.getResources()
					.getColor(R.color.personinfo_title_unChoose_color));
		}
		lastClickedButton = (TextView) view;
	}

	/**
	 * The selected rules tab; it stays null until initOtherView runs, and onClick ignores clicks
	 * until then.
	 */
	private TextView lastClickedButton;

	private Drawable[] btnBitmap;

	private ListenerUtil.OnClickListener mListener = new ListenerUtil.OnClickListener()
	{
		@Override
		public void onClickSingle(View v)
		{
			ServiceDialog.this.onClick(v);
		}
	};

	protected void onClick(View v)
	{
		// A click on the tab that is already selected does nothing, so it neither replays the
		// sound nor requests again.
		if (lastClickedButton == null || lastClickedButton == v)
		{
			return;
		}

		SoundManager.play(SoundManager.Sound_move_near);

		buttonsChange(v);

		switch (v.getId())
		{
			case R.id.btn_game_ruler_huanle:
				flag_ruler_game = RULER_GAME_HUANLE;
				// Fetches only the first time this tab is chosen; after that the cached text is
				// rendered straight away with no request.
				if (game_ruler_huanle == null)
				{
					getHelperContent(flag_ruler_game);
				} else
				{
					if (dialog != null)
					{
						View contentView = dialog
								.findViewById(R.id.game_base_service_tv);
						if (contentView instanceof TextView)
						{

							TextView tv_content = (TextView) contentView;
							tv_content.setText(getRichString(game_ruler_huanle));
						}

					}
				}
				break;
			case R.id.btn_game_ruler_laizhi:
				flag_ruler_game = RULER_GAME_LAIZHI;
				if (game_ruler_laizhi == null)
				{
					getHelperContent(flag_ruler_game);
				} else
				{
					if (dialog != null)
					{
						View contentView = dialog
								.findViewById(R.id.game_base_service_tv);
						if (contentView instanceof TextView)
						{

							TextView tv_content = (TextView) contentView;
							tv_content.setText(getRichString(game_ruler_laizhi));
						}

					}

				}
				break;

			default:
				break;
		}
	}

	private void initButtons(View view)
	{
		if (flag == RULER_GAME)
		{
			// Both tabs are looked up in the inflated rules layout, which initWindow passes in
			// only for RULER_GAME.
			btn_game_ruler_huanle = (TextView) view
					.findViewById(R.id.btn_game_ruler_huanle);
			btn_game_ruler_laizhi = (TextView) view
					.findViewById(R.id.btn_game_ruler_laizhi);

			dialog.setOtherInfoView(view, new SimpleDialog.InitOtherView()
			{
				@Override
				public void initOtherView(View view, ImageCache imageCache)
				{
					// Asks the image cache for two drawables from one resource; index 0 is used as
					// the selected background and index 1 as the unselected one.
					btnBitmap = imageCache.getDrawables(mContext, 
							R.drawable.serverdialog_item_bg, 2, 1, 1.0F);
					int[] gameNames = { R.string.personInfo_favoriteGameName1,
							R.string.personInfo_favoriteGameName2 };
					btn_game_ruler_huanle
							.setBackgroundDrawable(btnBitmap[0]);
					btn_game_ruler_huanle.setTextColor(mContext.getResources()
							.getColor(R.color.personinfo_title_choose_color));
					btn_game_ruler_huanle.setText(gameNames[0]);
					btn_game_ruler_huanle.setOnClickListener(mListener);
					
					btn_game_ruler_laizhi
							.setBackgroundDrawable(btnBitmap[1]);
					btn_game_ruler_laizhi.setTextColor(mContext.getResources()
							.getColor(R.color.personinfo_title_unChoose_color));
					btn_game_ruler_laizhi.setText(gameNames[1]);
					btn_game_ruler_laizhi.setOnClickListener(mListener);

					// 构造时首先选中
					lastClickedButton = btn_game_ruler_huanle;

					TextView tv = (TextView) view
							.findViewById(R.id.game_base_service_tv);
					// 用于scrollTextView
					tv.setMovementMethod(ScrollingMovementMethod.getInstance());

				}
			});
		}

		if (flag == MESSAGE_CARD)
		{
			dialog.setRighttext("发送");
			dialog.setOtherInfoView(view, null);

			// The input field is needed by doOnSendMessageClick; it is found only for the message
			// card.
			game_base_service_ev = (EditText) view
					.findViewById(R.id.game_base_service_ev);

			dialog.setOnrightClick(new ListenerUtil.OnClickListener()
			{
				@Override
				public void onClickSingle(View v)
				{
					doOnSendMessageClick(v);
				}
			});
		}

		// Every type gets a close handler that plays the leave sound and dismisses.
		dialog.setOncloseClick(new ListenerUtil.OnClickListener()
		{
			@Override
			public void onClickSingle(View v)
			{
				SoundManager.play(SoundManager.Sound_move_leave);
				dialog.dissmiss();
			}
		});
	}

	private void initViews(View view)
	{
		// Left alignment is the default; ABOUT_US overrides it with centered text below, so this
		// line must come first.
		dialog.setTipsGravity(Gravity.LEFT);

		switch (flag)
		{
			case INTRODUCTION_GAME:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_game_introduce));
				break;
			case COMMON_QUESTION:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_new_player));
				break;
			case ABOUT_US:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_about_us));
				dialog.setTipsGravity(Gravity.CENTER_HORIZONTAL);
				break;
			case PRIVACY_POLICY:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_game_privacy_policy));
				break;
			case SERVICE_AGREEMENT:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_game_service_agreement));
				break;
			case MONEY_DECLARATION:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_game_money_declaration));
				break;
			case MESSAGE_CARD:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_game_message_card));
				break;
			case RULER_GAME:
				dialog.setTitle(WaWaSystem.getString(R.string.help_dialog_btn_game_ruler));
				break;
		}

	}

	protected void doOnSendMessageClick(View v)
	{
		GameHelp.setClickDelay(v, 2000);
		String messageText = game_base_service_ev.getText().toString();

		boolean toSend = false;
		// Sends only if some character is neither a space nor a newline; "  \n" shows the toast,
		// while " a" or a tab counts as content.
		for (int i = 0; i < messageText.length(); i++)
		{
			System.out.println(messageText.charAt(i) + 100);
			if (messageText.charAt(i) != ' ' && messageText.charAt(i) != '\n')
			{
				toSend = true;
				break;
			}
		}
		if (!toSend)
		{
			Toast.makeText(mContext,
					Locale.get(mContext, R.string.please_input_content), 2000)
					.show();
		} else if (toSend)
		{
			// Appends the version, app name and device model, for example "hello V<version_name>
			// <appname> <model>".
			messageText = messageText + " V"
					+ mContext.getResources().getString(R.string.version_name)
					+ " "
					+ mContext.getResources().getString(R.string.appname) + " "
					+ Build.MODEL;

			sendMessageCard(messageText);
			SoundManager.play(SoundManager.Sound_move_leave);
			dialog.dissmiss();
		}

	}

	protected void sendMessageCard(String messageText)
	{
		// The recipient id changes only when the region is exactly "hk"; the text is then prefixed
		// with "Adr:" and sent with command 8.
		int toUserID = 1001;

		if (WaWaSystem.getRegion().equals("hk"))
		{
			toUserID = 1002;
		}

		int COMMAND = 8;
		messageText = "Adr:" + messageText;
		AllMessage.sendMsg(toUserID, COMMAND, messageText, 0, 0);
	}

	private void initWindow()
	{
		View view = null;
		// Only the rules and message-card types get an inflated view; the text-only types pass
		// null and switch the tips area to a white background.
		switch (flag)
		{
			case RULER_GAME:
				view = LayoutInflater.from(mContext).inflate(
						R.layout.service_ruler_game_dialog, null);
				break;
			case MESSAGE_CARD:
				view = LayoutInflater.from(mContext).inflate(
						R.layout.service_message_card_dialog, null);
				break;
			case INTRODUCTION_GAME:
			case COMMON_QUESTION:
			case PRIVACY_POLICY:
			case SERVICE_AGREEMENT:
			case MONEY_DECLARATION:
			case ABOUT_US:
				view = null;
				dialog.showTipBackgroundWhiteDrawable();
				break;
			default:
				break;
		}

		// Views and buttons are set up before content is requested, so showHelpContent finds the
		// rules TextView when the response arrives.
		initViews(view);
		initButtons(view);

		if (flag == RULER_GAME)
		{
			flag_ruler_game = RULER_GAME_HUANLE;
			getHelperContent(flag_ruler_game);
		} else
		{
			getHelperContent(flag);
		}
	}

	public void show()
	{
		// Each call rebuilds the window and starts a new request before showing.
		initWindow();
		dialog.showDialog();
	}
}
