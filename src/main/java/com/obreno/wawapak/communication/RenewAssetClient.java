/*
 * Sends form-encoded HTTP POST requests that start a renewable service, subscribe to it, or buy a
 * game asset, and returns an integer status code. Each public method moves any query string from
 * the given URL into the POST body ahead of its own fields, then hands the body to sendRequest.
 * sendRequest does the POST, reads the reply, and stores the text between the <message> tags in
 * mLastError. The start of every request clears that text, so getLastReturnString must be read
 * after the call it belongs to and before the next one.
 */
package com.obreno.wawapak.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client to manage the Service Subscription/Renewal
 */
public class RenewAssetClient {


	// Generic Error Codes
    public static final int CHKSUB_ERROR_INTERNAL_CLIENT 		= 6;   
	public static final int CHKSUB_ERROR_INTERNAL_SERVER 		= 500; 

    /**
     * sendRequest checks for this value to decide whether to take the status from a response
     * header instead.
     */
    public static final int GENERIC_OK                   		= 200; 
	
	/**
	 * sendRequest also returns this whenever any IOException occurs, so 400 can mean a network
	 * failure as well as a rejected request.
	 */
	public static final int CHKSUB_ERROR_BAD_REQUEST     		= 400; 
	public static final int CHKSUB_ERROR_INVALID_GAME_VERSION   = 491; 

	public static final int CHKSUB_ERROR_GAMER_SUSPENDED 		= 493; 
	public static final int CHKSUB_ERROR_INVALID_GAMEASSET 		= 496; 
	public static final int CHKSUB_ERROR_INVALID_GAMEID  		= 492; 
	public static final int CHKSUB_ERROR_UNAUTHORIZED    		= 490; 

	public static final int CHKSUB_ERROR_SERVICE_UNAVAILABLE 	= 590; 
	public static final int CHKSUB_ERROR_INSUFFICIENT_FUNDS 	= 592; 

	public static final int SUB_NOT_FOUND 						= 900; 
	public static final int SUB_SPEC_ANNOUNCEMENT 				= 910; 
    private static final String Tag = "RenewAssetClient";

	private static final String START_MESSAGE_TAG 				= "<message>";  
	private static final String END_MESSAGE_TAG   				= "</message>"; 
    /**
     * Both suffixes start with '&' because they follow fields already in the body, and they differ
     * only in clienttype.
     */
    private static final String STD_PARAM         				= "&clientversion=3&clienttype=autorenew";  
    private static final String ASSET_PARAM       				= "&clientversion=3&clienttype=buyasset";


	/**
	 * Stays null unless a reply holds a non-empty <message> element, and is reset to null at the
	 * start of every request.
	 */
	private String mLastError = null; 
	/**
	 * Holds the Date header of the last response as given by HttpURLConnection.getDate, which is 0
	 * when that header is absent.
	 */
	private long mConnectionTime; 
    private static final String LICENSE_RECORD_STORE = "license";

	private final boolean debug = false; 
	
    
    public RenewAssetClient() {
    }
    
    
    /**
     * Obtains the message text of the latest server response
     */
	public String getLastReturnString() {
		// Returns null when no call has been made, when the last request failed before the body
		// was read, or when the reply had no non-empty <message> element.
		return mLastError;
	}

    /**
     * 
     * @param url Service Renewal URL
     * @param gameId 
     * @param gameVersion
     * @return response status code
     */
	public int startService(String url,  int gameId, int gameVersion) {
		long requestTime = System.currentTimeMillis();

		mLastError = null;

		StringBuffer requestBuffer = new StringBuffer();
		int qu = url.indexOf('?');

		if (qu > -1) {
			requestBuffer.append(url.substring(qu + 1));
			requestBuffer.append('&');
			url = url.substring(0, qu);
		}

		requestBuffer.append("gameid=" + gameId);
		requestBuffer.append("&gameversion=" + gameVersion);
		requestBuffer.append(STD_PARAM);
		// The last flag selects the operation, and subscribeService sends the same fields with
		// subscribeservice=true instead.
		requestBuffer.append("&startservice=true");
		StringBuffer sb = new StringBuffer();
		// The response text collected in sb is not returned, so only the status and the parsed
		// message in mLastError reach the caller.
		int status = sendRequest(url, requestBuffer.toString().getBytes(), sb);

        return status;
    }

    /**
     * 
     * @param url Service Renewal URL
     * @param gameId 
     * @param gameVersion
     * @return response status code
     */
	public int subscribeService(String url,  int gameId, int gameVersion) {
		long requestTime = System.currentTimeMillis();

		mLastError = null;

		StringBuffer requestBuffer = new StringBuffer();
		int qu = url.indexOf('?');

		if (qu > -1) {
			requestBuffer.append(url.substring(qu + 1));
			requestBuffer.append('&');
			url = url.substring(0, qu);
		}

		requestBuffer.append("gameid=" + gameId);
		requestBuffer.append("&gameversion=" + gameVersion);
		requestBuffer.append(STD_PARAM);
		requestBuffer.append("&subscribeservice=true");
		StringBuffer sb = new StringBuffer();
		int status = sendRequest(url, requestBuffer.toString().getBytes(), sb);
		// Because sendRequest maps every IOException to 400, this retry also covers connection and
		// read failures.
		if(status == 400)// retry once on a bad request
		{
			status = sendRequest(url, requestBuffer.toString().getBytes(), sb);
		}
        return status;
    }
    /**
     * Perform a Game Asset purchase over HTTP
     * 
     * @param url Asset URL
     * @param gameId
     * @param gameVersion
     * @param gameAssetId
     * @return response status code
     * 
     */

