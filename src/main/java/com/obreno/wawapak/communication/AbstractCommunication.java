/*
 * Base class for a game-server connection that runs on its own thread: subclasses supply run,
 * write and stop, and this class holds the queues and message counters they share. Outgoing
 * payloads wait in outQueue. Framed copies of sent data stay in bakQueue until the server's echoed
 * send ID lets clearSended drop them, and getReSendMessage can fetch them by ID for resending. The
 * subclass's reader fills inQueue, and handleNMessage drains it one message at a time toward the
 * main handler. The reconnect helpers stop, sleep and restart the thread, and switchConnec changes
 * transport once before it falls back to an error dialog.
 */
package com.obreno.wawapak.communication;

import android.os.Message;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.MobileUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import com.obreno.wawapak.util.XPlayer;

abstract public class AbstractCommunication implements Runnable {
	private static final String Tag = "AbstractCommunication";
	final String serverURL;

	/**
	 * Raw payloads waiting to be framed and sent; the HTTP subclass removes an entry only after
	 * packing it into a request.
	 */
	final Vector outQueue = new Vector(16);
	/**
	 * BytesWriter frames tagged with their send ID, kept until clearSended sees the server move
	 * past them.
	 */
	final Vector bakQueue = new Vector(16);
	/**
	 * Filled by the network thread and drained by handleNMessage, so every access synchronizes on
	 * the vector itself.
	 */
	final Vector inQueue = new Vector(16);
	private volatile boolean running = false;
	private long lastHandleMessageTime = 0;
	/**
	 * Delay in milliseconds between stop and start when reconnecting; resetReconnectParam sets it
	 * back to INIT_SLEEP_TIME.
	 */
	private int time = 2000; 
	private long startReconTime=0;
	/**
	 * Each frame carries these as single bytes, so only the low 8 bits reach the wire, and
	 * matching against them uses & 0xff.
	 */
	volatile int sendMsgID;
	volatile int recvMsgID;
	public static int channelID;
	/**
	 * 最后一次接收到数据的时间
	 */
	public volatile long lastRecvTime;
	public static String lastMessageType;

	boolean isReconnect;
	/**
	 * Codes in the 300 range name socket failures and those in the 400 range HTTP failures;
	 * switchConnec passes the base of each range to the error dialog.
	 */
	public static final int ERROR_CODE_GETCID = 300;
	public static final int ERROR_CODE_IO_SOCKET_READ = ERROR_CODE_GETCID + 1;
	public static final int ERROR_CODE_SOCKET_READ = ERROR_CODE_GETCID + 2;
	public static final int ERROR_CODE_IO_SOCKET_WRITE = ERROR_CODE_GETCID + 3;
	public static final int ERROR_CODE_SOCKET_WRITE = ERROR_CODE_GETCID + 4;
	public static final int ERROR_CODE_GETSID = 400;
	public static final int ERROR_CODE_IO_HTTP = ERROR_CODE_GETSID + 1;
	public static final int ERROR_CODE_EXP_HTTP = ERROR_CODE_GETSID + 2;

	public static final int ERROR_CODE_SPLIT_MSG = 201;
	public static final int ERROR_CODE_PARSE_MSG = 202;
	private static final int INIT_SLEEP_TIME = 2000;

	public AbstractCommunication(String url) {
		serverURL = url;
	}

	public void setConnecting(boolean runing) {
		this.running = runing;
	}

	public boolean isConnecting() {
		return running;
	}

	abstract public void write(byte[] buffer);

	abstract public void stop();

	public void close() {
	};

	/**
	 * 接收线程启动
	 */
	public final void start() {
		// Each call creates a new thread over the same Runnable, so a restart after reconnect runs
		// run again with all field values kept.
		Thread tempThread = new Thread(this);
		tempThread.setPriority(Thread.MAX_PRIORITY);
		tempThread.start();
	}

