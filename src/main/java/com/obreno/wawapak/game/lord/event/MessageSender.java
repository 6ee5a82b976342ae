/*
 * Builds the client's outgoing game protocol messages as byte arrays and sends them. Most methods
 * create a BytesWriter, either directly or through LordBytesWriter, which first writes a message
 * type plus the current play id and the player's own user id. Each method then appends its fields
 * in a fixed order and passes the bytes to sendMessage. sendMessage hands them to an installed
 * SenderInterface, such as AloneSender, or to AllMessage.send when none is set. The order and
 * width of the fields (writeByte, writeShort, writeInt, writeUTF) define the wire layout, so any
 * change must match the receiver byte for byte.
 */
package com.obreno.wawapak.game.lord.event;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.MobileUtil;

import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.util.XPlayer;
public class MessageSender
{
  private static final String TAG = "MessageSender";
  /**
   * Stays null until setSenderInterface is called, and while it is null every message built here
   * goes to AllMessage.send.
   */
  private static SenderInterface mSenderInterface = null;

  public static void setSenderInterface(SenderInterface senderInterface)
  {
    mSenderInterface = senderInterface;
  }

  public static void sendSelfCallScore(int score)
  {
    // After the LordBytesWriter header the layout is the score byte, byte -1, then int -1.
    BytesWriter out = new LordBytesWriter(17, new byte[0]).getWriter();
    out.writeByte(score);
    out.writeByte(-1);
    out.writeInt(-1);
    sendMessage(out.toByteArray());
  }

  public static void sendTurnOutPoker(byte[] pokers)
  {
    BytesWriter out = new LordBytesWriter(20, new byte[0]).getWriter();
    out.writeBytes(pokers);
    out.writeInt(-1);
    sendMessage(out.toByteArray());
    LogUitl.i("MessageSender", "pokers " + pokers);
  }

  public static void sendTurnOutPoker(byte[] pokers, byte[] replacedPokers)
  {
    // The size argument grows with both arrays. The content is the played cards and the replaced
    // cards back to back, followed by int -1.
    BytesWriter out = new LordBytesWriter(15 + pokers.length + replacedPokers.length, new byte[0]).getWriter();
    out.writeBytes(pokers);
    out.writeBytes(replacedPokers);
    out.writeInt(-1);
    sendMessage(out.toByteArray());
    LogUitl.i("MessageSender", "pokers " + pokers);
  }

  public static void sendTurnOutPoker(byte[] pokers, byte[] replacedPokers, int type, int max)
  {
    BytesWriter out = new LordBytesWriter(15 + pokers.length + replacedPokers.length, new byte[0]).getWriter();
    out.writeBytes(pokers);
    // Unlike the two-array overload, an int 0 sits between the played and replaced cards, and two
    // trailing bytes carry type and max in place of int -1.
    out.writeInt(0);
    out.writeBytes(replacedPokers);
    out.writeByte(type);
    out.writeByte(max);
    sendMessage(out.toByteArray());
    LogWawa.i("pokers " + pokers);
  }

  public static void sendGuanDanTurnOutPoker(byte[] pokers, byte[] replacedPokers)
  {
    // Same layout as sendTurnOutPoker(byte[], byte[]).
    BytesWriter out = new LordBytesWriter(15 + pokers.length + replacedPokers.length, new byte[0]).getWriter();
    out.writeBytes(pokers);
    out.writeBytes(replacedPokers);
    out.writeInt(-1);
    sendMessage(out.toByteArray());
    LogUitl.e("MessageSender", "guandan pokers " + pokers);
  }

  public static void sendSubstituteRequest(int i)
  {
    // Writes its own header instead of using LordBytesWriter: game id and zone id come before the
    // play id and the own user id, and the request type ends the message as one byte.
    BytesWriter out = new BytesWriter(20);
    out.write(new byte[0]);
    out.writeInt(MainActivity.gameId);
    out.writeInt(MainActivity.gameZoneId);
    out.writeInt(GameManager.getInstance().getGameContext().getGamePlayId());
    out.writeInt(GameManager.getInstance().getGameContext().getSelfUserId());
    out.writeByte(i);
    sendMessage(out.toByteArray());
    LogUitl.i("MessageSender", "sendSubstituteRequest type="+i);
  }

  public static void sendSelfJiaoPai(boolean isJiaoPai) {
		int M_GDBJ_JIAOPAI =0;
		if(isJiaoPai) {
			M_GDBJ_JIAOPAI = 1;
		}
		// The flag becomes byte 1 for true and 0 for false, followed by a 0 byte.
		BytesWriter bw = new LordBytesWriter(20, new byte[0]).getWriter();
		bw.writeByte(M_GDBJ_JIAOPAI);
		bw.writeByte(0);
		sendMessage(bw.toByteArray());
		LogUitl.i("MessageSender", "");
  }

