/*
 * Caches downloaded images in memory under keys of the form "size-id" and fetches missing ones
 * from the server or from reply data saved on disk. sendImageRequest stores an empty-string
 * placeholder under the key, then sends a media request, replays a saved file through
 * handleRemoteImage, or, for the user's own head under review, loads a local picture.
 * handleRemoteImage parses a reply on a new thread, decodes each bitmap, stores it with
 * putRemoteImage, saves the reply for later, posts listener callbacks, and forwards the reader to
 * the current activity's handler. getRemoteImage and getHeadImage skip placeholders, so a pending
 * image reads as null.
 */
package com.obreno.wawapak.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.event.MessageReceiver;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import com.obreno.wawapak.util.XPlayer;

public class RemoteImage {
	public final static int defaultImgW = 30;
	public final static int defaultImgH = 30;

	public static final int ImgSize_MINI = 0;

	public static final int ImgSize_SMALL = 1;

	public static final int ImgSize_MED = 2;

	public static final int ImgSize_LARGE = 3;

	public static final int ImgSize_HUGE = 4;
	
	public static final int ImgSize_800 = 6;

	public static final int IMGSize_480 = 5;

	public static final int RemoteImgType_Head = 2;

	public static final int RemoteImgType_Vip = 4;

	public static final int RemoteImgType_Prop = 5;
	public static final int RemoteImgType_Lottery = 6;

	public static final int RemoteImgType_TopProp = 7;
	
	public static final int RemoteImgType_LevelIcon = 9;

	/**
	 * Stored by setDefaultImg but not read by any code in this class.
	 */
	protected Bitmap defaultImg = null;

	private int remoteImgType = 0;

	private int remoteImgID;

	public int imgSize = ImgSize_LARGE;
	
	public boolean isGrayImage;

	private Context mContext;
	/**
	 * Values are either a decoded Bitmap or the "" placeholder for a pending request, so readers
	 * must check the type.
	 */
	public static Hashtable remoteImageHash = new Hashtable(10);

	/**
	 * clearRemoteImage does its work only once the cache holds at least this many entries.
	 */
	protected final static int maxHeadsCount = 10;

	protected static final int KEY_REVTIME = 1;

	// 照片审查中
	public static boolean isPhotoChecking = false;

	/**
	 * Prefix of the file that holds the user's own head picture while it is under review, followed
	 * by the user ID and ".txt".
	 */
	public static String KEY_CHECKING_PHOTO = "checking_photo";

	public RemoteImage(Context context) {
		mContext = context;
	}

	public RemoteImage(Context context, int type, int remoteImgID, int w,
			int h) {
		this.mContext = context;
		remoteImgType = type;
		this.remoteImgID = remoteImgID;

	}

	public RemoteImage(Context context, int type, int remoteImgID) {
		this(context, type, remoteImgID, defaultImgW, defaultImgH);
	}

	public void setDefaultImg(Bitmap defaultImg) {
		this.defaultImg = defaultImg;
	}

	public void setDefaultImg(Bitmap defaultImg, int w, int h) {
		this.defaultImg = defaultImg;
	}

	public static Bitmap getRemoteImage(String imgID, int imgSize) {

		// For example, imgSize 3 and imgID "57" give the key "3-57", the same form
		// sendImageRequest and handleRemoteImage build.
		String id = imgSize + "-" + imgID;
		LogWawa.i("getRemoteImage:id:" + id);
		// 请求中的图片以空字符串占位，只返回真正的Bitmap
		Object bitmap = remoteImageHash.get(id);
		LogWawa.i("getRemoteImage:id:-----" + bitmap);
		// A pending placeholder fails the instanceof check, so callers get null until the reply is
		// decoded.
		if (bitmap != null && bitmap instanceof Bitmap) {
			return (Bitmap) bitmap;
		}
		return null;
	}

