/*
 * Runs the Laizi variant of the landlord card game on the client. Incoming calling, grabbing,
 * card-showing and play events update the shared LaiziGameContext, the clock, the animation,
 * action-list and poker managers on mainActivity, and the sound effects. Seat 0 is the local
 * player: when a turn reaches it, the matching action list opens, and its choices go out through
 * MessageSender. A play is checked by building LaiziPokerAnalyze replacement options for the
 * selected cards and comparing each with the table's biggest hand through isCanTurnOut and
 * bigPokerCompare. The phases run in this order: enterCallScore, then handleJiaoPai and
 * handleQiangDiZhu, then handleMingPai or selfMingPaiChoose, then handleTurnPoker for each play.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.PokerSoundController;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.ai.common.LaiziPokerSearch;
import com.obreno.wawapak.game.lord.ai.common.PokerSearch;
import com.obreno.wawapak.game.lord.ai.common.PokerTable;
import com.obreno.wawapak.game.lord.ai.common.PokerTableUtil;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;
import com.obreno.wawapak.game.lord.rule.LaiziPokerAnalyze;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.game.lord.util.SaveUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import com.galvavio.game.main.manager.ActionListManager;

/**
 * Overrides the GameManager hooks with Laizi rules: calling and grabbing the landlord, showing
 * cards, wildcard replacement of played cards, and the beat rules for bomb-like hand types.
 */
public class LaiziGameManager extends GameManager {
    private static final String TAG = "LaiziGameManager";
    /**
     * Typed view of the game context. The constructor also stores this object in the base-class
     * field of the same name, so both names point at one shared instance.
     */
    private LaiziGameContext mGameContext = null;

    public LaiziGameManager() {
        mGameContext = new LaiziGameContext();
        // The lord type is set before the context is handed to the base class, so code reading
        // super.mGameContext sees it from the start.
        mGameContext.setLordType(4);
        super.mGameContext = mGameContext;
    }

