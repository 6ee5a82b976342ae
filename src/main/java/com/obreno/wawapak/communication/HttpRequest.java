/*
 * Builds one outgoing HTTP request and holds the response that other code stores into it. The URL
 * is normalized when set, the constructor uppercases the method, and the body is kept as an
 * ordered list of byte chunks. A form-field Vector given to the constructor becomes either a
 * URL-encoded body or a multipart body; each one replaces the chunk list and adds a Content-Type
 * header. getContentLength and writePostData walk the same chunk list, so the declared length
 * matches what is written. Response headers are stored under lowercase keys by setResponseHeader
 * and read back the same way; close drops them and closes the response stream.
 */
package com.obreno.wawapak.communication;

import com.obreno.wawapak.util.MobileUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Http请求
 * 
 */
public class HttpRequest{
	/*http服务*/
	/**服务器返回代码 */
	public int responseCode;
	/** 返回信息*/
	public String responseMessage;
	/** http头*/
	private Hashtable responseHeaders;
	/** 输入数据流*/
	public DataInputStream dataInputStream;
	/** Post数据列表*/
	private Vector postDataList = new Vector();	
	/** 封包体内容长度*/
	public int  responseBodyLength;
	/** 地址连接*/
	private String url;
	/** 请求方法*/
	private  String method;
	/** http头*/
	private Hashtable headers;
	/** 请求是否为到游戏服务器*/
    private boolean toGameServer;	
    
	public static final int MAX_Progress=100;						
	public  int progressSpeed=1;//progress增加的速度         
	/** 百分比进度*/
	public int progress=0; 
	/** 下次进度标志位*/							
	public int nextProgressPoint=0;
    /**字符缓冲区*/
    public StringBuffer buf = new StringBuffer(256);
    private boolean debug=true;
    /** 显示页是否转向浏览器*/
    private boolean toLocation=true;
    /** 进度描述信息*/
    public String progressInfo;
    private boolean proxy=false;
	/*
	 * HTTP链接请求
	 * @param httpURL  url
	 * @param method   请求方式get 或 post
	 * @param postData post类型是发送的数据包
	 * @param headers  http头
	 * @param encType post表单提代的enctype（Post为Multipart时使用）
	 * @param para    post表单提代的列表
	 */
	public HttpRequest(String httpURL, String method , byte[] postData ,
			Hashtable headers,String encType,Vector para) {
		setURL(httpURL);
		// Uppercased here so callers may pass "get" or "post"; setRequestMethod later stores its
		// argument unchanged.
		this.method = method.toUpperCase();
		// A caller body becomes the first chunk, but a non-empty para below replaces it, since
		// both form encoders rebuild postDataList.
		if(postData!=null){
			this.postDataList.addElement(postData);
		}
		// The caller's table is kept by reference, so the Content-Type added by the form encoders
		// lands in that same table.
		this.headers = headers;	
		if(para!=null){
			// Any encType other than exactly "multipart/form-data", including null, selects URL
			// encoding.
			if("multipart/form-data".equals(encType)){
				multiPartData(para);
			}
			else{
				x_www_form_urlencoded(para);
			}
		}
	}

	

	/*
	 * HTTP链接请求
	 * @param httpURL  url
	 * @param method   请求方式get 或 post
	 * @param postData post类型是发送的数据包
	 * @param headers  http头
	 */
	public HttpRequest(String httpURL, String method , byte[] postData ,
			Hashtable headers) {
		this(httpURL, method, postData, headers, null, null);
	}
	
	public String getURL() {
		return url;
	}

	/**
	 * Creates the header table on first use, so headers can be added even when the constructor got
	 * null.
	 */
	public void setRequestProperty(String key, String value) {
		if(headers==null){
			headers=new Hashtable();
		}
		headers.put(key, value);
	}

	public Hashtable getHeaders() {
		return headers;
	}

	public void setHeaders(Hashtable headersTable){
		headers=headersTable;
	}

	public String getRequestMethod() {
		return method;
	}
	
	/**
	 * Clears every existing chunk, multipart ones included, then stores the single new body; null
	 * leaves the body empty, so getContentLength returns 0.
	 */
	public void setPostData(byte[] postdata) {
		this.postDataList.removeAllElements();
		if(postdata!=null){
			this.postDataList.addElement(postdata);
		}
	}
	
	public void setURL(String strUrl){

		// "&amp;" is unescaped before spaces become "%20", so a URL taken from markup sends plain
		// '&' separators.
		url= MobileUtil.replaceAll(strUrl, "&amp;", "&");
		url = MobileUtil.replaceAll(url, " ", "%20");
	}
	
