/*
 * Picks which cards to play against the previous hand in a card game that includes bombs of four
 * to eight cards and a king bomb. getTurnPoker infers the previous hand's type from its card count
 * and rank counts (findSplitType). findPokerByType then asks EnumSplit for every combination of
 * that type in the player's own cards. findAcceptablePoker keeps only the candidates ranked above
 * the previous hand and takes the smallest; if none remain, it climbs through bomb sizes via
 * initSplitType, findBomb and findKing. All methods are static and share no state, and a null
 * result means the player cannot beat the hand.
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

public class FourGuyPokerTypeUnit {
	
	/**
	 * Nothing beats a PT_GGHH hand, so that case returns null straight away. Every other type,
	 * including a null type from an unrecognised size, goes through candidate search and then
	 * findAcceptablePoker.
	 */
	public static PokerList getTurnPoker(PokerList selfPoker, PokerList lastHand){
		System.out.println("lastHand="+lastHand.size());
		SplitType splitType = findSplitType(lastHand);
		PokerList turnPoker = null;
		if(splitType==SplitType.PT_GGHH){//上家是王炸，无牌可压
			turnPoker = null;
		}else{
			List<PokerList> pokerLists = findPokerByType(selfPoker, splitType,lastHand);
			turnPoker = findAcceptablePoker(selfPoker,pokerLists, lastHand, splitType);
		}
		return turnPoker;
	}
	
	/**
	 * Used when leading, with no previous hand to beat; the choice is left entirely to
	 * FindPokerUtil.singlePrinciple.
	 */
	public static PokerList findSendPokers(PokerList selfPoker){
		return FindPokerUtil.singlePrinciple(selfPoker);
	}

	/** 根据上家出牌的张数和点数分布推断牌型，无法识别时返回null */
	public static SplitType findSplitType(PokerList lastHand) {
		SplitType type = null;
		// The switch is keyed on card count, and sizes it does not list (for example 0, 13 or 17)
		// leave the type null. findPokerByType then returns null, and findAcceptablePoker goes
		// straight to bomb search, because initSplitType maps null to PT_1x4.
		switch (lastHand.size()) {
		case 1:
			type = SplitType.PT_1;
			break;
		case 2:
			// Any two cards are classified as a pair; their ranks are not compared here.
			type = SplitType.PT_1x2;
			break;
		case 3:
			type = SplitType.PT_1x3;
			break;
		case 4:
			// Four cards of one rank are a bomb; the four jokers hold two ranks and make the king bomb.
			if(lastHand.charSet().size() == 1){
				type = SplitType.PT_1x4;
			}else{
				type = SplitType.PT_GGHH;
			}
			break;
		case 5:
			// One rank is a five-card bomb and five distinct ranks is a straight. Anything else,
			// such as 33344 with two ranks, is treated as a triple with a pair.
			if(lastHand.charSet().size() == 1){
				type = SplitType.PT_1x5;
			}else if(lastHand.charSet().size() == 5){
				type = SplitType.PT_5x1;
			}else{
				type = SplitType.PT_1x3_2x1;
			}
			break;
		case 6:
			// The first rank yielded by the key set decides the type by its count. For example,
			// 333444 gives count 3 (PT_2x3), 334455 gives count 2 (PT_3x2), 345678 gives count 1
			// (PT_6x1), and six of one rank gives PT_1x6.
			Map<Character ,Integer> counter = lastHand.getCounter();
			Set<Character> idSet = counter.keySet();
			for(char id :idSet){
				if(counter.get(id) == 3){
					type = SplitType.PT_2x3;
					break;
				}else if(counter.get(id) == 6){
					type = SplitType.PT_1x6;
					break;
				}else if(counter.get(id) == 1){
					type = SplitType.PT_6x1;
					break;
				}else if(counter.get(id)==2){
					type = SplitType.PT_3x2;
					break;
				}
			}

			if(type==null){
				if(lastHand.charSet().size() == 1){
					type = SplitType.PT_1x7;
				}else{
					type = SplitType.PT_7x1;
				}
			}
				
			break;
		case 7:
			if(lastHand.charSet().size() == 1){
				type = SplitType.PT_1x7;
			}else{
				type = SplitType.PT_7x1;
			}
			break;
		case 8:
			// Same first-rank rule as for six cards: count 1 is an eight-card straight, count 2 is
			// four pairs, and count 8 is an eight-card bomb. Any other count leaves type null for
			// the size check below.
			Map<Character ,Integer> counter2 = lastHand.getCounter();
			Set<Character> idSet2 = counter2.keySet();
			for(char id : idSet2){
				if(counter2.get(id) == 1){
					type = SplitType.PT_8x1;
					break;
				}else if(counter2.get(id) == 2){
					type = SplitType.PT_4x2;
					break;
				}else if(counter2.get(id) == 8){
					type = SplitType.PT_1x8;
					break;
				}
			}
			if(type==null){
				if(lastHand.charSet().size() == 9){
					type = SplitType.PT_9x1;
				}else{
					type = SplitType.PT_3x3;
				};
			}
			
			break;
		case 9:
			if(lastHand.charSet().size() == 9){
				type = SplitType.PT_9x1;
			}else{
				type = SplitType.PT_3x3;
			}
			break;
		case 10:
			// Ten distinct ranks is a straight and five ranks is five pairs. Anything else, such
			// as 3334445566 with four ranks, is two triples with two pairs.
			int setSize = lastHand.charSet().size();
			if(setSize==10){
				type = SplitType.PT_10x1;
			}else if(setSize == 5){
				type = SplitType.PT_5x2;
			}else{
				type = SplitType.PT_2x3_2x2;
			}
			break;
		case 11:
			type = SplitType.PT_11x1;
			break;
		case 12:
			// setSize was declared in the case 10 branch; a switch body is a single scope in Java,
			// so it is only reassigned here. Twelve ranks is a straight, six is six pairs, four is
			// four triples, and any other count falls to PT_7x2.
			setSize = lastHand.charSet().size();
			if(setSize == 12){
				type = SplitType.PT_12x1;
			}else if(setSize == 6){
				type = SplitType.PT_6x2;
			}else if(setSize == 4){
				type = SplitType.PT_4x3;
			}else {
				type = SplitType.PT_7x2;
			}
			break;
		case 14:
			type = SplitType.PT_7x2;
			break;
		case 15:
			setSize = lastHand.charSet().size();
			if(setSize == 5){
				type = SplitType.PT_5x3;
			}else{
				type = SplitType.PT_3x3_3x2;
			}
			break;
		case 16:
			type = SplitType.PT_8x2;
			break;
		case 18:
			if(lastHand.charSet().size() == 9){
				type = SplitType.PT_9x2;
			}else{
				type = SplitType.PT_6x3;
			}
			break;
		case 20:
			// Ten ranks means ten pairs. Otherwise, any rank appearing exactly twice marks four
			// triples with four pairs, and if none does the hand is read as PT_11x2.
			if(lastHand.charSet().size() == 10){
				type = SplitType.PT_10x2;
				break;
			}else {
				Map<Character ,Integer> counter3 = lastHand.getCounter();
				Set<Character> idSet3 = counter3.keySet();
				for(char id : idSet3){
					if(counter3.get(id)==2){
						type = SplitType.PT_4x3_4x2;
						break;
					}
				}
				if(type == null){
					type = SplitType.PT_11x2;
				}
			}
			
			break;
		case 22:
			type = SplitType.PT_11x2;
			break;
		case 24:
			// Twelve ranks means twelve pairs; any other rank count is read as eight triples.
			if(lastHand.charSet().size() == 12){
				type = SplitType.PT_12x2;
			}else{
				type = SplitType.PT_8x3;
			}
			break;
		case 25:
				type = SplitType.PT_5x3_5x2;	
			break;
		case 27:
			type = SplitType.PT_9x3;
			break;
		case 30:
			// Ten ranks means ten triples; any other rank count is read as six triples with six
			// pairs.
			if(lastHand.charSet().size() == 10){
				type = SplitType.PT_10x3;
			}else{
				type = SplitType.PT_6x3_6x2;
			}
			break;
		case 33:
			type = SplitType.PT_11x3;
			break;
		}
		return type;
	}
	
	/**
	 * Maps each type to the EnumSplit search for it, passing the chain length where the type
	 * encodes one; for example, PT_7x2 calls findLinkType_x2(pokers, 7). A null type returns null,
	 * and a type not listed here throws RuntimeException. Only PT_1 passes lastHand on.
	 */
	public static List<PokerList> findPokerByType(PokerList pokers, SplitType pokerListType, PokerList lastHand) {
		List<PokerList> list = null;
		if(pokerListType!=null){
			switch (pokerListType) {
			case PT_12x2:
				list = EnumSplit.findLinkType_x2(pokers, 12);
				break;
			case PT_11x2:
				list = EnumSplit.findLinkType_x2(pokers, 11);
				break;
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
			case PT_11x3:
				list = EnumSplit.findLinkType_x3(pokers, 11);
				break;
			case PT_10x3:
				list = EnumSplit.findLinkType_x3(pokers, 10);
				break;
			case PT_9x3:
				list = EnumSplit.findLinkType_x3(pokers, 9);
				break;
			case PT_8x3:
				list = EnumSplit.findLinkType_x3(pokers, 8);
				break;
			case PT_7x3:
				list = EnumSplit.findLinkType_x3(pokers, 7);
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
			case PT_6x3_6x2:
				list = EnumSplit.find_6x3_6x2(pokers);
				break;
			case PT_5x3_5x2:
				list = EnumSplit.find_5x3_5x2(pokers);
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
			case PT_1x8:
				list = EnumSplit.findBomb(pokers, 8);
				break;
			case PT_1x7:
				list = EnumSplit.findBomb(pokers, 7);
				break;	
			case PT_1x6:
				list = EnumSplit.findBomb(pokers, 6);
				break;	
			case PT_1x5:
				list = EnumSplit.findBomb(pokers, 5);
				break;	
			case PT_1x4:
				list = EnumSplit.findBomb(pokers, 4);
				break;	
			case PT_1x3:
				list = EnumSplit.find_1x3(pokers);
				break;	
			case PT_1x3_2x1:
				list = EnumSplit.find_1x3_2x1(pokers);
				break;	
			case PT_GGHH:
				list = EnumSplit.find_King(pokers);
				break;
			case PT_1x2:
				list = EnumSplit.find_1x2(pokers, false);
				break;
			case PT_1:
				list = EnumSplit.find_1(pokers, lastHand,true);
				break;
			default:
				throw new RuntimeException("Logic Error!");
			}
		}
		return list;
	}
	
	/** 查找最小的炸弹，找不到时逐级升级直至王炸 */
	private static PokerList findBomb(PokerList selfPoker, SplitType bombType, PokerList lastHand) {
		PokerList bomb = null;
		List<PokerList> bobmLists = findPokerByType(selfPoker, bombType, lastHand);
		if(bobmLists!=null && bobmLists.size()>0){
			bomb = FindPokerUtil.findMinPokerList(bobmLists,bombType);
		}else{
			if (bombType == SplitType.PT_1x4) {
				bomb = findBomb(selfPoker, SplitType.PT_1x5, lastHand);
			}else if(bombType == SplitType.PT_1x5){
				bomb = findBomb(selfPoker, SplitType.PT_1x6, lastHand);
			}else if(bombType == SplitType.PT_1x6){
				bomb = findBomb(selfPoker, SplitType.PT_1x7, lastHand);
			}else if(bombType == SplitType.PT_1x7){
				bomb = findBomb(selfPoker, SplitType.PT_1x8, lastHand);
			}else if(bombType == SplitType.PT_1x8){
				bomb = findKing(selfPoker, lastHand);
			}
		}
		return bomb;
	}
	
	/**
	 * When EnumSplit returns several king combinations, the last one in the list is used; null
	 * means the player holds none.
	 */
	private static PokerList findKing(PokerList selfPoker, PokerList lastHand) {
		PokerList king = null;
		List<PokerList> kingLists = findPokerByType(selfPoker, SplitType.PT_GGHH, lastHand);
		if(kingLists!=null && kingLists.size()>0){
			king = kingLists.get(kingLists.size()-1);
		}
		return king;
	}

	/**
	 * The candidate list is pruned in place through iterator.remove, so the caller's list loses
	 * every entry that cannot beat lastHand. Comparing the highest rank characters works because
	 * the encoding ascends from '3' to '9' and then 'a' to 'h'. For example, against 55 the
	 * candidates 44, 55 and 77 shrink to 77. If the list is empty, or becomes empty after pruning,
	 * the search moves to bombs starting one size above lastType.
	 */
	private static PokerList findAcceptablePoker(PokerList selfPoker, List<PokerList> pokerLists, PokerList lastHand, SplitType lastType) {
		PokerList pokerList = null;
		if(pokerLists==null || pokerLists.size()<=0){
			SplitType splitType = initSplitType(lastType);
			if(splitType == SplitType.PT_GGHH){
				pokerList = findKing(selfPoker, lastHand);
			}else{
				pokerList = findBomb(selfPoker, splitType, lastHand);
			}
		}else{		
			Iterator<PokerList> iterator = pokerLists.iterator();
			while(iterator.hasNext()){
				PokerList pokers = iterator.next();
				Hand hand = new Hand(pokers,lastType.pokerType);
				Hand lastHand2 = new Hand(lastHand,lastType.pokerType);
				if(hand.getMaxChar() <= lastHand2.getMaxChar()){//移除不能打过上家的牌型
					iterator.remove();
				}
			}
			if(pokerLists.size()>0){
				pokerList = FindPokerUtil.findMinPokerList(pokerLists,lastType);
			}else{
				SplitType splitType = initSplitType(lastType);
				if(splitType == SplitType.PT_GGHH){
					pokerList = findKing(selfPoker, lastHand);
				}else{
					pokerList = findBomb(selfPoker, splitType, lastHand);
				}
			}
		}
		return pokerList;
	}

	/**
	 * Returns the smallest bomb class that outranks lastType: PT_1x5 after PT_1x4, and so on up to
	 * PT_1x8, after which comes the king bomb. Any non-bomb type, null included, starts from the
	 * four-card bomb; for example, a previous straight leads to a search for PT_1x4.
	 */
	private static SplitType initSplitType(SplitType lastType) {
		SplitType splitType = null;
		if(lastType == SplitType.PT_1x4){
			splitType = SplitType.PT_1x5;
		}else if(lastType == SplitType.PT_1x5){
			splitType = SplitType.PT_1x6;
		}else if(lastType == SplitType.PT_1x6){
			splitType = SplitType.PT_1x7;
		}else if(lastType == SplitType.PT_1x7){
			splitType = SplitType.PT_1x8;
		}else if(lastType == SplitType.PT_1x8){
			splitType = SplitType.PT_GGHH;
		}else{
			splitType = SplitType.PT_1x4;
		}
		return splitType;
	}
	
}
