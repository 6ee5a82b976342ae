package com.obreno.wawapak.font;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads HTML text from assets and shows it in a TextView, resolving image sources along the way.
 */
public class FontUitl {

	private Context mContext;
	public final static String sdCardPath = "/sdcard/testimg/";

	public FontUitl(Context mContext) {
		this.mContext = mContext;
	}

	public void enableScrolling(TextView textView) {
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public String decodeHtml(String fileName) {
		return decodeHtml(fileName, 20480);
	}

	/**
	 * 根据指定的文件名解析出 字符串
	 * 
	 * @param fileName
	 *            : 文件名
	 * @param byteLength
	 *            : 指定 该文件的所占的byte长度,专为字节流所准备
	 * @return 文件内容, 读取失败时为 null
	 */
	public String decodeHtml(String fileName, int byteLength) {
		// The stream is read in chunks of up to byteLength bytes until it ends, and the whole
		// content is decoded at once in the platform charset.
		String msgs = null;
		try {
			InputStream inputStream = mContext.getAssets().open(fileName);
			byte[] byteBuffer = new byte[byteLength];
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int count;
			while ((count = inputStream.read(byteBuffer)) > 0) {
				outputStream.write(byteBuffer, 0, count);
			}
			msgs = new String(outputStream.toByteArray());
			Log.i("", msgs);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msgs;
	}

	/**
	 * 将 html 字符串显示到 textView 中
	 * 
	 * @param textView
	 *            : 一个 textView,显示的时候 ...超链接...
	 * @param msgs
	 *            : 字符串
	 */
	public void htmlToTextview(TextView textView, String msgs) {
		Spanned spanned = Html.fromHtml(msgs, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				return FontUitl.this.getDrawable(source);
			}
		}, null);
		textView.setText(spanned);
	}

	/**
	 * 根据 图片的名字得到 资源的id
	 * 
	 * @param res
	 * @return 资源的id, 找不到时为 0
	 */
	public int getResourseId(String res) {
		return mContext.getResources().getIdentifier(res, "drawable",
				mContext.getPackageName());
	}

	/**
	 * 得到 image对应的资源
	 * 
	 * @param source
	 *            : 该name与img中的 源 <img></img>中 标记
	 * @return：返回对应的 Drawable
	 */
	public Drawable getDrawable(String source) {
		// Image sources are tried in this order: as a file path, then under sdCardPath, then as a
		// drawable resource name.
		Drawable drawable = Drawable.createFromPath(source);
		if (drawable == null) {
			drawable = Drawable.createFromPath(sdCardPath + source);
		}
		if (drawable == null) {
			// 从本地资源中
			int resoureId = getResourseId(source);
			if (resoureId != 0) {
				drawable = mContext.getResources().getDrawable(resoureId);
			}
		}

		// Html needs bounds set, or the image is drawn with zero size.
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
		return drawable;
	}
}