	/**
	 * 返回http地址例如：http： //www  . google . com
	 * @param url   请求的地址
	 * @param withPort 是否带有端口
	 * @return http Domain 地址
	 **/
	public static String getHttpHost(String url, boolean withPort){
		return getHost(url, withPort, true);
	}
	
	/**
	 * 返回http地址例如：www  . google . com
	 * @param url   请求的地址
	 * @param withPort 是否带有端口
	 * @param withProtocol 是否带有协议头
	 * @return http Domain 地址
	 **/
	public static String getHost(String url, boolean withPort,
			boolean withProtocol) {
		String host = null;
		int index = url.indexOf("://");
		if (index != -1) {
			index += 3;
			int end = -1;
			if (!withPort) {
				// Cutting at the first ':' before the path drops the port; with withPort the cut
				// falls at the first '/', keeping "host:8080".
				end = url.indexOf(':', index);
				int slash = url.indexOf('/', index);
				if (slash != -1 && end > slash) {
					end = -1;
				}
			}
			if (end == -1) {
				end = url.indexOf('/', index);
			}
			// With no path at all, the host runs to the end of the string.
			if (end == -1) {
				end = url.length();
			}
			if (withProtocol) {
				index = 0;
			}
			host = url.substring(index, end);
		}
		return host;
	}
	
	
	/**
	 * 设置进度
	 * @param i             进度百分比
	 * @param info          进度描述信息
	 */
	public void setDestProgress(int i,String info){
		// The previous target becomes the current value and i becomes the new target; a target
		// lower than the old one restarts progress at 0. Example: calls with 30 and then 60 leave
		// progress 30 and next 60; a following call with 10 gives progress 0 and next 10.
		this.progress =nextProgressPoint;
		this.nextProgressPoint  = i;
		if (progress > nextProgressPoint)
		{
			progress = 0;
		}
		this.progressInfo=info;
	}
	
	/**
	 * 返回连度百分比
	 * @return  进度百分比
	 */
	public int getProgress(){
		return this.progress;
	}
	
