/*
 * Keeps a TCP link to the game server, with run() on its own thread. run() opens the socket from
 * serverURL and sends an opening message; after a failure it retries with a 5-second wait, then
 * with an address fetched over HTTP, and finally gives up through switchConnec. Once connected,
 * run() reads length-prefixed frames in a loop: it ignores 0x7f7f7f, handles the 0x120000
 * acknowledgement itself, and queues every other frame into inQueue. A separate high-priority
 * write thread frames each payload from outQueue with pakData, resends backed-up packets after a
 * reconnect, and sends a heartbeat when the queue is idle. write() feeds outQueue, and stop() ends
 * both loops by clearing the connecting flag and closing the streams.
 */
package com.obreno.wawapak.communication;

import android.os.Looper;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TCPCommunication extends AbstractCommunication 
{
    private static final String Tag = "TCPCommunication"; //$NON-NLS-1$
    /**
     * Counts consecutive failed connect attempts in run(); values 1, 2 and 3 choose the retry
     * step, and it returns to 0 when run gives up.
     */
    private int reConnectNum;
    /**
     * Holds the last connect failure and the address tried, public so other code can report them;
     * both are cleared at the start of run and after a successful connect.
     */
    public static Throwable e_conn ;
    public static String connIP ;
    /**
     * Longest time in milliseconds the write thread waits on an empty outQueue before it queues
     * another heartbeat.
     */
    private final long HEART_INTERVAL=30000;
    public TCPCommunication(String serverAddress)
    {
        super(serverAddress);
    }
    private Socket conn=null;
    private DataInputStream in;
    private DataOutputStream out;

    /**
     * Because the payload starts with 0x12, pakData neither advances sendMsgID nor stores it for
     * resending.
     */
    private final byte[] MESSAGE_HEART = new byte[] {0x12, 0x02, 0x01 };
    private final int COUNT_RETRY=1;
    @Override
    public void run() 
    {
    	// Gives this thread an Android Looper, which is quit and drained at the end of run().
    	Looper.prepare(); 
    	System.out.println("*******************************"); //$NON-NLS-1$
    	System.out.println("Communication Type:"+"SOCKET"); //$NON-NLS-1$ //$NON-NLS-2$
    	System.out.println("serverAddress:"+serverURL); //$NON-NLS-1$
    	System.out.println("*******************************"); //$NON-NLS-1$
        int retryTimes = 1;
        e_conn=null;
        connIP=null;
    	long beginCall=System.currentTimeMillis();
    	
		while(true)
		{
			try
			{
	    		String[] url ;
	            if(serverURL.startsWith("socket://")) //$NON-NLS-1$
	            {
				url = serverURL.substring(9).split(":"); //$NON-NLS-1$
	            }
	            else
	            {
	                url = serverURL.split(":"); //$NON-NLS-1$
	            }
	
				conn = new Socket(url[0], Integer.parseInt(url[1])); 
				Log.i(Tag, "new socket="+url[0]+":"+url[1]); //$NON-NLS-1$ //$NON-NLS-2$
				out = new DataOutputStream(conn.getOutputStream());
				in = new DataInputStream(conn.getInputStream());
	        	// The opening message goes out before the connecting flag is set, so the write
	        	// thread and read loop only start after it is sent.
	        	out.write(getConferMessage(false,isReconnect));
				out.flush();
				setConnecting(true);
				break;
			}
			catch (Throwable e)
			{
				e.printStackTrace();
                e_conn=e;
                connIP = serverURL;
				retryTimes++;
           	
        	reConnectNum++;
        	String newIp=null;
        	if(reConnectNum ==1)//第一次等待5秒后重连
        	{
        		MobileUtil.sleep(5000);
        	}
        	else if(reConnectNum ==2)//第二次先获得新IP，失败则不重连
        	{
	        	newIp = getServerIPByHttp();
				if (newIp == null) {
					reConnectNum = 0;
					resetReconnectParam();
					break;
				} else {
					WaWaSystem.SERVER_NETSOCKET = newIp;
				}
        	}
        	else if(reConnectNum ==3)//第三次放弃重连并切换连接
        	{
				reConnectNum = 0;
				resetReconnectParam();
				switchConnec(false,e_conn.toString());
				break;
            }
        	//重连
        	if(reConnectNum<=2&&newIp!=null)
        	{
        		reconnect();
        	}
        }}
        // For a reconnect the write thread is not started here but when the 18:0:0 acknowledgement
        // reports success.
        if(isConnecting())
        {            
	        if(!isReconnect)
	        {
	        	startWriteThread();
	        }
	        
	        if(WaWaSystem.getRegion().equals("cn"))
	        {
		        if(ConnectorHelper.isNetworkCMWAPAvailable("cmwap"))
				{
					ConnectorHelper.isProxy=true;
					Log.i(Tag, "  ConnectorHelper.isProxy=true"); //$NON-NLS-1$
				}
		        ChargeTask task = new ChargeTask(WaWaSystem.getActivity());
		        
		        task.isTest=true;
		        task.initWapInfo(WaWaSystem.SERVER_HTTP + "/msg_handler", false, null);//$NON-NLS-1$
		        task.start();
	        }
	        gaugeText=null;
            e_conn=null;
            connIP=null; 
        }
		
		while(isConnecting())
    	{
    		try
    		{
    			// Each frame is laid out as a 2-byte unsigned length (0xffff means a 4-byte length
    			// follows), one byte recvMsgID, one acknowledge byte, then msglen payload bytes;
    			// for 300 bytes the length is 01 2C.
    			int msglen = in.readUnsignedShort();

    			if (msglen == 0xffff) 
    			{
    				msglen = in.readInt();
    			}

                recvMsgID = in.read();//消息编号
    			int tmp = in.read();
                // The acknowledge byte goes to clearSended before the length check, so even a
                // frame rejected below is acknowledged.
                clearSended(tmp); //sendMsgID

    			// Negative only when the 4-byte length has its top bit set; the IOException leads
    			// to reconnect(301).
    			if (msglen < 0)
    			{
    				throw new IOException("invalid message length:" + msglen); //$NON-NLS-1$
    			}
    			// Reads in chunks of at most 8192 bytes, so a large declared length is not
    			// allocated up front; 20000 bytes are read as 8192, 8192 and 3616.
    			ByteArrayOutputStream msgBuffer = new ByteArrayOutputStream(Math.min(msglen, 8192));
    			byte chunk[] = new byte[Math.min(msglen, 8192)];
    			int remaining = msglen;
    			while (remaining > 0)
    			{
    				int n = Math.min(remaining, chunk.length);
    				readFully(in, chunk, 0, n);
    				msgBuffer.write(chunk, 0, n);
    				remaining -= n;
    			}
    			byte temp[]=msgBuffer.toByteArray();
                BytesReader reader = new BytesReader(temp);
                // cancelWait sees every payload, including frames later ignored or queued.
                MessageRequestCheck.sharedInstance().cancelWait(temp);
                //取得本次消息格式的主命令和子命令 
  	     		int just=reader.readInt3();
  	  	     	String strJust=Integer.toHexString(just);
  	    	
  	    	  	System.out.println(WaWaSystem.getCurrentTime()+" recv msgType="+strJust+","+"MsgID:"+recvMsgID+",len="+msglen+",msg:"+MobileUtil.byte2hexMax2K(temp));
  	    	  	
  	    	  	// Updated for every frame, ignored ones included.
  	    	  	lastRecvTime = System.currentTimeMillis();

  	   
    			switch(just)
                {
                //---------忽略该消息
                case 0x7f7f7f:
                	break;
                //---------18:0:0确认
                case 0x120000:
                	{
                			// This frame carries the channel ID and a success flag, and it also
                			// sets sendMsgID to the frame's acknowledge byte, which is where
                			// resending after a reconnect starts counting.
                			channelID = reader.readInt();
        	           		boolean isSucess = reader.readBoolean();
        	           		LogWawa.i("isReconnect:"+isReconnect+";isSucess="+isSucess); //$NON-NLS-1$ //$NON-NLS-2$
                    		System.out.println("get command name(18:0:0),channelID="+channelID); //$NON-NLS-1$
                    		sendMsgID=tmp;
                    		
                    		if(WaWaSystem.isLogoning)
                    		{
                    			if (WaWaSystem.logonWaitDialog != null) 
                        		{
                    				LogWawa.i("------WaWaSystem.logonWaitDialog.setWaitString1"); //$NON-NLS-1$
                        			WaWaSystem.logonWaitDialog.setWaitString1(WaWaSystem.getString(R.string.tcpcommunication_tip_landing));
                        		}
                    		}
                    		else if(WaWaSystem.isRegisting)
                    		{
                    			if (WaWaSystem.logonWaitDialog != null) 
                        		{
                    				WaWaSystem.logonWaitDialog.setWaitString1(WaWaSystem.getString(R.string.tcpcommunication_tip_registering));
                        		}
                    		}
                    		// After a successful reconnect the write thread starts here and
                    		// resends backed-up packets; a failed one shows an error dialog
                    		// instead.
                    		if(isReconnect&&isSucess==true)
                    		{
                    			 startWriteThread();
                    		}
                    		else if(isReconnect==true&&isSucess==false)
                    		{
                    			WaWaSystem.showConnectErrorDialog(0, Locale.get(WaWaSystem.getActivity(),R.string.ID_HttpCommunication_00));
	                    	    WaWaSystem.ignoreWait();
                    		}
                	}
                	break;

                default:

		            	  // Reset before queuing so the consumer of inQueue starts from the
		            	  // command bytes.
		            	  reader.reset();
		            	  synchronized (inQueue) 
		            	  {
							inQueue.addElement(reader);
		            	  } 
		                break;
                }
    		
    		}
    		catch(IOException ex)
    		{
        		System.out.println("erorr in readData:="+ex.toString()); //$NON-NLS-1$
        		// reconnect runs only while the link is still meant to be up; after stop() has
        		// cleared the flag, a read error just ends the loop.
        		if(isConnecting())
           		{
        			reconnect(301,ex);
           		}
        		break;
    		}
           	catch (Throwable ex) 
           	{
        		System.out.println("erorr in readData1:="+ex.toString()); //$NON-NLS-1$
        		
        		if(isConnecting())
           		{
        			reconnect(302,ex);
           		}
        		break;
			}
}
	try{
		// The thread's own messages still run, then the loop ends with the connection.
		Looper.myLooper().quitSafely();
		Looper.loop();
        }
        catch(Exception e){
                Log.e(Tag,e.getMessage());
        }
    }
    private void startWriteThread()
    {
    	
		Runnable rr = new Runnable() 
		{
			public void run() 
			{
				   
				while (isConnecting()) 
			    {

					   // Backed-up packets are rewritten first with IDs counting up from
					   // sendMsgID; for sendMsgID 7 and three backed-up packets, IDs 8, 9 and 10
					   // are requested.
					   if(isReconnect)
					   {
						   resetReconnectParam();
						   
							int sendID =sendMsgID;
							int count = bakQueue.size();
							for(int i=0;i<count;i++)
							{
								sendID++;
								byte[] data1 = getReSendMessage(sendID);//获得包数据对象
								
								if(data1!=null)//重发之前的数据包
								{
									sendMsgID = sendID;
									try 
					        		{
			        		            out.write(data1);
			        		            out.flush();
									}
			        			 	catch (IOException e)
			        			 	{
									 	System.out.println("Error in write:"+e.toString()); //$NON-NLS-1$
									 	if(isConnecting())
									 	{		
									 		reconnect(303,e);
									 	}
									 	break;
			        			 	}
								}
								
								
							}
								
					   }
						byte[] data1=null;
						if(outQueue.isEmpty())
						{
							// An empty queue gets a heartbeat queued, so the wait below is skipped
							// and the next pass sends it; the pass after that waits up to 30 s, so
							// an idle link sends about one heartbeat every 30 seconds.
							write(MESSAGE_HEART);
						}
						else if(outQueue.size()>0)
						{
							// Only reads the head here; pakData removes it from outQueue after
							// framing.
							Object objQueue = outQueue
									.elementAt(0);
							data1 = (byte[]) objQueue;
						}
						
						if (data1 != null) 
						{
							try {
									out.write(pakData(data1));
									out.flush();
									
									System.out.println(WaWaSystem.getCurrentTime()+" sucess sendMessage:"+MobileUtil.byte2hex(data1)); //$NON-NLS-1$
							} 	
							catch (IOException e) 
					 		{
							 	System.out.println("Error in write:"+e.toString()); //$NON-NLS-1$
							 	if(isConnecting())
							 	{		
							 		reconnect(303,e);
							 	}
								break;
	
	        				} 
							catch (Throwable e) 
							{
								System.out.println("Error in write:"+e.toString()); //$NON-NLS-1$
								if(isConnecting())
							 	{
									reconnect(304,e);	
							 	}
								break;
							}
							
						}
						
						// write() and stop() notify under this same lock, so either one ends the
						// wait early.
						synchronized (outQueue)
						{
							if (outQueue.isEmpty()) 
							{
								try {
									outQueue.wait(HEART_INTERVAL);
								} catch (InterruptedException e) {
				
								}
							}
						}
			    }
	
			}
	
		};
		Thread writeThread = new Thread(rr);
		writeThread.setPriority(Thread.MAX_PRIORITY);
		writeThread.start();
    }
    private byte[] pakData(byte[] bakData)
    {
    	BytesWriter data;
    	// Payloads of 0xffff bytes or more use the escape form, 0xffff then a 4-byte length,
    	// giving an 8-byte header instead of 4.
    	if (bakData.length >= 0xffff) 
    	{
            data = new BytesWriter( bakData.length+8);
       	data.writeShort(0xffff);
       	data.writeInt(bakData.length);
        }
        else 
        {
            data = new BytesWriter( bakData.length+4);
       	data.writeShort(bakData.length);
        }
    	data.writeByte(recvMsgID);
        // Payloads starting with 0x12, such as the heartbeat, keep the current sendMsgID and are
        // not backed up; all others get the next ID and a copy in bakQueue for resending after a
        // reconnect.
        if (bakData[0] != 0x12 ) 
        {
        	sendMsgID++;
        	bakQueue.addElement(data);
        	data.setSendID(sendMsgID);
        }
    	data.writeByte(sendMsgID);
       	data.write(bakData);
       	
        // For arrays, Vector.removeElement matches by identity, so only the exact array taken from
        // the queue head is removed.
        outQueue.removeElement(bakData); 
        return data.toByteArray();
    }

	/**
	 * notify wakes the write thread if it waits on an empty queue.
	 */
	public void write(byte[] someData)
	{
		synchronized (outQueue) 
		{
			outQueue.addElement(someData);
			outQueue.notify();
		}
	    	
    }

    /**
     * Leaves the connecting flag unchanged, unlike stop(), which clears it first so the loops end
     * instead of reconnecting.
     */
    public void close()
    {
    	System.out.println("close conn..."); //$NON-NLS-1$
    	if (out != null) 
		{
			try
			{
				out.close();
			}
			catch(Throwable e)
			{

			}
		}
		if (in != null) 
		{
			try
			{
				in.close();
			}
			catch(Throwable e)
			{

			}
		}
		if (conn != null) 
		{
			try
			{
				conn.close();
			}
			catch(Throwable e)
			{

			}
		}
    }
    public void stop()
	{
    	if(isConnecting())
    	{
    		// Clearing the flag first makes the read and write loops treat the socket errors this
    		// causes as shutdown rather than calling reconnect.
    		setConnecting(false);
    		synchronized (outQueue)
    		{
    			outQueue.notify();
    		}
    		if (out != null) 
    		{
    			try
    			{
            out.close();
            out = null;
    			}
    			catch(Throwable e)
    			{
    	
    			}
    		}
    		if (in != null) 
    		{
    			try
    			{
            in.close();
            in = null;
    			}
    			catch(Throwable e)
    			{
    	
    			}
    		}
    		if (conn != null) 
    		{
    			try
    			{
            conn.close();
            conn = null;
    			}
    			catch(Throwable e)
    			{
    			}
    		}
    	}
	}

	
	/**
	 * Makes the HTTP lookup up to twice and returns null only if neither attempt yields a new
	 * address.
	 */
	public synchronized String getServerIPByHttp()
	{
		String newIP ;
		LogWawa.i("netconnstate--newIP1"); //$NON-NLS-1$
		newIP = getServerIPByHttp1();
		if (newIP != null) {
			LogWawa.i("netconnstate--http-requestIp:" + newIP); //$NON-NLS-1$
		} else {
			LogWawa.i("netconnstate--newIP2"); //$NON-NLS-1$
			newIP = getServerIPByHttp1();
			if (newIP != null) {
				LogWawa.i("netconnstate--http-requestIp:" + newIP);
			} else {
				LogWawa.i("netconnstate--http-requestIp==null");
				newIP = null;
			}
		}
		return newIP;
	}
	private synchronized String getServerIPByHttp1() {

		String requestIp = null;

		HttpRequest request = null;
		request = new HttpRequest(WaWaSystem.SERVER_HTTP + "/handler/requestAddress", "POST", null, null);

		request.setRequestProperty("Content-Type", "application/octet-stream");

		BytesWriter writer = new BytesWriter();
		// Request payload is the command bytes 0x12 0x01 0x03, a 4-byte SP value and a 2-byte OP
		// value.
		writer.write(new byte[] { 0x12, 0x01, 0x03 });
		writer.writeInt(WaWaSystem.getSP());
		writer.writeShort(WaWaSystem.getOP());
		byte[] data = writer.toByteArray();

		request.setPostData(data);
		byte[] msg = null;
		// Every failure is printed and leaves msg null, so the method returns null instead of
		// throwing.
		try {
			msg = ConnectorHelper.sendHttpRequest(request);
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}


		if (msg != null) {
			requestIp = splitDataToMsg(msg);
		}

		return requestIp;
	}
	
	private String splitDataToMsg(byte[] msg) 
	{
		
		String requestIp = null;
		if (msg == null) 
		{
			return null;
		}
		LogWawa.i("netconnstate--httpRequest--msg="+MobileUtil.byte2hexMax2K(msg)); //$NON-NLS-1$
		BytesReader reader = new BytesReader(msg);
		int ret = reader.readInt3();
		String netSock = null;
		// Only a reply with command 0x120103 yields an address: four UTF strings, one picked by
		// whichever APNMatchTools operator check matches, and the fourth whenever the state is
		// "wifi".
		switch(ret)
		{
		case 0x120103:
			String addrssStr1 = reader.readUTF();
			String addrssStr2 = reader.readUTF();
			String addrssStr3 = reader.readUTF();
			String addrssStr4 = reader.readUTF();
			LogWawa.i("netconnstate--httpRequest--addressOfWap:"+addrssStr1 +"--addressOfCMCC:"+addrssStr2 +"--addressOfCUCC:"+addrssStr3 +"--addressOfCTCC:"+addrssStr4);
			WaWaSystem.getActivity().getApplicationContext();
			if(APNMatchTools.isMobileConnected())
			{
				if (APNMatchTools.isLTOperator()) {
					netSock = addrssStr3;
				} else if (APNMatchTools.isDXOperator()) {
					netSock = addrssStr4;
				} else if (APNMatchTools.isYDOperator()) {
					netSock = addrssStr2;
				}
			}
			
			if(APNMatchTools.checkNetState().equals("wifi"))
			{
				netSock = addrssStr4;
			}
			break;
		}
		if (netSock != null && !WaWaSystem.SERVER_NETSOCKET.equals("socket://" + netSock)) {
			requestIp = netSock;
			LogWawa.i("netconnstate--http-requestIp--netSock=" + requestIp);
		} else {
			LogWawa.i("netconnstate--http-requestIp--netSock=null");
		}
		return requestIp;
	}
}