  public static void sendSelfQiangDiZhu(boolean isJiaoPai) {
  	BytesWriter bw = new LordBytesWriter(16, new byte[0]).getWriter();
		bw.writeByte(isJiaoPai ? 1:0);
		bw.writeByte(0);
		bw.writeByte(0);
		bw.writeBytes("".getBytes());
		sendMessage(bw.toByteArray());
		LogUitl.i("MessageSender", "sendSelfQiangDiZhu");
	
  }

  public static void sendSelfMingPai(boolean isJiaoPai, byte[] cardBytes)
  {
	BytesWriter bw = new LordBytesWriter(13, new byte[0]).getWriter();
	// cardBytes is written only when isJiaoPai is true.
	bw.writeBytes(isJiaoPai?cardBytes:"".getBytes());
    sendMessage(bw.toByteArray());
    LogUitl.i("MessageSender", "sendSelfMingPai");
	}
  
  public static void sendSelfNoMingPai() {
	  BytesWriter bw = new LordBytesWriter(13, new byte[0]).getWriter();
	  // Unlike sendSelfMingPai, this appends the game id and the user id from WaWaSystem.sysUser
	  // after the LordBytesWriter header.
	  bw.writeInt(MainActivity.gameId);
	  bw.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
	  sendMessage(bw.toByteArray());
	  LogWawa.i();
  }
  
  public static void sendSiChuanJiaoPai(int action) {
	  BytesWriter bw = new LordBytesWriter(13, new byte[0]).getWriter();
	  bw.writeByte(action);
	  bw.writeByte(0);
	  sendMessage(bw.toByteArray());
	  LogUitl.i("MessageSender", "sendSiChuanJiaoPai action="+action);
	  
  }
  public static void sendJinGong(int action,byte card,int intByte)
  {
	 System.out.println("Guandan : sendTributeMessage\t");
	 // Manual header: play id, action byte, own user id, intByte as an int, the card byte, then
	 // byte 0 and int 0.
	 BytesWriter bw=new BytesWriter(25);
	 bw.write(new byte[0]);
	 bw.writeInt(GameManager.getInstance().getGameContext().getGamePlayId());
	 bw.writeByte(action);
	 bw.writeInt(GameManager.getInstance().getGameContext().getSelfUserId());
	 bw.writeInt(intByte);
     bw.writeByte(card);
	 bw.writeByte(0);
	 bw.writeInt(0);
	 sendMessage(bw.toByteArray());
  }
  
  public static void sendRequestWaDou(int userID)
  {
    System.out.println("sendRequestWaShow!!!!!!!!!!!!!!!!!!!!!!!!!");
    // Goes through AllMessage.sendRequestInfo rather than sendMessage, so an installed
    // SenderInterface does not see this request.
    AllMessage.sendRequestInfo(userID, 8, 0, 0);
  }
  
  public static void enterGame(int gameId, int gameZoneId, int hallType, String data)
  {
    BytesWriter out = new BytesWriter(16);
    out.write(new byte[0]);
    out.writeInt(gameId);
    out.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
    out.writeInt(gameZoneId);
    out.writeByte(hallType);
    // The caller's data string precedes the id from CMCCInterface.getUserID(0), and both are
    // written as UTF strings after the hall type byte.
    out.writeUTF(data);
    out.writeUTF(CMCCInterface.getUserID(0));
    sendMessage(out.toByteArray());
    LogUitl.i("MessageSender", "enterGame");
  }

  public static void sendChatMsg(int gameId, int senderUserID, String senderNickName, int speakStyle, int receiverID, int waFont, String chatString) {
	// The wire order differs from the parameter order: speakStyle and chatString come before
	// senderNickName, and receiverID and waFont follow it.
	BytesWriter out = new BytesWriter();
	out.write(new byte[0]);
	out.writeInt(gameId);
	out.writeInt(senderUserID);
	out.writeByte(speakStyle);
	out.writeUTF(chatString);
	out.writeUTF(senderNickName);
	out.writeInt(receiverID);
	out.writeByte(waFont);
	sendMessage(out.toByteArray());
  }

