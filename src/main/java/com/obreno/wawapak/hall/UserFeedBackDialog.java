/*
 * Builds and shows a full-screen feedback dialog with a text box and send, close and call-service
 * buttons. The constructor creates and registers an image cache and builds the dialog in
 * initialize. It then hooks dismissal so that ImageFactory is notified and the cache is recycled;
 * closeWindow triggers that cleanup after a send or a close. Sending appends the version name, app
 * name and device model to the text and routes it through the static sendFeedBackMsg.
 */
package com.obreno.wawapak.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ResourceUserInterface;

public class UserFeedBackDialog implements ResourceUserInterface,ImageTools.ImageUser {
	Dialog dialog;
	View mView;
	Button mImageView;
	ImageTools.BasePicture bgBasePicture;
	Activity mContext;
	private ImageCache mImageChache;
	
	public UserFeedBackDialog(Activity c) {
		mContext = c;
		mImageChache = ImageCache.create(c);
		ImageFactory.getInstance().registerImageCache(mImageChache);
		// initialize must run before setOnDismissListener, since initialize is what creates
		// dialog.
		initialize();
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ImageFactory.notifyDestroy(UserFeedBackDialog.this);
				mImageChache.recycle();
			}
		});
	}

	private void initialize() {
		LayoutInflater factory = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = factory.inflate(R.layout.feedback, null);

		// 初始化Dialog
		dialog = new Dialog(mContext, R.style.Wawa_Dialog_Fullscreen);
		Window mWindow = dialog.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_over_text)));
		// Window features must be requested before setContentView; Android rejects the request
		// once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(mView);

		// getTipDialogBg receives this object as its image user together with the title string,
		// and its drawable becomes the background of feedback_relativeLayout_bg.
		bgBasePicture = ImageFactory.getInstance().getTipDialogBg(this,WaWaSystem.getString(R.string.userfeedbackdialog_tip_userback),600,360,new Point(20,4));
		mView.findViewById(R.id.feedback_relativeLayout_bg).setBackgroundDrawable(bgBasePicture.getDrawable());

		mImageView = (Button) mView.findViewById(R.id.feedback_imageButton_send);
		ChangeImageButtonStyle.setButtonStateChangeListener(mImageView);
		final EditText editText = (EditText) mView.findViewById(R.id.feedback_editView_description);
		editText.setHint(mContext.getString(R.string.et_leave_message_content));
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogWawa.i();
				// On touch the hint becomes a single space. Returning false leaves the touch to
				// the EditText's own handling, so focus and the keyboard still work.
				editText.setHint(" ");
				editText.setCursorVisible(true);
				return false;
			}
		});
		mImageView.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				// GameHelp.setClickDelay receives the view and 2000 ms before the text is checked.
				GameHelp.setClickDelay(v, 2000L);
				
				String str = editText.getText().toString();
				// 只有空格和换行时不发送
				boolean i = false;
				for (int x = 0; x < str.length(); x++) {
					System.out.println(str.charAt(x) + 100);
					// Only spaces and line feeds count as blank: "  \n" shows the input tip, while
					// text containing a tab or any other character is sent.
					if (str.charAt(x) != ' ' && str.charAt(x) != '\n') {
						i = true;
						break;
					}
				}
				if (!i) {
					SimpleDialogHelper.showBasicDialogTips(mContext,
							WaWaSystem.getString(R.string.userfeedbackdialog_tip_input));
				} else {
					// Example: "hello" is sent as "hello V" + version_name + " " + appname + " " +
					// Build.MODEL.
					sendFeedBackMsg(str + " V"
							+ mContext.getResources().getString(R.string.version_name) + " "
											+ mContext.getResources().getString(R.string.appname) + " " + Build.MODEL);
					closeWindow();
				}
			}
		});

		mView.findViewById(R.id.feedback_imageButton_close).setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				closeWindow();
			}
		});
		// 致电客服
		mView.findViewById(R.id.call_phone).setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				// The call button is disabled on its first click, and nothing shown here enables
				// it again.
				v.setEnabled(false);
				GameHelp.callService();
			}
		});

	}

	public void showWindow() {
		dialog.show();
	}

	public static void sendFeedBackMsg(String str) {
		// The recipient ID is 1001 unless WaWaSystem.getRegion() equals "hk", in which case it is
		// 1002. The text is prefixed with "Adr:" and passed to AllMessage.sendMsg with the fixed
		// arguments 8, 0 and 0.
		int toUserID = 1001;
		
		if (WaWaSystem.getRegion().equals("hk")) {
			toUserID = 1002;
		}
		AllMessage.sendMsg(toUserID, 8, "Adr:" + str, 0, 0);
	}

	public void closeWindow() {
		// Dismissing runs the listener set in the constructor, which notifies ImageFactory and
		// recycles the image cache.
		dialog.dismiss();
	}
}
