/*
 * Builds and shows a full-screen, title-less dialog that offers a membership purchase or renewal.
 * The constructor inflates the layout and wires every view at once, so the dialog is ready before
 * showDialog is called. Once it is dismissed by any path, the dismiss listener clears the dialog
 * reference and releases the image cache, so the instance cannot be shown again. The buy button
 * reads the static membership state in MemberManager to choose its image, text and visibility. On
 * click it hands the stored ChargeMenu to MemberManager.buyMember.
 */
package com.obreno.wawapak.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.Toast;

public class ApplyMemberDialog implements ImageTools.ImageUser {
	private Dialog dialog;
	private View view;
	private Activity mContext;
	private ImageView buyView;
	private ImageCache mImageCache;
	private ChargeMenu menu;

	/**
	 * ignoreWait is called before the dialog is built. The image cache must exist before
	 * initDialog, because initView pulls every background drawable from it.
	 */
	public ApplyMemberDialog(Activity context, ChargeMenu mMenu) {
		WaWaSystem.ignoreWait();
		mContext = context;
		mImageCache = ImageCache.create(mContext);
		menu = mMenu;
		initDialog();
	}

	/**
	 * Does nothing once the dialog has been dismissed, because dismissal nulls the reference; a
	 * new ApplyMemberDialog is needed to show it again.
	 */
	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Dismissing fires the dismiss listener set in initDialog, which recycles the images. Clearing
	 * the field here also turns a second call into a no-op.
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void initDialog() {
		view = LayoutInflater.from(mContext).inflate(R.layout.apply_member_dialog, null, false);

		dialog = new Dialog(mContext, R.style.Wawa_Dialog_Fullscreen);
		Window mWindow = dialog.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_over_text)));
		// The no-title feature is requested before setContentView, which Android requires for
		// window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Nulling the outer field here covers dismissal by the back key or any other
				// route, not only closeDialog.
				ApplyMemberDialog.this.dialog = null;
				recycle();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false leaves every key, including back, to the default dialog
				// handling, so back still dismisses and reaches the dismiss listener.
				return false;
			}
		});
		initView();
	}

	private void initView() {

		View relContent = view.findViewById(R.id.member_relative_content);
		relContent.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.dialog_bg_gold));

		View titleIcon = view.findViewById(R.id.member_title_icon);
		titleIcon.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.member_buy_title_icon));

		View imageView_close = view.findViewById(R.id.member_imageView_close);
		imageView_close.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.dialog_close_btn_gold));

		View imageView_contentIcons = view.findViewById(R.id.member_content_icons);
		imageView_contentIcons.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.member_content_icons));

		View imageView_icon = view.findViewById(R.id.member_imageView_icon);
		imageView_icon.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.member_icon));

		TextView validity = (TextView) view.findViewById(R.id.member_textView_validity);
		validity.setText(GameHelp.getRichString(Locale.get(mContext, R.string.member_textView_validity_indate)));

		buyView = (ImageView) view.findViewById(R.id.member_imageView_buy);
		ChangeImageButtonStyle.setButtonStateChangeListener(buyView);
		// Non-members see the buy image and members see the renew image. For members the validity
		// line is then overwritten with their period, formatted into the award_vip_tip string.
		if (!MemberManager.isMember()) {
			buyView.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.member_buy_btn));
		} else {
			buyView.setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.member_renew_btn));
		}
		if (MemberManager.isMember()) {
			validity.setText(GameHelp.getRichString(String.format(mContext.getString(R.string.award_vip_tip), MemberManager.getMemberPeriod()+"")));
		}
		// The button is hidden entirely when the carrier's resource flag disallows buying; see
		// MemberManager.canBuyMember.
		if (!MemberManager.canBuyMember()) {
			buyView.setVisibility(View.GONE);
		} else {
			buyView.setVisibility(View.VISIBLE);
		}
		buyView.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				ChangeImageButtonStyle.setButtonStateChangeListener(v);
				// Without a usable SIM the purchase is refused with a 3500 ms toast, and the
				// dialog stays open.
				if (!GameHelp.getSimCardState()) {
					Toast.makeText(mContext, Locale.get(WaWaSystem.getActivity(), R.string.sim_card_state_erro), 3500).show();
					return;
				}
				// First purchases and renewals are reported under separate analytics events.
				if (!MemberManager.isMember()) {
					UMengManager.getInstance().onEvent("hall_member_buy");
				} else {
					UMengManager.getInstance().onEvent("hall_member_continue");
				}
				// The purchase starts before the dialog closes; closing then releases the dialog's
				// images through the dismiss listener.
				MemberManager.buyMember(menu);
				closeDialog();
			}
		});
		view.findViewById(R.id.member_imageView_close).setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				ChangeImageButtonStyle.setButtonStateChangeListener(v);
				UMengManager.getInstance().onEvent("hall_member_close");
				closeDialog();
			}
		});

	}

	/**
	 * Runs from the dismiss listener. After this, the drawables set in initView come from a
	 * recycled cache and must not be reused.
	 */
	private void recycle() {
		ImageFactory.notifyDestroy(this);
		mImageCache.recycle();
		System.gc();
	}
}
