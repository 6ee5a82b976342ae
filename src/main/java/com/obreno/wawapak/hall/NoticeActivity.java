/*
 * Shows a list of notices whose headers arrive in a BytesReader passed with the starting intent,
 * and fetches each notice's body from the server or from a local "notice.cfg" properties cache.
 * Selecting a row asks for content through AllMessage; the reply comes back through execute. That
 * reply is parsed into HTML for the WebView, an optional button label, a link URL and an optional
 * title image. The image is downloaded on a worker thread and shown when mHandler receives message
 * 555. The parallel header arrays, count, userId and the shared properties object feed every cache
 * key, so handleNoticeList must fill them before any lookup.
 */
package com.obreno.wawapak.hall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.ConfigUtil;
import com.obreno.wawapak.util.SavePictureUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import com.obreno.wawapak.util.XPlayer;

/**
 * 通知界面
 */
public class NoticeActivity extends GameActivity implements ImageTools.ImageUser{
	private TextView submitView;
	private ListView mListView;
	private MyAdapter adapter;
	private int userId;
	/**
	 * Parallel arrays indexed by list position, each count long. handleNoticeList reorders all
	 * five together, so index i always describes one notice.
	 */
	private int[] ownerIds;
	/**
	 * Creation times with ':' stripped, for example "10:30" becomes "1030". They form part of
	 * every cache key and image file name.
	 */
	private String[] createTimes;
	private int[] msgIds;
	private int count;
	private int[] publishOwners;
	private String[] msgSubjects;
	private WebView contentView;
	private ImageView titleView;
	private Drawable itemUnChoosePicture;
	private Drawable itemChoosePicture;
	/**
	 * Cache directory for title images. Each file is named msgId + userId + createTime + ".png".
	 */
	private String filePath=SavePictureUtil.getSDPath()+SavePictureUtil.CACHE+"/";
	/**
	 * Prefix of the preference key that stores how many notices have been read; the user id is
	 * appended to it.
	 */
	public static final String NOTICE_HAS_READ="noticeHasRead";
	/**
	 * Marker drawn on rows whose content is not yet cached.
	 */
	Drawable newIcon;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null; only the reader inside it may be missing.
        BytesReader noticeReader = (BytesReader) this.getIntent().getExtras().getSerializable("noticeReader");
        LogWawa.i("noticeReader="+noticeReader);
        setContentView(R.layout.notice_window);
        userId=WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
        findViews();
        // Without a reader, count stays 0, the header arrays stay null and the list is empty.
        if(noticeReader!=null)
        	handleNoticeList(noticeReader);
        WaWaSystem.ignoreWait();
        initDrawDrawable();
        setBackground();
        initListView();
	}
    private void findViews() {
    	contentView=(WebView) findViewById(R.id.notice_textView_content);
    	contentView.setBackgroundColor(0);
    	titleView=(ImageView) findViewById(R.id.notice_imageView_img);
    	submitView=(TextView) findViewById(R.id.notice_textView_submit);
	}
    private void initDrawDrawable() {
    	newIcon=mImageChache.getDrawable(this,R.drawable.notice_icon_new);
    	itemChoosePicture=mImageChache.getDrawable(this,R.drawable.notice_item_select);
    	itemUnChoosePicture=mImageChache.getDrawable(this,R.drawable.notice_item_nonselect);
	}
    private void setBackground() {
    	findViewById(R.id.notice_linear_toptitle).setBackgroundDrawable(mImageChache.getDrawable(this,R.drawable.notice_title_tex));
    	findViewById(R.id.notice_imageView_back).setBackgroundDrawable(mImageChache.getDrawable(this,R.drawable.btn_back_blue));
    	submitView.setBackgroundDrawable(mImageChache.getDrawable(this,R.drawable.notice_btn_bg));
    	ChangeImageButtonStyle.setButtonStateChangeListener(submitView);
    	// Opens the link cached for the selected notice. getContent returns "" when no link was
    	// saved.
    	submitView.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				openWap(getContent(msgIds[adapter.getSelectItem()], false, true));
			}
		});
    	ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.notice_imageView_back));
    	findViewById(R.id.notice_imageView_back).setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				NoticeActivity.this.finish();
			}
		});
	}
	private void initListView() {
		mListView=(ListView) findViewById(R.id.notice_listView_list);
		adapter=new MyAdapter();
		mListView.setAdapter(adapter);
		// The existing Chinese comment: if this is not the currently selected item, reload the
		// data. Tapping the selected row again does nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//如果不是当前选择的item，就重新加载数据
				if(adapter.getSelectItem()!=position){
					// Scrolls back to the top so a newly chosen notice does not open at the old
					// offset.
					findViewById(R.id.notice_scroll).scrollTo(0, 0);
					requestOrgetContent(position);
					setTitlePicture(position);
					// getContent returns "" rather than null when nothing is cached, so this check
					// always passes and setButtonText then hides the button.
					if(getContent(msgIds[position], true, false)!=null)
						setButtonText(msgIds[position]);
				}
			}
		});
	}
	/**
	 * An empty cached label hides the button; any other label is shown as its text.
	 */
	private void setButtonText(int key) {
		if(getContent(key, true, false).equals("")){
			submitView.setVisibility(View.GONE);
		}
		else{
			submitView.setVisibility(View.VISIBLE);
			submitView.setText(getContent(key, true, false));
		}
			
	}
	private void setTitlePicture(int position) {
		String path=filePath+msgIds[position]+userId+createTimes[position]+".png";
		Bitmap bmp=SavePictureUtil.getSdCardImg(path);
		LogWawa.i("Notice activity title bitmap:"+bmp);
		if(bmp!=null){
			titleView.setVisibility(View.VISIBLE);
			// Scales the bitmap density to the screen. For example, with density 2 and
			// screenHeight 960, (int)(240)*480/960 gives 120.
			bmp.setDensity((int)(120*WaWaSystem.density)*480/WaWaSystem.screenHeight);
			titleView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),bmp));
		}else{
			titleView.setVisibility(View.GONE);
		}
	}
	/**
	 * Downloads the image off the UI thread, then passes the file name to mHandler, which loads
	 * and shows it.
	 */
	private void savePicture(final String url,final int msgId,final String time) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(SavePictureUtil.getSDPath()!=null){
						// Relative name; savePic is given only this name, and mHandler joins it
						// with filePath.
						String path=""+msgId+userId+time+".png";
						LogWawa.i("Notice activity title bitmap:"+msgId);
						LogWawa.i("Notice activity title bitmap:"+path);
						SavePictureUtil.savePic(url,path);
						// The value 555 is the only what code mHandler handles.
						Message message=new Message();
						message.what=555;
						message.obj=path;
						LogWawa.i("Notice activity title bitmap:"+path);
						mHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Requests from the server when no body is cached. It also requests when the body holds an
	 * "<i" image tag but its picture file is missing, so the image gets downloaded again.
	 * Otherwise it renders from cache and selects the row at once. After a request, the selection
	 * moves only when the reply arrives in handleMsgContent.
	 */
	private void requestOrgetContent(int position) {
		if(getContent(msgIds[position], false, false).equals("")){
			LogWawa.i("requestOrgetContent:");
			requestMsgContent(position);
		}else{
			String path=filePath+msgIds[position]+userId+createTimes[position]+".png";
			if(getContent(msgIds[position], false, false).contains("<i")&&SavePictureUtil.getSdCardImg(path)==null){
				requestMsgContent(position);
			}else{
				setContent(getRichString(getContent(msgIds[position], false, false)));
				setSlectItemAndInvalidated(position);
				LogWawa.i("requestOrgetContent:");
			}
		}
	}
	/**
	 * Also redraws rows, so the highlight and new-marker follow the cache state.
	 */
	private void setSlectItemAndInvalidated(int position) {
		adapter.setSelectItem(position);
		adapter.notifyDataSetInvalidated();
	}
	private void requestMsgContent(int position) {
		AllMessage.requestMsgContent(msgIds[position],1);
	}
	
	@Override
	public boolean execute(Message msg) {
        int what = msg.what;
        boolean isOver = false;
        BytesReader reader = (BytesReader) msg.obj;
        switch (what) {
        	// Content reply for a notice. It is handled here and ends the wait state; every other
        	// code goes to the parent class.
        	case 262405://通知详情
        		handleMsgContent(reader);
        		WaWaSystem.ignoreWait();
        		isOver = true;
        		break;
		default:
			isOver=super.execute(msg);
			break;
        }
        return isOver;
    }
	/**
	 * Reads the fields in wire order: body, response id, new-message flag, message id, box id.
	 * Only the body and message id are used. It then highlights the row whose id matches.
	 */
	private void handleMsgContent(BytesReader reader) {
		try {
			String msgContentStr = reader.readUTF();
	        int responseId = reader.readByte();
	        int hasNewMsg = reader.readByte();
	        int msgId = reader.readInt();
	        int boxId = reader.readByte();
	        LogWawa.i("notice<-content->msgContentStr="+msgContentStr+";responseId="+responseId+";hasNewMsg="+hasNewMsg+";msgId="+msgId+";boxId="+boxId);
	        for(int i=0;i<count;i++){
	        	if(msgId==msgIds[i]){
	        		setSlectItemAndInvalidated(i);
	        	}
	        }
	        init(msgContentStr,msgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Finds the creation time for msgId; the last match wins, and it stays "" if the id is not
	 * listed. It renders and caches the body, button label and link, starts the image download
	 * when the file is missing, and updates the button.
	 */
	private void init(String msgContentStr,int msgId) {
		String time="";
		for(int i=0;i<count;i++){
        	if(msgId==msgIds[i]){
        		time=createTimes[i];
        	}
        }
		try {
        setContent(getRichString(msgContentStr));
		saveContent(msgId,false,false,msgContentStr);
		// Adds one to the stored read count each time a body is received.
		saveHasReadNoticeNum(GameHelp.getSetting(this).getInt(NOTICE_HAS_READ+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int), 0)+1);
		if(getButtonText(msgContentStr)!=null)
			saveContent(msgId,true,false,getButtonText(msgContentStr));
		String wapUrl=getWapUrl(msgContentStr);
		if(wapUrl!=null)
			saveContent(msgId,false,true,wapUrl);
        LogWawa.i("Notice activity title bitmap:"+msgId);
        String path=filePath+msgId+userId+time+".png";
        // Downloads only when the body has an image tag and no cached file exists yet.
        if(getImgUrl(msgContentStr)!=null&&SavePictureUtil.getSdCardImg(path)==null){
        	savePicture(getImgUrlForSuitScreen(getImgUrl(msgContentStr)),msgId,time);
        	LogWawa.i("Notice activity title bitmap:"+msgId);
        }
        setButtonText(msgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String getImgUrlForSuitScreen(String url) {
		LogWawa.i(url);
		return url;
	}
	private String getImgUrl(String content) {
		String temp1=null,temp2=null;
		String s=(ignoreNewLine(content)).replaceAll("“", "\"").replaceAll("”", "\"");
		if(s.contains("<i")){
			// This assumes "</i>" follows "<i"; if the closing tag is absent, substring throws.
			temp1=s.substring(s.indexOf("<i"),s.indexOf("</i>")+4);
			int start=temp1.indexOf("\"")+1;
			int end=temp1.lastIndexOf("\"");
			// When there is only one quote, end equals start - 1, so both are reset to 0 and the
			// result is "".
			if(start==-1||end<start){
				start=0;
				end=0;
				LogWawa.e("start:"+start+" "+"end:"+end);
			}
			temp2=temp1.substring(start,end);
		}
		LogWawa.i(temp1+";"+temp2);
		return temp2; 
	}
	private String getWapUrl(String content) {
		String s=(ignoreNewLine(content));
		LogWawa.i(s);
		if(s.contains("<b")){
			String temp=s.substring(s.indexOf("<b"),s.indexOf("</b>")+4);
			String[] contents=temp.split("\"");
			for(String s1:contents){
				if(s1.contains("http")){
					LogWawa.i("url"+s1);
					return s1;
				}
			}
		}
		return null;
	}
	/**
	 * Returns the text between the first '>' and "</b>" in the first button span, so <b
	 * href="…">Go</b> gives Go. The result is null when there is no "<b".
	 */
	private String getButtonText(String content) {
		String temp1=null,temp2=null;
		String s=(ignoreNewLine(content));
		if(s.contains("<b")){
			temp1=s.substring(s.indexOf("<b"),s.indexOf("</b>")+4);
			LogWawa.i(temp1+";"+temp1.indexOf(">")+"1;"+temp1.indexOf("</b>"));
			temp2=temp1.substring(temp1.indexOf(">")+1,temp1.indexOf("</b>"));
		}
		LogWawa.i(temp1+";"+temp2);
		return temp2;
	}
	private void saveHasReadNoticeNum(int hasReadNum) {
		LogWawa.i(hasReadNum);
		GameHelp.getSetting(this).edit().putInt(NOTICE_HAS_READ+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int), hasReadNum).commit();
	}
	private void setContent(String contentStr) {
		LogWawa.i(contentStr);
		contentView.loadDataWithBaseURL(null,contentStr,  "text/html",  "utf-8",  null); 
	}
	private void handleNoticeList(BytesReader reader) {
		// The count comes from HallActivity, not from the reader; the reader must hold exactly
		// that many records.
		count=HallActivity.noticemMsgCount;
    	msgIds=new int[count];
    	publishOwners=new int[count];
    	ownerIds=new int[count];
    	createTimes=new String[count];
    	msgSubjects=new String[count];
    	
        LogWawa.i("notice<-->count="+count);
        for(int i=0;i<count;i++){
        	msgIds[i]=reader.readInt();
        	publishOwners[i]=reader.readByte();
        	ownerIds[i]=reader.readInt();
        	createTimes[i]=reader.readUTF();
        	msgSubjects[i]=reader.readUTF();
        }
        // Strips colons so the times can be used inside file names and property keys.
        for(int i=0;i<count;i++){
        	if(createTimes[i]!=null)
        		createTimes[i]=createTimes[i].replaceAll(":", "");
        	LogWawa.i("notice<-list->msgIds="+msgIds[i]+";publishOwners="+publishOwners[i]+";ownerIds="+ownerIds[i]+";createTimes="+createTimes[i]+";msgSubjects="+msgSubjects[i]);
        }
        // Moves each notice without cached content toward the front by swapping all five arrays.
        // For example, [A read, B unread, C read, D unread] becomes [B, D, C, A] with
        // changePosition 2.
        int changePosition=0;
        for(int i=0;i<count;i++){
        	if(getContent(msgIds[i], false, false).equals("")){
        		changePosition(msgIds,changePosition,i);
        		changePosition(publishOwners,changePosition,i);
        		changePosition(ownerIds,changePosition,i);
        		changePosition(createTimes,changePosition,i);
        		changePosition(msgSubjects,changePosition,i);
        		changePosition++;
        	}
        }
        // Stores the number of notices that already have cached content as the read count, for
        // example 4 - 2 = 2.
        saveHasReadNoticeNum(count-changePosition);
        if(count!=0)
        	requestFirstNotice();//默认请求第一条通知的内容
        // The two pruning steps must run after the arrays are filled, because they compare against
        // the current ids and times.
        removeOutofdateCotent();//去除过期的广播内容
        removeOutofdatePicture();//去除过期的图片
	}
	/**
	 * Swaps two positions; the String overload below does the same for the time and subject
	 * arrays.
	 */
	private void changePosition(int[] in,int changePosition,int i) {
		int temp=in[changePosition];
		in[changePosition]=in[i];
		in[i]=temp;
	}
	private void changePosition(String[] in,int changePosition,int i) {
		String temp=in[changePosition];
		in[changePosition]=in[i];
		in[i]=temp;
	}
	/**
	 * Applies the same cache-or-request rule as requestOrgetContent to row 0. It always tries to
	 * show a cached title image, even while a request is pending.
	 */
	private void requestFirstNotice() {
		if(getContent(msgIds[0], false, false).equals("")){
			AllMessage.requestMsgContent(msgIds[0],1);
		}else{
			String path=filePath+msgIds[0]+userId+createTimes[0]+".png";
			if(getContent(msgIds[0], false, false).contains("<i")&&SavePictureUtil.getSdCardImg(path)==null){
				AllMessage.requestMsgContent(msgIds[0],1);	
			}
			else{
				setContent(getRichString(getContent(msgIds[0], false, false)));
				setButtonText(msgIds[0]);
			}
		}
		setTitlePicture(0);
	}
	/**
	 * Turns the stored markup into HTML for the WebView. The image span is removed and only the
	 * text before "<b" is kept. The result is wrapped in a white font, the tags m, s, k, k1 and k2
	 * are mapped to colored fonts, and newlines become <br>.
	 */
	private String getRichString(String msg) {
		// Newlines are protected as "##" while substrings are cut, then restored and turned into
		// <br> at the end.
		String s=msg.replaceAll("\n", "##");
		LogWawa.i(s);
		String temp1=null;
		if(s.contains("<i")){
			temp1=s.substring(s.indexOf("<i"),s.indexOf("</i>")+4);
		}
		if(temp1!=null){
			s=s.replace(temp1, "");
			LogWawa.i(s);
		}
		int end1=s.length();
		// The cut applies only when "<b" appears after position 0; a body that starts with a
		// button tag is kept whole.
		if(s.indexOf("<b")>0)
			end1=s.indexOf("<b");
		String string1=s.substring(0,end1);
		if(s.indexOf("</b>")>0){
			String string2=s.substring(s.indexOf("</b>")+4,s.length());
			s=string1 + string2;
		}
		s=string1;
		LogWawa.i(s);
		String temp = "<html><font color=#ffffff size=3>"+s+"</font></html>";
		temp = temp .replaceAll("##", "\n")
			.replaceAll("<m>", "<font color=#f9c907 size=5>")
			.replaceAll("</m>", "</font>")
			.replaceAll("<s>", "<font color=#29d9ff size=4>")
			.replaceAll("</s>", "</font>")
			.replaceAll("<k>", "<font color=#f9ff5e  size=3>")
			.replaceAll("</k>", "</font>")
			.replaceAll("<k1>", "<font color=#00ff00  size=3>")
			.replaceAll("</k1>", "</font>")
			.replaceAll("<k2>", "<font color=#ff0000  size=3>")
			.replaceAll("</k2>", "</font>")
			.replaceAll("\n", "<br>");
			return temp+"</font>";
	}
	/**
	 * Used before tag parsing, so tags and URLs that are split across lines are still matched.
	 */
	private String ignoreNewLine(final String content){
		return content.replaceAll("\n", "");
	}
	/**
	 * Shared by saveContent, getContent and removeOutofdateCotent. Each getContent call reloads
	 * the file into this same object, and each save writes the whole object back.
	 */
	private Properties properties = new Properties();	
	/**
	 * The key is msgId plus an optional "txt" (button) or "wap" (link) suffix, then userId and the
	 * creation time. For example, msgId 12, userId 7 and time 1030 give "12txt71030" for a button.
	 */
	private void saveContent(int key,boolean isButton,boolean isWap,String value) {
		String createTimeStr="";
		for(int i=0;i<count;i++){
        	if(key==msgIds[i]){
        		createTimeStr=createTimes[i];
        	}
        }
		String keys;
		if(isButton)
			keys=key+"txt";
		else if(isWap)
			keys=key+"wap";
		else
			keys=""+key;
		keys+=""+userId+createTimeStr;
		properties.put(keys, value);
		try{
			// MODE_PRIVATE overwrites the file, so only entries already in memory survive; a
			// failed write is only logged.
			FileOutputStream out = WaWaSystem.getActivity().openFileOutput("notice.cfg", Context.MODE_PRIVATE);
			properties.store(out, ""); 
			out.close();
			LogWawa.i(properties.getProperty(keys, ""));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Builds the same key as saveContent. A missing file or key gives "". The key uses the time of
	 * the last matching id, or "" if the id is not in the list.
	 */
	private String getContent(int key,boolean isButton,boolean isWap) {
		FileInputStream in;
		String createTimeStr="";
		for(int i=0;i<count;i++){
        	if(key==msgIds[i]){
        		createTimeStr=createTimes[i];
        	}
        }
		String keys;
		if(isButton)
			keys=key+"txt";
		else if(isWap)
			keys=key+"wap";
		else
			keys=""+key;
		keys+=""+userId+createTimeStr;
		String content="";
		try {
			in = WaWaSystem.getActivity().openFileInput("notice.cfg");
			// load() merges into the existing map without clearing it, so entries removed only in
			// memory come back on the next load.
			properties.load(in);
			content=properties.getProperty(keys, "");
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogWawa.i("notice==getContent=key="+key+";value="+content);
		return content;
	}
	
	/**
	 * Collects every key currently in the map and hands them to remove. Pruning happens only in
	 * memory and is persisted by the next saveContent.
	 */
	private void removeOutofdateCotent() {
		Iterator it = properties.entrySet().iterator();
		List<String> keyList=new ArrayList<String>();
		while(it .hasNext()){
			Map.Entry entry = (Map.Entry) it.next(); 
			Object key = entry.getKey(); 
			Object value = entry.getValue(); 
			keyList.add((String) key);
			LogWawa.i("key="+key+";value="+value);
		}
		remove(keyList);
	}
	/**
	 * Deletes every key that does not exactly equal a current notice's plain content key (msgId +
	 * userId + time). Suffixed "txt" and "wap" keys never match that form.
	 */
	private void remove(List<String> keyList) {
		List<String> list=new ArrayList<String>();
		list.addAll(keyList);
		for(int i=0;i<keyList.size();i++){
			for(int j=0;j<msgIds.length;j++){
				// If the lists are empty, all keys are removed.
				if(keyList.get(i).equals(""+msgIds[j]+userId+createTimes[j])){
					list.remove(keyList.get(i));
				}
			}
		}
		for(int i=0;i<list.size();i++){
			LogWawa.i("notice remove:"+list.get(i));
			properties.remove(""+list.get(i));
		}
	}
	/**
	 * Deletes every file in filePath whose name is not a current notice's image name. When the
	 * directory listing is null or empty, nothing is deleted.
	 */
	private void removeOutofdatePicture() {
		String[] names=SavePictureUtil.getFileName(filePath);
		List<String> nameList1=new ArrayList<String>();
		if(names!=null&&names.length>0){
			for(String name:names)
				nameList1.add(name);
			for(int i=0;i<names.length;i++){
				for(int j=0;j<msgIds.length;j++){
					if(names[i].equals(""+msgIds[j]+userId+createTimes[j]+".png")){
						nameList1.remove(names[i]);
					}
				}
			}
			LogWawa.i(nameList1.size());
			for(int i=0;i<nameList1.size();i++){
				SavePictureUtil.deleteFile(filePath+nameList1.get(i));
			}
		}
	}
	/**
	 * The full URL is URL-encoded for one parameter, while a shortened copy keeps only the scheme
	 * and host. The device and user fields are posted as a form body.
	 */
	private void openWap(String url) {
		String encodeUrl = null ;
		try {
			encodeUrl = URLEncoder.encode(url,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		char[] strChar=url.toCharArray();
		int index=0,index1=0;
		if(strChar!=null){
			for(int i=0;i<strChar.length;i++){
				if(strChar[i]==47)
					index++;
				if(index==2)
					index1=i;
			}
		}
		// With fewer than two slashes, index1 stays 0 and the URL is left whole.
		if(url!=null&&index1!=0)
			url=url.substring(0,index1+1);
		// The sign field is an MD5 of a fixed prefix with the user id, password and current IP.
		// The server can check it against the userid and ip fields sent in the same body.
		String s="apiver="+android.os.Build.VERSION.SDK_INT
			+"&clientver="+WaWaSystem.getActivity().getString(R.string.version_code)
			+"&model="+android.os.Build.MODEL
			+"&gameid="+WaWaSystem.getActivity().getString(R.string.game_id)
			+"&lang="+WaWaSystem.getActivity().getString(R.string.language)
			+"&op="+WaWaSystem.getActivity().getString(R.string.game_OP)
			+"&sp="+WaWaSystem.getActivity().getString(R.string.game_SP)
			+"&userid="+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)
			+"&sign="+GameHelp.getMD5Str("wawagame"+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)+WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj).toString()+APNMatchTools.getIpAddress())
			+"&imsi="+WaWaSystem.getIMSI()
			+"&imei="+WaWaSystem.getIMEI()
			+"&mac="+ConfigUtil.getConfigFromSdcard(69)
			+"&ip="+ APNMatchTools.getIpAddress()
			+"&ua=";
		String postData = s;
		// The fixed value 101 and both URL forms are passed to getUserPageURLForNotice, which
		// builds the page address.
		WaWaSystem.openPostWapExplorer(WaWaSystem.getUserPageURLForNotice(url,101,encodeUrl),"",postData);
	}

	/**
	 * Adapter over the parallel arrays. selectItem starts at 0, so the first row is highlighted
	 * before any tap.
	 */
	class MyAdapter extends BaseAdapter{
		private int selectItem=0;
		
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder=null;
			if(convertView==null){
				LayoutInflater mInflater=(LayoutInflater) NoticeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=mInflater.inflate(R.layout.notice_list_item, null);
				holder=new Holder();
				holder.itemView=convertView.findViewById(R.id.notice_relative_item);
				holder.nameView=(TextView) convertView.findViewById(R.id.notice_textView_name);
				holder.newIconView=(ImageView) convertView.findViewById(R.id.notice_imageView_new_icon);
				convertView.setTag(holder);
			}else{
				holder=(Holder) convertView.getTag();
			}
			// A row shows the new-marker while its body is not cached. getContent reads the file
			// for each row that is drawn.
			if(getContent(msgIds[position], false, false).equals(""))
				holder.newIconView.setBackgroundDrawable(newIcon);
            else
            	holder.newIconView.setBackgroundDrawable(null);
			if(position==selectItem){
	            holder.itemView.setBackgroundDrawable(itemChoosePicture);
			}
            else{
	            holder.itemView.setBackgroundDrawable(itemUnChoosePicture);
            }
            holder.nameView.setText(msgSubjects[position]);
			return convertView;
		}
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
		public int getSelectItem() {
			return selectItem;
		}
		
	}
	static class Holder{
		View itemView;
		TextView nameView;
		ImageView newIconView;
	}
	/**
	 * Runs on the thread that created it and handles only code 555 from savePicture. It loads the
	 * image from filePath plus the passed name and applies the same density scaling as
	 * setTitlePicture.
	 */
	private Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
        	if(msg.what==555){
        		String msgStr=(String)msg.obj;
                LogWawa.i("Notice activity title bitmap:"+msgStr);
    			Bitmap bmp=SavePictureUtil.getSdCardImg(filePath+msgStr);
    			if(bmp!=null){
    				titleView.setVisibility(View.VISIBLE);
        			bmp.setDensity((int)(120*WaWaSystem.density)*480/WaWaSystem.screenHeight);
    				titleView.setBackgroundDrawable(new BitmapDrawable(GameActivity.mContext.getResources(),bmp));
    			}else{
    				titleView.setVisibility(View.GONE);
    			}
        	}
        };
	};
}
