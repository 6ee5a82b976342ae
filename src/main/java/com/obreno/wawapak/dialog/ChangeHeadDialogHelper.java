/*
 * Lets the player replace their avatar. A dialog shows the current head image and offers an album
 * or a camera source, and either one hands the image to the system crop activity, which writes a
 * 256x256 square to a file in the app's external files directory. The host activity must forward
 * its onActivityResult calls here, because the request codes chain album or camera to crop, and
 * crop to the preview. Once a preview exists, the confirm button sends the cropped file as a POST
 * body on a background thread and parses the "key=value&key=value" reply. Results come back as
 * toasts through a main-looper Handler, and mUploadBitmap and mAvatarFile are shared between the
 * preview step and the upload thread.
 */
package com.obreno.wawapak.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import com.obreno.wawapak.util.XPlayer;

public class ChangeHeadDialogHelper {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them, so they
	 * must stay distinct.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_CROP = 3;
	/**
	 * Handler message codes; both are currently handled the same way, as a 3500 ms toast.
	 */
	protected static final int SUCCESS = 0;
	protected static final int RESULT = 1;

	/**
	 * Values of the first field of the server reply; only 1 counts as success, and every other
	 * value just shows the reply's description.
	 */
	private static final int REPONSE_TYPE_SUCCESS = 1;
	private static final int REPONSE_TYPE_ACCOUNT_PASSWORD_ERROR = -2;
	private static final int REPONSE_TYPE_SERVER_EXCEPCTION = -1;
	private static final int REPONSE_TYPE_PARAM_ERROR = 0;

	private static final String MIME_IMAGE = "image/*";
	/**
	 * File names under getExternalFilesDir(null): the camera writes the full photo to the first,
	 * and the crop step writes its output to the second, which is the file that gets uploaded.
	 */
	private static final String FILE_PATH_ORIGINAL_AVATAR = "original_avatar.jpg";
	private static final String FILE_PATH_AVATAR = "avatar.jpg";
	private static final String COMMON_ENCODING = "UTF-8";

	private Activity mActivity;
	private SimpleDialog mDialog;
	private ChangeHeadListener mListener;

	private ImageView tvUploadHead;
	private ImageView tvUploadHeadText;
	private ImageCache mImageCache;
	private Handler mHandler;
	private ImageView ivBigHead;
	private File mAvatarFile;
	private Bitmap mUploadBitmap;
	private static ChangeHeadDialogHelper helper;

