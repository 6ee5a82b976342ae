/*
 * Holds the client-side state of one card game: the players, the hands each site has played, the
 * local player's card selection, the multiplier, the lucky base and the game status. The
 * constructor calls initData to reset the per-round fields, and initData can be called again
 * later. initGameStartData then builds the players array from a GameStartData, rotating the server
 * seat order so that index 0 is always the local user, and sets laizi, the multiplier and the
 * treasure count. Every site argument in this class uses that relative order. turnedPoker,
 * forbidSpeadMark and hadReportRemainPoker are not allocated in this class, so the methods that
 * index them need those arrays assigned before they are used.
 */
package com.obreno.wawapak.game.lord.logic;

import android.graphics.Bitmap;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.GuanDanGameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.ShuangKouGameOverCommonData;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.MainScrollNumberUtil;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.game.lord.window.WindowObservable;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.MobileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.obreno.wawapak.util.XPlayer;

/**
 * Methods that need a player, a hand or a start-data field dereference players and gameStartData
 * directly, so most of them need initGameStartData to have run first.
 */
public abstract class GameContext {

    // 位置错误时赋予的非常数值
    public static final int NULL = -1;

    /**
     * Stays null until initGameStartData runs. While it is null, getGamePlayId returns 0 and
     * getPlayerCount returns 3, but the task and timeout getters dereference it.
     */
    private GameStartData gameStartData ;

    /**
     * Indexed by site relative to the local user, with 0 always being the local user; its length
     * is gameStartData.playerCount.
     */
    protected Player[] players;

    /**
     * 地主类型
     */
    private int lordType;

    /**
     * 幸运斗地主的基数
     */
    private int fortuneBase;

    /**
     * 幸运基数的各位数字
     */
    private int fortuneBases[];

    /**
     * 地主位置
     */
    private int lordSite;

    /**
     * 转首位置，NULL表示没有转首
     */
    private int siteTransfer;

    /**
     * 地主的牌
     */
    protected List<Poker> bottomPokers = new ArrayList<Poker>(3);
    /**
     * 用户选择的出牌集合
     */
    protected boolean[] pokerPop;
    /**
     * 跳分次数
     */
    private int callScoreTimes;
    private int firstLordPlayCardNum;
    /**
     * Copied from GameStartData.laizi in initGameStartData through setLaizi; initData does not
     * reset it.
     */
    private int laizi;

    /**
     * 每个人出的牌
     */
    protected List<Poker>[] turnedPoker;
    /**
     * 自己准备出的牌，与pokerPop绑定
     */
    private PokerHand phSelfChoose;
    /**
     * 上一次转牌的人所出的牌
     */
    private PokerHand phLastTurned;
    /**
     * 是否托管中等待转模式
     */
    private boolean subsStatusWait = false;
    /**
     * 第一转牌的用户id
     */
    private int firstPlayer = -1;
    /**
     * 转牌顺序
     */
    private int turnOrder = -1;
    /**
     * 自己是否出牌中
     */
    private boolean isSelfChoosing = false;
    /**
     * 自己是否可以出牌
     */
    private boolean selfCanTurnPoker = false;
    /**
     * 是否带有幸运标志
     */
    private boolean isFortune = false;
    /**
     * 带有幸运标志是否是非幸运场
     */
    private boolean isFortuneLie = false;
    /**
     * 当前局的总番数
     */
    private volatile int totalMultiple;
    /**
     * 显示计分的类
     */
    private MainScrollNumberUtil scrollNumberUtil;
    /**
     * 每轮其牌允许点击的时间
     */
    private long enableClockTime;

    /**
     * 不要，管大牌弹窗
     */
    protected boolean[] forbidSpeadMark;
    /**
     * 游戏状态
     */
    private GameStatus gameStatus;
    /**
     * 游戏结束信息
     */
    private GameOverCommonData gameOverCommonData;
    /**
     * 欢乐斗地主，游戏结束数据
     */
    private LordGameOverData lordGameOverData;

    /**
     * initData replaces this with a new empty list, so it collects every card played in the
     * current game only.
     */
    protected List<Poker> hadTurnedPokers;//已经出过的牌

    /**
     * Created once per context; initData does not replace it.
     */
    private WindowObservable windowObservable = new WindowObservable();  //窗口管理整个操作层

    private Bitmap userLevelImg;

    public LordGameOverData getLordGameOverData() {
        return lordGameOverData;
    }

