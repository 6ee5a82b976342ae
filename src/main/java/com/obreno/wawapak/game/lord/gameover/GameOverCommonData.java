/*
 * Parses the shared end-of-game result packet into per-player arrays and answers display and rule
 * questions from them. handleGameOverCommonData reads the packet and stores each player's record
 * at the seat index that gameContext reports for that user id, not at the player's place in the
 * stream. It then chooses unit strings from whichever change arrays hold a nonzero entry.
 * getStatScore later compares those strings to decide which array to return. checkSpring combines
 * the stored user ids with the hands still held in gameContext to test for a spring finish.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.graphics.Bitmap;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;
import com.obreno.wawapak.util.XPlayer;

public class GameOverCommonData {

    public boolean isgameover;

    public int[] goverUserID; //用户的id
    public int[] goverFortune; //用户的娃豆数
    public int[] goverTFortune; //娃豆总数
    public int[] goverScore; //用户的积分数
    public int[] goverTScore; //积分总数
    public int[] goverChip; //用户的筹码数
    public int[] goverTChip; //筹码总数
    public int[] goverPoint; //用户的娃币数
    public int[] goverTPoint; //娃币总数
    public int[] goverPointLevel;
    public String[] goverMagic; //用户的道具列表
    public int[] goverWinFlag;
    public int[] gover_DLWLFlag;
    public int[] taskTipsData;
    public int[] playerVips;
    public int[] oriFortune; //用户原始的娃豆数
    public String[] playerNickNames;
    public String gOverFortuneUnit; //财富单位
    public String gOverJifenUnit; //积分单位

    public Bitmap[] washows;
    public Bitmap head;
    public Bitmap level;
    public int spring;
    public int gover_boomCount;
    public int zongFan;
    public int beanCost;
    public int lordSite;

    public int fortuneBase;
    public int gameId;

    public void setisgameover(boolean b) {
        isgameover = b;
    }

    public boolean getisgameover() {
        return isgameover;
    }

    /**
     * Arrays are allocated only while goverUserID is null, so their length is fixed by the first
     * call's playerCount and later calls reuse them. goverPoint-style fields such as
     * gover_DLWLFlag and taskTipsData are not allocated here.
     */
    public void initData(int playerCount) {
        if (goverUserID == null) {
            goverUserID = new int[playerCount];
            goverFortune = new int[playerCount];
            goverTFortune = new int[playerCount];
            goverScore = new int[playerCount];
            goverTScore = new int[playerCount];
            goverChip = new int[playerCount];
            goverTChip = new int[playerCount];
            goverPoint = new int[playerCount];
            goverTPoint = new int[playerCount];
            goverPointLevel = new int[playerCount];
            goverMagic = new String[playerCount];
            goverWinFlag = new int[playerCount];
            washows = new Bitmap[playerCount];

            playerNickNames = new String[playerCount];
            playerVips = new int[playerCount];
            oriFortune = new int[playerCount];
        }
    }

    public void handleGameOverCommonData(BytesReader reader, GameContext gameContext) {

        gameId = reader.readInt();
        // This int is read and discarded only to keep the reader aligned with the packet layout.
        reader.readInt();
        int playerCount = reader.readUnsignedShort();
        System.out.println("handleCommGameOver execute playerCount=" + playerCount);
        initData(playerCount);

        int pos = -1;
        int userId;
        int[] playerId = new int[playerCount];
        for (int i = 0; i < playerCount; i++) {
            // Each record is the user id, then four change/total int pairs (fortune, score, chip,
            // point), an unsigned short level, a UTF magic string and an unsigned short win flag,
            // in exactly this read order.
            userId = reader.readInt();
            playerId[i] = userId;
            pos = gameContext.getPlayerIndex(userId);
            System.out.println("handleCommGameOver execute pos=" + pos);
            goverUserID[pos] = userId;

            // Change values and totals are both overwritten with this game's data on each call.
            goverFortune[pos] = reader.readInt();
            goverTFortune[pos] = reader.readInt();
            // The player's cash in gameContext is replaced by the new total as soon as it is read.
            gameContext.getPlayers()[pos].setCash(goverTFortune[pos]);
            goverScore[pos] = reader.readInt();
            goverTScore[pos] = reader.readInt();
            goverChip[pos] = reader.readInt();
            goverTChip[pos] = reader.readInt();
            goverPoint[pos] = reader.readInt();
            goverTPoint[pos] = reader.readInt();
            goverPointLevel[pos] = reader.readUnsignedShort();
            goverMagic[pos] = reader.readUTF();
            goverWinFlag[pos] = reader.readUnsignedShort();
        }

        // The tail is beanCost, then one original fortune per player in stream order. If reading
        // it throws, the error is only logged, and beanCost and oriFortune keep their earlier
        // values.
        try {
            beanCost = reader.readInt();
            for (int i = 0; i < playerCount; i++) {
                // playerId kept the ids in stream order, so each original fortune lands on the
                // same seat as its main record.
                int onAndOnPos = gameContext.getPlayerIndex(playerId[i]);
                oriFortune[onAndOnPos] = reader.readInt();
            }
        } catch (Exception e) {
            LogWawa.e("检测是否是单机版本！");
        }

        for (int i = 0; i < 3; i++) {
            LogWawa.i(i + " goverUserID = " + goverUserID[i] + " goverPointLevel = " + goverPointLevel[i] + " goverMagic = " + goverMagic[i] + " goverWinFlag = " + goverWinFlag[i] + " goverFortune = " + goverFortune[i] + " goverTFortune = " + goverTFortune[i] + " goverScore = " + goverScore[i] + " goverTScore = "
                    + goverTScore[i] + " goverChip = " + goverChip[i] + " goverTChip = " + goverTChip[i] + " goverPoint = " + goverPoint[i] + " goverTPoint = " + goverTPoint[i] + ";'griFortune=" + oriFortune[i]);
        }
        //判断当前应该显示哪些数据
        if (checkChange(goverFortune)) {
            gOverFortuneUnit = Locale.get(WaWaSystem.getActivity(),
                    R.string.bean);
        } else if (checkChange(goverScore)) {
            gOverFortuneUnit = Locale
                    .get(WaWaSystem.getActivity(), R.string.ID_GOverStatistics_09);
        } else if (checkChange(goverChip)) {
            gOverFortuneUnit = Locale
                    .get(WaWaSystem.getActivity(), R.string.ID_GOverStatistics_03);
        }
        if (checkChange(goverPoint)) {
            gOverJifenUnit = Locale.get(WaWaSystem.getActivity(),
                    R.string.ID_GOverStatistics_02);
        }

        //为单机版本时，结算时不能显示娃豆
        if (WaWaSystem.gameRoomInfo.isAlone()) {
            gOverFortuneUnit = Locale
                    .get(WaWaSystem.getActivity(), R.string.ID_GOverStatistics_03);
        }

        reader.printAfterRead(0);

        //按赛区胜利类型把娃豆总数存到本地用户数据
        if (MainActivity.zoneWinType == 2) {
            WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Cash_Int, goverTFortune[0] + gameContext.getTreasureAccount());
        } else if (MainActivity.zoneWinType == 5) {
            WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, goverTFortune[0] + gameContext.getTreasureAccount());
        }
    }

    //判断各变化值中是否含有变化的
    public boolean checkChange(int[] values) {
        // Returns true on the first nonzero entry. An empty or all-zero array gives false.
        for (int i = 0, length = values.length; i < length; i++) {
            if (values[i] > 0 || values[i] < 0) {
                return true;
            }
        }
        return false;
    }

    public int getStatScore(int pos) {
        // A pos of -1 yields 0. The point unit is consulted only when gOverFortuneUnit is null,
        // and any unit matching none of the localized strings also yields 0.
        if (pos == -1) {
            return 0;
        }
        if (gOverFortuneUnit != null) {
            if (gOverFortuneUnit.equals(Locale
                    .get(WaWaSystem.getActivity(), R.string.bean))) {
                return goverFortune[pos];
            } else if (gOverFortuneUnit.equals(Locale
                    .get(WaWaSystem.getActivity(), R.string.ID_GOverStatistics_09))) {
                return goverScore[pos];
            } else if (gOverFortuneUnit.equals(Locale
                    .get(WaWaSystem.getActivity(), R.string.ID_GOverStatistics_03))) {
                return goverChip[pos];
            }
        } else if (gOverJifenUnit != null) {
            if (gOverJifenUnit.equals(Locale.get(WaWaSystem.getActivity(),
                    R.string.ID_GOverStatistics_02))) {
                return goverPoint[pos];
            }
        }
        return 0;
    }

    public int getResultFlag(int pos) {
        // Returns -1 until initData has allocated the arrays.
        return goverWinFlag == null ? -1 : goverWinFlag[pos];
    }

    /**
     * 检测春天
     *
     * @param isLordWin
     *            : 表示地主获胜或者农民获胜
     * @param gameContext
     *            : 当前游戏上下文
     */
    public boolean checkSpring(boolean isLordWin, GameContext gameContext) {
        // A three-player deal gives the lord 20 cards and each other player 17.
        int lord_pokers_count = 20;
        int else_pokers_count = 17;

        //四人模式：地主33张，其他人25张
        if (LordKnowledge.isFourGuyPoker(MainActivity.lordType)) {
            lord_pokers_count = 33;
            else_pokers_count = 25;
        }

        Player[] player = gameContext.getPlayers();
        Player lord = player[gameContext.getLordSite()];

        if (goverUserID == null) {
            return false;
        }
        // A lord win is a spring only if every seat whose stored id differs from the lord's still
        // holds a full hand, for example 17 cards each.
        if (isLordWin) {
            int len = gameContext.getPlayerCount();
            for (int i = 0; i < len; i++) {
                if (lord.getId() != goverUserID[i]) {
                    if (player[i].getPokers().size() != else_pokers_count) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            LogWawa.i("checkSpring:" + lord.getId() + ", " + goverUserID);
            // The lord's seat is found by id in goverUserID, falling back to seat 0. A farmer win
            // is a spring when the cards left plus those the lord played first equal the full
            // hand, e.g. 15 + 5 = 20.
            int index = MobileUtil.findIndexInArray(lord.getId(), goverUserID);
            if (index < 0) {
                index = 0;
            }
            return (player[index].getPokers().size() + gameContext.getFirstLordPlayCardNum()) == lord_pokers_count;
        }
    }
}