	public ChangeHeadDialogHelper(Activity mActivity) {
		this.mActivity = mActivity;
		mImageCache = ImageCache.create(mActivity);
		// Bound to the main looper so toasts raised from the upload thread appear on the UI
		// thread; msg.obj must be a non-null String or the cast and trim throw.
		mHandler = new Handler(mActivity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCESS:
					Toast.makeText(ChangeHeadDialogHelper.this.mActivity,
							((String) msg.obj).trim(), 3500).show();
					break;
				case RESULT:
					Toast.makeText(ChangeHeadDialogHelper.this.mActivity,
							((String) msg.obj).trim(), 3500).show();
					break;
	
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * getView inflates and wires its own copy of the layout, and initOtherView wires the dialog's
	 * copy, so the view fields end up pointing at whichever view initView ran on last.
	 */
	public void showChangeHeadDialog() {
		getView();
		mDialog = new SimpleDialog(mActivity, "", SimpleDialog.TYPE_Close, 590, 374);
		mDialog.setTitle("更换头像");
		mDialog.setOtherInfoView(R.layout.dialog_change_head,
				new SimpleDialog.InitOtherView() {

					@Override
					public void initOtherView(View otherInfo, ImageCache cache) {
						initView(otherInfo);
					}
				});
		mDialog.showDialog();
	}

	/**
	 * Makes a dialog window fullscreen and centred, with a transparent background and the content
	 * behind dimmed to half.
	 */
	private static void setDialogWindow(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow
				.setBackgroundDrawableResource(android.R.color.transparent);
	}

	private View getView() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_change_head, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		ivBigHead = (ImageView) view.findViewById(R.id.iv_big_head);
		resizePhotoView(ivBigHead);
		// The default head drawable is set first and is replaced by the cached self head image
		// only when one exists.
		int resId = GameHelp.getDefaultHeadIconFromGenderAndId(-1, -1);
		ivBigHead.setImageResource(resId);
		Bitmap bit = RemoteImage.getSelfHeadImage();
		if (bit != null) {
			ivBigHead.setImageBitmap(bit);
		}
		tvUploadHead = (ImageView) view.findViewById(R.id.tv_confirm_upload_head);
		tvUploadHeadText = (ImageView) view.findViewById(R.id.tv_confirm_upload_head_text);
		// The confirm button starts with the grey background; showPickedHead switches it to the
		// active drawables once a cropped image is ready.
		tvUploadHead.setBackgroundResource(R.drawable.info_img_gary);
		ChangeImageButtonStyle.setButtonStateChangeListener(tvUploadHead);
		tvUploadHead.setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				// With no cropped bitmap nothing is uploaded, and a prompt toast shows for 2000 ms
				// instead.
				if (null == mUploadBitmap) {
					Toast.makeText(
							mActivity,
							WaWaSystem.getActivity().getString(
									R.string.change_head_select_photo), 2000)
							.show();
				} else {
					WaWaSystem.showWait(
							mActivity,
							mActivity.getString(R.string.wait_up),
							null);
					// Network I/O runs on a new thread; showSuccess and showResult later clear the
					// wait indicator on the UI thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							uploadHead();
						}
					}).start();
				}
			}
		});
		TextView tvPickPhotoFromAlbum = (TextView) view.findViewById(R.id.tv_upload_from_album);
		tvPickPhotoFromAlbum.setBackgroundDrawable(
				mImageCache.getDrawable(mActivity, R.drawable.info_img_btn));
		ChangeImageButtonStyle.setButtonStateChangeListener(tvPickPhotoFromAlbum);
		tvPickPhotoFromAlbum
				.setOnClickListener(new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {
						pickHeadFromAlbum(mActivity);
					}
				});
		TextView tvPickPhotoFromCamera = (TextView) view.findViewById(R.id.tv_upload_from_camera);
		tvPickPhotoFromCamera.setBackgroundDrawable(
				mImageCache.getDrawable(mActivity, R.drawable.info_camera_btn));
		ChangeImageButtonStyle.setButtonStateChangeListener(tvPickPhotoFromCamera);
		tvPickPhotoFromCamera
				.setOnClickListener(new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {
						pickHeadFromCamera(mActivity);
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void resizePhotoView(View view) {
		// The cast assumes the view sits in a RelativeLayout; the params object is changed in
		// place.
		RelativeLayout.LayoutParams params = 
				(RelativeLayout.LayoutParams) view.getLayoutParams();
		// Width is fixed at 170 and height scales with the screen aspect against the constant. For
		// example, 1920x1080 gives a ratio of about 1.778, so the height is
		// (int)(170*1.778/1.6666666) = 181; at 1280x800 (ratio 1.6) it is 163.
		float ratioScreen = 1.0f * WaWaSystem.screenWidth
				/ WaWaSystem.screenHeight;
		float ratioNarmol = 1.6666666f;
		params.width = 170;
		params.height = (int)(170.0f * ratioScreen / ratioNarmol);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	private void uploadHead() {
		// Every parameter travels in the query string; the request body carries only the raw bytes
		// of mAvatarFile.
		String path = getUrl();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// Allows 5 s to connect and 30 s for each read of the reply.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
			BufferedOutputStream out = new BufferedOutputStream(
					conn.getOutputStream());
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(mAvatarFile));
			/**
			 * 文件流数据
			 */
			byte[] buffer = new byte[1024];
			// Copies the file in 1024-byte chunks until read returns -1 at end of file.
			int size = -1;
			while ((size = bis.read(buffer)) != -1) {
				out.write(buffer, 0, size);
			}
			bis.close();
			out.flush();
			/**
			 * 读取响应信息
			 */
			StringBuffer sb = new StringBuffer();
			// Opening the input stream completes the request; HttpURLConnection throws here for
			// HTTP error statuses, which lands in the catch below.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), COMMON_ENCODING));
			String line = null;
			String message;
			// Every line gets a trailing newline, so the last reply field ends in "\n"; the
			// Handler's trim strips it before display.
			while ((line = in.readLine()) != null) {
				sb.append(line).append("\n");
			}
			message = sb.toString();
			if (TextUtils.isEmpty(message)) {
				message = "";
			}
			in.close();
			handleResponseMessage(message);
		} catch (Exception e) {
			System.out.println("发送POST请求出错。");
			showResult(WaWaSystem.getActivity().getString(
					R.string.change_head_upload_fail));
			e.printStackTrace();
		} finally {
			// Disconnects whether the upload succeeded or failed.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Expects exactly two &-separated fields and takes the text after the first '=' of each. For
	 * example, "result=1&msg=ok%21\n" yields type "1" and description "ok!\n". A field without '='
	 * gives indexOf -1, so the whole field is used, and any other number of fields shows the
	 * failure text.
	 */
	private void handleResponseMessage(String message) {
		try {
			String[] strs = message.split("&");
			if (null == strs || 2 != strs.length) {
				showResult(WaWaSystem.getActivity().getString(
						R.string.change_head_upload_fail));
				return;
			}
			String msgType = strs[0].substring(strs[0].indexOf("=") + 1);
			String msgDesc = URLDecoder.decode(
					strs[1].substring(strs[1].indexOf("=") + 1), COMMON_ENCODING);
			if (String.valueOf(REPONSE_TYPE_SUCCESS).equals(msgType)) {
				// Closes the dialog before the local state and listeners are updated with the new
				// head.
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dissmiss();
				}
				// Stores head id 102 for the user, the same value later passed to the listener.
				WaWaSystem.sysUser.setIntValue(XPlayer.KEY_HeadID_Int, 102);
				// The cache key is the head image size string joined by "-" to the user id; the
				// new bitmap is stored in RemoteImage under that key and also saved as the self
				// head image.
				String imageId = RemoteImageUtil.getImageSize(RemoteImageUtil.HEAD)
						+ "-" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
				// Built from the whole of mUploadBitmap, from origin 0,0 to its full width and
				// height.
				final Bitmap bitmap = BitmapUtil.getBitmap(
						mUploadBitmap, 0, 0, mUploadBitmap.getWidth(),
						mUploadBitmap.getHeight() );
				RemoteImage.putRemoteImage(imageId, bitmap);
				RemoteImage.isPhotoChecking = true;
				RemoteImage.saveHeadImage(bitmap);
				if (mListener != null) {
					// This runs on the upload thread, so the listener is invoked through the main
					// handler.
					WaWaSystem.mainhandler.post(new Runnable() {
						
						@Override
						public void run() {
							mListener.onHeadChanged(bitmap, 102);
						}
					});
				}
				showSuccess(msgDesc, bitmap);
			} else {
				if (String.valueOf(REPONSE_TYPE_SERVER_EXCEPCTION).equals(msgType)) {
				} else if (String.valueOf(REPONSE_TYPE_ACCOUNT_PASSWORD_ERROR).equals(msgType)) {
				} else if (String.valueOf(REPONSE_TYPE_PARAM_ERROR).equals(msgType)) {
				}
				// Every non-success type, known or not, shows the server's decoded description.
				showResult(msgDesc);
			}
		} catch (Exception e) {
			// Exceptions here are only printed; no result message is posted.
			e.printStackTrace();
		}
	}

	/**
	 * Clears the wait indicator on the UI thread, then queues the text for the Handler to toast.
	 */
	private void showSuccess(final String result, final Bitmap bitmap) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WaWaSystem.ignoreWait();
				Message msg = new Message();
				msg.what = SUCCESS;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void showResult(final String result) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WaWaSystem.ignoreWait();
				Message msg = new Message();
				msg.what = RESULT;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * time is the current time in milliseconds, and the password field is the MD5 of that time
	 * string followed by the stored password, so it differs on every request.
	 */
	private String getUrl() {
		String apiver = "1.0";
		long time = System.currentTimeMillis();
		long userid = WaWaSystem.sysUser.getLongValue(0);
		String clientver = mActivity.getString(R.string.version_name);
		String password = GameHelp.getMD5Str(String.valueOf(time)
				+ WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj));
		String imgtype = "PNG";
		int uploadtype = 0;
		String url = WaWaSystem.getActivity().getString(
				R.string.upload_photo_url);
		StringBuilder builder = new StringBuilder(url);
		builder.append("?clientver=").append(clientver);
		builder.append("&apiver=").append(apiver);
		builder.append("&time=").append(time);
		builder.append("&userid=").append(userid);
		builder.append("&password=").append(password);
		builder.append("&imgtype=").append(imgtype);
		builder.append("&uploadtype=").append(uploadtype);
		return builder.toString();
	}

	/**
	 * The picker returns a content Uri in the result Intent's data, which onActivityResult passes
	 * on to the crop step.
	 */
	private void pickHeadFromAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MIME_IMAGE);
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	private void pickHeadFromCamera(Activity activity) {
		// The photo is written to original_avatar.jpg through EXTRA_OUTPUT, so on return the file
		// path is rebuilt and the result Intent is not read.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri originalAvatarUri = Uri.fromFile(new File(activity
				.getExternalFilesDir(null), FILE_PATH_ORIGINAL_AVATAR));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, originalAvatarUri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Must be called by the host activity with its results. Non-OK results such as a cancel are
	 * ignored, leaving the previous preview and upload state unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Uri avatarUri = null;
			switch (requestCode) {
			case REQUEST_CAMERA: // 调用照相机
				// 获得文件目录（getExternalFilesDir()）
				avatarUri = Uri.fromFile(new File(mActivity
						.getExternalFilesDir(null), FILE_PATH_ORIGINAL_AVATAR));
				cropAvatar(avatarUri);
				break;
			case REQUEST_ALBUM: // 调用相册
				// An album result with no Uri is dropped without feedback.
				if (data != null && data.getData() != null) {
					cropAvatar(data.getData());
				}
				break;
			case REQUEST_CROP: // 调用裁剪
				showPickedHead();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Requests a 1:1 crop scaled to 256x256. With return-data false the image is written to
	 * avatar.jpg rather than returned in extras, which is why showPickedHead reads the file.
	 */
	private void cropAvatar(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, MIME_IMAGE);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 256);
		intent.putExtra("outputY", 256);
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		Uri avatarUri = Uri.fromFile(new File(mActivity
				.getExternalFilesDir(null),
				FILE_PATH_AVATAR));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
		mActivity.startActivityForResult(intent, REQUEST_CROP);

	}

	private void showPickedHead() {
		// mAvatarFile is set before decoding, so the upload thread always reads this path.
		mAvatarFile = new File(mActivity.getExternalFilesDir(null),
				FILE_PATH_AVATAR);
		LogWawa.i("chen==============avatar file path:"
				+ mAvatarFile.getAbsolutePath());
		Bitmap bitmap = BitmapFactory.decodeFile(mAvatarFile.getAbsolutePath());
		// If the crop output cannot be decoded, the preview and button state stay as they were.
		if (bitmap == null) {
			return;
		}
		mUploadBitmap = BitmapUtil.getRoundBitmap(bitmap, 0, 0, 140, 140, 10);
		// Only the rounded copy is kept, so the decoded original is recycled straight away.
		bitmap.recycle();
		ivBigHead.setImageBitmap(mUploadBitmap);
		GameHelp.setDisable(tvUploadHead, false);
		tvUploadHead.setBackgroundDrawable(ImageCache.create(mActivity).getDrawable(mActivity, R.drawable.yellow_btn_with_line));
		tvUploadHeadText.setBackgroundDrawable(ImageCache.create(mActivity).getDrawable(mActivity, R.drawable.sure_up_2));
	}
	
	/**
	 * Optional; with no listener set, a successful upload only updates the cache and shows the
	 * toast.
	 */
	public void setChangeHeadListener(final ChangeHeadListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * Called on the main handler with the uploaded bitmap and head type 102.
	 */
	public interface ChangeHeadListener {
		public void onHeadChanged(Bitmap b, int type);
	}
}
