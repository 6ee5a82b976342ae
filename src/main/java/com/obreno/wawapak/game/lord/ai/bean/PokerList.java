/*
 * Keeps card ids in a Vector sorted in descending order, with a count per id that sortAndCount
 * rebuilds after every change, and an optional per-id list of suits. The set of ids that get
 * counted depends on the lord type that GameManager reports when the list is built. getMaxValue
 * and getMinValue depend on this order: index 0 is the highest id and the last index is the
 * lowest. Subclasses such as Hand use the counter to find ranks by multiplicity.
 */
package com.obreno.wawapak.game.lord.ai.bean;

import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

/**
 * 扑克列表
 */
public class PokerList {
	protected GameContext.GameStartData gsd = GameManager.getInstance().getGameContext().new GameStartData();
	/**
	 * Read once at construction; sortAndCount uses it to pick which full id set to count.
	 */
	protected int lordType = GameManager.getInstance().getGameContext().getLordType();
	protected Vector<Character> idArray;
	/**
	 * Replaced with a new map by each sortAndCount, so a map obtained earlier from getCounter does
	 * not show later changes.
	 */
	protected Map<Character, Integer> counter;
	protected Map<Character, List<Integer>> color;	//扑克花色信息

	/**
	 * 构造一个空的扑克列表
	 */
	public PokerList() {
		idArray = new Vector<Character>();
		counter = new HashMap<Character, Integer>();
		color = new HashMap<Character, List<Integer>>();
	}

	/**
	 * 构造一个扑克列表
	 * 
	 * @param PokerIds
	 *            扑克Id数组
	 */
	public PokerList(char[] PokerIds) {
		this();

		add(PokerIds);
	}

	/**
	 * 查看扑克列表
	 */
	public List<Character> getList() {
		// Returns the backing Vector itself, so the counter is rebuilt only when this class's own
		// methods change the list.
		return idArray;
	}

	/**
	 * 增加扑克
	 * 
	 * @param PokerIds
	 */
	public void add(char[] PokerIds) {
		for (char card : PokerIds) {
			idArray.add(card);
		}
		sortAndCount();
	}

	/**
	 * 添加扑克牌并放入花色信息
	 * 
	 * @param PokerIds
	 * @param col
	 */
	public void add(char[] PokerIds, int[] col) {
		// col must be at least as long as PokerIds, because col[i] is read for each id.
		List<Integer> c = new ArrayList<Integer>();
		for (int i = 0; i < PokerIds.length; i++) {
			char c1 = PokerIds[i];
			idArray.add(c1);
			// The list is looked up only when the id changes, so each id keeps one list, which
			// gathers the suits of all its cards, also those added earlier.
			if (i == 0 || PokerIds[i - 1] != PokerIds[i]) {
				c = color.containsKey(c1) ? color.get(c1) : new ArrayList<Integer>();
			}
			c.add(col[i]);
			color.put(c1, c);
		}
		sortAndCount();
	}

	/**
	 * 增加扑克
	 * 
	 * @param PokerId
	 *            扑克Id
	 */
	public void add(char PokerId) {
		char[] array = { PokerId };
		add(array);
	}

	/**
	 * 添加扑克牌并放入花色
	 * 
	 * @param PokerId
	 * @param col
	 */
	public void add(char PokerId, int col) {
		char[] array = { PokerId };
		int[] colArray = { col };
		add(array, colArray);
	}

	/**
	 * 增加扑克
	 * 
	 * @param Pokers
	 *            扑克列表
	 */
	public void add(PokerList Pokers) {
		// The ids are copied but the suit lists are not.
		idArray.addAll(Pokers.idArray);
		sortAndCount();
	}

	/**
	 * 清空扑克列表
	 */
	public void clear() {
		idArray.clear();
		sortAndCount();
	}

	/**
	 * 获取扑克列表的长度
	 * 
	 * @return 扑克列表的长度
	 */
	public int size() {
		return idArray.size();
	}

	/**
	 * 判断扑克列表是否为空
	 */
	public boolean isEmpty() {
		return idArray.size() == 0;
	}

	/**
	 * 获取扑克值
	 * 
	 * @param index
	 *            索引
	 * @return id 扑克id
	 */
	public char get(int index) {
		return idArray.get(index).charValue();
	}

	/**
	 * 得到牌的花色
	 * 
	 * @param index
	 */
	public List<Integer> getColorList(char index) {
		return color.get(index);
	}

