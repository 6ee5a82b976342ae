/*
 * An in-app browser screen that takes a URL and an optional POST body from its launching intent
 * and shows the page in a WebView. A menu offers close, history back/forward and refresh buttons,
 * and onProgressChanged keeps the back/forward buttons matched to the WebView history. Every link
 * the page follows comes back through load(), which posts only while postData is still set and
 * then clears it, so later navigations are plain GETs. The "line" extra switches to a portrait
 * layout with the menu pinned to the top. Cookies are flushed on pause, file-chooser results go
 * back to the page through onActivityResult, and messages passed to execute are handed on to
 * WaWaSystem.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BActivity;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ConnectorHelper;
import com.obreno.wawapak.communication.HttpRequest;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;

public class WapExplorer extends BActivity {
	

	private WebView webView; 
	final Activity context = this;
	private ProgressBar progressBar;
	private String url;
	/**
	 * POST body for the first request only; load() sets it to null right after posting.
	 */
	private String postData;
	private String data;
	private final static int FILECHOOSER_RESULTCODE = 4;
	/**
	 * Callback a page file input is waiting on; set by openFileChooser and completed, then
	 * cleared, in onActivityResult.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private long enqueue ;
	DownloadManager dm ;
	
	
	boolean isShowing;
	boolean isClosing;
	boolean isLine;
	
	/**
	 * Short side of the display divided by 480, e.g. a 720x1280 screen gives 720 / 480 = 1.5.
	 */
	float heightScalePX;
	
	private RelativeLayout layoutView;
	
	private RelativeLayout.LayoutParams params;
	
	BroadcastReceiver receiver;
	
	/**
	 * Set to 5 in onCreate and by the history-back and refresh buttons.
	 */
	int time;
	
	private final float[] BT_SELECTED = new float[] { 0.8f, 0, 0, 0, -50, 0, 0.8f, 0, 0, -50, 0, 0, 0.8f, 0, -50, 0, 0, 0, 2, 0 };
	
	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setProgressBarVisibility(true);
		setContentView(R.layout.wap_webview);
		
		// Must come before the InputMethodManager lookup below, which reaches the system service
		// through WaWaSystem.getActivity().
		WaWaSystem.setActivity(this);
		layoutView = (RelativeLayout) findViewById(R.id.layout_web_menu);
		
		
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		
		// scale relative to a 480px short side
		if (width > height) {
			heightScalePX = height / 480.0F;
		} else {
			heightScalePX = width / 480.0F;
		}
		
		webView = (WebView)(findViewById(R.id.webview));
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// The global flag is cleared before the session cookies are removed, so only the next
		// opening after it is raised starts without them.
		if (WaWaSystem.needToClearSession) {
			WaWaSystem.needToClearSession = false;
			CookieManager.getInstance().removeSessionCookie();
		}
		
		
		// Each opening starts with an empty cache and history, which matches the back/forward
		// buttons starting disabled.
		webView.clearCache(true);
		webView.clearHistory();
		
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);	
		
		final InputMethodManager imm = (InputMethodManager) WaWaSystem.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View bt_back = findViewById(R.id.wap_back);
		bt_back.setBackgroundDrawable(BitmapUtil.getDrawable(context,R.drawable.web_return_btn));
		
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					if (imm != null && imm.isActive())
					{
						imm.hideSoftInputFromWindow(WaWaSystem.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					ChangeImageButtonStyle.setButtonStateChangeListener(v);
					// finish runs 20 ms later, after the pressed-style change has been applied to
					// the button.
					new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
					}, 20);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Zero saturation turns the drawable greyscale.
		final ColorMatrix cm = new ColorMatrix();  
		cm.setSaturation(0);  
		final ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		
		// greyed-out images for the disabled back/forward buttons
		final Drawable[] d = BitmapUtil.getDrawables(context,
				R.drawable.btns_web, 1, 3, 1.0f, true);
		d[1].setColorFilter(f);
		d[2].setColorFilter(f);
		
		// A second load of the same 1x3 strip keeps coloured frames (0 refresh, 1 back, 2
		// forward), so the greyed frames in d and the coloured ones here can be swapped as the
		// history changes.
		final Drawable[] ds = BitmapUtil.getDrawables(context,
				R.drawable.btns_web, 1, 3, 1.0f, true);
		
		final View bt_goback = findViewById(R.id.wap_back2);
		bt_goback.setBackgroundDrawable(d[1]);
		bt_goback.setEnabled(false);
		
		final View bt_goforward = findViewById(R.id.wap_forward);
		bt_goforward.setBackgroundDrawable(d[2]);
		bt_goforward.setEnabled(false);
		
		bt_goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack())
				{
					webView.goBack();
				}
				time = 5;
			}
		});
		bt_goforward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoForward())
				{
					webView.goForward();
				}
			}
		});
		View fresh = findViewById(R.id.wap_fresh);
		fresh.setBackgroundDrawable(ds[0]);
		fresh.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				ChangeImageButtonStyle.setButtonStateChangeListener(v);
				webView.reload();
				time = 5;
				
			}
		});
		
		
		
		MyWebViewDownLoadListener dl = new MyWebViewDownLoadListener();
		webView.setDownloadListener(dl);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true); //于自适应
		webView.getSettings().setUseWideViewPort(true);	

		Bundle b = getIntent().getExtras();
  	    
  	    url = b.getString("URL");
  	  
  	  	
  	 	postData = b.getString("POSTDATA");
  	 	
  	 	// In line mode the menu bar becomes 65 px tall and pinned to the top, and the content gets
  	 	// a matching 65 px top margin. The params are changed in place before the first layout
  	 	// pass, so no setLayoutParams call follows.
  	 	isLine = b.getBoolean("line", false);
  	 	
  	 	if (isLine) {
  	 		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  	 		
  	 		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) findViewById(R.id.layout_web_menu).getLayoutParams();
  	 		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	 		param.height = 65;
  	 		
  			findViewById(R.id.wap_kefu).setVisibility(View.VISIBLE);
  			findViewById(R.id.wap_fresh).setVisibility(View.INVISIBLE);
  			findViewById(R.id.wap_back2).setVisibility(View.INVISIBLE);
  			findViewById(R.id.wap_forward).setVisibility(View.INVISIBLE);
  			// A colour of 0 is fully transparent, so the menu background disappears.
  			findViewById(R.id.layout_web_menu).setBackgroundDrawable(new ColorDrawable(0));
  	 		
  			RelativeLayout.LayoutParams contentparam = (RelativeLayout.LayoutParams) findViewById(R.id.layout_web_ooxx).getLayoutParams();
  			contentparam.topMargin = 65;
  	 	}
  	 	
		webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
            	// Stores the new address and reloads it through load(), then returns true so the
            	// WebView does not also navigate on its own.
            	WapExplorer.this.url = url;	
            	load();
                return true;
            }	
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {

                // Any certificate error cancels the load, so such a page is never shown.
                handler.cancel();
            }
            
            @Override
        	public void onPageFinished(WebView view, String url) {			
        		// Both callbacks pass the stored url rather than the one the WebView reported.
        		super.onPageFinished(view, WapExplorer.this.url);
        	}
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	super.onPageStarted(view, WapExplorer.this.url, favicon);
            }
        });
		
		webView.setWebChromeClient(new WebChromeClient()
		{

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{  
				  // The window progress scale runs to 10000 while newProgress runs to 100, hence
				  // the factor: 40% gives 4000.
				  getWindow().setFeatureInt(Window.FEATURE_PROGRESS, 100 * newProgress );
				  super.onProgressChanged(view, newProgress);
				  context.setProgress(100 * newProgress);
				  progressBar.setProgress(newProgress);
				  // The progress overlay is hidden only when loading reaches exactly 100.
				  if(newProgress == 100) {
					  findViewById(R.id.web_relativeLayout_progress).setVisibility(View.INVISIBLE);
				  } else {
					  findViewById(R.id.web_relativeLayout_progress).setVisibility(View.VISIBLE);
				  }
				  
				  // Button state follows the history on every progress tick: enabled buttons show
				  // the coloured ds frames, disabled ones the greyed d frames.
				  if (webView.canGoBack())
				  {
                      bt_goback.setBackgroundDrawable(ds[1]);
					  bt_goback.setEnabled(true);
				  }
				  else
				  {
					  bt_goback.setBackgroundDrawable(d[1]);
					  bt_goback.setEnabled(false);
				  }
				  
				  if (webView.canGoForward())
				  {
					  bt_goforward.setBackgroundDrawable(ds[2]);
					  bt_goforward.setEnabled(true);
				  }
				  else
				  {
					  bt_goforward.setBackgroundDrawable(d[2]);
					  bt_goforward.setEnabled(false);
				  }		  
			}
			
			

			// These three overloads have no @Override because older WebView versions look them up
			// by signature at run time. Each stores the callback and opens a chooser under
			// FILECHOOSER_RESULTCODE; only the two-argument form accepts any type, the others
			// images only.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				WapExplorer.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
			}

			public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent( Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				WapExplorer.this.startActivityForResult( Intent.createChooser( i, "File Browser" ), FILECHOOSER_RESULTCODE );
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
				mUploadMessage = uploadMsg;  
			 			Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
				i.addCategory(Intent.CATEGORY_OPENABLE);  
				i.setType("image/*");  
				WapExplorer.this.startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
				
			}
		});
	    
		load();
		
		// Registered as "demo" only on API 17 and up, where only @JavascriptInterface methods are
		// visible to the page. The call arrives off the UI thread, so it is posted to the main
		// handler before opening another explorer in line mode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		webView.addJavascriptInterface(new Object()
		{
			@JavascriptInterface
			public void clickOnAndroid(String url)
			{				
				WaWaSystem.mainhandler.post(new Runnable() {
					@Override
					public void run() {
						WaWaSystem.openWapExplorer(url, null, true);
					}
				});
			}
		}, "demo");
		
		// Blocks repeat taps for 2000 ms, then makes the view clickable again.
		findViewById(R.id.spinner_down).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				v.setClickable(false);
				WaWaSystem.mainhandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setClickable(true);
						
					}
				}, 2 * 1000);
			}
		});
		
		
	   
	    time = 5;
	    
	    // Registered for download-complete broadcasts with an empty onReceive; onDestroy
	    // unregisters it, so the two calls must stay paired.
	    receiver = new BroadcastReceiver() {
	         @Override
	         public void onReceive(Context context, Intent intent) {
	        	
	         }
	    };
	    

	    registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		
	    // Raises the static refresh flag on HallActivity each time this screen is created.
	    HallActivity.reshActivities = true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}

    private void load()
    {    	
    	// GET when there is no body; otherwise POST once and drop the body, so a reload or
    	// followed link is not posted again.
    	if (postData == null) 
    	{
    		getLoad();
    	}
    	else
    	{
    		postLoad();
    		postData = null;
    	}
    }
    
    private void getLoad()
    {
    	
        webView.loadUrl(url);
		webView.requestFocus();
		
    }
    
    
    private void postLoad()
    {
    	webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
    	webView.requestFocus();
    }

    private void httpLoad() {
    	String html = queryURL(url);
		if (html != null)
		{
			// Replaces every "wml" substring, e.g. "text/vnd.wap.wml" becomes "text/vnd.wap.html".
			// The base URL lets relative links in the fetched text resolve; a null result leaves
			// the view unchanged.
			html = html.replaceAll("wml", "html");
			webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8",null);
			webView.requestFocus();
		}
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
			
		boolean ret = false;
		// The back key walks the page history first and falls through to the default handling only
		// when there is nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{	
			webView.goBack();
			WebBackForwardList list = webView.copyBackForwardList();
			for (int i = 0; i < list.getSize(); i++)
			{
				list.getItemAtIndex(i).getOriginalUrl();
			}
			
			ret = true;
		}else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Fetches the URL through ConnectorHelper with fixed headers and decodes the reply as trimmed
	 * UTF-8. On any exception it returns the empty string, never null.
	 */
	private String connectURL(String str_Url)
	{
		
		Hashtable header = new Hashtable(3);
		header.put("Accept-Encoding", "");
		
		header.put("Accept", "*/*");
		header.put("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
		HttpRequest req = new HttpRequest(str_Url, "GET", null, header);
		String data = "";
		try
		{
			byte[] message = ConnectorHelper.sendHttpRequest(req);
			data = new String(message, "utf-8").trim().toString();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}
	
  /**
   * The proxy is applied only when APNMatchTools reports the CMWAP access point. A 200 reply's
   * body is stored in the data field and returned. For 301, 302, 303 or 307 it issues one GET to
   * the first Location value, using "/" when that value is empty; that second response's body is
   * not read into data.
   */
  private String queryURL(String str_Url) {
	    // CMWAP gateway proxy
	    HttpHost proxy = new HttpHost("10.0.0.172", 80); 
		DefaultHttpClient httpClient = new DefaultHttpClient();
		ArrayList headers = new ArrayList();
		BasicHeader userAgentHeader = new BasicHeader("User-Agent","Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1");
		headers.add(userAgentHeader);
		BasicHeader Acceptencoding = new BasicHeader("Accept-Encoding", "");
		headers.add(Acceptencoding);
		BasicHeader acceptTxtHeader = new BasicHeader("Accept", "*/*");
		headers.add(acceptTxtHeader);
		httpClient.getParams().setParameter(ClientPNames.DEFAULT_HEADERS,headers);
		if (APNMatchTools.isNetworkCMWAPAvailable(APNMatchTools.CMWAP))
		{
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,proxy);
		}
		
		HttpGet request = new HttpGet(str_Url);
		
		try {
			HttpResponse response = httpClient.execute(request);
			int statuscode = response.getStatusLine().getStatusCode();
			if (statuscode == 200) {
			HttpEntity entity = response.getEntity();
			data = EntityUtils.toString(entity);
			} else if(statuscode==302 || statuscode==301 || statuscode==303 || statuscode==307){
			Header[] header = response.getHeaders("location");
			if(header != null)
			{
			String newuri = header[0].getValue();
			if ((newuri == null) || (newuri.equals("")))
			newuri = "/";
			HttpGet request1 = new HttpGet(newuri);
			response = httpClient.execute(request1);
			System.out.println("Redirect:"+newuri);           
			}
			else 
			{System.out.println("Invalid redirect");
			} }  } catch (Exception e) 
			{  e.printStackTrace();
			}
			 return data;
	}
   
  
	@Override
	protected void onResume() {
		super.onResume();
		// A wake lock is held while the screen is in front and released in onPause.
		CookieSyncManager.getInstance().stopSync();
		GameHelp.acquireWakeLock(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Flushes cookies each time the screen leaves the foreground.
		CookieSyncManager.getInstance().sync();
		synchronized (this) {
			GameHelp.releaseWakeLock();
		}
		
	}
  
	@Override
	protected void onStop() {		
		super.onStop();
	}
	
	/**
	 * The WebView hands download links to this listener, which takes no action, so they start no
	 * download.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Matches the registerReceiver call in onCreate; the WebView is destroyed after that.
		unregisterReceiver(receiver);
		webView.destroy();
		
		System.out.println("------WapExplorer onDestroy!");
	}
	
	
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent ) 
	{
		// A cancelled pick or missing intent delivers null, which still completes the page's
		// pending file input. The callback is cleared afterwards, and a result arriving with no
		// callback pending is ignored.
		if( requestCode == FILECHOOSER_RESULTCODE ) 
		{
			if (null == mUploadMessage) return;  
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();  
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
	    }
	}
	
	
	/**
	 * msg.what selects the message type, and msg.obj must be a BytesReader, since the cast throws
	 * otherwise; WaWaSystem.execute produces the return value.
	 */
	public boolean execute(Message msg)
	{
		int msgType = msg.what;
		BytesReader reader = (BytesReader)msg.obj;
		return WaWaSystem.execute(msgType, reader);
	}
}