  public static void sendLeaveGameMsg(int gameId, int userIDA, int isGameExperiencing) {
		BytesWriter out = new BytesWriter(17);
		out.write(new byte[0]);
		// The game and user ids come from MainActivity and WaWaSystem.sysUser. MainActivity.gameId
		// is written twice, first as an int and then as its decimal text, and byte 0 ends the
		// message.
		out.writeInt(MainActivity.gameId);
		out.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
		out.writeUTF(MainActivity.gameId +"");
		out.writeByte(0);
		sendMessage(out.toByteArray());
  }

  public static void sendEnterGame()
  {
    BytesWriter out = new BytesWriter();
    // write returns a writer, which allows the chained writeInt. The message ends with playTypeID
    // as a short.
    out.write(new byte[0]).writeInt(MainActivity.gameId);
    out.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
    out.writeByte(0);
    out.writeUTF("");
    out.writeShort(MainActivity.playTypeID);
    sendMessage(out.toByteArray());
    LogUitl.i("MessageSender", "sendEnterGame");
  }

  public static void sendContinueGame(int gameId, int userID)
  {
    System.out.println("sendContinueGame gameID=" + gameId + ",userID=" + userID);
    BytesWriter out = new BytesWriter(11);
    out.write(new byte[0]);
    out.writeInt(gameId);
    out.writeInt(userID);
    out.writeUTF(CMCCInterface.getUserID(0));
    out.writeUTF("");
    sendMessage(out.toByteArray());
  }

  public static void sendQuickStart(int gameId, int gamePlayID, int gameZoneID, String redirect, int selfUserID)
  {
    System.out.println("sendQuickStart rivalID=" + gameId + ",gameID:" + gamePlayID + ",gameZoneID:" + gameZoneID);
    BytesWriter out = new BytesWriter(19);
    out.write(new byte[0]);
    // The own user id is written first, ahead of the game id, play id and zone id.
    out.writeInt(selfUserID);
    out.writeInt(gameId);
    out.writeInt(gamePlayID);
    out.writeInt(gameZoneID);
    out.writeUTF(CMCCInterface.getUserID(0));
    out.writeUTF("");
    sendMessage(out.toByteArray());
  }

  public static void sendPropRequest(int propID, int bufferPrice, int buyCount, int userID)
  {
    System.out.println("---------sendPropBuyReq-------" + propID);
    LogWawa.i("---------sendPropBuyReq-------" + propID);
    BytesWriter out = new BytesWriter(25);
    out.write(new byte[0]);
    out.writeInt(propID);
    out.writeInt(bufferPrice);
    out.writeShort(buyCount);
    out.writeInt(userID);
    out.writeInt(GameManager.getInstance().getGameContext().getGameId());
    out.writeInt(GameManager.getInstance().getGameContext().getGamePlayId());
    out.writeUTF("");
    out.writeByte(2);
    // After the fixed fields, propID is replaced by propFid of the last matching GamePropInfoList
    // entry. The replaced id only selects the next byte and is never written.
    for (int i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
		if (WaWaSystem.GamePropInfoList.get(i).propId == propID) {
			propID = WaWaSystem.GamePropInfoList.get(i).propFid;
		}
	}
    // For id 10011201 the byte depends on lordType: 4 for LORD_TYPE_LAIZI, 2 for LORD_TYPE_HAPPY,
    // and no byte for other types. Any other id writes 0.
    if(propID == 10011201) {
    	if(MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
    		out.writeByte(4);
    	}else if (MainActivity.lordType == LordKnowledge.LORD_TYPE_HAPPY) {
    		out.writeByte(2);
		}
    }else {
    	out.writeByte(0);
	}
    out.writeInt(1004);
    // The zone id is appended only when gameRoomInfo is set, so the message length can differ by
    // one int.
    if (WaWaSystem.gameRoomInfo != null) {
		out.writeInt(WaWaSystem.gameRoomInfo.getGameZoneID());
	}
    sendMessage(out.toByteArray());
  }
  
  public static void sendMagicRequest(int propID, int bufferPrice, int buyCount, int userID) {
	System.out.println("---------sendPropBuyReq-------" + propID);
	LogWawa.i("---------sendPropBuyReq-------" + propID);
	BytesWriter out = new BytesWriter(25);
	out.write(new byte[0]);
	out.writeInt(propID);
	out.writeInt(bufferPrice);
	out.writeShort(buyCount);
	out.writeInt(userID);
	out.writeInt(GameManager.getInstance().getGameContext().getGameId());
	out.writeInt(GameManager.getInstance().getGameContext().getGamePlayId());
	out.writeUTF("");
	// Compared with sendPropRequest, this byte is 1 instead of 2, propID is not remapped before
	// the check below, and no zone id is appended.
	out.writeByte(1);
	if(propID == 10011201) {
    	if(MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
    		out.writeByte(4);
    	}else if (MainActivity.lordType == LordKnowledge.LORD_TYPE_HAPPY) {
    		out.writeByte(2);
		}
    }else {
    	out.writeByte(0);
	}
	out.writeInt(1004);
	sendMessage(out.toByteArray());
  }
  
