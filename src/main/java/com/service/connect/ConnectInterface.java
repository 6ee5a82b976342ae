package com.service.connect;

/**
 * 服务端与客户端通信接口，每个游戏需实现该接口
 *
 */
public interface ConnectInterface {
	/**
	 * 游戏开始，用来初始化游戏房间数据
	 * @param room 房间号
	 */
	public void createGame(int... room);
	
	/**
	 * 当有人退出房间，清空房间数据
	 */
	public void clearRoom();
	
	/**
	 * 发送消息给客户端
	 */
	public void messageFromService(Object... message);

	/**
	 * 接收服务端传来的消息
	 */
	public void messageFromClient(Object... message);
}