	/**
	 * HTTP 表单Urlencoded方法
	 * @param propsList  提代的属性列表
	 */
	public void x_www_form_urlencoded(Vector propsList){
		// A null or empty list leaves the body and headers untouched. For items {"a b","1&2"} and
		// {"c","d"} the body is "a+b=1%262&c=d".
		if(propsList!=null&&propsList.size()>0){
			StringBuffer postsb=new StringBuffer();
			for(int i=0;i<propsList.size();i++){
				// Each element must be an Object[] of at least two entries, name then value;
				// both are URL-encoded as UTF-8.
				Object[] p=(Object[])propsList.elementAt(i);
				try {
					postsb.append(URLEncoder.encode(String.valueOf(p[0]), "UTF-8")+"="+URLEncoder.encode(String.valueOf(p[1]), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if(i<propsList.size()-1){
					postsb.append("&");
				}
			}
			String postData=postsb.toString();
			System.out.println("POST DATA:"+postData);
			// setPostData discards any body passed to the constructor.
			setPostData(postData.getBytes());
			setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		}
	}
	

	/**
	 * MimeType附件
	 */
	   protected static final String MultipartContentStart="--" ;
	   protected static final String MultipartContentEnd="\r\n";

	   /**
	    * 定义请求封包所包含的内容
	    * @param propsList 表单项列表
	    * */
	   public void multiPartData(Vector propsList) {
		System.out.println("imultiPartData propsList.size():" + propsList.size()
				+ "  method:" + method);
		// The boundary carries the current time in milliseconds and is repeated in the
		// Content-Type header set at the end, which tells the receiver how to split the parts.
		String BOUNDARY = "---------------------------7d"
				+ System.currentTimeMillis();
		StringBuffer sb = new StringBuffer(128);
		Vector dataList=new Vector();
		// 所有数据以String方式写入。因此不可写入二进制
		// 字符数据内容start
		for (int k = 0; k < propsList.size(); k++) {
			Object[] item = (Object[]) propsList.elementAt(k);
			if (item[1] instanceof String) {
				String itemName=(String)item[0];
				String itemValue=(String)item[1];
				sb = sb.append(MultipartContentStart).append(BOUNDARY)
						.append(MultipartContentEnd);
				sb = sb.append("Content-Disposition: form-data; name=\""
						+ itemName + "\"\r\n\r\n").append(itemValue).append(
						MultipartContentEnd);
			}
		}
		byte[] formData =sb.toString().getBytes();
		dataList.addElement(formData);
		// 字符数据内容end

		// 所有字节数据以byte方式写入。如果文件数据以String方式输出，文件数据形态会被改变
		for (int k = 0; k < propsList.size(); k++) {
			Object[] item = (Object[]) propsList.elementAt(k);
			// Second pass: each byte[] value needs a third element holding a path. It becomes two
			// chunks, a part header and the raw bytes, so binary data is never converted through
			// String.
			if (item[1] instanceof byte[]) {
				String itemName=(String)item[0];
				byte[] itemValue=(byte[])item[1];
				String filePath=(String)item[2];
				String fileName="";
				if (filePath != null) {//定义文件名称：取最后一个'/'之后的部分
					fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
				}
				// A null path gives an empty filename, which getFileContentType maps to
				// application/octet-stream.
				byte[] fileHeadData = new StringBuffer(64).append(
						MultipartContentStart).append(BOUNDARY).append(
						MultipartContentEnd)
						.append("Content-Disposition: form-data; name=\"")
						.append(itemName).append("\"; filename=\"").append
						(fileName+"\"\r\n").append("Content-Type: ").append(getFileContentType(fileName))
						.append("\r\n\r\n").toString().getBytes();
				dataList.addElement(fileHeadData);
				dataList.addElement(itemValue);
			}
		}
		// The closing delimiter is CRLF, "--", the boundary, "--", CRLF; its leading CRLF ends the
		// last part's content.
		byte[] end_data = (MultipartContentEnd + MultipartContentStart + BOUNDARY
				+ MultipartContentStart + MultipartContentEnd).getBytes();
		dataList.addElement(end_data);
		// The whole chunk list is replaced, discarding any earlier body, even when propsList is
		// empty.
		this.postDataList=dataList;
		this.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + BOUNDARY);
	}
	
	/*** Returns the content-type for a file name
	 * @param fileName 文件名称
	 * @return 内容类型
	 * */
	public static String getFileContentType(String fileName) {
		String Content_Type = "";
		// 取得最后一个字符后面的字符列为文件类型描述
		String lastName = fileName.toLowerCase();
		if (lastName.lastIndexOf('.') != -1)
			lastName = lastName.substring(lastName.lastIndexOf('.') + 1);
		if (lastName.equals("jpg") || lastName.equals("jpeg"))
			Content_Type = "image/jpeg";
		else if (lastName.equals("gif") || lastName.equals("png"))
			Content_Type = "image/" + lastName;
		else if (lastName.equals("tif") || lastName.equals("tiff"))
			Content_Type = "image/tiff";
		else if (lastName.equals("bmp"))
			Content_Type = "image/x-ms-bmp";
		else if (lastName.equals("aif") || lastName.equals("aiff"))
			Content_Type = "audio/x-aiff";
		else if (lastName.equals("au") || lastName.equals("snd"))
			Content_Type = "audio/basic";
		else if (lastName.equals("mid"))
			Content_Type = "audio/x-midi";
		else if (lastName.equals("mp3"))
			Content_Type = "audio/mpeg";
		else if (lastName.equals("ra") || lastName.equals("ram"))
			Content_Type = "audio/x-pn-realaudio";
		else if (lastName.equals("rpm"))
			Content_Type = "audio/x-pn-realaudio-plugin";
		else if (lastName.equals("wav"))
			Content_Type = "audio/x-wav";
		else if (lastName.equals("avi"))
			Content_Type = "video/x-msvideo";
		else if (lastName.equals("mpg") || lastName.equals("mpeg")
				|| lastName.equals("mpe"))
			Content_Type = "video/mpeg";
		else if (lastName.equals("mov") || lastName.equals("qt"))
			Content_Type = "video/quicktime";
		else if (lastName.equals("txt"))
			Content_Type = "text/plain";
		// 其他类型均未归类
		else
			Content_Type = "application/octet-stream";
		return Content_Type;
	}
	
	/**
	 * @return 所有Post数据的总长度
	 */	
	public int getContentLength()   {
		int Content_Length=0;
		// Every chunk must be a byte[]; the sum equals what writePostData sends, and an empty list
		// gives 0.
		for(int i=0;i<postDataList.size();i++){
			byte[] item = (byte[])postDataList.elementAt(i);
			Content_Length+=item.length;
		}
		return  Content_Length;
	}
	public void writePostData(OutputStream outputstream)  throws IOException {
		
		// Chunks are written in list order: for multipart that is the text parts, then each file
		// header followed by its bytes, then the closing delimiter. Only the log line, which shows
		// at most 1024 bytes per chunk, is guarded; a write failure propagates as IOException.
		for(int i=0;i<postDataList.size();i++){
			byte[] item = (byte[])postDataList.elementAt(i);
			outputstream.write(item);
			try{
			System.out.println("==>writePostData :"+item.length+"\n"+new String(item,0,item.length>1024?1024:item.length));
			}
			catch(Exception e){}
		}
		
	}
	public byte[] getPostData(){
		if(postDataList!=null&&postDataList.size()>0){
			// Only the first chunk is returned; for a multipart body that is the text-field chunk,
			// not the whole body.
			return (byte[])postDataList.elementAt(0); 
		}
		return null;
	}

	/** 输出Http工程中的调试信息*/
	public boolean isDebug() {
		return debug;
	}

	/** 输出Http工程中的调试信息*/
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	  
	/** 输出Http工程中的调试信息*/
	public HttpRequest append(Object info){
	    	buf.append(info);
	    	return this;
	}
	
	/** 输出Http工程中的调试信息*/
	public String debug(){
		return buf.toString();
	}

	/**
	 * @return the gameServer
	 */
	public boolean isToGameServer() {
		return toGameServer;
	}

	/**
	 * 显示页转向浏览器。true转向，false不转向
	 * @return 当前页面是否转向浏览器
	 */
	public boolean isToLocation() {
		return toLocation;
	}

	/**
	 * 显示页转向浏览器。true转向，false不转向
	 * @param toLocation 转向浏览器= true表示转往 ； false表没有页面转向浏览器
	 */
	public void setToLocation(boolean toLocation) {
		this.toLocation = toLocation;
	}

	public void setToGameServer(boolean toGameServer) {
		this.toGameServer = toGameServer;
	}

		
/*********************************************************HTTP服务代码**************************************************************************************************/
		/**
		 * @param key http头变量名
		 * @return 对应的http头值
		 */
		public String getHeaderField(String key){
		     // The key is lowercased to match setResponseHeader. responseHeaders exists only after
		     // setResponseHeader has been called since construction or since the last close.
		     return (String) responseHeaders.get(key.toLowerCase());
		}
		/**
		 * @return 输入数据流
		 */
		public InputStream openInputStream(){
			return dataInputStream;
		}
		/**
		 * @return null
		 * @throws IOException
		 */
		public OutputStream openOutputStream() throws IOException{
			return null;
		}
		/**
		 * 设置相应http头
		 * @param key  http头变量名
		 * @param value 值
		 */
		public void setResponseHeader(String key,String value){
			if(responseHeaders==null){
				responseHeaders=new Hashtable();
			}
			// Lowercasing the key makes lookups case-insensitive, so a header set as
			// "Content-Type" is found by getType.
			responseHeaders.put(key.toLowerCase(), value);
		} 
		 /*
		  * 	取得服务返回内容
		  */
		public DataInputStream openDataInputStream(){
			return dataInputStream;
		}
		
		public long getLength(){
			return responseBodyLength;
		}
		
		public String getResponseMessage(){
			return responseMessage;
		}
		

	public String getHeaderField(int index) {
			return null;
	}

	public String getHeaderFieldKey(int index) {
						return null;
	}
	

	public String getRequestProperty(String key) {
		return null;
	}
	
	/*
	 * 关闭请求
	 */
	public void close(){
		// Only the response side is reset: URL, method, headers and body stay, and an IOException
		// from closing the stream is ignored.
		responseCode=0;
		responseHeaders = null;
		if(dataInputStream!=null){
			try {
				dataInputStream.close();
			} catch (IOException e) {}
			dataInputStream=null;
		}
	}	
	/**
	 * 返回服务器Http端的返回代码
	 * @return  Http端的返回代码
	 * @throws IOException
	 */
	public int getResponseCode() throws IOException{
		return responseCode;
	}
	/**
	 * 设置请求模式Get或Post
	 * @param strMethod 请求模式 比例如Get,Post
	 */
	public void setRequestMethod(String strMethod){
		// Stored as given, without the uppercasing the constructor applies.
		method=strMethod;
	}
	
	public long getDate(){
		return 0;
	}
	
	/**返回内容数据类型
	 * @return 内容数据类型 
	 * */
	public String getType(){
		// This lookup works because setResponseHeader stores keys in lowercase.
		return getHeaderField("content-type");
	}

	public long getExpiration(){
		return 0;
	}
	public String getFile(){
		return null;
	}
	public long getHeaderFieldDate(String arg0, long arg1){
		return 0;
	}
	public int getHeaderFieldInt(String arg0, int arg1){
		return 0;
	}
	public long getLastModified() {
		return 0;
	}

	
	public int getPort(){
		return 0;
	}


	public String getProtocol(){
		return null;
	}

	public String getQuery(){
		return null;
	}

	public String getRef(){
		return null;
	}

	public String getHost(){
		return null;
	}
	

	public String getEncoding(){
		return null;
	}

	
	public DataOutputStream openDataOutputStream() throws IOException{
		return null;
	}


	public boolean isProxy() {
		return proxy;
	}

	
	public void setProxy(boolean proxy) {
		this.proxy = proxy;
	}
	
}