	/**
	 * 处理接收到的数据.
	 */
	public final void handleNMessage() {
		BytesReader p = null;
		int msgType = 0;
		synchronized (inQueue) {
			if (inQueue.size() == 0) {
				return;
			}
			// At most one message is taken per 50 ms while a backlog exists.
			if (System.currentTimeMillis() - lastHandleMessageTime < 50) {
				return;
			}
			p = ((BytesReader) inQueue.elementAt(0));
			inQueue.removeElement(p);
			// The timestamp moves only when messages remain. With two queued, the second waits 50
			// ms, and once the queue is empty the next arrival is taken at once.
			if (inQueue.size() > 0) {
				lastHandleMessageTime = System.currentTimeMillis();
			}
		}
		if (p == null) {
			return;
		}

		msgType = p.readInt3();
		// Formats the type as three signed bytes, for example 0x02010B becomes "2:1:11"; a byte of
		// 0x80 or more prints as a negative number.
		lastMessageType = new StringBuffer(8).append((byte) (msgType >>> 16 & 0xff)).append(":").append((byte) (msgType >>> 8 & 0xff)).append(":").append((byte) (msgType >>> 0 & 0xff))
				.toString();

		p.mark();
		switch (msgType) {
		// 资源文件
			case 0x02010B:
				System.out.println("get command name(2:1:11)\tlength:" + p.length());
				try {
					int paramNum = p.readUnsignedShort();

					String appFlename = p.readUTF();

					String appflVersion = p.readUTF();
					byte[] _bytes = p.readBytes();
					System.out.println("resource paraNum:" + paramNum + ",file=" + appFlename + ",version=" + appflVersion);
					if (_bytes != null && _bytes.length > 0) {
					}
					System.out.println("resource ok,data=" + _bytes);

				} catch (Exception exe) {
					String error = "execute msgType=" + lastMessageType + ",len=" + p.length() + ",pos=" + p.position() + ",msg:" + MobileUtil.byte2hexMax2K(p.buffer());
					WaWaSystem ws = (WaWaSystem) SystemManager.getInstance();
					ws.sendExceptionReport(exe, error);
				}
				break;
			default:
				byte[] infoByte = MobileUtil.intToBytes3(msgType);
				System.out.println("get command name:" + infoByte[0] + ":" + infoByte[1] + ":" + infoByte[2] + "\tlength:" + p.length() + " #" + p);

				try {
					// Any other type goes to the main handler with the type in what and the reader
					// in obj, positioned just after the three type bytes.
					Message msg = new Message();
					msg.what = msgType; 
					msg.obj  = p;
					WaWaSystem.mainhandler.sendMessage(msg);
				} catch (Exception exe) {
					String error = "execute msgType=" + lastMessageType + ",len=" + p.length() + ",pos=" + p.position() + ",msg:" + MobileUtil.byte2hexMax2K(p.buffer());
					WaWaSystem ws = (WaWaSystem) SystemManager.getInstance();
					ws.sendExceptionReport(exe, error);
					System.out.println("type:" + Integer.toHexString(msgType) + " execute error:" + exe.toString());
					exe.printStackTrace();

					MobileUtil.intToBytes3(msgType);
				}
				break;
		}
	}

