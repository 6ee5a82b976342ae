/*
 * Chooses a SoundManager sound id for a played hand from its card type, rank value and card count,
 * returning -1 when no sound applies. When isFirst is set, or the hand is a bomb or rocket type,
 * the sound is fixed by type through getPokerSoundIndex. Otherwise it builds a list of four
 * beat-the-last-play calls, adds a type sound for singles, pairs and triples, and picks from that
 * list. A static counter shared by all calls rotates through the list when there is no type sound.
 */
package com.obreno.wawapak.game.lord;

import com.galvavio.game.util.LogWawa;

import java.util.ArrayList;
import java.util.List;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;

public class PokerSoundController {


    /**
     * Rotation counter for follow-up sounds. It is pre-incremented before use and never reset, so
     * it keeps counting across hands.
     */
    private static int soundBuyaoIndex = 0;
    private static int soundZhaDanIndex = 0;
    /**
     * Indexed by pokerValue: values 0 to 12 give the numbered single sounds, and 13 and 14 give
     * Sound_Play_XiaoWang and Sound_Play_DaWang. A value outside 0 to 14 throws
     * ArrayIndexOutOfBoundsException.
     */
    static int[] OnePokerSounds = new int[]{SoundManager.Sound_one_poker_0,SoundManager.Sound_one_poker_1,
            SoundManager.Sound_one_poker_2,
            SoundManager.Sound_one_poker_3,SoundManager.Sound_one_poker_4,SoundManager.Sound_one_poker_5,
            SoundManager.Sound_one_poker_6,SoundManager.Sound_one_poker_7,SoundManager.Sound_one_poker_8,
            SoundManager.Sound_one_poker_9,SoundManager.Sound_one_poker_10,SoundManager.Sound_one_poker_11,
            SoundManager.Sound_one_poker_12,SoundManager.Sound_Play_XiaoWang,SoundManager.Sound_Play_DaWang};
    /**
     * Pairs cover values 0 to 12 only, so a pair value of 13 or more is out of range.
     */
    static int[] TwoPokerSounds = new int[]{SoundManager.Sound_two_poker_0,SoundManager.Sound_two_poker_1,
            SoundManager.Sound_two_poker_2,
            SoundManager.Sound_two_poker_3,SoundManager.Sound_two_poker_4,SoundManager.Sound_two_poker_5,
            SoundManager.Sound_two_poker_6,SoundManager.Sound_two_poker_7,SoundManager.Sound_two_poker_8,
            SoundManager.Sound_two_poker_9,SoundManager.Sound_two_poker_10,SoundManager.Sound_two_poker_11,
            SoundManager.Sound_two_poker_12};
    static int[] ThreePokerSounds = new int[]{};


    public static int getSoundType(int pokerType, int pokerValue,int needPokerCount,boolean isFirst){
        int soundType = -1;
        // All bomb sizes, laizi and soft bombs, and every rocket type bypass the follow-up list
        // and get their fixed type sound.
        if(isFirst||pokerType == PokerAnalyze.T_BOMB||pokerType == PokerAnalyze.T_BOMB_5||
                pokerType == PokerAnalyze.T_BOMB_6||pokerType == PokerAnalyze.T_BOMB_7||
                pokerType == PokerAnalyze.T_BOMB_8 || pokerType == PokerAnalyze.T_BOMB_LAIZI||
                pokerType == PokerAnalyze.T_BOMB_SOFT || pokerType == PokerAnalyze.T_ROCKET_2||pokerType == PokerAnalyze.T_ROCKET_4||pokerType == PokerAnalyze.ROCKET)
        {
            LogWawa.i();
            soundType = getPokerSoundIndex(pokerType, pokerValue, needPokerCount);
        }
        else
        {
            List<Integer> sounds = new ArrayList<>();
            //先加入管上、接派
            sounds.addAll(getJiePaiSounds());
            double d = Math.random();
            int pokerSound = getSpecialPokerTypeSound(pokerType, pokerValue, needPokerCount, isFirst);
            // Only positive ids are added, so for any type other than single, pair or triple the
            // list holds just the four calls.
            if(pokerSound > 0){
                sounds.add(pokerSound);
            }
            LogWawa.i("sounds:"+sounds);
            // Five entries means a type sound was added. With temp at 0.0 every threshold is 0,
            // and Math.random() is never below 0, so the last entry, the type sound, is always
            // chosen.
            if(sounds.size() == 5){
                // 为0时总是选用最后加入的牌型音效
                double temp = 0.0;
                if(d < 1*temp){
                    soundType = sounds.get(0);
                }else if(d < 2*temp){
                    soundType = sounds.get(1);
                }else if(d < 3*temp){
                    soundType = sounds.get(2);
                }else if(d < 4*temp){
                    soundType = sounds.get(3);
                }else{
                    soundType = sounds.get(4);
                }
            }else{
                LogWawa.i(sounds);
                // With four entries the counter rotates. Starting from 0, the first call picks
                // index 1 (Sound_Play_YaoLe), then DaNi_2, then DaNi_3, then GuanShang.
                ++soundBuyaoIndex;
                soundType = sounds.get(soundBuyaoIndex%sounds.size());
            }
        }


        return soundType;
    }

