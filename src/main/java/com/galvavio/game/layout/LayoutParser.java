/*
 * Builds a screen's children from a layout description in the app's assets and hands each one to a
 * LayoutPort. The layout can be a line-based text file or an XML file. Both loaders pull the same
 * six values per child (class name, tag, background spec, layer, x, y) and pass them to
 * addOneChild. addOneChild creates the matching ChildObject type, sets its tag, layer and
 * position, attaches a background from assets or drawable resources, and then adds it to the port.
 */
package com.galvavio.game.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.galvavio.game.WSystem;
import com.galvavio.game.main.child.ClockChild;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.AnimationChild;
import com.galvavio.game.objects.impl.ListChildBox;
import com.galvavio.game.objects.impl.TextChild;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.QYRJjjlord.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;

public class LayoutParser {

	/**
	 * 读取txt文件
	 * 
	 * @param ctx
	 * @param layoutPort
	 * @param layoutPath
	 */
	public static void loadTxtLayout(Context ctx, LayoutPort layoutPort,
			String layoutPath) {
		AssetManager assetManager = ctx.getResources().getAssets();
		// get an inputStream
		InputStream inputStream;
		String content = "";
		try {
			inputStream = assetManager.open(layoutPath);
			int length = inputStream.available();
			LogWawa.i("length:" + length);
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			content = EncodingUtils.getString(buffer, "UTF-8");
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogWawa.i("content:" + content);
		// Each line is one child, for example "TextChild,score,assert:bg.png,3,10,20;" gives a
		// TextChild tagged score, with asset bg.png as background, on layer 3 at (10,20).
		String childs[] = content.split("\n");
		for (String item : childs) {
			LogWawa.i("item:" + item);
			// A line without ';' makes indexOf return -1 and substring throw, and nothing catches
			// it, so every line, blank ones included, needs a ';'.
			String upOut = item.substring(0, item.indexOf(';'));
			// split drops trailing empty fields, so an empty y (or empty x and y) makes the array
			// shorter than six and infos[4] or infos[5] throws.
			String infos[] = upOut.split(",");
			String className = infos[0];
			String tag = infos[1];
			String paraBG[] = null;
			if (!infos[2].equals("")) {
				paraBG = infos[2].split(":");
			}
			// The layer has no default: an empty or non-numeric value throws
			// NumberFormatException.
			int layerIndex = Integer.parseInt(infos[3]);
			int xPos = 0, yPos = 0;
			if (!infos[4].equals("")) {
				xPos = Integer.parseInt(infos[4]);
			}
			if (!infos[5].equals("")) {
				yPos = Integer.parseInt(infos[5]);
			}
			addOneChild(ctx, layoutPort, className, tag, paraBG, layerIndex,
					xPos, yPos);
		}
	}

	/**
	 * 读取xml布局文件
	 * 
	 * @param ctx
	 * @param layoutPort
	 * @param layoutPath
	 */
	public static void loadXmlLayout(Context ctx, LayoutPort layoutPort,
			String layoutPath) {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		try {
			AssetManager assetManager = ctx.getResources().getAssets();
			// get an inputStream
			InputStream inputStream = assetManager.open(layoutPath);
			// Only START_TAG events for elements named Child create objects, so other elements
			// such as an enclosing root are passed over.
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType(); // 产生第一个事件
			while (eventType != XmlPullParser.END_DOCUMENT) {// 只要还没到文档结束，就一直处理着
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 判断当前事件是否为文档开始事件
					LogWawa.i("START_DOCUMENT");
					break;
				case XmlPullParser.START_TAG:// 判断当前事件是否为标签元素开始事件
					LogWawa.i("START_TAG");
					if (parser.getName().equals("Child")) {// 判断开始标签元素是否是Child
						LogWawa.i("add");
						// 取出节点属性值
						String className = parser.getAttributeValue(null,
								"class");
						String tag = parser.getAttributeValue(null, "tag");
						String bg = parser.getAttributeValue(null, "bg");
						String[] paraBG = null;
						if (bg != null && !bg.equals("")) {
							paraBG = bg.split(":");
						}
						String layer = parser.getAttributeValue(null, "layer");
						// A missing or empty layer attribute defaults to 1, while the text format
						// requires it; missing x and y default to 0.
						int layerIndex = 1;
						if (layer != null && !layer.equals("")) {
							layerIndex = Integer.parseInt(layer);
						}
						int xPos = 0, yPos = 0;
						String x = parser.getAttributeValue(null, "x");
						if (x != null && !x.equals("")) {
							xPos = Integer
									.parseInt(parser.getAttributeValue(null, "x"));
						}
						String y = parser.getAttributeValue(null, "y");
						if (y != null && !y.equals("")) {
							yPos = Integer.parseInt(y);
						}
						LogWawa.i("className " + className + " tag " + tag
								+ " imagePath " + paraBG + " layerIndex "
								+ layerIndex + " xPos " + xPos + " yPos " + yPos);
						addOneChild(ctx, layoutPort, className, tag, paraBG,
								layerIndex, xPos, yPos);
					}
					break;
				}
				eventType = parser.next(); // 进入下一个元素并触发相应事件
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addOneChild(Context ctx, LayoutPort layoutPort,
			String className, String tag, String[] imagePath, int layerIndex,
			int xPos, int yPos) {

		// Names are matched exactly and case-sensitively; any other name leaves childObject null
		// and setTag below throws NullPointerException.
		ChildObject childObject = null;
		if (className.equals("ChildObject")) {
			childObject = new ChildObject(ctx);
		} else if (className.equals("AnimationChild")) {
			childObject = new AnimationChild(ctx);
		} else if (className.equals("ListChildBox")) {
			childObject = new ListChildBox(ctx);
		} else if (className.equals("ProgressChild")) {
			childObject = new ListChildBox(ctx);
		} else if (className.equals("TextChild")) {
			childObject = new TextChild(ctx);
		} else if (className.equals("ClockChild")) {
			childObject = new ClockChild(ctx);
		} else if (className.equals("PokerChild")) {
			childObject = new PokerChild(ctx);
		}
		childObject.setTag(tag);
		childObject.setLayerIndex(layerIndex);
		childObject.setPosition(xPos, yPos);
		// "assert:name" loads the named asset through the game activity, "drawable:name" resolves
		// the name to a resource id, and any other kind adds no background.
		if (imagePath != null && imagePath.length >= 2) {
			if (imagePath[0].equals("assert")) {
				childObject.addBackground(WSystem.getGameActivity().getOneBitmap(
						imagePath[1]));
			} else if (imagePath[0].equals("drawable")) {
				try {
					Field imgField;
					// Reads the static int field with that name from the drawable resource class;
					// if there is no such field, the error is printed and the child is still added
					// without a background.
					imgField = R.drawable.class.getField(imagePath[1]);
					int imageId = imgField.getInt(new R.drawable());
					LogWawa.i("imageId:" + imageId);
					childObject.addBackground(WSystem.getGameActivity()
							.getOneBitmap(imageId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		layoutPort.addOneChild(childObject);
	}
}
