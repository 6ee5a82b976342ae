/*
 * HTTP transport that polls every two seconds. Each round POSTs one octet-stream body to serverURL
 * + "/msg_handler" and parses the reply in the same call. Every frame has a 2-byte length (0xFFFF
 * plus a 4-byte length at 65535 bytes or more), a 4-byte channel, a received-ID byte and a sent-ID
 * byte, then the body. run sends the login frame first, with queued messages on a first
 * connection, and then loops writeRecieve. Replies are split into frames: the login reply updates
 * the channel and send IDs, and every other type goes to inQueue.
 */
package com.obreno.wawapak.communication;

import android.os.Looper;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.IOException;
import java.util.Hashtable;

public class HttpCommunication extends AbstractCommunication {
	private final HttpRequest req;
	private final String CONTENT_TYPE = "application/octet-stream";
	private final int MAX_DATALEN  = 4 * 1024;

	public HttpCommunication(String serverURL) {
		super(serverURL);

		//Content-type消息头指定了HTTP请求消息中数据的MIME类型。
		Hashtable hashtable = new Hashtable(1);
		hashtable.put("Content-Type", CONTENT_TYPE);
		req = new HttpRequest(serverURL + "/msg_handler", "POST", null, hashtable);
		req.setToGameServer(true);
	}

	/**
	 * With a null first array, the second array itself is returned, not a copy.
	 */
	private byte[] combinData(byte[] buff1, byte[] buff2) {
		byte[] buffer = buff2;
		if (buff1 != null) {
			buffer = new byte[buff1.length + buff2.length];
			System.arraycopy(buff1, 0, buffer, 0, buff1.length);
			System.arraycopy(buff2, 0, buffer, buff1.length, buff2.length);
		}
		return buffer;
	}

	/**
	 * 发送登录消息及待发送队列中的消息
	 */
	private void writeRecieveLogin() throws Throwable {
		int sendNum ;
	    // On reconnect only the login frame goes out, and queued payloads wait in outQueue for
	    // writeRecieve.
	    byte[]	buffer = getConferMessage(true, isReconnect);
		if (isReconnect) {
			req.setPostData(buffer);
			receivData(ConnectorHelper.sendHttpRequest(req));
		} else {
			// The count is taken first, and entries leave only after the reply is parsed. A
			// failure leaves them for switchConnec, and anything queued meanwhile stays past
			// sendNum.
			sendNum = outQueue.size();
			for (int i = 0; i < sendNum; i++) {
				byte[] _buffer = pakData((byte[]) outQueue.elementAt(i));
				buffer = combinData(buffer, _buffer);
			}
			System.out.println("write message=" + MobileUtil.byte2hex(buffer));

			req.setPostData(buffer);
			receivData(ConnectorHelper.sendHttpRequest(req));
			for (int j = 0; j < sendNum; j++) {
				outQueue.removeElementAt(0);
			}
		}
	}

	/**
	 * request a message，或者发消息，同时收到消息
	 */
	private void writeRecieve() throws Exception {
		byte[] buffer = null;
		int sendID;
		if (isReconnect) {
			resetReconnectParam();
			sendID = sendMsgID;
			// 发送发缓存
			int sendNum = bakQueue.size();
			// Resends backups with IDs following sendMsgID. With sendMsgID 10 and three backups it
			// looks for 11, 12 and 13, appending each one found and advancing sendMsgID to it.
			for (int i = 0; i < sendNum; i++) {
				sendID++;
				byte[] buffer1 = getReSendMessage(sendID);
				if (buffer1 != null) {
					sendMsgID = sendID;
					buffer = combinData(buffer, buffer1);
				}
			}
		}
		while (!outQueue.isEmpty()) {
			// No more entries are taken once the body reaches 4096 bytes; one large entry can push
			// past that, and the rest waits for the next round.
			if(buffer == null || buffer.length < MAX_DATALEN){
				byte[] _buff = (byte[])outQueue.elementAt(0);
				byte[] buffer1 = pakData(_buff);
				buffer = combinData(buffer, buffer1);
				outQueue.removeElementAt(0);
			}else{
				break;
			}
		}

		if (buffer == null) {
			// An empty poll is a header-only frame with length 0; it is neither counted nor backed
			// up.
			buffer = pakData(null);
		}else{
			System.out.println("write message=" + MobileUtil.byte2hex(buffer));
		}

		req.setPostData(buffer);
		receivData(ConnectorHelper.sendHttpRequest(req));
	}

	/**
	 * 分析并处理服务器返回的消息
	 * @param buffer
	 * @throws IOException
	 */
	private void receivData(byte[] buffer) throws IOException {
		// A one-byte reply other than 1 is a session error; run turns the IOException into a
		// reconnect. An empty reply or a single 1 does nothing.
		if (buffer.length == 1 && buffer[0] != 1) {
			String msg = Locale.get(WaWaSystem.getActivity(), R.string.content_net_errorSession);
			throw new IOException(msg);
		}
		if (buffer.length > 1) {
			splitDataToMsg(buffer);
		}
	}