	 public int buyGameAsset(String url,  int gameId, int gameVersion, int gameAssetId) {
		long requestTime = System.currentTimeMillis();

		mLastError = null;

		StringBuffer requestBuffer = new StringBuffer();
		int qu = url.indexOf('?');

		if (qu > -1) {
			requestBuffer.append(url.substring(qu + 1));
			requestBuffer.append('&');
			url = url.substring(0, qu);
		}

		requestBuffer.append("gameid=" + gameId);
		requestBuffer.append("&gameversion=" + gameVersion);
		// With gameassetid placed here, the body reads gameid, gameversion, gameassetid,
		// clientversion, clienttype, buygameasset.
		requestBuffer.append("&gameassetid=" + gameAssetId);
		requestBuffer.append(ASSET_PARAM);
		requestBuffer.append("&buygameasset=true");

		StringBuffer sb = new StringBuffer();
        int status = sendRequest(url, requestBuffer.toString().getBytes(), sb);

        return status;
    }




    /**
     * @param url Service Renewal URL
     * @param body Request body
     * @param responseMessage 
     * @return response status code
     */
    private int sendRequest(String url, byte[] body, StringBuffer responseMessage) 
    {


        HttpURLConnection connection = null;
        InputStream is               = null;
        OutputStream os              = null;
        int rc                       = 0;


        try {
        	mLastError = null;
	        // open a connection
	        try 
	        {
	            URL connectorURL   = new URL(url);

	            // Create the connection
	            connection = (HttpURLConnection)connectorURL.openConnection();

	            // Set the request metho
	            connection.setRequestMethod("POST");

	            connection.setDoOutput(true);

	            // Setup the standard HTTP headers
	            connection.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
	            connection.setRequestProperty("Content-Language", "en-gb");
	            connection.setRequestProperty("Accept", "*/*");
	            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	            connection.setRequestProperty("Connection", "close");
	            // The length comes from the same byte array that os.write sends, so header and
	            // body agree.
	            connection.setRequestProperty("Content-Length", Integer.toString(body.length));
	            // The Date header carries epoch milliseconds as a decimal number, not an HTTP date
	            // string.
	            connection.setRequestProperty("Date", Long.toString(System.currentTimeMillis()));

	            // write the request
	            os = connection.getOutputStream();
	            os.write(body);
	            os.flush();

	            // get the response
	            rc = connection.getResponseCode();

	            // read the response
	            mConnectionTime=connection.getDate();
	            is = connection.getInputStream();
	            
	            // Reads exactly Content-Length bytes one at a time, and each byte becomes one
	            // char; when the length is unknown (-1) the loop never runs and the message stays
	            // empty.
	            int dataLen = connection.getContentLength();

	            for(int i=0; i<dataLen; i++)
				{
	            	int k = is.read();
	            	// read returns -1 at end of stream, so a body shorter than dataLen adds fewer
	            	// characters.
	            	if (k!=-1)
	            		responseMessage.append((char) k);
				}
	            
	            if (responseMessage.toString() != null) {
	                // For "<message>Suspended</message>" this sets mLastError to "Suspended".
	                mLastError = getStringFromTags(responseMessage.toString(), START_MESSAGE_TAG, END_MESSAGE_TAG);
	            }
	            
	            if(rc == GENERIC_OK) // override 200 with the value returned from the server
	            {
	            	// A 200 is replaced by the integer in this response header, so a successful
	            	// HTTP reply can report codes such as 493 or 592; if the header is missing or
	            	// not a number, 200 stays.
	            	rc = connection.getHeaderFieldInt("X-H3G-PROD-RESPONSE-CODE", rc);
	            }
	                        
	        }
	        catch(IOException ioe) {
	        	// This overwrites any code already read from getResponseCode.
	        	rc = CHKSUB_ERROR_BAD_REQUEST;
	        	ioe.printStackTrace();
	        }

        } finally {
            // Streams are closed before disconnect, and an IOException here is swallowed so rc is
            // still returned.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
            }
        }

        return rc;
    }


    private String getStringFromTags(String aString, String aTagStart, String aTagEnd) 
    {
        String result = null;
        // Uses the first occurrence of each tag and slices only when at least one character lies
        // between them, so "<message></message>" gives null (start 0, length 9, stop 9).
        int stop  = aString.indexOf(aTagEnd);
		int start = aString.indexOf(aTagStart);

        if (start > -1 && stop > start + aTagStart.length())
        {
            result = aString.substring(start + aTagStart.length(), stop);
        }
        return result;
    }

}
