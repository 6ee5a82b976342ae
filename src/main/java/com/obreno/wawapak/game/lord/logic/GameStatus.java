/*
 * Names the states that GameContext stores in gameStatus; initData sets NOT_START, and the other
 * constants cover dealing, bidding, play, remaining-card reporting, game over and a prompt dialog.
 */
package com.obreno.wawapak.game.lord.logic;

public enum GameStatus {

    /**
     * 游戏未开始
     */
    NOT_START,
    /**
     * 发牌中
     */
    SEND_POKER,
    /**
     * 跳分完毕
     */
    CALL_SCORE,
    /**
     * 加1等待其它人反应
     */
    JIAO_DI_ZHU,

    /**
     * 等待其它人叫或者抢
     */
    QIANG_DI_ZHU,
    /**
     * 等带去定地主位置
     */
    HAPPY_MING_PAI,
    DLWL,
    JIN_GONG,
    /**
     * 打牌中
     */
    PLAYING_POKER,

    /**
     * 上报剩牌
     */
    SHOW_REMAIN_POKER,
    /**
     * 打牌结束
     */
    GAME_OVER,

    //正在显示提示对话框
    SHOW_PROMPT_DIALOG,
    ;

}