    public void setLordGameOverData(LordGameOverData lordGameOverData) {
        this.lordGameOverData = lordGameOverData;
    }

    public boolean isFortune() {
        return isFortune;
    }

    public void setFortune(boolean isFortune) {
        this.isFortune = isFortune;
    }

    public boolean isFortuneLie() {
        return isFortuneLie;
    }

    public void setFortuneLie(boolean isFortuneLie) {
        this.isFortuneLie = isFortuneLie;
    }

    public Bitmap getUserLevelImg() {
        return userLevelImg;
    }

    public void setUserLevelImg(Bitmap userLevelImg) {
        this.userLevelImg = userLevelImg;
    }

    public WindowObservable getWindowObservable() {
        return windowObservable;
    }

    public int getFirstLordPlayCardNum() {
        return firstLordPlayCardNum;
    }

    public void setFirstLordPlayCardNum(int firstLordPlayCardNum) {
        this.firstLordPlayCardNum = firstLordPlayCardNum;
    }

    public MainScrollNumberUtil getScrollNumberUtil() {
        // Fetches the singleton on every call and keeps the reference, so that initData can call
        // destory on it. Until this getter has been called once, the field is null and initData
        // skips that call.
        scrollNumberUtil = MainScrollNumberUtil.getInstance();
        return scrollNumberUtil;
    }

    public void setPrepareToTurnOut(PokerHand choose) {
        this.phSelfChoose = choose;
    }

    /**
     * 只在自己的回合时才会返回有效值
     *
     * @return
     */
    public PokerHand getPrepareToTurnOut() {
        // Returns whatever setPrepareToTurnOut stored last; initData does not clear it.
        return phSelfChoose;
    }

    public void setLastTurned(PokerHand ph) {
        this.phLastTurned = ph;
    }

    public PokerHand getLastTurned() {
        return phLastTurned;
    }

    public void setTotalMultiple(int totalMultiple) {
        // Every change is logged before it is stored.
        LogWawa.i("totalMultiple:" + totalMultiple);
        this.totalMultiple = totalMultiple;
    }

    public int getTotalMultiple() {
        return totalMultiple;
    }

    public GameContext() {
        // initData runs after all field initializers, so the lists and flags it sets replace their
        // declared defaults.
        initData();
    }