	/**
	 * 切换连接方式(设置提示框)
	 * @param isHttp 是否是http连接
	 */
	void switchConnec(boolean isHttp, String str) {
		// On the first failure the retry flag is set, the transport switches by isHttp, a new
		// communication opens after 500 ms, and each queued payload is passed to its write; once
		// the flag is set, only an error dialog with code 400 (HTTP) or 300 follows.
		System.out.println("switchConnec isHttp=" + isHttp + ",isAllRetry=" + ConnectorHelper.isAllRetry + ",msg=" + str);
		if (ConnectorHelper.isAllRetry) {
			if (isHttp) {
				WaWaSystem.showConnectErrorDialog(ERROR_CODE_GETSID, str);
			} else {
				WaWaSystem.showConnectErrorDialog(ERROR_CODE_GETCID, str);
			}
		} else {
			WaWaSystem.stopCommunication();
			ConnectorHelper.isAllRetry = true;
			if(isHttp){
				WaWaSystem.setServerURL(true);
			}else{
				WaWaSystem.setServerURL(false);
			}
			MobileUtil.sleep(500);
			WaWaSystem.openCommunication();
			int size = outQueue.size();
			for (int i = 0; i < size; i++) {
				try {
					WaWaSystem.getCommunication().write((byte[]) outQueue.elementAt(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	static String gaugeText = null;
    public static int readCount;
    public static int msgLength;
	/**
	 * 从输入流中读取数据到缓存
	 * @param in
	 * @param b
	 * @param off
	 * @param len
	 * @throws IOException
	 */
	public final static void readFully(InputStream in, byte b[], int off, int len) throws IOException {
		// Reads exactly len bytes in chunks of at most 5120, updating the static
		// readCount/msgLength progress after each read; if the stream ends early it throws
		// EOFException. For len 12000 with full reads, the requests are 5120, 5120 and 1760; len 0
		// reads nothing.
		if (len < 0)
			throw new IndexOutOfBoundsException();
		int n = 0;
		  readCount=0;
	        msgLength=len;
		while (n < len) {
			int len1 = len - n;
			int off1 = 0;
			off1 = off + n;
			if (len1 > 5120)
				len1 = 5120;
			int count = in.read(b, off1, len1);
			LogWawa.i("readFully:count"+count+"/"+msgLength);
			if (count < 0) {
				throw new EOFException();
			}
			n += count;

			readCount=n;

			System.out.println("readFully:"+ readCount+"/"+msgLength);
		}
	}

	public boolean isReconnect() {
		return isReconnect;
	}

	public void reconnect(int origin, Throwable exp) {
		LogWawa.i("netconnstate--isReconnect="+isReconnect+";errorCode="+origin);
		// Only the first call after resetReconnectParam restarts; later calls are ignored until
		// that method clears the flag.
		if (isReconnect == false) {
			isReconnect = true;
			this.stop();
			MobileUtil.sleep(time);
			this.start();
		}
	}

	/**
	 * Unlike the overload above, this restarts every time, whatever the flag says.
	 */
	public void reconnect() {
		LogWawa.i("netconnstate--reconnect-seconed");
		this.stop();
		MobileUtil.sleep(time);
		this.start();
	}

	void resetReconnectParam() {
		isReconnect = false;
		startReconTime = 0;
		time = INIT_SLEEP_TIME;
	}

	/**
	 * 根据服务器返回的消息ID,删除缓存已发送的数据.
	 * @param curSendMsgID
	 */
	void clearSended(int curSendMsgID) {
		// Drops frames from the head until one whose low ID byte equals curSendMsgID; that frame
		// and the ones after it stay. With IDs 5, 6, 7 and a reported 6, only 5 is removed; with
		// no match the queue empties.
		for (;;) {
			if (bakQueue.isEmpty())
				break;

			BytesWriter p = ((BytesWriter) bakQueue.elementAt(0));
			if (((byte) p.getSendID() & 0xff) == curSendMsgID) {
				break;
			}

			bakQueue.removeElementAt(0);
		}
	}

	/**
	 * 生成登录消息
	 * @param ishttp
	 * @param isReconn 是否重连
	 * @return
	 */
	byte[] getConferMessage(boolean ishttp, boolean isReconn) {
		// The body starts with type bytes 0x12 0x00 0x00, which is the 0x120000 type that
		// splitDataToMsg treats as the login reply.
		BytesWriter out1 = new BytesWriter();

		out1.write(new byte[] { 0x12, 0x00, 0x00 });
		out1.writeByte(0x00);
		out1.writeByte(0x00);
		out1.writeByte(0x00);
		// 版本号
		out1.writeByte(0x03);

		out1.writeBoolean(isReconn);
		// A reconnect adds the user ID, password, last received ID and channel so the server can
		// resume the session.
		if (isReconn) {
			out1.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
			out1.writeUTF((String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj));
			out1.writeByte(recvMsgID);
			out1.writeInt(channelID);
		}
		byte[] buffer1 = out1.toByteArray();

		BytesWriter out = null;
		// HTTP wraps the body in the same 8-byte header that pakData writes, but the login frame
		// does not increase sendMsgID and is not backed up.
		if (ishttp) {
			out = new BytesWriter(buffer1.length + 8);
			out.writeShort(buffer1.length);

			out.writeInt(channelID);
			out.writeByte(recvMsgID);
			out.writeByte(sendMsgID);

			out.write(buffer1);
		} else {
			out = new BytesWriter(buffer1.length + 2);
			out.writeBytes(buffer1);
		}
		return out.toByteArray();
	}

	/**
	 * 根据消息ID获取已发送数据
	 * @param byte1
	 * @return
	 */
	byte[] getReSendMessage(int byte1) {
		// Linear search by low ID byte; it returns the first match as an array from toByteArray,
		// or null when no backup carries that ID.
		int size = bakQueue.size();
		for (int i = 0; i < size; i++) {
			BytesWriter p = ((BytesWriter) bakQueue.elementAt(i));
			if (((byte) p.getSendID() & 0xff) == (byte1 & 0xff)) {
				return p.toByteArray();
			}
		}

		return null;
	}

}
