package com.obreno.wawapak.game.lord;

import com.galvavio.game.util.LogWawa;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the voice clip for a play, from its hand-type code, card value and card count.
 */
public class PokerSoundController {


    /**
     * Static counter that rotates follow-up clips across calls; it grows without reset.
     */
    private static int soundBuyaoIndex = 0;
    private static int soundZhaDanIndex = 0;
    /**
     * Indexed by card value 0..14; 13 and 14 are the two jokers. Value 15 or higher would go out
     * of bounds.
     */
    static int[] OnePokerSounds = new int[]{SoundManager.Sound_one_poker_0,SoundManager.Sound_one_poker_1,
            SoundManager.Sound_one_poker_2,
            SoundManager.Sound_one_poker_3,SoundManager.Sound_one_poker_4,SoundManager.Sound_one_poker_5,
            SoundManager.Sound_one_poker_6,SoundManager.Sound_one_poker_7,SoundManager.Sound_one_poker_8,
            SoundManager.Sound_one_poker_9,SoundManager.Sound_one_poker_10,SoundManager.Sound_one_poker_11,
            SoundManager.Sound_one_poker_12,SoundManager.Sound_Play_XiaoWang,SoundManager.Sound_Play_DaWang};
    /**
     * Pairs cover values 0..12 only, since jokers cannot form a pair.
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
        // A first play, or any of these bomb and rocket types, uses the fixed clip for the type,
        // with no rotation.
        if(isFirst||pokerType == 4||pokerType == 16||
                pokerType == 17||pokerType == 18||
                pokerType == 19 || pokerType == 6||
                pokerType == 5 || pokerType == 14||pokerType == 15||pokerType == 123)
        {
            LogWawa.i();
            soundType = getPokerSoundIndex(pokerType, pokerValue, needPokerCount);
        }
        else
        {
            // Following a play: the four generic response clips, plus the type-specific clip when
            // there is one (value > 0).
            List<Integer> sounds = new ArrayList<>();
            //先加入管上、接派
            sounds.addAll(getJiePaiSounds());
            double d = Math.random();
            int pokerSound = getSpecialPokerTypeSound(pokerType, pokerValue, needPokerCount, isFirst);
            if(pokerSound > 0){
                sounds.add(pokerSound);
            }
            LogWawa.i("sounds:"+sounds);
            // Five entries means the specific clip was added. With temp at 0, every comparison
            // fails and index 4, the specific clip, is always chosen.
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
                ++soundBuyaoIndex;
                // Without a specific clip, the four generic responses are used in turn. Example: a
                // counter of 6 gives index 2.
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

    /**
     * Returns -1 for types without a specific clip; the caller treats values of 0 or less as none.
     */
    public static int getSpecialPokerTypeSound(int pokerType, int pokerValue,int needPokerCount,boolean isFirst){
        int soundType = -1;
        switch (pokerType){
            case 1:
                // Values 1 and 12, when played as a follow-up, use alternate clips.
                if(!isFirst&&pokerValue == 1){
                    soundType = SoundManager.Sound_one_poker_1_t;
                }else if(!isFirst&&pokerValue == 12){
                    soundType = SoundManager.Sound_one_poker_12_t;
                }else{
                    soundType = OnePokerSounds[pokerValue];
                }
                break;
            case 2:
                soundType = TwoPokerSounds[pokerValue];
                break;
            case 3:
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
            case 1:
                soundType = getSpecialPokerTypeSound(pokerType, pokerValue,needPokerCount,true);
                break;
            case 2:
                soundType = getSpecialPokerTypeSound(pokerType, pokerValue,needPokerCount,true);
                break;
            case 3:
                soundType = SoundManager.Sound_Play_3Zhang;
                break;
            case 10:
            case 121:
                // For trio types a count above 4 (two or more trios with their kickers) is
                // announced as an airplane, otherwise as trio-with-one.
                if(needPokerCount> 4)
                {
                    soundType = SoundManager.Sound_Play_FeiJi;
                }
                else
                {
                    soundType = SoundManager.Sound_Play_3Dai1;
                }
                break;
            case 11:
            case 122:
                // For trio-with-pair types the airplane threshold is above 5, because each group
                // takes five cards.
                if(needPokerCount> 5)
                {
                    soundType = SoundManager.Sound_Play_FeiJi;
                }
                else
                {
                    soundType = SoundManager.Sound_Play_3Dai2;
                }
                break;
            case 7:
                soundType = SoundManager.Sound_Play_Shun;
                break;
            case 8:
                soundType = SoundManager.Sound_Play_LianDui;
                break;
            case 4:
            case 5:
            case 16:
            case 17:
            case 18:
            case 19:
                soundType = SoundManager.Sound_Play_ZhaDan_3;
                break;
            case 9:
            case 125:
                soundType = SoundManager.Sound_Play_FeiJi;
                break;
            case 14:
            case 15:
            case 123:
                soundType = SoundManager.Sound_Play_Rocket_2;
                break;
            case 12:
            case 13:
            case 124:
                soundType = SoundManager.Sound_Play_4Dai2;
                break;
            // Unknown types leave -1, meaning no clip.
            default:
                break;
        }
        LogWawa.e("sound = "+soundType);

        return soundType;
    }
}