  public static void sendHeadImageRequest(int imageType, int imageId) {
	  // The requested size comes from RemoteImageUtil for the HEAD kind.
	  RemoteImage.sendImageRequest(imageType, imageId, RemoteImageUtil.getImageSize(RemoteImageUtil.HEAD));
  }
  public static void sendLevelIconRequest(int imageType, int imageId) {
	  LogWawa.i("type:" + imageType + ",imageId:" + imageId);
	  // imageId is also passed as its decimal text, together with the game id and play type, and
	  // the size is the LEVEL_TEXT kind.
	  RemoteImage.sendImageRequest(imageType, imageId, imageId+"", MainActivity.gameId, MainActivity.playTypeID, RemoteImageUtil.getImageSize(RemoteImageUtil.LEVEL_TEXT));
  }
  
  public static void sendRequestInfo(int userId, int type, int param1, int param2) {
    System.out.println("RequestInfo id=" + userId + ",type=" + type + ",param=" + param1 + ",param2=" + param2);
    BytesWriter out = new BytesWriter(10);
    out.write(new byte[0]);
    out.writeInt(userId);
    out.writeByte(type);
    out.writeInt(param1);
    out.writeInt(param2);
    sendMessage(out.toByteArray());
  }

  public static void sendOpenTreasureBox(int treasureID)
  {
    System.out.println("==sendActionAward treasureID = " + treasureID);
    BytesWriter out = new BytesWriter(10);
    out.write(new byte[0]);
    out.writeInt(treasureID);
    sendMessage(out.toByteArray());
  }
  public static void sendOpenTreasureBox2(int type,int treasureID)
  {
    System.out.println("==sendActionAward treasureID = " + treasureID);
    BytesWriter out = new BytesWriter(10);
    out.write(new byte[0]);
    // Type 3 writes int 0 where other types write the first entry of WaWaSystem.GameIds, and the
    // type byte follows.
    if (type == 3) {
		out.writeInt(0);
	}else {
		out.writeInt(WaWaSystem.GameIds[0]);
	}
    out.writeByte(type);
    sendMessage(out.toByteArray());
  }
	public static void sendShuangKouTurnOutPoker(byte[] pokers)
	{
		// Same layout as sendTurnOutPoker(byte[]).
		BytesWriter out = new LordBytesWriter(20, new byte[0]).getWriter();
		out.writeBytes(pokers);
		out.writeInt(-1);
		sendMessage(out.toByteArray());
		LogUitl.i("MessageSender", "pokers " + pokers);
	}
  /**
   * This is the single exit point for the messages built in this class, apart from
   * sendRequestWaDou and the RemoteImage calls.
   */
  private static void sendMessage(byte[] msgData) {
	  if (mSenderInterface != null) {
		  mSenderInterface.send(msgData);
	  } else {
		  AllMessage.send(msgData);
	  }
  }

  public static class AloneSender implements MessageSender.SenderInterface {
      public void send(byte[] data)
      {
        // Logs a hex dump via MobileUtil.byte2hexMax2K, then delivers the bytes to
        // MainActivity.mConnectInterface.messageFromClient as the only element of an Object array.
        System.out.println("send message (alone) = " + MobileUtil.byte2hexMax2K(data));
        MainActivity.mConnectInterface.messageFromClient(new Object[] { data });
      }
  }

  /**
   * Card-play header. It writes the msgType bytes, then the play id and own user id as ints, read
   * from GameManager when the object is built. Callers add their fields through getWriter.
   */
  public static class LordBytesWriter
  {
    private BytesWriter bw = null;

    LordBytesWriter(int size, byte[] msgType) {
      this.bw = new BytesWriter(size);
      this.bw.write(msgType);
      this.bw.writeInt(GameManager.getInstance().getGameContext().getGamePlayId());
      this.bw.writeInt(GameManager.getInstance().getGameContext().getSelfUserId());
    }

    public BytesWriter getWriter() {
      return this.bw;
    }
  }

  /**
   * Installed through setSenderInterface to replace AllMessage.send as the destination of
   * sendMessage.
   */
  public static abstract interface SenderInterface
  {
    public abstract void send(byte[] data);
  }
}
