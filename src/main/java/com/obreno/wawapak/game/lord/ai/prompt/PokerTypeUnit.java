/*
 * Chooses the cards the AI plays to beat the previous hand. findSplitType classifies the previous
 * hand by its card count and its per-rank counts. findPokerByType then asks EnumSplit for every
 * group of that type in the player's cards. getAccept, or findAcceptablePokerByTouch, drops each
 * group whose highest rank under that type does not exceed the previous hand's. getTurnPoker keeps
 * only the smallest survivor through FindPokerUtil and otherwise falls back to a bomb or rocket,
 * while getTurnPokerByTouch returns every survivor with no fallback. The candidate lists are
 * filtered in place, so one call uses them up.
 */
package com.obreno.wawapak.game.lord.ai.prompt;

import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.SplitType;
import com.obreno.wawapak.game.lord.ai.split.EnumSplit;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PokerTypeUnit {
    /**
     * 获取出牌
     */
    public static PokerList getTurnPoker(PokerList selfPoker, PokerList lastHand) {
    	
    	// Writes the previous hand's size to standard output on every call.
    	System.out.println("lastHand=" + lastHand.size());

        SplitType splitType = findSplitType(lastHand);
        // A rocket, 'g' with 'h', classifies as PT_GH, and nothing is searched to beat it, so the
        // result is null.
        if (splitType == SplitType.PT_GH) {
            return null;
        }

        // These are candidates of the previous hand's type, and the list stays null for a type
        // findPokerByType has no case for.
        List<PokerList> existingTypes = findPokerByType(selfPoker, splitType, lastHand);

        return findAcceptablePoker(selfPoker, existingTypes, lastHand, splitType);
    }

    /**
     * Runs the same search as getTurnPoker but keeps every candidate above lastHand instead of
     * one. A PT_GH lastHand is not cut short here, and no bomb or rocket is added when the
     * filtered list comes back empty.
     */
    public static List<PokerList> getTurnPokerByTouch(PokerList selfPoker, PokerList choose, PokerList lastHand) {

        SplitType splitType = findSplitType(lastHand);

        List<PokerList> existingTypes = findPokerByType(selfPoker, splitType, lastHand);

        return findAcceptablePokerByTouch(selfPoker, existingTypes, lastHand, splitType);
    }

    public static PokerList findSendPokers(PokerList selfPoker){
        // Takes no previous hand, so the choice rests wholly on FindPokerUtil.singlePrinciple over
        // selfPoker.
        return FindPokerUtil.singlePrinciple(selfPoker);
    }

    /**
     * Classifies a hand by its size and its rank counts; only twelve cards are checked for
     * consecutive ranks. Sizes it cannot read give null.
     */
    public static SplitType findSplitType(PokerList handPoker) {
        int pokerSize = handPoker.size();
        switch (pokerSize) {
            case 1:
                return SplitType.PT_1;
            case 2:
                // Two cards are a rocket only when one is 'g' and the other 'h'. Any other two
                // cards, matching or not, are PT_1x2.
                return handPoker.contains('g') && handPoker.contains('h') ? SplitType.PT_GH : SplitType.PT_1x2;
            case 3:
                return SplitType.PT_1x3;
            case 4:
                // Four cards with one distinct character are PT_1x4, and any other four, e.g.
                // 3334, are PT_1x3_1.
                return handPoker.charSet().size() == 1 ? SplitType.PT_1x4 : SplitType.PT_1x3_1;
            case 5:
                // Five distinct ranks give PT_5x1, and any repeat, e.g. 33344, gives PT_1x3_2x1.
                return handPoker.charSet().size() == 5 ? SplitType.PT_5x1 : SplitType.PT_1x3_2x1;
            case 6:
                Map<Character, Integer> charCount = handPoker.getCounter();
                Set<Character> charSet = charCount.keySet();
                // Six cards cannot hold both a count of 3 and a count of 4, so key order does not
                // change the result. For example, 333444 returns PT_2x3 at whichever key comes
                // first.
                for (Character charId : charSet) {
                    if (charCount.get(charId) == 3) {
                        return SplitType.PT_2x3;
                    } else if (charCount.get(charId) == 4) {
                        return SplitType.PT_1x4_2;
                    }
                }
                // With no triple or quad, six distinct ranks are PT_6x1, and anything else, e.g.
                // 334455 with three distinct, is PT_3x2.
                return handPoker.charSet().size() == 6 ? SplitType.PT_6x1 : SplitType.PT_3x2;
            // Seven and eleven cards are typed by size alone, as are fourteen, with no look at
            // their counts.
            case 7:
                return SplitType.PT_7x1;
            case 8:
                charCount = handPoker.getCounter();
                charSet = charCount.keySet();
                // Eight cards can hold a count of 3 and a count of 4 at once, e.g. 33334445. Then
                // whichever the counter's key order yields first decides between PT_2x3_2x1 and
                // PT_1x4_2x2.
                for (Character charId : charSet) {
                    if (charCount.get(charId) == 3) {
                        return SplitType.PT_2x3_2x1;
                    } else if (charCount.get(charId) == 4) {
                        return SplitType.PT_1x4_2x2;
                    }
                }
                // Reached only with no count of 3 or 4, so the first key whose count is 1 or 2
                // decides. A mixed hand like 34556677 is therefore typed by the rank the counter
                // yields first.
                for (Character charId : charSet) {
                    if (charCount.get(charId) == 1) {
                        return SplitType.PT_8x1;
                    } else if (charCount.get(charId) == 2) {
                        return SplitType.PT_4x2;
                    }
                }
                break;
            case 9:
                // Nine distinct ranks are PT_9x1, and any other nine cards are taken as PT_3x3
                // without checking their counts.
                return handPoker.charSet().size() == 9 ? SplitType.PT_9x1 : SplitType.PT_3x3;
            case 10:
                int type = handPoker.charSet().size();
                // Ten cards with 10 distinct ranks are PT_10x1. With 5 distinct, e.g. 3344556677,
                // they are PT_5x2, and any other count gives PT_2x3_2x2.
                return type == 10 ? SplitType.PT_10x1 : (type == 5 ? SplitType.PT_5x2 : SplitType.PT_2x3_2x2);
            case 11:
                return SplitType.PT_11x1;
            case 12:
                charCount = handPoker.getCounter();
                charSet = charCount.keySet();
                // Twelve cards holding a rank of three are three triples with three singles,
                // unless they are four consecutive triples (PT_4x3 below).
                for (Character charId : charSet) {
                    if (charCount.get(charId) == 3 && EnumSplit.findLinkType_x3(handPoker, 4) == null) {
                        return SplitType.PT_3x3_3x1;
                    }
                }
                // A triple that forms the four-chain also lands here, so 4 distinct ranks give
                // PT_4x3. Without a triple, 12 distinct ranks give PT_12x1 and 6 give PT_6x2, and
                // any other count breaks to null.
                type = handPoker.charSet().size();
                if (type == 12) {
                    return SplitType.PT_12x1;
                }
                if (type == 6) {
                    return SplitType.PT_6x2;
                }
                if (type == 4) {
                    return SplitType.PT_4x3;
                }
                break;
            case 14:
                return SplitType.PT_7x2;
            case 15:
                // Fifteen cards with five distinct ranks are PT_5x3, and any other mix is
                // PT_3x3_3x2.
                return handPoker.charSet().size() == 5 ? SplitType.PT_5x3 : SplitType.PT_3x3_3x2;
            case 16:
                // Eight distinct ranks with no triple give PT_8x2. Any triple, or any other
                // distinct count, gives PT_4x3_4x1.
                return handPoker.charSet().size() == 8 && !handPoker.getCounter().containsValue(3)
                        ? SplitType.PT_8x2 : SplitType.PT_4x3_4x1;
            case 18:
                // Eighteen cards with nine distinct ranks are PT_9x2, and anything else is PT_6x3.
                return handPoker.charSet().size() == 9 ? SplitType.PT_9x2 : SplitType.PT_6x3;
            case 20:
                // Twenty cards need both ten distinct ranks and no triple to count as PT_10x2.
                if (handPoker.charSet().size() == 10 && !handPoker.getCounter().containsValue(3)) {
                    return SplitType.PT_10x2;
                }
                charCount = handPoker.getCounter();
                charSet = charCount.keySet();
                // Triples match neither branch and are passed over. The first non-triple key's
                // count picks PT_5x3_5x1 for 1 or PT_4x3_4x2 for 2, and otherwise the loop ends
                // and breaks to null.
                for (Character charId : charSet) {
                    if (charCount.get(charId) == 1) {
                        return SplitType.PT_5x3_5x1;
                    } else if (charCount.get(charId) == 2) {
                        return SplitType.PT_4x3_4x2;
                    }
                }
                break;
            // Sizes 13, 17 and 19, and any size below 1 or above 20, reach this case and give
            // null.
            default:
                return null;
        }
        return null;
    }

    /**
     * Routes each type to its EnumSplit search over pokers, passing the number that leads the type
     * name, e.g. 7 for PT_7x2. Only PT_1 passes lastHand on, and a type without a case leaves the
     * result null.
     */
    public static List<PokerList> findPokerByType(PokerList pokers, SplitType type, PokerList lastHand) {

        List<PokerList> list = null;
        switch (type) {
            case PT_10x2:
                list = EnumSplit.findLinkType_x2(pokers, 10);
                break;
            case PT_9x2:
                list = EnumSplit.findLinkType_x2(pokers, 9);
                break;
            case PT_8x2:
                list = EnumSplit.findLinkType_x2(pokers, 8);
                break;
            case PT_7x2:
                list = EnumSplit.findLinkType_x2(pokers, 7);
                break;
            case PT_6x2:
                list = EnumSplit.findLinkType_x2(pokers, 6);
                break;
            case PT_5x2:
                list = EnumSplit.findLinkType_x2(pokers, 5);
                break;
            case PT_4x2:
                list = EnumSplit.findLinkType_x2(pokers, 4);
                break;
            case PT_3x2:
                list = EnumSplit.findLinkType_x2(pokers, 3);
                break;
            case PT_6x3:
                list = EnumSplit.findLinkType_x3(pokers, 6);
                break;
            case PT_5x3:
                list = EnumSplit.findLinkType_x3(pokers, 5);
                break;
            case PT_4x3:
                list = EnumSplit.findLinkType_x3(pokers, 4);
                break;
            case PT_3x3:
                list = EnumSplit.findLinkType_x3(pokers, 3);
                break;
            case PT_2x3:
                list = EnumSplit.findLinkType_x3(pokers, 2);
                break;
            case PT_5x3_5x1:
                list = EnumSplit.find_5x3_5x1(pokers);
                break;
            case PT_4x3_4x1:
                list = EnumSplit.find_4x3_4x1(pokers);
                break;
            case PT_3x3_3x1:
                list = EnumSplit.find_3x3_3x1(pokers);
                break;
            case PT_2x3_2x1:
                list = EnumSplit.find_2x3_2x1(pokers);
                break;
            case PT_4x3_4x2:
                list = EnumSplit.find_4x3_4x2(pokers);
                break;
            case PT_3x3_3x2:
                list = EnumSplit.find_3x3_3x2(pokers);
                break;
            case PT_2x3_2x2:
                list = EnumSplit.find_2x3_2x2(pokers);
                break;
            case PT_12x1:
                list = EnumSplit.findLinkType(pokers, 12);
                break;
            case PT_11x1:
                list = EnumSplit.findLinkType(pokers, 11);
                break;
            case PT_10x1:
                list = EnumSplit.findLinkType(pokers, 10);
                break;
            case PT_9x1:
                list = EnumSplit.findLinkType(pokers, 9);
                break;
            case PT_8x1:
                list = EnumSplit.findLinkType(pokers, 8);
                break;
            case PT_7x1:
                list = EnumSplit.findLinkType(pokers, 7);
                break;
            case PT_6x1:
                list = EnumSplit.findLinkType(pokers, 6);
                break;
            case PT_5x1:
                list = EnumSplit.findLinkType(pokers, 5);
                break;
            case PT_1x4:
                list = EnumSplit.findBomb(pokers, 4);
                break;
            case PT_1x4_2:
                list = EnumSplit.find_1x4_2(pokers);
                break;
            case PT_1x4_2x2:
                list = EnumSplit.find_1x4_2x2(pokers);
                break;
            case PT_1x3:
                list = EnumSplit.find_1x3(pokers);
                break;
            case PT_1x3_1:
                list = EnumSplit.find_1x3_1(pokers);
                break;
            case PT_1x3_2x1:
                list = EnumSplit.find_1x3_2x1(pokers);
                break;
            case PT_GH:
                list = EnumSplit.find_Rocket(pokers);
                break;
            case PT_1x2:
                // findAcceptablePoker repeats this pair search with the flag set to true when no
                // pair found here beats the previous hand.
                list = EnumSplit.find_1x2(pokers, false);
                break;
            case PT_1:
                list = EnumSplit.find_1(pokers, lastHand, true);
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * 从selfPoker中找出炸弹
     */
    private static PokerList findBomb(PokerList selfPoker, PokerList lastHand) {
        // The bomb is chosen without comparing it to lastHand, and FindPokerUtil.findMinPokerList
        // picks the smallest one. With no bomb, the rocket is tried instead.
        List<PokerList> bobmLists = findPokerByType(selfPoker, SplitType.PT_1x4, lastHand);
        if (bobmLists == null || bobmLists.size() <= 0) {
            return findRock(selfPoker, lastHand);
        }
        return FindPokerUtil.findMinPokerList(bobmLists, SplitType.PT_1x4);
    }

    private static PokerList findRock(PokerList selfPoker, PokerList lastHand) {
        List<PokerList> rockLists = findPokerByType(selfPoker, SplitType.PT_GH, lastHand);
        if (rockLists == null || rockLists.size() <= 0) {
            return null;
        }

        // Takes the last rocket group EnumSplit reports, and returns null when selfPoker holds
        // none.
        return rockLists.get(rockLists.size() - 1);
    }

    /**
     * Tries fallbacks in order. First comes a higher group of the same type, then for pairs a
     * second pair search with the true flag. After that, a bomb gets only a rocket, and every
     * other type gets the smallest bomb, or else a rocket. The result is null when none of these
     * applies.
     */
    private static PokerList findAcceptablePoker(PokerList selfPoker, List<PokerList> existingTypes, PokerList lastHand,
            SplitType splitType) {

        PokerList result = getAccept(existingTypes, lastHand, splitType);
        if (result == null) {
            if (splitType == SplitType.PT_1x2) {
                result = getAccept(EnumSplit.find_1x2(selfPoker, true), lastHand, splitType);
            }

            if (result == null) {
                // findBomb does not compare against lastHand and could return a lower bomb, so a
                // bomb is answered only with the rocket.
                if (splitType == SplitType.PT_1x4) {
                    result = findRock(selfPoker, lastHand);
                } else {
                    result = findBomb(selfPoker, lastHand);
                }
            }
        }
        return result;
    }

    /**
     * Removes in place every group whose highest rank under splitType.pokerType is not above
     * lastHand's. For example, a pair of 5s is dropped against a pair of 5s, while a pair of 6s is
     * kept. It returns the smallest survivor, or null when the input is null or empty or nothing
     * survives.
     */
    private static PokerList getAccept(List<PokerList> existingTypes, PokerList lastHand, SplitType splitType) {
        if (existingTypes != null && existingTypes.size() > 0) {
            for (Iterator<PokerList> iterator = existingTypes.iterator(); iterator.hasNext();) {
                PokerList list = iterator.next();
                Hand hand = new Hand(list, splitType.pokerType);
                Hand toLastHand = new Hand(lastHand, splitType.pokerType);
                if (hand.getMaxChar() <= toLastHand.getMaxChar()) {
                    // Removing through the iterator lets the loop shrink the list it is walking.
                    iterator.remove();
                }
            }
            if (existingTypes.size() > 0) {
                return FindPokerUtil.findMinPokerList(existingTypes, splitType);
            }
        }
        return null;
    }

    private static List<PokerList> findAcceptablePokerByTouch(PokerList selfPoker, List<PokerList> existingTypes, PokerList lastHand,
            SplitType splitType) {

        // Applies the same rank filter as getAccept, and returns the filtered input itself, which
        // may be null or empty.
        if (existingTypes != null && existingTypes.size() > 0) {
            for (Iterator<PokerList> iterator = existingTypes.iterator(); iterator.hasNext();) {
                PokerList list = iterator.next();
                Hand hand = new Hand(list, splitType.pokerType);
                Hand toLastHand = new Hand(lastHand, splitType.pokerType);
                if (hand.getMaxChar() <= toLastHand.getMaxChar()) {
                    iterator.remove();
                }
            }
        }
        return existingTypes;
    }
}