	/**
	 * Tries the configured head size first, then sizes 6, 5, 4 and 3 in that order, and returns
	 * the first bitmap found, or null if none.
	 */
	public static Bitmap getHeadImage(int headID) {
		Bitmap headImage = getRemoteImage(String.valueOf(headID),
				RemoteImageUtil.getImageSize(RemoteImage.RemoteImgType_Head));
		if (headImage == null) {
			headImage = getRemoteImage(String.valueOf(headID),
					RemoteImage.ImgSize_800);
			if (headImage == null) {
				headImage = getRemoteImage(String.valueOf(headID),
						RemoteImage.IMGSize_480);
				if (headImage == null) {
					headImage = getRemoteImage(String.valueOf(headID),
							RemoteImage.ImgSize_HUGE);
					if (headImage == null) {
						headImage = getRemoteImage(String.valueOf(headID),
								RemoteImage.ImgSize_LARGE);
					}
				}
			}
		}
		return headImage;
	}

	/**
	 * Expected layout: type byte, unsigned short count, then per item an int id, a media-type
	 * byte, a byte block and an int price, then 4 skipped bytes, a size byte, and count UTF keys.
	 */
	public static void handleRemoteImage(final int msgType, final BytesReader reader) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Starts as one-element zero arrays so the catch block always has something to
				// loop over. If parsing fails before they are replaced, it calls
				// sendImageRequest(0, 0, HUGE), which returns at once because imgID is not
				// positive.
				int[] ids = new int[] { 0 };
				int[] types = new int[] { 0 };
				try {
					// 解析数据
					int type = reader.read();
					int count = reader.readUnsignedShort();
					int imageID[] = new int[count];
					int mediaType[] = new int[count];
					byte mediaContent[][] = new byte[count][];

					int price[] = new int[count];

					for (int i = 0; i < count; i++) {
						imageID[i] = reader.readInt();
						mediaType[i] = reader.read();
						mediaContent[i] = reader.readBytes();
						if (mediaContent[i] == null)
							LogWawa.i("mediaContent[i] is null");
						price[i] = reader.readInt();
						Log.i("RemoteImage", "handleRemoteImage (" + i + ")imageID=" + imageID[i] + ",mediaType=" + mediaType[i] + ",price=" + price[i]);
					}
					reader.skip(4);
					
					int imageSize = reader.read();

					ids = imageID;
					types = mediaType;
					
					Log.i("RemoteImage", "handleRemoteImage,type=" + type
							+ ",count=" + count + " imageSize = "+imageSize);
					String hashKeys[] = new String[count];
					for (int i = 0; i < count; i++) {
						hashKeys[i] = reader.readUTF();
					}
					for (int i = 0; i < count; i++) {
						String hashKey = hashKeys[i];
						String id = imageID[i] + "";
						// Level icons are cached under the server-sent key string instead of the
						// numeric image ID.
						if (type == RemoteImage.RemoteImgType_LevelIcon) {
							id = hashKey;
							Log.i("RemoteImage", "handleRemoteImage hashKey = " + hashKey);
						}
						// The size comes from the reply, not from the request. For example, size 4
						// and id 88 give "4-88".
						id = imageSize + "-" + id;
						LogWawa.i("111111111111111");
						if (mediaContent != null && mediaContent[i] != null) {
							LogWawa.i("2222222222222---------" + id);
							Bitmap bitmap = BitmapFactory.decodeByteArray(
									mediaContent[i], 0, mediaContent[i].length);
							// Image 101 is passed through BitmapUtil.getRoundBitmap over its full
							// bounds with 10 as the last argument before it is cached.
							if(imageID[i] == 101){
								bitmap = BitmapUtil.getRoundBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 10);
							}
							putRemoteImage(id, bitmap);
							/**
							 * 缓存玩家头像(缓存头像不超过36个)
							 */
							reader.reset();
							// The saved-file count lives in settings and only goes up here. Once
							// it reaches 36, no more replies are written, and a replay from file
							// also counts as a save.
							int saveCount = GameHelp.getSetting(WaWaSystem.mContext).getInt("portrait_save_Count", 0);
							LogWawa.i("------saveCount="+saveCount);
							if(saveCount < 36){
								GameHelp.saveObjectToFile(reader, imageID[i]+".txt");
								saveCount++;
								GameHelp.getSetting(WaWaSystem.mContext).edit().putInt("portrait_save_Count", saveCount).commit();
							}
							// Listeners are notified once for each decoded image, not once per
							// reply.
							notifyImageListeners();
						}

					}
					sendReceiveRemoteImage(reader, imageID);

				} catch (ArrayIndexOutOfBoundsException e) {
					Log.e("RemoteImage", "图片读取出错啦！！！" + Arrays.toString(ids));
					for (int i = 0; i < ids.length; i++) {
						if(i < types.length){
							RemoteImage.sendImageRequest(types[i], ids[i], RemoteImage.ImgSize_HUGE);
						}
					}
					e.printStackTrace();
				}
			}
		});
		thread.start();

	}

	/**
	 * Does nothing when there is no current activity. For a BaseGameActivity that is not a
	 * GameActivity, the message is sent only if mainhandler exists and is a MessageReceiver;
	 * otherwise it is dropped.
	 */
	public static void sendReceiveRemoteImage(BytesReader reader, int[] imageId) {
		if (WaWaSystem.getActivity() == null) {
			return;
		}
		Message m = new Message();
		m.what = 16711681;
		m.obj = reader;
		Bundle data = new Bundle();
		data.putIntArray("ImageIds", imageId);
		m.setData(data);
		if (WaWaSystem.getActivity() instanceof GameActivity) {
			((GameActivity) WaWaSystem.getActivity()).mHandler
					.sendMessage(m);
		} else if(WaWaSystem.getActivity() instanceof BaseGameActivity){
			if(WaWaSystem.mainhandler != null){ 
				if(WaWaSystem.mainhandler instanceof MessageReceiver){
				WaWaSystem.mainhandler.sendMessage(m);
				}
			}
		}
	}

	/**
	 * A null key or bitmap is ignored.
	 */
	public static void putRemoteImage(String imgID, Bitmap remoteImage) {
		long revTime = System.currentTimeMillis();
		Log.i("RemoteImage", "putRemoteImage KEY:" + imgID + " revTime="
				+ revTime);
		if (imgID == null || remoteImage == null)
			return;

		synchronized (remoteImageHash) {
			if (remoteImage != null) {
				int imageSize = RemoteImageUtil
						.getImageSize(RemoteImage.RemoteImgType_Head);
				// If the key is the user's own head at head size, the old bitmap is removed and
				// recycled before the new one is stored. Any code still holding the old Bitmap
				// then holds a recycled one.
				String headId = imageSize + "-"
						+ WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int);
				if (headId.equals(imgID)) {
					Object remoteImage_old = remoteImageHash.get(headId);
					if (remoteImage_old != null
							&& remoteImage_old instanceof Bitmap) {
						remoteImageHash.remove(headId);
						((Bitmap) remoteImage_old).recycle();
					}
				}
				remoteImageHash.put(imgID, remoteImage);
				LogWawa.i("putRemoteImage KEY:" + imgID);
			}
		}

		LogUitl.i("RemoateImage", "返回 HeadImage "+imgID);
	}

	/**
	 * Builds the key the same way as getRemoteImage.
	 */
	public static void removeRemoteImage(String imgID, int imgSize) {
		String id = imgSize + "-" + imgID;
		synchronized (remoteImageHash) {
			remoteImageHash.remove(id);
		}

	}

	/**
	 * Convenience form with objectID "0" and siteid and gameType 0. Any exception is logged and
	 * swallowed here.
	 */
	public static void sendImageRequest(int type, int imgID, int imgType) {
		try{
			sendImageRequest(type, imgID, "0", 0, 0, imgType);
		}catch(Exception e){ 
			LogWawa.i("请求图片失败：type = " + type+",imgID = " + imgID+",imgSize = " + imgType+"\n"+e);
		}
	}
	
	public static HashMap<Integer, Boolean> saveMaps = new HashMap<Integer, Boolean>(36);
	

	/**
	 * Returns without doing anything when imgID is not positive or no login is in progress.
	 */
	public static void sendImageRequest(int type, int imgID, String objectID,
			int siteid, int gameType, int imgType) {
		LogWawa.i("imgID:" + imgID + " WaWaSystem.isLogining:" + WaWaSystem.isLogining);
		if (imgID <= 0 || !WaWaSystem.isLogining) {
			return;
		}
		LogWawa.i();
		String id = imgID + "";
		LogWawa.i();
		if (type == RemoteImage.RemoteImgType_LevelIcon) {
			// For example, siteid 2, gameType 5 and imgID 7 with imgType 3 give the key "3-2|5|7".
			id = siteid + "|" + gameType + "|" + imgID;
		}
		LogWawa.i();
		id = imgType + "-" + id;
		LogWawa.i("remoteImageHash.get(id):" + remoteImageHash.get(id)
				+ " id = " + id);
		// Any existing entry, placeholder or bitmap, stops a second request. Listeners are
		// notified instead.
		if (remoteImageHash.get(id) == null) {
			LogWawa.i("type = " + type + " , objectID = " + objectID);
			clearRemoteImage();
			// The placeholder makes repeated calls for the same key skip the network until
			// removeRemoteImage clears it.
			remoteImageHash.put(id, "");

			if (type == RemoteImage.RemoteImgType_Head) {// 请求玩家头像
				int headId = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int);
				if (imgID == headId) {
					
					/**
					 * 如果头像未审核
					 */
					if (isPhotoChecking) {
						// While under review, the picture is cached under the user ID rather than
						// the head ID, which is the key getSelfHeadImage reads.
						String imageId = RemoteImageUtil
								.getImageSize(RemoteImage.RemoteImgType_Head)
								+ "-" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
						Bitmap bitmap = readHeadImage();
						/** 图片ID=头像ID **/
						int[] imageID = new int[] { WaWaSystem.sysUser
								.getIntValue(XPlayer.KEY_HeadID_Int) };
						if (bitmap == null) {
							LogWawa.i("isPhotoChecking444444444444444");
							// Falls back to the bundled checking_photo drawable when no reviewed
							// picture was saved locally.
							bitmap = ((BitmapDrawable) ImageCache
									.create(WaWaSystem.getActivity())
									.getDrawable(
											WaWaSystem.getActivity(),
											R.drawable.checking_photo))
									.getBitmap();
						} else {
							LogWawa.i("isPhotoChecking33333333333333");
						}
						putRemoteImage(imageId, bitmap);
						// A null reader is forwarded, so the handler gets only the head ID.
						sendReceiveRemoteImage(null, imageID);
					} else {// 如果头像已审核，从服务器获取头像
						LogWawa.i("isPhotoChecking555555555555555");
						AllMessage.sendRequestMedia(type, imgType, imgID, "0", 0, 0);
					}
				} else {// 请求其他玩家头像，优先读取本地缓存
					// imgID, objectID and siteid are each looked up as "<number>.txt". A saved
					// reply is replayed through handleRemoteImage, and a missing one is requested
					// from the server. Only the imgID key gets a placeholder.
					BytesReader objectFromFile_bytes = null;
					if (imgID != 0) {
						objectFromFile_bytes = (BytesReader) GameHelp.getObjectFromFile(imgID+".txt");
						if (objectFromFile_bytes == null) {
							AllMessage.sendRequestMedia(type, imgType, imgID, "0", 0, 0);
						} else {
							// imgID为101时不使用缓存，向服务器请求
							if (imgID == 101) {
								AllMessage.sendRequestMedia(type, imgType, imgID, "0", 0, 0);
							} else {
								handleRemoteImage(65799, objectFromFile_bytes);
							}
						}	
					}
					if (!objectID.equals("0")) {
						// Integer.valueOf throws NumberFormatException for a non-numeric objectID,
						// and only the short overload catches it.
						int imgId = Integer.valueOf(objectID);
						objectFromFile_bytes = (BytesReader) GameHelp.getObjectFromFile(imgId+".txt");
						if (objectFromFile_bytes == null) {
							AllMessage.sendRequestMedia(type, imgType, imgId, "0", 0, 0);
						} else {
							handleRemoteImage(65799, objectFromFile_bytes);
						}	
					}
					if (siteid != 0) {
						objectFromFile_bytes = (BytesReader) GameHelp.getObjectFromFile(siteid+".txt");
						if (objectFromFile_bytes == null) {
							AllMessage.sendRequestMedia(type, imgType, siteid, "0", 0, 0);
						} else {
							handleRemoteImage(65799, objectFromFile_bytes);
						}	
					}
				}
			} else{
				AllMessage.sendRequestMedia(type, imgType, imgID, objectID,
						siteid, gameType);
			}

			Log.i("RemoteImage", "sendRequestMedia KEY:" + id
					+ " headHash.size()= " + remoteImageHash.size());
		} else {
			notifyImageListeners();
		}

	}

	/**
	 * Each pass scans every key and splits it at the first '-' into a numeric size and the rest.
	 * It removes earlierKey when one was picked and stops as soon as none is.
	 */
	public static void clearRemoteImage() {

		while (remoteImageHash.size() >= maxHeadsCount) {
			long earlierRevTime = System.currentTimeMillis();
			String earlierKey = null;
			Enumeration headersKeys = remoteImageHash.keys();
			while (headersKeys.hasMoreElements()) {
				String enumKey = (String) headersKeys.nextElement();
				int i = enumKey.indexOf("-");
				if (i != -1) {
					int type = Integer.parseInt(enumKey.substring(0, i));
					String imgKey = enumKey.substring(i + 1);
				}

			}
			if (earlierKey != null) {
				remoteImageHash.remove(earlierKey);
				Log.i("RemoteImage", "REMOVE KEY:" + earlierKey
						+ " earlierRevTime= " + earlierRevTime
						+ " remoteImageHash.size() = " + remoteImageHash.size());
			} else {
				break;
			}

		}
	}
	
	/**
	 * Writes the picture as PNG, for which Android ignores the quality value, into a BytesWriter
	 * saved under the same file name that readHeadImage reads. Errors are printed and not
	 * rethrown.
	 */
	public static void saveHeadImage(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
			baos.flush();
			BytesWriter writer = new BytesWriter();
			writer.write(baos.toByteArray());
			String objectFile = KEY_CHECKING_PHOTO + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int) + ".txt";
			GameHelp.saveObjectToFile(writer, objectFile);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 读取本地保存的审核中头像
	 * @return
	 */
	public static Bitmap readHeadImage() {

		Bitmap bitmap = null;
		LogWawa.i("readHeadImage 111111111111111");
		// Returns null when the file is missing or its bytes do not decode to a bitmap.
		String objectFile = KEY_CHECKING_PHOTO + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int) + ".txt";
		BytesWriter writer = (BytesWriter) GameHelp.getObjectFromFile(objectFile);
		if (writer != null) {
			LogWawa.i("readHeadImage 2222222222222");
			byte[] byteArray = writer.toByteArray();
			if (byteArray != null) {
				LogWawa.i("readHeadImage 3333333333333");
				bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			}
		}
		return bitmap;
	}

	public static Bitmap getSelfHeadImage() {
		// The key depends on isPhotoChecking, matching where sendImageRequest stored the user's
		// own picture.
		Bitmap headImage = getRemoteImage(isPhotoChecking ? String
				.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) : String
				.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int)), RemoteImageUtil
				.getImageSize(RemoteImage.RemoteImgType_Head));
		return headImage;
	}

	/**
	 * Removes only the head-ID key, not the user-ID key used while a photo is under review.
	 */
	public static void removeSelfHeadImage() {
		removeRemoteImage(
				String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int)),
				RemoteImageUtil.getImageSize(RemoteImage.RemoteImgType_Head));
	}

	private static List<OnOtherPlayerImageListener> mListenerList  = new ArrayList<OnOtherPlayerImageListener>();
	
	/**
	 * A listener that is already registered is not added again.
	 */
	public static void addOtherPlayerImageListener(OnOtherPlayerImageListener listener){
		if(mListenerList != null && !mListenerList.contains(listener)){
			mListenerList.add(listener);
		}
	}
	
	public static void clearOtherPlayerImageListeners(){
		LogWawa.i("remoteImage clearOtherPlayerImageListeners");
		if(mListenerList != null){
			mListenerList.clear();
		}
	}
	
	/**
	 * Each callback is posted to mainhandler, so onImageLoaded runs on that handler's thread, not
	 * on the decoding thread. The list is locked while the posts are made.
	 */
	private static void notifyImageListeners(){
		if(mListenerList != null ){
			synchronized (mListenerList) {
				for(final OnOtherPlayerImageListener listener : mListenerList){
					WaWaSystem.mainhandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onImageLoaded();
						}
					});
				}
			}
		}
	}
	
	/**
	 * Called once for each image that handleRemoteImage decodes, and whenever a request finds its
	 * key already cached or pending.
	 */
	public static interface OnOtherPlayerImageListener {
		public void onImageLoaded();
	}
}