    /**
     * Resets round state only. players, gameStartData, lordType, laizi, bottomPokers, pokerPop,
     * turnedPoker, the last hands, turnedOutId, the treasure count and the dialog flags all keep
     * their values.
     */
    public void initData() {
        LogWawa.i();


        gameStatus = GameStatus.NOT_START;
        // Clearing this makes getGameOverCommonData build a new object that matches the game type
        // current at the next call.
        gameOverCommonData = null;
        lordGameOverData = null;

        callScoreTimes = 0;
        // 是否托管中等待转模式
        subsStatusWait = false;
        // 第一转牌的用户id
        firstPlayer = -1;
        // 转牌顺序
        turnOrder = -1;
        lordSite = -1;
        siteTransfer = -1;
        firstLordPlayCardNum = 0;
        // With fortuneBases set to null, getFortuneBases recomputes the digits from this base of 1
        // on its next call.
        fortuneBase = 1;
        fortuneBases = null;

        isSelfChoosing = false;
        selfCanTurnPoker = false;
        // 每轮其牌允许点击的时间
        enableClockTime = 0L;
        // Stays 1 until initGameStartData replaces it with the room multiplier.
        totalMultiple = 1;
        // The singleton is destroyed, but the reference is kept; getScrollNumberUtil fetches the
        // instance again before it is used.
        if (scrollNumberUtil != null) {
            scrollNumberUtil.destory();
        }
        isFortune = false;
        isFortuneLie = false;
        hadTurnedPokers = new ArrayList<Poker>();
        isNoPokerCanTurnOut = false;
        userLevelImg = null;
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatus gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void initGameStartData(GameStartData gameStartData) {
        this.gameStartData = gameStartData;

        // Only zone win types 2 and 5 turn the fortune flag on; this method never turns it off,
        // which is left to initData and setFortune.
        if (MainActivity.zoneWinType == 2 || MainActivity.zoneWinType == 5)
            isFortune = true;

        // A base of 0 or less in the start data keeps the current base, which is 1 after initData.
        if (gameStartData.fortuneBase > 0)
            this.fortuneBase = gameStartData.fortuneBase;
        /* 0~m， 用户查找桌子上所有玩家的顺序 */
        //把自己的选手放在0号玩家
        int selfIndex = MobileUtil
                .findIndexInArray(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int), gameStartData.playerIds);

		/* m~n, 记录桌子上所有玩家的顺序 */
        int index = selfIndex;

        // The rotation starts at the local user's position in playerIds, and index then advances
        // to the following seat on each pass. Every per-player array in the start data must
        // therefore hold playerCount entries in server order.
        players = new Player[gameStartData.playerCount];

        // i is the relative site and index is the server seat. For example, with three players and
        // the local user at server seat 1, players[0] takes seat 1, and players[1] and players[2]
        // take the seats that getNextPlayerIndex returns after it.
        for (int i = 0; i < gameStartData.playerCount; i++) {   // 把所有的玩家放进players中，0号就是自己

            players[i] = new Player();
            players[i].setId(gameStartData.playerIds[index]);
            players[i].setNickName(gameStartData.playerNickNames[index]);
            players[i].setPokers(PokerUtil.transformByteToPoker(gameStartData.playerPokers[index]));
            players[i].setVip(gameStartData.playerVips[index]);
            players[i].setGrade(gameStartData.playerGrades[index]);
            players[i].setHeadImgId(gameStartData.playerIcons[index]);

            // 继续游戏时，不更新自己的cash
            players[i].setCash(gameStartData.playerCashs[index]);
            // Only the local user's entry, and only on a fresh start, writes the cash into the
            // system user's bean value; a resumed game keeps the local value.
            if (gameStartData.playerIds[index] == getSelfUserId() && !gameStartData.isResume) {
                WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, gameStartData.playerCashs[index]);
            }
            players[i].setTeamLevel(gameStartData.teamLevels[index]);
            players[i].setIsTeamLeader(gameStartData.isTeamLeader[index]);
            players[i].setIsTongLeader(gameStartData.isTongLeader[index]);
            players[i].setIsPropDoublePower(gameStartData.isPropDoublePower[index]);
            players[i].setIsRegion(gameStartData.isRegion[index]);
            players[i].setJiFenLevel(gameStartData.jiFenLevel[index]);
            players[i].setMagicStartShow(gameStartData.magicStartShow[index]);
            players[i].setOnlineType(gameStartData.onlineTypes[index]);
            players[i].setIsMember(gameStartData.isMember[index]);
            players[i].setKeepWin(gameStartData.keepWin[index]);
            // qiangdizhus and forbidTalk are optional and are skipped when null. All the other
            // arrays read in this loop must be present.
            if (gameStartData.qiangdizhus != null)
                players[i].setQiangdizhu(gameStartData.qiangdizhus[index]);

            if(gameStartData.forbidTalk != null){
                players[i].setForbidTalk(gameStartData.forbidTalk[index]);
            }

            // The second argument is true only for four-player games, so the seat-advance rule
            // depends on the player count.
            index = LordKnowledge.getNextPlayerIndex(index, gameStartData.playerCount == 4);
        }
        // 设置癞子
        setLaizi(gameStartData.laizi);

        // 一开始的番数取房间的倍数
        totalMultiple = MainActivity.zoneMulti;
        // This assignment overwrites the MainActivity value read just before it, so the starting
        // multiplier is the room info's zone multiplier.
        totalMultiple = WaWaSystem.gameRoomInfo.getZoneMulti();