	/**
	 * 拼装消息
	 * @param buffer
	 * @return
	 */
	private byte[] pakData(byte[] buffer) {
		BytesWriter out;
		// A 100-byte payload gets capacity 108 and length field 0x0064. A 70000-byte payload gets
		// 0xFFFF and then the int 70000, a 10-byte header.
		if(buffer != null && buffer.length >= 65535){
			out  = new BytesWriter(12 + buffer.length);
			out.writeShort(0xFFFF);
			out.writeInt(buffer.length);
		}else{
			out  = new BytesWriter((buffer == null ? 8 : (8 + buffer.length)));
			out.writeShort(buffer == null ? 0 : buffer.length);
		}
		// 有数据时做发送备份，等待服务器确认
		if (buffer != null) {
			// The ID rises before it is written, so the frame after ID 0 carries 1. The writer is
			// stored before its body is written, but it is the same object, so the backup holds
			// the whole frame.
			sendMsgID++;
			bakQueue.addElement(out);
		}
		// 写入通道ID及收发消息ID
		out.writeInt(channelID);
		out.writeByte(recvMsgID);
		out.writeByte(sendMsgID);
		out.write(buffer);
		out.setSendID(sendMsgID);
		return out.toByteArray();
	}

	/**
	 * 从服务器返回的数据里拆分子消息
	 * @param buffer
	 */
	private void splitDataToMsg(byte[] buffer) {
		BytesReader pk = new BytesReader(buffer);
		while (pk.available() > 0) {
			// Each pass consumes one frame; every frame updates recvMsgID and trims bakQueue with
			// the server's echoed send ID.
			int msglen = pk.readUnsignedShort();
			if(msglen == 0xffff){
				msglen = pk.readInt();
			}
			//消息ID
			recvMsgID = pk.read();
			final int curSendMsgID = pk.read();
			clearSended(curSendMsgID);

			final byte[] message = pk.read(msglen);
			if (message == null) {
				continue;
			}
			//  子消息获取及处理
			BytesReader pn = new BytesReader(message);
			MessageRequestCheck.sharedInstance().cancelWait(message);

			int msgType = pn.readInt3();
			System.out.println("recv msgType=" + Integer.toHexString(msgType) + ",MsgID:" + recvMsgID + ",len=" + msglen + ",msg:" + MobileUtil.byte2hexMax2K(message));

			lastRecvTime = System.currentTimeMillis();

			switch (msgType) {
			// Login reply: it sets the channel and syncs sendMsgID to the server's value; on
			// reconnect a false flag shows an error dialog with code 0.
			case 0x120000:
				
				channelID = pn.readInt();
				System.out.println("get command name(18:0:0),channelID="+channelID);
				sendMsgID = curSendMsgID;
				if (isReconnect) {
					boolean isSucess = pn.readBoolean();
					if (!isSucess) {
						int reson = 0;
						String szReson = Locale.get(WaWaSystem.getActivity(), R.string.ID_HttpCommunication_00);
						WaWaSystem.showConnectErrorDialog(reson,szReson);
					}
				}
				break;
			default:
				// Other types are reset and queued for handleNMessage to consume.
				pn.reset();
				synchronized(inQueue){
					inQueue.addElement(pn);
				}
				break;
			}
		}
	}

	public void run() {
		// Gives this worker thread a Looper before any network work.
		Looper.prepare();
		System.out.println("*******************************");
		System.out.println("Communication Type:HTTP");
		System.out.println("connectUrl:" + req.getURL());
		System.out.println("isProxy:" + ConnectorHelper.isProxy);
		System.out.println("*******************************");
		if (!WaWaSystem.getRegion().equals("hk")) {
		}

		try {
		    //首次连接或者重连  发送recv消息
			writeRecieveLogin();
//			连接加入通道
			setConnecting(true);
		} catch (Throwable e) {
			System.out.println("writeRecieveLogin error:" + e.toString());
			// A failed first login switches transport through switchConnec; a failed reconnect
			// login schedules another reconnect with code 400.
			if (!isReconnect) {
				// 切换连接方式重发数据 (HTTP连接模式 网络异常)
				switchConnec(true, e.toString());
			} else {
				reconnect(ERROR_CODE_GETSID, e);
			}
		}
		if (isConnecting()) {
			gaugeText = null;
		}
		//连接发送接收消息线程
		while (isConnecting()) {
			// stop only clears the flag, so the loop ends at the check after the current sleep or
			// request.
			MobileUtil.sleep(2000);
			if (!isConnecting()) {
				break;
			}
			try {
				writeRecieve();
			} catch (IOException e) {
				System.out.println("writeRecieve error:" + e.toString());
				// A thread that was stopped on purpose leaves without triggering a reconnect.
				if (isConnecting()) {
					reconnect(ERROR_CODE_IO_HTTP, e);
				}
				break;
			} catch (Throwable e) {
				System.out.println("writeRecieve error:" + e.toString());
				if (isConnecting()) {
					reconnect(ERROR_CODE_EXP_HTTP, e);
				}
				break;
			}
		}
		
		// The thread's own messages still run, then the loop ends with the connection.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

	public void stop() {
		setConnecting(false);
	}

	public void write(byte[] b) {
		// Only queues the payload; it is framed and sent on the next poll round.
		outQueue.addElement(b);
	}
}