	/**
	 * 移除扑克列表
	 * 
	 * @param Pokers
	 *            扑克列表
	 */
	public PokerList remove(PokerList Pokers) {
		synchronized (this) {
			// Each id in the given list removes one matching card, so duplicates are removed as
			// many times as they occur and absent ids are skipped.
			Iterator<Character> deletes = Pokers.idArray.iterator();
			while (deletes.hasNext()) {
				char id = deletes.next().charValue();
				Iterator<Character> iterator = idArray.iterator();
				while (iterator.hasNext()) {
					char id2 = iterator.next().charValue();
					if (id == id2) {
						iterator.remove();
						break;
					}
				}
			}
		}
		sortAndCount();
		return this;
	}

	/**
	 * 移除扑克
	 * 
	 * @param ids
	 *            扑克列表
	 */
	public PokerList remove(char[] ids) {
		for (char id : ids) {
			Iterator<Character> iterator = idArray.iterator();
			while (iterator.hasNext()) {
				char id2 = iterator.next().charValue();
				if (id == id2) {
					iterator.remove();
					break;
				}
			}
		}
		sortAndCount();
		return this;
	}

	/**
	 * 获取扑克列表中的最小值
	 */
	public Character getMinValue() {
		// Calling this or getMaxValue on an empty list throws, because Vector.get is out of range.
		return idArray.get(size() - 1);
	}

	/**
	 * 获取扑克列表中的最大值
	 */
	public Character getMaxValue() {
		return idArray.get(0);
	}

	/**
	 * 得到id的集合
	 */
	public Set<Character> charSet() {
		Set<Character> charSet = new HashSet<Character>();
		charSet.addAll(idArray);
		return charSet;
	}

	/**
	 * 得到一个数量的键值对
	 */
	public Map<Character, Integer> getCounter() {
		return counter;
	}

	/**
	 * 是否包含指定扑克
	 * 
	 * @param id
	 *            扑克Id
	 * @return true，包含<br>
	 *         false，不包含
	 */
	public boolean contains(char id) {
		// Ids from the full set map to 0 when absent, so presence alone does not prove the list
		// holds the card.
		return counter.containsKey(id) && counter.get(id) > 0;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (char c : idArray) {
			buffer.append(c);
		}
		return buffer.toString();
	}

	/**
	 * 排序和统计
	 */
	protected void sortAndCount() {
		char[] allIds;
		// Only ids in the chosen full set get counter entries; each of them gets one, even with
		// count 0.
		if (lordType == LordKnowledge.TYPE_GUANDAN) {
			allIds = PokerConstants.GUANDAN_ALL_POKERS;
		} else {
			allIds = PokerConstants.ALL_POKERS;
		}
		counter = new HashMap<Character, Integer>();
		Comparator<Character> comparator = new Comparator<Character>() {
			@Override
			public int compare(Character o1, Character o2) {
				return o2.compareTo(o1);
			}
		};
		// 排序
		Collections.sort(idArray, comparator);
		for (char id : allIds) {
			// The search uses the same descending comparator as the sort and may land on any copy
			// of id, so the loops count outward in both directions: in 9,7,7,7,3 a hit at index 2
			// adds indexes 3 and 1 for a count of 3.
			int tag = Collections.binarySearch(idArray, id, comparator);
			int count = tag > -1 ? 1 : 0;

			// 向左右数重复数量
			if (tag > -1) {
				for (int i = tag + 1; i < size(); i++) {
					if (idArray.get(i) == id) {
						count++;
					} else {
						break;
					}
				}
				for (int i = tag - 1; i > -1; i--) {
					if (idArray.get(i) == id) {
						count++;
					} else {
						break;
					}
				}
			}
			counter.put(id, count);
		}
	}

	/**
	 * 按牌点设置附加值
	 * 
	 * @param poker
	 */
	protected void setPokersExtra(List<Poker> poker) {
		int len = poker.size();
		if (len > 0) {
			for (Poker p : poker) {
				int num = p.getPokerNum();
				// Numbers above 12 keep their value, 12 becomes 0 and lower ones rise by one: 11
				// gives 12, 12 gives 0, 13 gives 13.
				if (num > 12) {
					p.setExtra(num);
				} else {
					if (num != 12) {
						p.setExtra(num + 1);
					} else {
						p.setExtra(0);
					}
				}
			}
		}
	}
}