        // The treasure count starts at 0 for every game that begins here.
        setTreasureAccount(0);
    }

    /**
     * Splits the decimal digits of fortuneBase into an array, computed once and cached until
     * setFortuneBase or initData clears it. For example, a base of 305 gives {3, 0, 5}. The base
     * must not be negative, because a '-' character cannot be parsed as a digit.
     */
    public int[] getFortuneBases() {
        if (fortuneBases == null) {
            String str = fortuneBase + "";
            char fortunes[] = str.trim().toCharArray();
            fortuneBases = new int[fortunes.length];
            for (int i = 0; i < fortunes.length; i++) {
                fortuneBases[i] = Integer.parseInt(fortunes[i] + "");
            }
        }
        return fortuneBases;
    }

    public void setFortuneBase(int fortuneBase) {
        this.fortuneBase = fortuneBase;
        // Drops the cached digits so that the next getFortuneBases call matches the new base.
        fortuneBases = null;
    }

    public int getFortuneBase() {
        return fortuneBase;
    }

    /**
     * 获得指定参赛位置的用户名称
     *
     * @param site 参赛位置，0自己，1左手，2右手
     * @return String 用户昵称
     */
    public String getPlayerName(int site) {
        // site is relative to the local user, so 0 is the local player; an index outside players
        // throws.
        return players[site].getNickName();
    }

    /**
     * 获得指定参赛位置用户的Vip分数
     *
     * @param site 参赛位置，0自己，1左手，2右手
     * @return int vip分数
     */
    public int getPlayerVip(int site) {
        return players[site].getVip();
    }

    public int getSiteTransfer() {
        return siteTransfer;
    }

    public void setSiteTransfer(int siteTransfer) {
        this.siteTransfer = siteTransfer;
    }

    public int getCallScoreTimes() {
        return callScoreTimes;
    }

    public void setCallScoreTimes(int callScoreTimes) {
        this.callScoreTimes = callScoreTimes;
    }

    /**
     * 是否是自己的第一次转牌
     *
     * @return
     */
    public boolean isSelfFirstTurnPoker() {
        // True when sites 1 and 2 have both played nothing, counting null and empty lists alike.
        // Only those two sites are checked.
        return (turnedPoker[2] == null || turnedPoker[2].size() == 0) && (turnedPoker[1] == null || turnedPoker[1].size() == 0);
    }

    /**
     * 跳过这一轮是否可以管牌，只有在别人上一轮出牌是自己才会去触发，自己上一圈出牌了，这次不会触发
     *
     * @return
     */
    public boolean isSelfCanTurnPoker() {
        return selfCanTurnPoker;
    }

    public void setSelfCanTurnPoker(boolean selfCanTurnPoker) {
        this.selfCanTurnPoker = selfCanTurnPoker;
    }

    /**
     * 通过用户id获得服务器玩家位置
     */
    public int getPlayerIndex(int userId) {

        // Linear search that skips null entries. The result is an index into players, so it is
        // relative to the local user, and it is -1 when players is null or no id matches.
        if (players != null) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null && players[i].getId() == userId)
                    return i;
            }
        }
        return -1;
    }

    /**
     * 玩家是否是第一次转牌
     *
     * @return
     */
    public boolean isPlayerFirstTurnPoker(int currPlayerSite) {

        // Walks backwards from currPlayerSite through the other playerCount - 1 seats using
        // getLastPlayerIndex, and answers false at the first seat with a non-empty turned hand.
        // With three players and site 0, it checks last(0) and then last(last(0)). The four-player
        // flag comes from the lord type of the context that GameManager holds, not from this
        // object's player count.
        boolean result = true;
        boolean isFourGuy = LordKnowledge.isFourGuyPoker(GameManager.getInstance().getGameContext()
                .getLordType());

        int nextPlayerSite = currPlayerSite;

        for (int i = 0; i < getPlayerCount() - 1; i++){
            nextPlayerSite = LordKnowledge.getLastPlayerIndex(nextPlayerSite, isFourGuy);
            if( turnedPoker[nextPlayerSite] != null && turnedPoker[nextPlayerSite].size() > 0){
                result = false;
                break;
            }
        }

        return result;
    }
    public List<Poker> getSelftPokers() {
        return players[0].getPokers();
    }

    /**
     * Sites 1 and 2 are the two seats next to the local user in the relative order; these getters
     * throw if players is not built.
     */
    public List<Poker> getSelfNext2Pokers() {
        return players[2].getPokers();
    }

    public List<Poker> getSelfNext1Pokers() {
        return players[1].getPokers();
    }

    public List<Poker> getPlayerPoker(int site) {
        return players[site].getPokers();
    }

    /**
     * 获得地主表示
     *
     * @return
     */
    public int getLordType() {
        return lordType;
    }

    public void setLordType(int LordType) {
        this.lordType = LordType;
    }

    /**
     * 获得地主位置
     *
     * @return
     */
    public int getLordSite() {
        return lordSite;
    }

    public void setLordSite(int lordSite) {
        this.lordSite = lordSite;
    }

    /**
     * 获得第一个转牌玩家
     *
     * @return
     */
    public int getFirstPlayer() {
        return firstPlayer;
    }

    public void setFirstPlayer(int firstPlayer) {
        this.firstPlayer = firstPlayer;
    }

    public Player[] getPlayers() {
        return players;
    }

    public Player getPlayerById(int id) {
        if (players != null) {
            // Returns the first player with a matching id, or null when players is null or no id
            // matches.
            for (Player player : players) {
                if (player.getId() == id)
                    return player;
            }
            return null;
        }
        return null;
    }

    public boolean isSelfChoosing() {
        return isSelfChoosing;
    }

    public void setIsSelfChoosing(boolean isSelfChoosing) {
        this.isSelfChoosing = isSelfChoosing;
        // Changing the choosing state always clears the can-turn flag, in either direction.
        this.selfCanTurnPoker = false;
    }

    /**
     * Position i of pokerPop marks position i of the local hand, so pokerPop must have been sized
     * to the current hand by resetPokerPop. For example, a hand [a, b, c] with pokerPop {true,
     * false, true} gives [a, c], in hand order.
     */
    public ArrayList<Poker> getSelfChoosedPoker() {
        ArrayList<Poker> list = new ArrayList<Poker>();
        LogWawa.i("pokerPop size:" + pokerPop.length);
        LogWawa.i("getSelftPokers().size()" + getSelftPokers().size());
        for (int i = 0; i < pokerPop.length; i++) {
            if (pokerPop[i])
                list.add(getSelftPokers().get(i));
        }
        return list;
    }

    /**
     * 获得转牌顺序
     *
     * @return
     */
    public int getTurnOrder() {
        return turnOrder;
    }

    /**
     * 用户是否托管状态
     *
     * @return
     */
    public boolean isSubstituted(int site) {
        // When players is null, the entry is null or site is out of range, the exception is caught
        // and printed and the player counts as substituted (true).
        try {
            if (players != null && players[site] != null) {
                return players[site].isSubstituted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setSubstituted(int site, boolean isSubstituted) {
        players[site].setSubstituted(isSubstituted);
    }

    public boolean isSubsStatusWait() {
        return subsStatusWait;
    }

    public void setSubsStatusWait(boolean subsStatusWait) {
        this.subsStatusWait = subsStatusWait;
    }

    public void setTurnOrder(int turnOrder) {
        this.turnOrder = turnOrder;
    }

    public List<Poker> getBottomPokers() {
        return bottomPokers;
    }

    public void setBottomPokers(List<Poker> bottomPokers) {
        this.bottomPokers = bottomPokers;
    }

    public boolean[] getPokerPop() {
        return pokerPop;
    }

    public void resetPokerPop() {

        // Makes a new all-false array sized to the current hand. It must be called again after the
        // hand changes, so that indexes in getSelfChoosedPoker still match the hand.
        pokerPop = new boolean[getSelftPokers().size()];
    }


    public List<Poker> getTurnedPoker(int site) {
        return turnedPoker[site];
    }

    /**
     * 检查对方是否有一张牌
     *
     * @return
     */
    public boolean isOtherHasOne() {
        // Checks only sites 1 and 2, so in a four-player game site 3 is not considered.
        return getSelfNext2Pokers().size() == 1 || getSelfNext1Pokers().size() == 1;
    }

    /**
     * 返回本轮最大的出牌，每局一重置
     *
     * @return
     */
    public List<Poker> getCurrBiggestHand() {
        // Starts at the local site 0 and walks backwards through the other seats, returning the
        // first turned hand that is not empty. When no seat has played, the result is the last
        // seat checked, which can be null or empty. Here the four-player flag comes from the
        // player count.
        int tempOrder = 0;

        boolean isFourGuy = getPlayerCount() == 4;

        List<Poker> lastBiggest = null;

        for (int i = 0; i < getPlayerCount() - 1; i++) {
            tempOrder = LordKnowledge.getLastPlayerIndex(tempOrder, isFourGuy);
            lastBiggest = turnedPoker[tempOrder];
            if (lastBiggest != null && lastBiggest.size() > 0)
                break;
        }
        return lastBiggest;
    }

    public void setTurnedPoker(int site, List<Poker> turnedPokers) {
        // An out-of-range site is logged with its value and then rethrown, so callers still see
        // the exception.
        try {
            this.turnedPoker[site] = turnedPokers;
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUitl.e("setTurnedPoker", "" + site);
            throw e;
        }
    }

    /**
     * 获得游戏当局id，在本房间是唯一的
     *
     * @return
     */
    public int getGamePlayId() {
        return gameStartData == null ? 0 : gameStartData.gamePlayId;
    }

    /**
     * 获得游戏id
     *
     * @return
     */
    public int getGameId() {
        return MainActivity.gameId;
    }

    /**
     * 获得自己的用户id
     *
     * @return
     */
    public int getSelfUserId() {

        return WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
    }

    /**
     * 获得开始游戏时的数据
     *
     * @return
     */
    public GameStartData getGameStartData() {
        return gameStartData;
    }

    /**
     * 获得本轮参与的玩家数量
     *
     * @return
     */
    public int getPlayerCount() {

        // Falls back to three players before any start data has arrived.
        return gameStartData == null ? 3 : gameStartData.playerCount;
    }

    /**
     * 获得玩家斗地主的超时时间
     *
     * @return int
     */
    public int getPlayTimeOut() {
        // A timeout of 50 or more is replaced by 35 and written back into the start data, so later
        // calls also see 35. For example, 60 becomes 35 and 49 stays 49.
        if(gameStartData.playTimeOut >= 50)
            gameStartData.playTimeOut = 35;

        return gameStartData.playTimeOut;
    }

    /**
     * 每轮其牌允许点击的时间
     *
     * @return
     */
    public long getEnableClockTime() {
        return enableClockTime;
    }

    public void setEnableClockTime(long enableClockTime) {
        this.enableClockTime = enableClockTime;
    }

    /**
     * 提示是否上报过服务器
     */
    protected boolean[] hadReportRemainPoker = null;

    /**
     * 提示是否上报过服务器
     *
     * @param site 玩家位置
     * @return true已经上报过服务器
     */
    public boolean hadReportRemainPoker(int site) {
        // Indexed by relative site; this array is not allocated in this class.
        return hadReportRemainPoker[site];
    }

    /**
     * 标记本轮上报过服务器
     *
     * @param site 玩家位置
     */
    public void markHadReportRemainPoker(int site) {
        hadReportRemainPoker[site] = true;
    }

    /**
     * 获得第一次任务奖励时，拥有task数量
     *
     * @return int
     */
    public int getTaskNum4Award() {

        // 是会员的话，每十局给一份奖励
        if (MemberManager.isMember()) {

            // For members, the first call forces the award step to 10 and rounds the played count
            // up to the next multiple of 10. For example, 23 played gives count 2 and remainder 3,
            // which rounds to 3 × 10 = 30; exactly 20 stays 20. Later calls skip this block
            // because the step is already 10, and non-members get the stored value unchanged.
            if (gameStartData.taskEachNumAward != 10) {
                gameStartData.taskEachNumAward = 10;
                int f_count = gameStartData.playedNum4Award / gameStartData.taskEachNumAward;
                int f_remain = gameStartData.playedNum4Award % gameStartData.taskEachNumAward;
                if (f_remain > 0)
                    f_count++;

                gameStartData.taskNum4Award = gameStartData.taskEachNumAward * f_count;
            }
        }
        return gameStartData.taskNum4Award;
    }

    /**
     * 获得奖励条件
     *
     * @return
     */
    public int getTaskEachNumAward() {
        return gameStartData.taskEachNumAward;
    }

    /**
     * 游戏结束时奖励计算有用 从0开始 获得前局游戏数
     *
     * @return
     */
    public int getPlayedNum4Award() {
        return gameStartData.playedNum4Award;
    }

    /**
     * 获得游戏结束公共数据
     *
     * @return GameOverCommonData
     */
    public GameOverCommonData getGameOverCommonData() {

        LogWawa.i(MainActivity.lordType);
        // Built lazily on the first call, with the subclass chosen by MainActivity.lordType rather
        // than by this object's lordType. The object is cached until initData clears it.
        if (gameOverCommonData == null) {
            if (MainActivity.lordType == LordKnowledge.TYPE_SHUANGKOU) {
                gameOverCommonData = new ShuangKouGameOverCommonData();
            } else if (MainActivity.lordType == LordKnowledge.TYPE_GUANDAN)
                gameOverCommonData = new GuanDanGameOverCommonData();
            else
                gameOverCommonData = new GameOverCommonData();

        }
        return gameOverCommonData;
    }

    public void addHadTurnedPoker(List<Poker> pokers) {
        // Appends without removing duplicates.
        hadTurnedPokers.addAll(pokers);
    }

    public List<Poker> getHadTurnedPokers() {
        // Sorts with the descending comparator and then reverses the list, which leaves it in
        // ascending order. The stored list itself is reordered and returned, not a copy.
        Collections.sort(hadTurnedPokers, new Poker.DescPokerComparator());
        Collections.reverse(hadTurnedPokers);
        return hadTurnedPokers;
    }
    public boolean getForbidSpeadMark(int site) {
        return forbidSpeadMark[site];
    }

    public void setForbidSpeadMark(int site, boolean flag) {
        forbidSpeadMark[site] = flag;
    }

    private boolean isNoPokerCanTurnOut = false;

    public boolean isNoPokerCanTurnOut() {
        return isNoPokerCanTurnOut;
    }

    public void setIsNoPokerCanTurnOut(boolean isNoPokerCanTurnOut) {
        this.isNoPokerCanTurnOut = isNoPokerCanTurnOut;
    }

    public int getLaizi() {
        return laizi;
    }

    public void setLaizi(int replace) {
        this.laizi = replace;
    }

    /**
     * 返回当前出牌人，名牌玩家的id
     *
     * @return
     */
    public int getMingPaiPlayer() {
        // Base implementations return 0 and null.
        return 0;
    }

    /**
     * 获得当前可以更换的替换牌（名牌时又意义）
     *
     * @return
     */
    public List<PokerHand> getListReplacable() {
        return null;
    }

    /**
     * True as soon as any player holds no cards, and false while players has not been built.
     */
    public boolean isGameOver() {
        boolean result = false;
        if( players != null){
            for(Player p: players){
                if( p.getPokers().size() <=0){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static class LordGameOverData {
        /**
         * Each entry of infos holds one player's settlement details. The Item arrays are parallel
         * and describe one item per index.
         */
        public static class PlayerGameInfo {  //这个类为一个用户结算界面显示的信息
            public int continueWinNum;  //战绩
            public int topWinNum;   //最大牌
            public int ItemId[]; //物品的id
            public String ItemName[];  //物品的名称
            public int ItemFId[];      //物品的父id
            public int ItemFunType[];  //物品功能作用
            public int ItemCount[];    //物品数量
            public int giftCount;  //金币果果的物品个数

            @Override
            public String toString() {
                return super.toString() + "####continueWinNum=" + continueWinNum + ";topWinNum=" + topWinNum + ";giftCount=" + giftCount;

            }
        }

        public PlayerGameInfo infos[];
    }

    public String getTaskString() {
        MainActivity activity = (MainActivity) GameManager.mainActivity;
        int taskEachNumAward = getTaskEachNumAward();
        // Caps the step shown in the text at 20 without changing the stored value.
        if (taskEachNumAward > 20) {
            taskEachNumAward = 20;
        }

        // Zone win type 5 uses a different pair of closing strings. The remaining count is
        // getTaskNum4Award minus getPlayedNum4Award, and for members the first of these calls can
        // rewrite the task fields.
        if (MainActivity.zoneWinType == 5) {
            return getGameTypeName(MainActivity.lordType) + WaWaSystem.gameRoomInfo.getItemName() +
                    activity.getString(R.string.task_string_0) + taskEachNumAward +
                    activity.getString(R.string.task_string_1) + getPlayedNum4Award()
                    + activity.getString(R.string.task_string_2) + (getTaskNum4Award() - getPlayedNum4Award())
                    + activity.getString(R.string.task_string_3);
        } else
            return getGameTypeName(MainActivity.lordType) + WaWaSystem.gameRoomInfo.getItemName()
                    + activity.getString(R.string.task_string_0) + taskEachNumAward +
                    activity.getString(R.string.task_string_1_1) + getPlayedNum4Award()
                    + activity.getString(R.string.task_string_2) + (getTaskNum4Award() - getPlayedNum4Award())
                    + activity.getString(R.string.task_string_3_1);
    }

    /**
     * 获得场次类型名称
     *
     * @return
     */
    public static String getGameTypeName(int type) {
        // Static, but it still reads GameManager.mainActivity, which must be a MainActivity. Types
        // 2 and 4 use the activity's strings, and every other type uses the shared name from
        // WaWaSystem.
        String result;
        MainActivity activity = (MainActivity) GameManager.mainActivity;
        switch (type) {
            case 2:
                result = activity.getString(R.string.happy_doudizhu);
                break;
            case 4:
                result = activity.getString(R.string.laizi_doudizhu);
                break;
            default:
                result = WaWaSystem.getString(R.string.gamecontext_name);
                break;
        }
        return result;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing GameContext. Per-player
     * arrays are in server seat order, with playerCount entries.
     */
    public class GameStartData {

        public boolean isResume = false;

        public byte playLevels[]; //玩家等级
        public int genders[]; // 0男，1女，复活的时候，才会判断
        public int playerIds[]; // 玩家id
        public String playerNickNames[]; // 玩家昵称
        public byte playerPokers[][]; // 玩家持有的牌
        public int playerVips[]; // vip
        public int playerCashs[]; // 玩家携带的金币
        public int playerGrades[]; // 玩家段位
        public int playerIcons[]; // 玩家头像
        /**
         * Starts with three entries, so a four-player start needs a larger array assigned before
         * initGameStartData reads index 3.
         */
        public boolean[] isMember = new boolean[3];//是否会员
        public int[] isPropDoublePower;  ////0非2倍包场， 1包场
        public int[] isRegion;             // 1属于老虎机的包场
        public String[] kongs;            //五孔不同版本
        public int[] isTongLeader;        //是否是同盟团长
        public int[] isTeamLeader;        //是否是团队团长
        public int[] keepWin;            //按一键的获胜次数
        public int[] teamLevels;          //团队等级
        public int taskNum4Award; // 第一次任务奖励时，拥有task数量
        public int taskEachNumAward; // 奖励条件
        public int playedNum4Award; // 游戏结束时奖励计算有用 从0开始 已经玩过的游戏次数
        public int boxOpenTime; // 下次领取奖励的总时间
        public int playTimeOut; // 玩家等待超时时间
        public int gamePlayId; // 游戏Id
        public int gameId;   //游戏类型
        public int firstPlayer; // 第一个转牌的玩家
        public int[] magicStartShow;//开场动画的卡牌
        public String[] shuangKouMagicShow;//跳起的小人
        public byte hasBox; // 0无宝箱、1金币宝箱、2道具宝箱
        public byte boxSwitch; // 宝箱开关，宝箱类型在后面通过boxId来匹配
        public int boxId; // 宝箱id
        public String[] onlineTypes;//网络类型
        public int playerCount; // 玩家数量
        public int laizi;
        public boolean[] forbidTalk;    //对于单个人禁言
        public boolean[] qiangdizhus;   //是否是强制抢地主的
        public String attachData;//打印用

        // 以下参量为斗地主独有参数
        public int fortuneBase; // 幸运斗地主的基数
        public byte jingGong; // 晶攻数量，1三晶攻，2通杀，3通赔
        public int trump; // 主花色，有花色的游戏才会使用
        public int[] jiFenLevel; // 每个玩家的积分锦标赛等级
    }

    /* 以下参量与游戏本身无关 */
    /**
     * 是否提示过宝箱
     */
    protected boolean haveGotTreasureBox = false;

    /**
     * 设置是否提示过宝箱的标志
     *
     * @param has
     * @boolean true表示已经提示过
     */
    public void setGetTreasureBox(boolean has) {
        // This flag and haveShowGameOver are not touched by initData and keep their values until
        // they are set again.
        haveGotTreasureBox = has;
    }

    /**
     * 是否提示过宝箱
     *
     * @return boolean, true表示已经提示过
     */
    public boolean isHaveGotTreasureBox() {
        return haveGotTreasureBox;
    }

    /**
     * 设置当前界面是否展示过结算
     *
     * @boolean false表示没有展示过
     */
    public void setHaveShowGameOver(boolean over) {
        haveShowGameOver = over;
    }

    /**
     * 当前界面是否展示过结算
     *
     * @return boolean, true表示已经提示过
     */
    public boolean haveShowGameOver() {
        return haveShowGameOver;
    }

    /**
     * 记录是否显示了一次结算，当前界面有好几个地方会显示结算 当前界面断线重练，则重置这个标志为false
     */
    protected boolean haveShowGameOver = false;

    /**
     * Reset to 0 only by initGameStartData.
     */
    private int treasure_account = 0;

    public void setTreasureAccount(int account) {
        this.treasure_account = account;
    }

    public int getTreasureAccount() {
        return this.treasure_account;
    }

    /**
     * Not reset by initData; it only grows through increaseTurnedOutId.
     */
    protected int turnedOutId=0;

    /**
     * 获取第几次出牌序号，从0开始
     * @return
     */
    public int getTurnedOutId() {
        return turnedOutId;
    }

    /**
     * 增加出牌序号
     */
    public void increaseTurnedOutId() {
        ++ turnedOutId;
    }

    public abstract boolean isPlayPokerOver();

    /**
     *  是否要惹无法超过牌的标志显示
     */
    private boolean isCanclePrompt = false;

    public boolean isCanclePrompt() {
        return isCanclePrompt;
    }

    public void setCanclePrompt(boolean isCanclePrompt) {
        this.isCanclePrompt = isCanclePrompt;
    }
}