    public static List<Integer> getJiePaiSounds(){
        List<Integer> result = new ArrayList<>();
        //管上、要了、打你、打你
        result.add(SoundManager.Sound_Play_GuanShang);
        result.add(SoundManager.Sound_Play_YaoLe);
        result.add(SoundManager.Sound_Play_DaNi_2);
        result.add(SoundManager.Sound_Play_DaNi_3);
        return result;
    }

    public static int getSpecialPokerTypeSound(int pokerType, int pokerValue,int needPokerCount,boolean isFirst){
        int soundType = -1;
        switch (pokerType){
            case PokerAnalyze.T_ONE:
                // Following singles of value 1 or 12 use their own _t variants; leading singles
                // and other values come from the table.
                if(!isFirst&&pokerValue == 1){
                    soundType = SoundManager.Sound_one_poker_1_t;
                }else if(!isFirst&&pokerValue == 12){
                    soundType = SoundManager.Sound_one_poker_12_t;
                }else{
                    soundType = OnePokerSounds[pokerValue];
                }
                break;
            case PokerAnalyze.T_TWO:
                soundType = TwoPokerSounds[pokerValue];
                break;
            case PokerAnalyze.T_THREE:
                soundType = SoundManager.Sound_Play_3Zhang;
                break;

            default:
                soundType = -1;
                break;
        }
        return soundType;
    }

    public static int getPokerSoundIndex(int pokerType, int pokerValue,int needPokerCount){
        LogWawa.e("pokerType:"+pokerType);
        int soundType = -1;
        switch (pokerType)
        {
            case PokerAnalyze.T_ONE:
                soundType = getSpecialPokerTypeSound(pokerType, pokerValue,needPokerCount,true);
                break;
            case PokerAnalyze.T_TWO:
                soundType = getSpecialPokerTypeSound(pokerType, pokerValue,needPokerCount,true);
                break;
            case PokerAnalyze.T_THREE:
                soundType = SoundManager.Sound_Play_3Zhang;
                break;
            case PokerAnalyze.T_THREE_1:
            case PokerAnalyze.THREE_ONE:
                // More than 4 cards in a three-with-one hand play the plane sound. For example, 8
                // cards give FeiJi and 4 cards give 3Dai1.
                if(needPokerCount> 4)
                {
                    soundType = SoundManager.Sound_Play_FeiJi;
                }
                else
                {
                    soundType = SoundManager.Sound_Play_3Dai1;
                }
                break;
            case PokerAnalyze.T_THREE_2:
            case PokerAnalyze.THREE_TWO:
                // More than 5 cards in a three-with-two hand play the plane sound. For example, 10
                // cards give FeiJi and 5 cards give 3Dai2.
                if(needPokerCount> 5)
                {
                    soundType = SoundManager.Sound_Play_FeiJi;
                }
                else
                {
                    soundType = SoundManager.Sound_Play_3Dai2;
                }
                break;
            case PokerAnalyze.T_SHUNZI_1:
                soundType = SoundManager.Sound_Play_Shun;
                break;
            case PokerAnalyze.T_SHUNZI_2:
                soundType = SoundManager.Sound_Play_LianDui;
                break;
            // Every bomb size and soft bombs share one sound. T_BOMB_LAIZI has no case here, so it
            // reaches default and returns -1.
            case PokerAnalyze.T_BOMB:
            case PokerAnalyze.T_BOMB_SOFT:
            case PokerAnalyze.T_BOMB_5:
            case PokerAnalyze.T_BOMB_6:
            case PokerAnalyze.T_BOMB_7:
            case PokerAnalyze.T_BOMB_8:
                soundType = SoundManager.Sound_Play_ZhaDan_3;
                break;
            case PokerAnalyze.T_SHUNZI_3:
            case PokerAnalyze.PLANE_WING:
                soundType = SoundManager.Sound_Play_FeiJi;
                break;
            case PokerAnalyze.T_ROCKET_2:
            case PokerAnalyze.T_ROCKET_4:
            case PokerAnalyze.ROCKET:
                soundType = SoundManager.Sound_Play_Rocket_2;
                break;
            case PokerAnalyze.T_FOUR_2:
            case PokerAnalyze.T_FOUR_4:
            case PokerAnalyze.FOUR_TWO:
                soundType = SoundManager.Sound_Play_4Dai2;
                break;
            default:
                break;
        }
        LogWawa.e("sound = "+soundType);

        return soundType;
    }
}