    /**
     * Handles a calling result for one seat and passes the turn to the next. It records whether
     * the seat called or passed, counts consecutive passes in bujiaoCount and bumps the call
     * counter. It then either opens the local action list or shows which player is being waited
     * on.
     */
    @Override
    public void handleJiaoPai(int userID, int callScore, int nextUserId, List<Poker> richPoker) {// 处理叫牌逻辑
        mGameContext.setQiangDiZhuOver(false);
        // Any action list left from the previous turn is cleared first, so only the list chosen
        // below is shown.
        mainActivity.mActionListManager.clear();
        // A pending transfer seat, such as the one enterCallScore stores, is reset to -1 once
        // calling moves on; handleTurnPoker does the same.
        if (mGameContext.getSiteTransfer() != -1) {
            mGameContext.setSiteTransfer(-1);
        }
        // User ids are mapped to seat indices, and seat 0 is the local player, as the branches
        // below show.
        int sitePlayerTurned = mGameContext.getPlayerIndex(userID);
        int siteNextPlayer = mGameContext.getPlayerIndex(nextUserId);
        mainActivity.clock.changePosition(siteNextPlayer);// 时钟转向

        // Only a score of exactly 1 counts as a call; 0, 2 or any other value is handled as a
        // pass.
        boolean isCall = callScore == 1 ? true : false;
        if (isCall) {// 播放叫牌动画
            mainActivity.mAnimalManager.showActionResultText(sitePlayerTurned, 0);
            // A call resets the pass streak, so the restriction on passing below starts over.
            // Example: pass, pass, call leaves bujiaoCount at 0.
            bujiaoCount = 0;
            SoundManager.play(SoundManager.Sound_Call_JiaoDiZhu);
        } else {
            // Each pass adds one. After two passes in a row the count reaches 2, and the local
            // player's next calling list has item 0 disabled.
            bujiaoCount++;
            mainActivity.mAnimalManager.showActionResultText(sitePlayerTurned, 1);
            if (Math.random() > 0.5) {
                SoundManager.play(SoundManager.Sound_Call_BuJiao);
            } else {
                SoundManager.play(SoundManager.Sound_Call_BuJiao_2);
            }
        }
        // The per-seat call flag, turn order and call counter are updated before the next seat's
        // prompt is chosen, because that choice reads isHadJiaoPai.
        mGameContext.setIsJiaoPai(sitePlayerTurned, isCall);
        mGameContext.setTurnOrder(sitePlayerTurned);// 更改叫牌顺序

        int times = mGameContext.getCallScoreTimes();
        mGameContext.setCallScoreTimes(++times);
        mGameContext.setHadJiaoPai(isCall);// 更改是否有人叫牌（叫“不叫”不数）

        // Calling events in this mode must not carry richPoker. A non-null, non-empty list stops
        // processing with a RuntimeException, after the state above has already been updated.
        if (richPoker != null && richPoker.size() > 0)
            throw new RuntimeException("pu tong cai fu fang  no qiang di zhu");

        // 轮到下一位玩家
        if (siteNextPlayer == 0) {
            // Self choosing stays true until sendSelfJiaoPai or sendSelfQiangDiZhu clears it.
            mGameContext.setIsSelfChoosing(true);
            // Once anyone has called, the local player is offered the grab list; otherwise the
            // call list is shown again.
            if (mGameContext.isHadJiaoPai()) {
                mainActivity.mActionListManager.showActionList(ActionListManager.STATE_QIANGDIZHU);
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                                mainActivity.getString(R.string.wait), mainActivity.getString(R.string.you), mainActivity.getString(R.string.qiangdizhu)},
                        GameManager.getInstance().getGameContext().getPlayers()[siteNextPlayer].getVipColor(), true);
            } else {
                mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
                // Reached with bujiaoCount of 2 or more, for example after two passes in a row
                // with no call between them.
                if (bujiaoCount >= 2)// 已叫“不叫”超过１次者不能再叫”不叫”
                    mainActivity.mActionListManager.closeItemClick(new int[]{0});
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                                mainActivity.getString(R.string.wait), mainActivity.getString(R.string.you), mainActivity.getString(R.string.jiaodizhu)},
                        GameManager.getInstance().getGameContext().getPlayers()[siteNextPlayer].getVipColor(), true);
            }
        } else {
            // For another seat only a wait banner with that player's nickname is shown, with the
            // last argument false instead of the true used for the local seat.
            if (mGameContext.isHadJiaoPai()) {
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),
                                mGameContext.getPlayers()[siteNextPlayer].getNickName(), mainActivity.getString(R.string.qiangdizhu)},
                        GameManager.getInstance().getGameContext().getPlayers()[siteNextPlayer].getVipColor(), false);
            } else {
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),
                                mGameContext.getPlayers()[siteNextPlayer].getNickName(), mainActivity.getString(R.string.jiaodizhu)},
                        GameManager.getInstance().getGameContext().getPlayers()[siteNextPlayer].getVipColor(), false);
            }
        }
    }

    /**
     * Handles a grab-or-not result. isQiangDiZhu 1 means the seat grabbed. isStartPlay 0 keeps
     * calling going, and 1 ends it, with nextUserId naming the new landlord, who receives
     * lastPokers as bottom cards. For any other isStartPlay value only the result text, the
     * multiple and the sounds below run.
     */
    @Override
    public void handleQiangDiZhu(int currUserId, int isQiangDiZhu, int isStartPlay, int nextUserId,
                                 List<Poker> lastPokers) {
        mainActivity.mActionListManager.clear();
        // A grab event can arrive while the status is still at the calling stage, so the status is
        // moved to QIANG_DI_ZHU here.
        if (mGameContext.getGameStatus() != GameStatus.QIANG_DI_ZHU)
            mGameContext.setGameStatus(GameStatus.QIANG_DI_ZHU);
        int nextUserSite = mGameContext.getPlayerIndex(nextUserId);
        int currUserSite = mGameContext.getPlayerIndex(currUserId);
        // Earlier result texts are cleared, so the text shown below for the current seat stands
        // alone.
        mainActivity.mAnimalManager.clearActionAllResultObject();
        boolean isQiang = isQiangDiZhu == 1 ? true : false;
        // The grab flag is kept both on the player object and in the per-seat array; the count
        // further down reads the per-seat array.
        mGameContext.getPlayerById(currUserId).setQiangdizhu(isQiang);
        mGameContext.setIsQiangDiZhu(currUserSite, isQiang);
        mGameContext.setTurnOrder(currUserSite);
        mainActivity.clock.changePosition(nextUserSite);// 时钟转向

        if (isStartPlay == 0) {// 叫地主没结束，继续叫
            mGameContext.setQiangDiZhuOver(false);
            // Same prompt rules as in handleJiaoPai: seat 0 gets the grab list if a call exists
            // and the call list otherwise.
            if (nextUserSite == 0) {
                mGameContext.setIsSelfChoosing(true);
                if (mGameContext.isHadJiaoPai()) {
                    // 有人叫地主，显示抢地主选项
                    mainActivity.mActionListManager.showActionList(ActionListManager.STATE_QIANGDIZHU);
                    mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                                    mainActivity.getString(R.string.wait), mainActivity.getString(R.string.you), mainActivity.getString(R.string.qiangdizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextUserSite].getVipColor(), true);
                } else {
                    // 无人叫地主，显示叫地主选项
                    mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
                    mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                                    mainActivity.getString(R.string.wait), mainActivity.getString(R.string.you), mainActivity.getString(R.string.jiaodizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextUserSite].getVipColor(), true);
                }
            } else {
                // 轮到他人叫/抢地主，显示等待信息
                if (mGameContext.isHadJiaoPai()) {
                    mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),
                                    mGameContext.getPlayers()[nextUserSite].getNickName(), mainActivity.getString(R.string.qiangdizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextUserSite].getVipColor(), false);
                } else {
                    mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                                    mainActivity.getString(R.string.wait),
                                    mGameContext.getPlayers()[nextUserSite].getNickName(), mainActivity.getString(R.string.jiaodizhu)},
                            GameManager.getInstance().getGameContext().getPlayers()[nextUserSite].getVipColor(), false);
                }
            }
        } else if (isStartPlay == 1) {// 抢地主结束，明牌阶段

            // Calling is over, so the status moves to the card-showing stage before the bottom
            // cards go to the landlord.
            mGameContext.setGameStatus(GameStatus.HAPPY_MING_PAI);
            mGameContext.setQiangDiZhuOver(true);
            // The bottom cards are kept in the context and also appended to the landlord's hand,
            // which is then sorted in descending order so the new cards sit among their ranks.
            mGameContext.setBottomPokers(lastPokers);// 保存底牌
            // 将底牌加入选择地主的人的牌堆，重排
            mGameContext.getPlayerPoker(nextUserSite).addAll(lastPokers);
            Collections.sort(mGameContext.getPlayerPoker(nextUserSite), new Poker.DescPokerComparator());// 降序排牌

            // The landlord is also made the first player, so the first play starts from that seat.
            mGameContext.setLordSite(nextUserSite);
            mGameContext.setFirstPlayer(nextUserSite);
            // 显示地主动画
            mainActivity.mManManager.showManFigure(nextUserId);
            // 地主牌展示
            mainActivity.mPokerManager.turnBottomPokers();
            // 是否显示明牌选项卡
            if (nextUserSite == 0) {
                // The local landlord is asked whether to show their cards; selfMingPaiChoose
                // clears this flag again.
                mGameContext.setSelfMingPaiChoosing(true);
                mainActivity.mAnimalManager.clearActionAllResultObject();
                mainActivity.mActionListManager.showActionList(ActionListManager.STATE_MINGPAI);
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                                mainActivity.getString(R.string.shifou), "", mainActivity.getString(R.string.mingpai)},
                        GameManager.getInstance().getGameContext().getPlayers()[nextUserSite].getVipColor(), true);
            } else {
                mainActivity.mAnimalManager.showUserWaitInfo(new String[]{
                                mainActivity.getString(R.string.wait), mGameContext.getPlayers()[nextUserSite].getNickName(),
                                mainActivity.getString(R.string.mingpai)},
                        GameManager.getInstance().getGameContext().getPlayers()[nextUserSite].getVipColor(), false);
            }
            // 清除抢牌标记以及显示
            mainActivity.mPokerManager.resetPokers();

            // For a remote landlord, message 2 is posted to sysMessageHandler after one second.
            // For the local landlord that posting is left to selfMingPaiChoose or handleMingPai.
            if (nextUserSite == 0) {
                mGameContext.setSelfMingPaiChoosing(true);
            } else {
                sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler, 2), 1000);
            }
            // The landlord's seat is stored as the pending transfer; handleTurnPoker resets it to
            // -1 on the next play event.
            mGameContext.setSiteTransfer(nextUserSite);
        }
        // 抢地主/不抢/抢！字样动画
        if (isQiang) {// 抢地主
            // Every grab doubles the total multiple through setScrollMultiple; a pass leaves it
            // unchanged.
            mainActivity.mAnimalManager.showActionResultText(currUserSite, 2, currUserSite == 0);
            showAnim(currUserSite, AnimationType.QIANDIZHU);
            setScrollMultiple();// 倍数翻倍
        } else {// 不抢
            mainActivity.mAnimalManager.showActionResultText(currUserSite, 3);
        }

        // Counts the seats whose grab flag is set, including the current one. Example: a first
        // grab gives 1 and plays the grab sound; a second grab by another seat gives 2 and picks
        // one of the two re-grab sounds at random.
        int cnt = 0;
        for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
            if (mGameContext.getIsQiangDiZhu(i))
                cnt++;
        }
        if (isQiang == false) {
            // 播放不抢音效
            SoundManager.play(SoundManager.Sound_Call_BuQiang);
        } else {
            // 抢地主
            if (cnt >= 2) {
                // 抢x2（三人模式），播放再抢一音乐
                if (Math.random() > 0.5) {
                    SoundManager.play(SoundManager.Sound_Call_ZaiQiang);
                } else {
                    SoundManager.play(SoundManager.Sound_Call_ZaiQiang_2);
                }
            } else {
                // 抢x1（三人模式），播放抢地主音乐
                SoundManager.play(SoundManager.Sound_Call_QiangDiZhu);
            }
        }
    }

    /**
     * Sends the local call choice and ends the local choosing state, so the UI stops treating this
     * seat as deciding.
     */
    @Override
    public void sendSelfJiaoPai(boolean isJiaoPai) {
        MessageSender.sendSelfJiaoPai(isJiaoPai);
        mGameContext.setIsSelfChoosing(false);
    }

    /**
     * Same as sendSelfJiaoPai, for the grab choice.
     */
    @Override
    public void sendSelfQiangDiZhu(boolean isQiangDiZhu) {
        MessageSender.sendSelfQiangDiZhu(isQiangDiZhu);
        mGameContext.setIsSelfChoosing(false);
    }

    /**
     * Opens the calling phase. The call list appears only when the first player is seat 0, the
     * status becomes JIAO_DI_ZHU, and the first player's seat is stored as the pending transfer
     * until handleJiaoPai resets it.
     */
    @Override
    public void enterCallScore() {// 进入叫地主阶段
        mGameContext.setQiangDiZhuOver(false);
        if (mGameContext.getFirstPlayer() == 0) {
            mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
        }
        mGameContext.setGameStatus(GameStatus.JIAO_DI_ZHU);
        mGameContext.setSiteTransfer(mGameContext.getFirstPlayer());
    }

    /**
     * Handles a player showing their cards. It marks the player, stores the seat, shows the result
     * text and frame animation, plays one of two sounds at random, doubles the multiple and shows
     * the shown-cards icon. For seat 0 it also posts message 2 after one second; this is the only
     * posting for a local yes, since selfMingPaiChoose posts nothing in that case.
     */
    @Override
    public void handleMingPai(int mingPaiUserId) {
        LogWawa.i();
        mainActivity.mActionListManager.clear();
        mGameContext.getPlayerById(mingPaiUserId).setMingpai(true);
        int sitePlayerTurned = mGameContext.getPlayerIndex(mingPaiUserId);
        mGameContext.setMingPaiPlayer(sitePlayerTurned); // 明牌玩家位置
        mainActivity.mAnimalManager.showActionResultText(sitePlayerTurned, 4, sitePlayerTurned == 0); // 显示文字特效
        if (sitePlayerTurned == 0) {
            sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler, 2), 1000);
        }
        showAnim(sitePlayerTurned, AnimationType.X2); // 头像框特效
        if (Math.random() > 0.5) {
            SoundManager.play(SoundManager.Sound_Call_MingPai);
        } else {
            SoundManager.play(SoundManager.Sound_Call_MingPai_2);
        }

        // 修改倍数
        setScrollMultiple();

        // 显示明牌标签
        mainActivity.openMingPaiIcon(sitePlayerTurned);
    }

    /**
     * Sends the local show-cards decision. Declining records 0 and posts message 2 after 600 ms
     * straight away. Accepting sends the player's own hand as bytes, records 1 and leaves the
     * posting to handleMingPai.
     */
    @Override
    public void selfMingPaiChoose(boolean isMingPai) {// 自己选择明牌
        mGameContext.setSelfMingPaiChoosing(false);
        if (isMingPai == false) {
            MessageSender.sendSelfNoMingPai();
            mGameContext.setSelfMingChoose(0);// 0 for not mingpai and
            // then delay for game start
            sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler, 2), 600);
        } else {
            MessageSender.sendSelfMingPai(isMingPai,
                    PokerUtil.transformPokerToByte(mGameContext.getSelftPokers()));
            mGameContext.setSelfMingChoose(1);// 1 for mingpai
        }
    }

    /**
     * Doubles the total multiple and refreshes the bottom bar. Example: a multiple of 3 becomes 6,
     * then 12 on the next call. The base shown is pointBase when zoneWinType is 1 and fortuneBase
     * for any other value.
     */
    @Override
    public void setScrollMultiple() {
        LogWawa.i();
        int multiplesTmp = mGameContext.getTotalMultiple();
        multiplesTmp *= 2;
        mGameContext.setTotalMultiple(multiplesTmp);

        if (MainActivity.zoneWinType == 1)// 按积分场
            mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.pointBase, mGameContext.getTotalMultiple());
        else // 非积分场
            mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.fortuneBase, mGameContext.getTotalMultiple());
    }

    /**
     * Raises a suggested play. When the player leads, or no replaced biggest hand is on the table,
     * the searches below are tried in a fixed order. Otherwise getAcceptTable looks for a hand
     * that answers lastBiggest with the current type. The suggestion is mapped onto card positions
     * in orignals and raised; with no suggestion, selfNotTurnOut is called.
     */
    @Override
    public void handlePrompt(List<Poker> orignals, List<Poker> lastBiggest, boolean isChuPai) {
        System.out.println("*****************************************handlePrompt!!!!");
        // Earlier pop flags are cleared first, so only the new suggestion ends up raised.
        mGameContext.resetPokerPop();
        PokerTable need = null;
        PokerSearch search = new LaiziPokerSearch();

        // A free lead is used when the user leads or the table holds no replaced biggest hand.
        if (isChuPai || mGameContext.getCurrBiggestHandReplaced() == null
                || mGameContext.getCurrBiggestHandReplaced().size() == 0) {
            // The searches run from findLinkType_x3_Wing_1 down to findBomb with the sizes given.
            // The first non-null result wins and only its element 0 is used, and each search
            // builds its own PokerTable from orignals.
            if (search.findLinkType_x3_Wing_1(new PokerTable(orignals), 1) != null)
                need = search.findLinkType_x3_Wing_1(new PokerTable(orignals), 1).get(0);
            else if (search.findLinkType_x3_Wing_2(new PokerTable(orignals), 1) != null)
                need = search.findLinkType_x3_Wing_2(new PokerTable(orignals), 1).get(0);
            else if (search.findLinkType_x2(new PokerTable(orignals), 3) != null)
                need = search.findLinkType_x2(new PokerTable(orignals), 3).get(0);
            else if (search.findLinkType_x3(new PokerTable(orignals), 2) != null)
                need = search.findLinkType_x3(new PokerTable(orignals), 2).get(0);
            else if (search.find_1x3(new PokerTable(orignals)) != null)
                need = search.find_1x3(new PokerTable(orignals)).get(0);
            else if (search.find_1x2(new PokerTable(orignals)) != null)
                need = search.find_1x2(new PokerTable(orignals)).get(0);
            else if (search.find_1(new PokerTable(orignals)) != null)
                need = search.find_1(new PokerTable(orignals)).get(0);
            else if (search.findLinkType(new PokerTable(orignals), 5) != null)
                need = search.findLinkType(new PokerTable(orignals), 5).get(0);
            else if (search.findBomb(new PokerTable(orignals), 4) != null)
                need = search.findBomb(new PokerTable(orignals), 4).get(0);
            if (need == null)
                for (int i = orignals.size() - 1; i >= 5; i--) {
                    if (search.findLinkType(new PokerTable(orignals), i) != null) {
                    }
                    if (i % 2 == 0 && search.findLinkType_x2(new PokerTable(orignals), i / 2) != null) {
                    }
                    if (i % 3 == 0 && search.findLinkType_x3(new PokerTable(orignals), i / 3) != null) {
                    }
                }
        } else {
            // When following, getAcceptTable receives the hand, the last biggest cards and the
            // current type. It may return null, which leads to selfNotTurnOut below.
            need = PokerTableUtil.getAcceptTable(orignals, lastBiggest, mGameContext.getCurrType());
        }
        if (need != null) {
            List<Poker> list = need.getList();
            for (Poker p : list) {
                System.out.print("  " + p.getPokerNum());
            }
            System.out.println();
            // Suggested cards are matched to the hand through a "number+color" string key rather
            // than by object identity.
            List<String> listPrompt = new ArrayList<String>();
            List<String> listSelf = new ArrayList<String>();
            for (Poker p : list) {
                // For pokers 13 and 14 an extra key with color 4 is added before the normal key,
                // so such a card can also match a hand entry stored with color 4.
                if (p.getPokerNum() == 13 || p.getPokerNum() == 14) {
                    listPrompt.add(p.getPokerNum() + "+" + 4);
                }
                listPrompt.add(p.getPokerNum() + "+" + p.getPokerColor());
            }
            for (Poker p : orignals) {
                listSelf.add(p.getPokerNum() + "+" + p.getPokerColor());
            }
            System.out.println("self size=" + listSelf.size());
            boolean[] locations = mGameContext.getPokerPop();
            for (String s : listPrompt) {
                // indexOf gives the first hand position with the same key. If that slot is already
                // raised, the loop steps to later slots, so repeated cards raise adjacent
                // positions. Example: keys at positions 4 and 5 both match; the first match raises
                // 4, and the second finds 4 taken and raises 5.
                int index = listSelf.indexOf(s);
                if (index > -1) {
                    while (locations[index])// for samePaint
                        index++;
                    locations[index] = true;
                }
                System.out.println("found=" + index);
            }
            // The selection is validated before the cards are raised on screen, so the can-turn
            // flag and the replacement options match the suggestion.
            checkSelfCanTurnPoker();
            mainActivity.mPokerManager.promptTurnPokers(mGameContext.getPokerPop());
        } else {
            selfNotTurnOut();
        }

    }

    /**
     * Handles one play or pass by any seat. It advances the play counter, updates the table,
     * removes played cards from the hand and derives the table's biggest hand. It then decides
     * what the next seat may do, including automatic plays and passes for the local seat, and runs
     * animations, vibration and sounds. Any exception is caught and printed, so a failure leaves
     * the remaining steps of that event undone.
     */
    public void handleTurnPoker(final int currUserID, byte[] choosedPokers, byte[] chooseReplacePokers,
                                int nextUserId, byte chooseType, byte biggestPoker) {
        try {
            // The counter changes on every event. The delayed auto-pass below compares it with the
            // value it captured, so a timer from an older turn does nothing.
            mGameContext.increaseTurnedOutId();
            int cardType = chooseType;
            int pokerNum = 0;
            final int nextPlayerUserID = nextUserId;
            mainActivity.mAnimalManager.removeNoBiggerTip();
            mainActivity.mAnimalManager.closeHopper();
            mainActivity.mAnimalManager.clearActionAllResultObject();

            // The next seat's previously played cards are removed from the table and that seat is
            // marked current before this seat's cards are shown.
            mainActivity.mPokerManager.removeTurnedPokers(mGameContext.getPlayerIndex(nextPlayerUserID));
            mainActivity.mManManager.setCurrentPlaySite(mGameContext.getPlayerIndex(nextPlayerUserID));

            // The first event that finds a status other than PLAYING_POKER calls
            // enterPlayingPoker; later events skip it.
            if (mGameContext.getGameStatus() != GameStatus.PLAYING_POKER) {
                enterPlayingPoker();
            }
            LogWawa.e("###Laizi nextPlayerUserSite = " + mGameContext.getPlayerIndex(nextPlayerUserID) + " type="
                    + cardType + " bigPoker =" + biggestPoker);
            mGameContext.setNextSite(mGameContext.getPlayerIndex(nextPlayerUserID));

            // transform replaceds
            List<Poker> rList = null;
            // A missing replacement array, an empty one, or one whose first byte is 0 all mean no
            // wildcard replacement; selfNotTurnOut sends exactly such a {0} array.
            if (chooseReplacePokers != null && chooseReplacePokers.length > 0 && chooseReplacePokers[0] != 0) {
                rList = PokerUtil.transformByteToPoker(chooseReplacePokers);
            } else {
                rList = new ArrayList<Poker>();
            }
            LogUitl.i(TAG, "last replaced biggest = " + rList.toString());
            if (mGameContext.getSiteTransfer() != -1) {
                mGameContext.setSiteTransfer(-1);
            }
            // A user id that is not found gives seat -1. The ids of all seats are logged and
            // processing continues with that seat value.
            int currUserSite = mGameContext.getPlayerIndex(currUserID);
            if (currUserSite == -1) {
                LogUitl.e(TAG, "currUserId=" + currUserID);
                for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
                    LogUitl.e(TAG, i + "=" + mGameContext.getPlayers()[i].getId());
                }
            } else if (currUserSite == 0) {// 如果是自己，去掉操作按钮
                mainActivity.mActionListManager.clear();
            }

            List<Poker> cardList;
            List<Poker> cards;
            // 出牌内容为空(牌型正确或不正确都为null)，显示不出字样动画
            if (choosedPokers == null) {
                // A null card array is a pass. The pass text is shown and both card lists stay
                // empty, so the hand is unchanged and the last-turned user stays as it was.
                mainActivity.mAnimalManager.showActionResultText(currUserSite, 7);
                cards = new ArrayList<Poker>();
                cardList = new ArrayList<Poker>();
            } else {
                // 有出牌内容
                LogUitl.i(TAG, "ready to transform bigPoker.");
                // Only a real play updates the last-turned user id, which the next-seat logic uses
                // to tell whether the local player still leads.
                mGameContext.setLastTurnedUserID(currUserID);
                // Two separate lists are built from the same bytes, and both are used to remove
                // cards from the hand below.
                cards = PokerUtil.transformByteToPoker(choosedPokers);
                LogWawa.i("turnedPokers:" + cards);
                cardList = PokerUtil.transformByteToPoker(choosedPokers);
                LogWawa.i("lastTurnedPokers:" + cards);
                // When the event names the biggest card, the table's last hand is built directly
                // from that card, the given type, the played cards and the replacements.
                if (biggestPoker > 0) {// 选出了最大牌，直接设置
                    PokerHand ph = new PokerHand();
                    byte bigPokerBytes[] = new byte[1];
                    bigPokerBytes[0] = biggestPoker;
                    ph.big = (Poker) PokerUtil.transformByteToPoker(bigPokerBytes).get(0);
                    ph.type = cardType;
                    ph.choose = cards;
                    ph.replace = rList;
                    mGameContext.setLastTurned(ph);
                    LogUitl.i(TAG, "HandleTurnPoker() bigPoker transform result:bigPoker="
                            + mGameContext.getCurrBigPoker().toString());
                }

                // Without a positive type or biggest card, the hand is worked out locally. The
                // replacement list is analysed when present, otherwise the played cards are, and
                // the first option from getReplaceList becomes the last hand. An empty option list
                // leaves the previous last hand in place.
                if (cardType <= 0 || biggestPoker <= 0) {
                    if (cards != null && cards.size() > 0) {
                        if (rList != null && rList.size() > 0) {
                            new LaiziPokerAnalyze(rList);
                            List<PokerHand> list = LaiziPokerAnalyze.getReplaceList(rList);
                            if (list.size() > 0) {
                                mGameContext.setLastTurned(list.get(0));
                            }
                        } else {
                            // 用出的原始牌判断最大牌
                            new LaiziPokerAnalyze(cards);
                            List<PokerHand> list = LaiziPokerAnalyze.getReplaceList(cards);
                            if (list.size() > 0) {
                                mGameContext.setLastTurned(list.get(0));
                            }
                        }
                    }
                }
                // The biggest card's number is kept for the type sound; it stays 0 for a pass or
                // when no biggest card is known.
                if (mGameContext.getCurrBigPoker() != null) {
                    pokerNum = mGameContext.getCurrBigPoker().getPokerNum();// 获取当前桌面最大牌
                }

                String tmp = "";
                for (Poker p : cards) {
                    tmp += "--num" + p.getPokerNum() + " color" + p.getPokerColor();
                }
                LogUitl.i(TAG, tmp);

                // 从手牌中去掉已经打出的
                List<Poker> players = mGameContext.getPlayerPoker(currUserSite);
                // Each played card equal to a card in the hand is removed once. For other seats,
                // the card counter indexed by poker number drops by one per card and the panel is
                // redrawn each time; the local seat's own plays are not counted.
                for (Poker p : cards) {
                    if (players.contains(p)) {
                        players.remove(p);
                    }

                    // 计牌
                    if (mGameContext.getPlayerIndex(currUserID) != 0) {
                        BasePokerActivity.jipai[p.getPokerNum()]--;
                        mainActivity.refreshJipaiPanel();
                    }
                }
                for (Poker p1 : cardList) {
                    if (players.contains(p1)) {
                        players.remove(p1);
                    }
                }

                // The landlord's first play size is recorded only while it is still 0, so later
                // plays cannot overwrite it; a pass never reaches this point.
                if (currUserSite == mGameContext.getLordSite() && mGameContext.getFirstLordPlayCardNum() == 0) {
                    // 记录地主在第一轮出牌的张数
                    mGameContext.setFirstLordPlayCardNum(cards.size());
                }
            }

            // Played cards, replacements and turn order are saved per seat even for a pass, where
            // the lists are empty. showPokerTypeAnim later reads the turn order to place its
            // animation.
            mGameContext.setCanclePrompt(false);
            mGameContext.setTurnedPoker(currUserSite, cards);
            mGameContext.setTurnReplaceds(currUserSite, rList);
            mGameContext.setTurnOrder(currUserSite);
            // 将所有已出牌判断轮次牌型
            mGameContext.addHadTurnedPoker(cards);

            // 播放出牌动画
            mainActivity.mPokerManager.turnOut(currUserSite);

            try {
                // Decides the local seat's next move, in this order. If the local player made the
                // last play and holds one card, that card is raised and sent at once. If another
                // seat's play has type 14, the local seat passes. If another seat's replaced
                // biggest hand has more than one card and the local player holds one card, it
                // passes, delayed by one second when isOtherHasOne is true. Otherwise the player
                // is asked to choose.
                if (nextPlayerUserID == mGameContext.getSelfUserId()) {
                    System.out.println("nextPlayUserID = ME");
                    if ((mGameContext.getLastTurnedUserID() == mGameContext.getSelfUserId())
                            && (mGameContext.getSelftPokers().size() == 1)) {
                        // Index 0 is the single remaining card. checkSelfCanTurnPoker then sets
                        // the can-turn flag that selfTurnOut requires, and the first replacement
                        // option becomes the hand to send.
                        mGameContext.getPokerPop()[0] = true;
                        checkSelfCanTurnPoker();
                        List<PokerHand> list = LaiziPokerAnalyze.getReplaceList(mGameContext.getSelftPokers());

                        if (list.size() > 0) {
                            GameManager.getInstance().getGameContext().setPrepareToTurnOut(list.get(0));
                        }
                        selfTurnOut();
                    } else if (mGameContext.getCurrType() == 14
                            && mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId()) {// 上家出了牌型14，且不是自己上次出牌，直接不出
                        selfNotTurnOut();
                    } else if (mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId()// 别人压过我
                            && mGameContext.getCurrBiggestHandReplaced() != null
                            && mGameContext.getCurrBiggestHandReplaced().size() > 1
                            && mGameContext.getSelftPokers().size() == 1) {// 只剩一张牌，无法打出并避让
                        if (mGameContext.isOtherHasOne()) {// 对手只剩一手牌时，延迟不出牌
                            // The delayed pass runs through a new Handler; if the game has ended
                            // by then, the exception is logged and ignored.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        selfNotTurnOut();
                                    } catch (Exception e) {
                                        LogWawa.e("游戏已经推出，延迟代码无效！");
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        } else {
                            selfNotTurnOut();
                        }
                    } else {
                        LogUitl.e(TAG, "next is my turn!>>>>>>>>>");
                        // 凭借已出牌（昨家）判断能否出牌
                        mGameContext.setIsSelfChoosing(true);
                        // The selection is checked and the play list opened. getAcceptTable then
                        // tells whether any hand beats the table's replaced biggest hand; when
                        // none does and another seat made that play, the no-bigger flag and tip
                        // are set.
                        checkSelfCanTurnPoker();
                        // 显示出牌选项
                        mainActivity.mActionListManager.showActionList(ActionListManager.STATE_CHUPAI);
                        List<Poker> players = mGameContext.getSelftPokers();
                        List<Poker> last = mGameContext.getCurrBiggestHandReplaced();
                        // A missing or empty replaced hand means the local player leads, so the
                        // no-bigger flag is cleared.
                        if (last != null && last.size() > 0) {
                            PokerTable tmptable = PokerTableUtil.getAcceptTable(players, last,
                                    mGameContext.getCurrType());
                            if (tmptable == null
                                    && mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId()) {// 无法出牌
                                if (mGameContext.getLastTurnedUserID() != mGameContext.getSelfUserId()) {// 报牌时不显示“要不起”
                                    mGameContext.setIsNoPokerCanTurnOut(true);
                                    mainActivity.mAnimalManager.showNoBiggerTip();
                                }
                            } else {
                                mGameContext.setIsNoPokerCanTurnOut(false);
                            }
                        } else {
                            mGameContext.setIsNoPokerCanTurnOut(false);
                        }

                    }
                }
                // set false prompt
                if (currUserID == mGameContext.getSelfUserId()) {
                    // After the local player's own play the pop flags are reset, so no cards stay
                    // raised.
                    mGameContext.resetPokerPop();
                }

            } catch (Exception e) {
                LogWawa.e(e);
            }

            // 时钟转向
            mainActivity.clock.changePosition(mGameContext.getPlayerIndex(nextPlayerUserID));
            // When the local seat has nothing bigger, the clock is set to 5000 after 300 ms and a
            // pass is sent after 5 s. Each runnable stores getTurnedOutId when it is created. The
            // pass goes out only if no later event has changed the counter, the player is still
            // choosing and the game is not over.
            if (nextPlayerUserID == mGameContext.getSelfUserId() && mGameContext.isNoPokerCanTurnOut()) {
                mainActivity.mHandler.postDelayed(new Runnable() {
                    int id = mGameContext.getTurnedOutId();

                    @Override
                    public void run() {
                        mainActivity.clock.setTime(5000);
                    }
                }, 300);

                mainActivity.mHandler.postDelayed(new Runnable() {
                    int id = mGameContext.getTurnedOutId();

                    @Override
                    public void run() {
                        if (mGameContext.isSelfChoosing()
                                && this.id == mGameContext.getTurnedOutId() && !mGameContext.isGameOver()) {
                            selfNotTurnOut();
                        }
                    }
                }, 5000);

            }

            // The type animation is placed at the turn-order seat set above, so this call must
            // come after setTurnOrder.
            showPokerTypeAnim(cards);

            if (cards != null && cards.size() != 0) {
                SoundManager.play(SoundManager.Sound_Play_Chu);
            }
            // 震动
            if (cardType == 4 || cardType == 5 || cardType == 6 || cardType == 14) {
                // Types 4, 5, 6 and 14 trigger vibration, the same set that gets the special type
                // sound below.
                GameHelp.vibrator();
            }

            // A seat left with one card plays a remaining-cards warning once. The type sound comes
            // first when it is that seat's first play or a type 4, 5, 6 or 14 play, then one of
            // two warning sounds at random. The mark stops the warning from repeating on later
            // events for that seat.
            if (mGameContext.getPlayerPoker(currUserSite).size() == 1
                    && !mGameContext.hadReportRemainPoker(currUserSite)) { // 播大王／小王／炸弹 特殊音效
                if (cards != null && cards.size() > 0) {
                    if (mGameContext.isPlayerFirstTurnPoker(currUserSite) || cardType == 4 || cardType == 5 || cardType == 6 || cardType == 14) {
                        SoundManager.play(PokerSoundController.getSoundType(cardType, pokerNum, cards.size(), true));
                    }
                }
                if (Math.random() > 0.5) {
                    SoundManager.play(SoundManager.Sound_Play_Bao1);
                } else {
                    SoundManager.play(SoundManager.Sound_Play_Bao1_3);
                }
                mGameContext.markHadReportRemainPoker(currUserSite);
            } else if (mGameContext.getPlayerPoker(currUserSite).size() == 2
                    && !mGameContext.hadReportRemainPoker(currUserSite)) {
                if (cards != null && cards.size() > 0) {
                    if (mGameContext.isPlayerFirstTurnPoker(currUserSite) || cardType == 4 || cardType == 5 || cardType == 6 || cardType == 14) {
                        SoundManager.play(PokerSoundController.getSoundType(cardType, pokerNum, cards.size(), true));
                    }
                }
                // With two cards left the same pattern applies with a single warning sound. The
                // mark is shared, so a seat that warned at two cards does not warn again at one.
                SoundManager.play(SoundManager.Sound_Play_Bao2);
                mGameContext.markHadReportRemainPoker(currUserSite);
            } else if (cards.size() == 1 && cards.get(0).getPokerNum() == 13) {
                // A single card numbered 13 or 14 plays its own sound in place of the type sound.
                SoundManager.play(SoundManager.Sound_Play_XiaoWang);
            } else if (cards.size() == 1 && cards.get(0).getPokerNum() == 14) {
                SoundManager.play(SoundManager.Sound_Play_DaWang);
            } else {
                // 播牌型音效
                if (cards != null && cards.size() > 0) {
                    // The last argument to getSoundType is true for a first play or types 4, 5, 6
                    // and 14, and false otherwise; an empty play gets the pass sound.
                    if (mGameContext.isPlayerFirstTurnPoker(currUserSite) || cardType == 4 || cardType == 5 || cardType == 6 || cardType == 14) {
                        SoundManager.play(PokerSoundController.getSoundType(cardType, pokerNum, cards.size(), true));
                    } else {
                        SoundManager.play(PokerSoundController.getSoundType(cardType, pokerNum, cards.size(), false));
                    }
                } else {// 不出
                    SoundManager.playBuChuSound();
                }
            }
            // 去掉不用展示的牌
            int lastSite = mGameContext.getPlayerIndex(currUserID);// 刚出牌的玩家
            // After a play, the next seat and the one after it are checked, and a seat with no
            // cards left has its shown cards cleared. The second seat is checked only when the
            // first has no cards and already shows nothing.
            int nlastSite = LordKnowledge.getNextPlayerIndex(lastSite, false);// 其下家
            int nnlastSite = LordKnowledge.getNextPlayerIndex(nlastSite, false);// 其下下家
            if (mGameContext.getPlayerPoker(nlastSite).size() == 0) {
                if (mGameContext.getTurnedPoker(nlastSite).size() > 0) {
                    mGameContext.setTurnedPoker(nlastSite, new ArrayList<Poker>());
                } else {
                    if (mGameContext.getPlayerPoker(nnlastSite).size() == 0) {
                        if (mGameContext.getTurnedPoker(nnlastSite).size() > 0) {
                            mGameContext.setTurnedPoker(nnlastSite, new ArrayList<Poker>());
                        }
                    }
                }
            }

            // 统计被赖子替换的牌数
            int count = toFindChanged(cards, rList);
            // The count is only logged; toFindChanged also tags replacement cards that were not
            // among the played cards.
            LogUitl.i(TAG, "CHANGED COUNT = " + count);

            System.out.println("Handle Turn finished!");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a pass, except while isSelfFirstTurnPoker holds, where it returns after clearing the
     * replacement options. The pass is sent as {0} arrays with type and biggest card 0, which
     * handleTurnPoker reads as no replacement.
     */
    @Override
    public void selfNotTurnOut() {
        // Replacement options are cleared before the early return, so an abandoned selection
        // cannot be reused.
        mGameContext.clearListReplacable();
        LogWawa.i("mGameContext.isSelfFirstTurnPoker()=" + mGameContext.isSelfFirstTurnPoker() + " !mGameContext.isSelfChoosing()=" + !mGameContext.isSelfChoosing());
        if (mGameContext.isSelfFirstTurnPoker()) {
            return;
        }
        showHopperAnimation();
        LogWawa.i();
        mainActivity.mActionListManager.clear();
        LogWawa.i();
        MessageSender.sendTurnOutPoker(new byte[]{0}, new byte[]{0}, 0, 0);
        mGameContext.setNeedChoose(false);
        LogWawa.i();
        mGameContext.setIsSelfChoosing(false);
        LogWawa.i();
    }

    /**
     * Sends the prepared hand as bytes: chosen cards, replacements, type and biggest card. It does
     * nothing unless the can-turn flag is true.
     */
    @Override
    public void selfTurnOut() {
        System.out.println("self Turn Out.");
        if (!mGameContext.isSelfCanTurnPoker())
            return;
        showHopperAnimation();
        mainActivity.mActionListManager.clear();

        PokerHand ph = mGameContext.getPrepareToTurnOut();
        MessageSender.sendTurnOutPoker(PokerUtil.transformPokerToByte(ph.choose),
                PokerUtil.transformPokerToByte(ph.replace), ph.type, PokerUtil.transformPokerToByte(ph.big));
        // When the save_laizi_log string resource equals "true", the sent hand is also saved
        // through SaveUtil.
        if (WaWaSystem.getActivity().getString(R.string.save_laizi_log).equals("true"))
            SaveUtil.saveLaiziPoker(ph.toString(), false);
        // Choosing ends and the options are cleared after sending, so the next turn starts without
        // old options.
        mGameContext.setNeedChoose(false);
        mGameContext.setIsSelfChoosing(false);
        mGameContext.clearListReplacable();
    }

    /**
     * Validates the current selection and prepares the playable replacement options. If the
     * selection forms a valid hand, every option is accepted when the player leads; otherwise each
     * option is compared with the table's biggest hand. The result is the can-turn flag, the
     * stored accepted options and, when more than one option is accepted, the flag that asks the
     * player to pick.
     */
    @Override
    public void checkSelfCanTurnPoker() {
        System.out.println("to checkSelfCanTurnPoker ");
        mGameContext.setNeedChoose(false);
        mGameContext.clearListReplacable();
        mGameContext.setCurrentPage(0);
        List<Poker> selfChoosePokers = mGameContext.getSelfChoosedPoker();

        PokerAnalyze currTurnPokers = getPokerAnalyzeInstance(selfChoosePokers);
        // All replacement options for the selection are built first; when following, only those
        // that beat the table are kept.
        List<PokerHand> listReplaceds = LaiziPokerAnalyze.getReplaceList(selfChoosePokers);
        if (selfChoosePokers != null && selfChoosePokers.size() != 0 && currTurnPokers.isRightful()) {// 牌型正确
            List<Poker> lastBiggest = mGameContext.getCurrBiggestHandReplaced();
            if (lastBiggest != null) {
                System.out.println("lastBiggedt = " + lastBiggest.toString());
            } else {
                System.out.println("last = null");
            }
            boolean selfCanTurnPoker = false;
            if (currTurnPokers.isRightful()) {
                List<PokerHand> listAccepts = new ArrayList<PokerHand>();
                // 可能由handPrompt()直接调用，因此传入的replace未必为最大牌
                if (lastBiggest == null || lastBiggest.size() == 0
                        || mGameContext.getLastTurnedUserID() == mGameContext.getSelfUserId()) {
                    // The player leads when there is no replaced biggest hand or the local player
                    // made the last play, and then every option is accepted without comparison.
                    listAccepts.addAll(listReplaceds);
                    selfCanTurnPoker = currTurnPokers.isRightful();
                } else {

                    // 查找是否有更大的牌型
                    if (listReplaceds != null && listReplaceds.size() > 0) {
                        // The table's type and biggest card are read once and compared with each
                        // option; a type 5 on the table is passed on as the soft-bomb flag.
                        int lastType = mGameContext.getCurrType(); // 上家出牌的牌型
                        Poker lastBigPoker = mGameContext.getCurrBigPoker();

                        LogUitl.i(TAG,
                                "ReplacedList !=null, to find bigger. LastBigPoker=" + lastBigPoker.toString()
                                        + " lastType=" + lastType);
                        // 上家牌型为5时视为软炸弹
                        boolean isSoftBomb = lastType == 5;
                        // 与上家牌作比较，记录能压过上家的牌型
                        for (PokerHand ph : listReplaceds) {
                            Poker currBigPoker = ph.big;
                            LogUitl.i(TAG, "checkSelfCanTurnPoker() :try bigPoker=" + currBigPoker.toString());
                            // The table length is the size of the replaced biggest hand, and the
                            // option's length is the size of its replacement list.
                            boolean flag = isCanTurnOut(lastType, lastBigPoker, lastBiggest.size(), ph.type,
                                    currBigPoker, ph.replace.size(), isSoftBomb);// 将"加赖子"以后的牌型和最大牌进行比较，看能否出牌
                            if (flag)
                                listAccepts.add(ph);
                            // Once any option is accepted the flag stays true; it ends false only
                            // when every option fails.
                            if (selfCanTurnPoker == false && flag == false) {
                                selfCanTurnPoker = false;
                            } else {
                                selfCanTurnPoker = true;
                            }
                        }
                    }

                }

                // 判断结束
                int len = listAccepts.size();
                // Options are stored only when at least one was accepted, so an empty result keeps
                // what clearListReplacable left.
                if (len > 0) {
                    mGameContext.setListReplacable(listAccepts);
                }
                // With two or more accepted options the player must choose; a single option is
                // used as it is.
                if (len > 1) {// 可选牌型大于1,需要弹出选择菜单
                    System.out.println("rList's size>1");
                    mGameContext.setNeedChoose(true);
                }
            }
            mGameContext.setSelfCanTurnPoker(selfCanTurnPoker);
            // 记住reset
            mGameContext.setCurrentPage(0);
        } else {// 牌型不正确
            if (selfChoosePokers == null) {
                System.out.println("selfCHoosePokers = null");
            } else if (selfChoosePokers.size() == 0) {
                System.out.println("selfCHoosePokers.size==0");
            }
            // An invalid or empty selection can never be sent.
            mGameContext.setSelfCanTurnPoker(false);
            System.out.println("Before comparation rightful is false.");
            for (Poker p : selfChoosePokers) {
                System.out.print(" " + p.getPokerNum());
            }
            System.out.println("  ||list end");
            System.out.println("before replace analyze type = " + currTurnPokers.getType());
        }
    }

    /**
     * @param lastType    上次出牌的牌型
     * @param lastBigPoker 上次出牌最大子（排除赖子加的形成最大牌型最大子）
     * @param lastLength   上次出牌的牌数（包含赖子的个数
     * @param currType    此次出牌的牌型
     * @param currBigPoker 此次出牌最大子（排除赖子加的形成最大牌型最大子）
     * @param currLength   此次出牌的牌数（包含赖子的个数
     * @param isSoftBomb  上家牌型为软炸弹时为true
     */
    private boolean isCanTurnOut(int lastType, Poker lastBigPoker, int lastLength, int currType, Poker currBigPoker,
                                 int currLength, boolean isSoftBomb) {
        // Checks run in order. A type 14 table can never be beaten, and types 14 and 6 beat
        // anything else. Type 4 or any type of 16 or more beats tables below 16 other than 4 and
        // 5, and type 5 beats those same tables. Type 4 or 16+ beats a soft bomb, and a 16+ type
        // beats a lower 16+ type. Failing all those, the same type and length must have a bigger
        // card by bigPokerCompare. Example: table type 5 and current type 4 give true through the
        // soft-bomb case.
        boolean flag = false;
        LogUitl.i(TAG, "isCanTurnOut():" + "lastType=" + lastType + " lastBigPoker=" + lastBigPoker.toString()
                + " lastLength=" + lastLength + " currType=" + currType + " currBigPoker=" + currBigPoker.toString()
                + " currLength=" + currLength + " isSoftBomb=" + isSoftBomb);
        // 火箭（王炸，特判
        if (lastType == 14)
            return false;

        // 本次出牌为牌型14或6时，直接可压过
        flag = currType == 14 || currType == 6;
        LogUitl.i(TAG, "flag1=" + flag);
        if (flag
                || ((currType == 4 || currType >= 16)
                        && lastType < 16
                        && lastType != 4
                        && lastType != 5)
                ||
                (currType == 5
                        && lastType < 16
                        && lastType != 4
                        && lastType != 5)
                || (
                (currType == 4 || currType >= 16)
                        && isSoftBomb)
                ||
                (currType >= 16 && lastType >= 16 && currType > lastType)) {
            flag = true;
        } else {
            flag = false;
        }
        LogUitl.i(TAG, "flag2=" + flag);
        // 牌型、牌数相同
        if (flag || (currLength == lastLength && currType == lastType
                && bigPokerCompare(currBigPoker, lastBigPoker, lastType, currType, isSoftBomb))) {
            flag = true;
        } else {
            flag = false;
        }
        LogUitl.i(TAG, "flag3=" + flag);
        return flag;
    }

    /**
     * Counts the replacement cards that do not equal any played card and returns that count. Each
     * played card cancels at most one equal replacement, so three replacements with two matches
     * give 1. Unmatched cards get 256 added to their extra value, and a null list returns 0.
     */
    private int toFindChanged(List<Poker> poker, List<Poker> replaced) {
        int flag = 0;
        if (poker != null && replaced != null) {
            flag = replaced.size();
            // find changed
            List<Poker> tmp = new LinkedList<Poker>(replaced);
            for (Poker p : poker) {
                Iterator<Poker> iter = tmp.iterator();
                while (iter.hasNext()) {
                    Poker r = iter.next();
                    if (r.equals(p)) {
                        iter.remove();
                        flag--;
                        break;
                    }
                }
            }
            for (Poker remain : tmp) {
                remain.setExtra(remain.getExtra() + 256);
                System.out.print(" ex=" + remain.getExtra());
            }
            System.out.println();
        }
        return flag;
    }

    /**
     * Compares biggest cards: a missing current card loses and a missing table card wins. For a
     * type 4 table answered by type 5 with the soft-bomb flag and equal numbers, it returns true
     * unless the table's biggest hand holds that number in color 3. Without the flag it returns
     * false. Otherwise only a strictly higher number wins, so 10 over 9 is true and 9 over 9 is
     * false.
     */
    private boolean bigPokerCompare(Poker p1, Poker p2, int lastType, int currType, boolean isSoftBomb) {
        // 最大牌比较
        boolean flag = false;
        if (p1 == null) {
            LogUitl.w(TAG, "bigPokerCompare p1=null, return FALSE directly.");
        } else if (p2 == null) {
            LogUitl.i(TAG, "bigPokerCompare p2=null, return TRUE directly.");
            flag = true;
        } else {
            // 对于4W，如果与原最大的3W一样大，则当3W未被抓时，不能出牌
            switch (lastType) {
                case 4:
                    if (currType == 5) {
                        if (isSoftBomb) {
                            if (p1.getPokerNum() == p2.getPokerNum()) {// 可能为已经转化后重复的
                                List<Poker> handHoldBiggestHand = mGameContext.getCurrBiggestHand();
                                if (!hasPoker(p1.getPokerNum(), 3, handHoldBiggestHand)) {
                                    flag = true;
                                } else {
                                    flag = false;
                                }
                                return flag;
                            }
                        } else {
                            flag = false;
                            return flag;
                        }
                    }
                    break;
                default:
                    break;
            }

            if (!flag && p1.getPokerNum() > p2.getPokerNum()) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Acts only on non-empty plays. The animation is looked up from the current type and the card
     * count. BOMB, ROCKET and SPRING double the multiple even when animations are off, and the
     * animation plays only when GameHelp.animation is set and a type was found.
     */
    @Override
    protected void showPokerTypeAnim(List<Poker> cards) {
        if (cards != null && cards.size() != 0) {
            AnimationType type = LordKnowledge.getPokerTypeAnim(mGameContext.getCurrType(), cards.size());
            if (type == AnimationType.BOMB || type == AnimationType.ROCKET || type == AnimationType.SPRING)
                setScrollMultiple();
            if (type != null && GameHelp.animation) {
                showAnim(mGameContext.getTurnOrder(), type);
            }
        }

    }

    /**
     * Linear search for a card with the given number and color; an empty list gives false.
     */
    private boolean hasPoker(int pokerNum, int color, List<Poker> pokers) {
        boolean result = false;
        for (Poker p : pokers) {
            if (p.getPokerNum() == pokerNum && p.getPokerColor() == color) {
                result = true;
                break;
            }

        }
        return result;
    }

    /**
     * Supplies the Laizi analyzer that checkSelfCanTurnPoker uses to judge whether a selection is
     * a valid hand.
     */
    @Override
    public PokerAnalyze getPokerAnalyzeInstance(List<Poker> list) {
        return new LaiziPokerAnalyze(list);
    }
}
