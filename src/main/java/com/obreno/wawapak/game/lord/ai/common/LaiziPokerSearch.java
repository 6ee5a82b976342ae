/*
 * Searches a hand, held as a PokerTable, for card combinations that may use wildcards, extending
 * PokerSearch. Several searches first take the parent's plain results, then run clearFree on a
 * copy of the hand, scan per-rank counts of that copy and fill gaps with cards from getFreeList of
 * the original hand. The searches clear the shared replaceList and refill it with what each found
 * table stands for, listing a Poker of the filled rank and color 0 for each wildcard. Composite
 * searches call simpler ones in turn and save replaceList before the next call rebuilds it.
 * LaiziFreeControl's singleton is updated from the hand before wildcard counts are read.
 */
package com.obreno.wawapak.game.lord.ai.common;

import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

public class LaiziPokerSearch extends PokerSearch {
    /**
     * Wildcard rank index, read once from LaiziFreeControl in the constructor; findSoftBomb uses
     * it to pick the cards it adds, and the update calls made by each search do not refresh it.
     */
    private int free = 12;
    /**
     * Number of wildcards a search may spend, as returned by getRedFreeCount; the wildcard-aware
     * searches reread it right after updating LaiziFreeControl with the hand, while find_1,
     * find_King2 and findBomb leave it as it was.
     */
    private int freeCount = 0;
    // Cards that each result of the last search stands for, with wildcards replaced
    private List<List<Poker>> replaceList;

    /**
     * The field initializers are overwritten here, so a new instance starts from whatever the
     * LaiziFreeControl singleton holds at construction time.
     */
    public LaiziPokerSearch() {
        this.free = LaiziFreeControl.getInstance().getFree();
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        this.replaceList = new ArrayList<>();
    }

    /**
     * Dispatches on the numeric type code to one search, passing a copy of the hand and, for run
     * types, the number of groups derived from pokerCount. A code with no case returns null
     * without touching replaceList.
     */
    @Override
    public List<PokerTable> findPoker(PokerTable initPokertable, int type, int pokerCount) {
        List<PokerTable> ret = null;
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        Log.w("PokerManager", "choose poker size:" + pokers.getList().size());
        Log.w("PokerManager", "choose poker type:" + type);
        switch (type) {
            case 1:
                ret = find_1(pokers);
                break;
            case 2:
                ret = find_1x2(pokers);
                break;
            // Codes 3 and 9 share the triple-run search; pokerCount / 3 is the run length, so 6
            // cards ask for two consecutive triples.
            case 3:
                ret = findLinkType_x3(pokers, pokerCount / 3);
                break;
            // Codes 4 and 6 go to findBomb with the full card count, while code 5 goes to
            // findSoftBomb, which only builds bombs that use wildcards.
            case 4:
            case 6:
                ret = findBomb(pokers, pokerCount);
                break;
            case 5:
                ret = findSoftBomb(pokers, pokerCount);
                break;
            case 7:
                ret = findLinkType(pokers, pokerCount);
                break;
            case 8:
                ret = findLinkType_x2(pokers, pokerCount / 2);
                break;
            case 9:
                ret = findLinkType_x3(pokers, pokerCount / 3);
                break;
            // Four cards per group: pokerCount 8 gives a run of two triples with two extra cards.
            // With pokerCount 4 the run length is 1, and when that finds nothing find_1x3_1, which
            // this class does not override, is tried.
            case 10:
                ret = findLinkType_x3_Wing_1(pokers, pokerCount / 4);
                if (ret == null && pokerCount / 4 == 1) {
                    LogWawa.i("length/4==1 to find_1x3_1");
                    ret = find_1x3_1(pokers);
                }
                break;
            // Five cards per group; a length-1 miss falls back to this class's find_1x3_1x2, which
            // also builds wildcard results.
            case 11:
                ret = findLinkType_x3_Wing_2(pokers, pokerCount / 5);
                if (ret == null && pokerCount / 5 == 1) {
                    LogWawa.i("length/5 == 1 to find_1x3_1x2");
                    ret = find_1x3_1x2(pokers);
                }
                break;
            case 12:
                ret = find_1x4_2x1(pokers);
                break;
            case 13:
                ret = find_1x4_2x2(pokers);
                break;
            case 14:
                ret = find_King2(pokers);
                break;
        }
        return ret;
    }

    /**
     * Returns the field itself; since the list is only cleared and refilled, never reassigned, a
     * reference kept by a caller changes with the next search.
     */
    public List<List<Poker>> getReplaceList() {
        return this.replaceList;
    }

    /**
     * The returned tables are the parent's find_1 result; replaceList gets at most one entry, the
     * first table from findSameCard with count 1, even when several tables are returned.
     */
    @Override
    public List<PokerTable> find_1(PokerTable initPokertable) {
        this.replaceList.clear();
        if (super.findSameCard(initPokertable, 1, true) != null) {
            this.replaceList.add(((PokerTable) super.findSameCard(initPokertable, 1, true).get(0)).getList());
        }
        return super.find_1(initPokertable);
    }

    /**
     * Returns the parent's result unchanged; replaceList holds only the first table's cards, or
     * stays empty when the parent finds nothing.
     */
    @Override
    public List<PokerTable> find_King2(PokerTable initPokertable) {
        this.replaceList.clear();
        if (super.find_King2(initPokertable) != null) {
            this.replaceList.add(((PokerTable) super.find_King2(initPokertable).get(0)).getList());
        }
        return super.find_King2(initPokertable);
    }

    /**
     * Builds pairs: first the plain pairs from findSameCard, each listed in replaceList as found,
     * then, when a wildcard is available, every single of the cleared copy joined with one
     * wildcard from the original hand.
     */
    @Override
    public List<PokerTable> find_1x2(PokerTable initPokertable) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        if (super.findSameCard(pokers, 2, true) != null) {
            ret.addAll(super.findSameCard(pokers, 2, true));
            for (PokerTable pt : ret) {
                this.replaceList.add(pt.getList());
            }
        }
        // clearFree is applied to the copy only; initPokertable keeps its cards, which is why
        // getFreeList reads from it below.
        LaiziFreeControl.clearFree(pokers);
        if (this.freeCount > 0 && super.find_1(pokers) != null) {
            List<PokerTable> tempList = super.find_1(pokers);
            for (PokerTable table : tempList) {
                // A single table holds one card, so exactly one rank can reach times 1; ranks 13
                // and above are not scanned, so singles of those ranks get no wildcard partner.
                // Example: a single of rank 5 yields that card plus one wildcard, with replace
                // [that card, Poker(5,0)].
                for (int j = 0; j < 13; j++) {
                    int times = 0;
                    for (int i = 0; i < 4; i++) {
                        times += table.getItemCount(i, j);
                    }
                    if (times == 1) {
                        PokerTable temptable = new PokerTable();
                        temptable.merge(table);
                        List<Poker> replace = temptable.getList();
                        replace.add(new Poker(j, 0));
                        this.replaceList.add(replace);
                        // Every table built here takes the first card of getFreeList, so all of
                        // them use the same wildcard card.
                        temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 1)));
                        ret.add(temptable);
                    }
                }
            }
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds triples: plain ones from findSameCard, then, with wildcards, each pair of the cleared
     * copy gets one and each single two. Unlike find_1x2, the filled ranks come first in each
     * replace list.
     */
    @Override
    public List<PokerTable> find_1x3(PokerTable initPokertable) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        if (super.findSameCard(pokers, 3, true) != null) {
            ret.addAll(super.findSameCard(pokers, 3, true));
            for (PokerTable pt : ret) {
                this.replaceList.add(pt.getList());
            }
        }
        LaiziFreeControl.clearFree(pokers);
        if (this.freeCount > 0) {
            List<PokerTable> tempList = new ArrayList<>();
            if (super.find_1(pokers) != null) {
                tempList.addAll(super.find_1(pokers));
            }
            if (super.find_1x2(pokers) != null) {
                tempList.addAll(super.find_1x2(pokers));
            }
            if (tempList.size() != 0) {
                for (PokerTable table : tempList) {
                    for (int j = 0; j < 13; j++) {
                        int times = 0;
                        for (int i = 0; i < 4; i++) {
                            times += table.getItemCount(i, j);
                        }
                        // Example with freeCount 2: a pair of rank 4 gives [pair, one wildcard]
                        // with replace [Poker(4,0), pair]; a single of rank 7 gives [card, two
                        // wildcards] with replace [Poker(7,0), Poker(7,0), card].
                        if (times == 2 && this.freeCount >= 1) {
                            PokerTable temptable = new PokerTable();
                            temptable.merge(table);
                            List<Poker> replace = new ArrayList<>();
                            replace.add(new Poker(j, 0));
                            replace.addAll(temptable.getList());
                            this.replaceList.add(replace);
                            temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 1)));
                            ret.add(temptable);
                        }
                        if (times == 1 && this.freeCount >= 2) {
                            PokerTable temptable = new PokerTable();
                            temptable.merge(table);
                            List<Poker> replace = new ArrayList<>();
                            replace.add(new Poker(j, 0));
                            replace.add(new Poker(j, 0));
                            replace.addAll(temptable.getList());
                            this.replaceList.add(replace);
                            temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 2)));
                            ret.add(temptable);
                        }
                        // A table here holds one single or one pair, so every other rank counts 0;
                        // with three wildcards this adds, once, a result for each such rank made
                        // of the wildcards alone.
                        if (times == 0 && this.freeCount >= 3 && table == tempList.get(0)) {
                            PokerTable temptable = new PokerTable();
                            List<Poker> replace = new ArrayList<>();
                            replace.add(new Poker(j, 0));
                            replace.add(new Poker(j, 0));
                            replace.add(new Poker(j, 0));
                            replace.addAll(temptable.getList());
                            this.replaceList.add(replace);
                            temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 3)));
                            ret.add(temptable);
                        }
                    }
                }
            }
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds bombs of pokerCount cards that need at least one wildcard; plain bombs come from
     * findBomb instead. For each rank below 13 the lack is pokerCount minus the cards held, and
     * only a lack from 1 to freeCount qualifies, so each rank gives at most one table.
     */
    public List<PokerTable> findSoftBomb(PokerTable initPokertable, int pokerCount) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        // Counts come from the cleared copy, while the wildcard cards added below are read from
        // initPokertable.
        LaiziFreeControl.clearFree(pokers);
        if (this.freeCount > 0) {
            for (int j = 0; j < 13; j++) {
                int times = 0;
                for (int i = 0; i < 4; i++) {
                    times += pokers.getItemCount(i, j);
                }
                for (int lack = 1; lack <= this.freeCount; lack++) {
                    // Example: pokerCount 4, freeCount 2, three cards of rank 9 gives lack 1, a
                    // table of those three plus one card of the wildcard rank, and replace
                    // [Poker(9,0), the three cards]. With freeCount 4, a rank held zero times
                    // matches at lack 4.
                    if (times == pokerCount - lack) {
                        List<Poker> item = new ArrayList<>();
                        for (int k = 0; k < 4; k++) {
                            int size = pokers.getItemCount(k, j);
                            for (int w = 0; w < size; w++) {
                                item.add(new Poker(j, k));
                            }
                        }
                        List<Poker> replace = new ArrayList<>();
                        for (int e = 0; e < lack; e++) {
                            replace.add(new Poker(j, 0));
                        }
                        replace.addAll(item);
                        this.replaceList.add(replace);
                        // Cards of rank this.free are added color by color, up to the count
                        // initPokertable holds for each color, and the size check stops adding
                        // once pokerCount cards are present.
                        for (int color = 0; color < 4; color++) {
                            for (int size = 0; size < initPokertable.getItemCount(color, this.free); size++) {
                                if (item.size() < pokerCount) {
                                    item.add(new Poker(this.free, color));
                                }
                            }
                        }
                        ret.add(new PokerTable(item));
                    }
                }
            }
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Plain bombs from the parent; replaceList holds only the first bomb's cards, which is why
     * find_1x4_2x1 and find_1x4_2x2 record each bomb's own card list instead.
     */
    @Override
    public List<PokerTable> findBomb(PokerTable initPokertable, int bombLength) {
        this.replaceList.clear();
        if (super.findBomb(initPokertable, bombLength) != null) {
            this.replaceList.add(((PokerTable) super.findBomb(initPokertable, bombLength).get(0)).getList());
        }
        return super.findBomb(initPokertable, bombLength);
    }

    /**
     * Builds a triple plus a pair. Plain ones come from the parent; with wildcards it joins pieces
     * of the cleared copy: two pairs with one wildcard, a triple and a single with one, a pair and
     * a single with two, or two singles with three. Some joins add two replaceList entries for one
     * table, one per reading of the wildcards, so replaceList can be longer than the returned
     * list.
     */
    @Override
    public List<PokerTable> find_1x3_1x2(PokerTable initPokertable) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        if (super.find_1x3_1x2(pokers) != null) {
            ret.addAll(super.find_1x3_1x2(pokers));
            for (PokerTable pt : ret) {
                this.replaceList.add(pt.getList());
            }
        }
        LaiziFreeControl.clearFree(pokers);
        if (this.freeCount > 0) {
            List<PokerTable> tempList3 = new ArrayList<>();
            List<PokerTable> tempList2 = new ArrayList<>();
            List<PokerTable> tempList1 = new ArrayList<>();
            List<PokerTable> tempList2_2 = new ArrayList<>();
            List<PokerTable> tempList3_1 = new ArrayList<>();
            List<PokerTable> tempList2_1 = new ArrayList<>();
            List<PokerTable> tempList1_1 = new ArrayList<>();
            // Triples, pairs and singles of the cleared copy, each list taken from the parent's
            // search.
            if (super.find_1x3(pokers) != null) {
                tempList3.addAll(super.find_1x3(pokers));
            }
            if (super.find_1x2(pokers) != null) {
                tempList2.addAll(super.find_1x2(pokers));
            }
            if (super.find_1(pokers) != null) {
                tempList1.addAll(super.find_1(pokers));
            }
            // Two pairs and two singles are joined once per unordered combination, as y starts
            // past x; triple with single and pair with single join every combination.
            for (int x = 0; x < tempList2.size(); x++) {
                for (int y = x + 1; y < tempList2.size(); y++) {
                    PokerTable table = new PokerTable();
                    table.merge(tempList2.get(x));
                    table.merge(tempList2.get(y));
                    tempList2_2.add(table);
                }
            }
            for (int x = 0; x < tempList1.size(); x++) {
                for (int y = x + 1; y < tempList1.size(); y++) {
                    PokerTable table = new PokerTable();
                    table.merge(tempList1.get(x));
                    table.merge(tempList1.get(y));
                    tempList1_1.add(table);
                }
            }
            for (int x = 0; x < tempList3.size(); x++) {
                for (int y = 0; y < tempList1.size(); y++) {
                    PokerTable table = new PokerTable();
                    table.merge(tempList3.get(x));
                    table.merge(tempList1.get(y));
                    tempList3_1.add(table);
                }
            }
            for (int x = 0; x < tempList2.size(); x++) {
                for (int y = 0; y < tempList1.size(); y++) {
                    PokerTable table = new PokerTable();
                    table.merge(tempList2.get(x));
                    table.merge(tempList1.get(y));
                    tempList2_1.add(table);
                }
            }
            // Ranks are scanned upward through 14, so nullList0 makes the lower pair a triple and
            // nullList1 the higher. Example: pairs of ranks 2 and 9 give [Poker(2,0), four cards]
            // and [Poker(9,0), four cards]; times22 sums every card in the join.
            for (PokerTable table : tempList2_2) {
                List<Poker> nullList0 = new ArrayList<>();
                List<Poker> nullList1 = new ArrayList<>();
                boolean first = true;
                int times22 = 0;
                int max = 0;
                for (int j = 0; j < 15; j++) {
                    int times = 0;
                    for (int i = 0; i < 4; i++) {
                        times22 += table.getItemCount(i, j);
                        times += table.getItemCount(i, j);
                    }
                    if (times == 2) {
                        if (first) {
                            first = false;
                            nullList0.add(new Poker(j, 0));
                        } else {
                            nullList1.add(new Poker(j, 0));
                            max = j;
                        }
                    }
                }
                if (times22 == 4) {
                    PokerTable temptable = new PokerTable();
                    temptable.merge(table);
                    nullList0.addAll(temptable.getList());
                    nullList1.addAll(temptable.getList());
                    this.replaceList.add(nullList0);
                    // The reading that turns the higher pair into a triple is kept only when that
                    // rank is below 13.
                    if (max < 13) {
                        this.replaceList.add(nullList1);
                    }
                    temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 1)));
                    ret.add(temptable);
                }
            }
            // The wildcard turns the single into a pair. times31 counts only ranks below 13, so a
            // join holding any card of rank 13 or above misses the total of 4 and is dropped.
            for (PokerTable table : tempList3_1) {
                List<Poker> nullList0 = new ArrayList<>();
                int times31 = 0;
                for (int j = 0; j < 13; j++) {
                    int times = 0;
                    for (int i = 0; i < 4; i++) {
                        times31 += table.getItemCount(i, j);
                        times += table.getItemCount(i, j);
                    }
                    if (times == 1) {
                        nullList0.add(new Poker(j, 0));
                    }
                }
                if (times31 == 4) {
                    PokerTable temptable = new PokerTable();
                    temptable.merge(table);
                    nullList0.addAll(temptable.getList());
                    this.replaceList.add(nullList0);
                    temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 1)));
                    ret.add(temptable);
                }
            }
            // With two wildcards, nullList0 adds one to every rank present, so the pair becomes a
            // triple and the single a pair, while nullList1 adds two to the single's rank.
            // Example: a pair of 5 and a single of 8 give [Poker(5,0), Poker(8,0), cards] and
            // [Poker(8,0), Poker(8,1), cards].
            if (this.freeCount >= 2) {
                for (PokerTable table : tempList2_1) {
                    List<Poker> nullList0 = new ArrayList<>();
                    List<Poker> nullList1 = new ArrayList<>();
                    int times21 = 0;
                    for (int j = 0; j < 13; j++) {
                        int times = 0;
                        for (int i = 0; i < 4; i++) {
                            times21 += table.getItemCount(i, j);
                            times += table.getItemCount(i, j);
                        }
                        if (times > 0) {
                            nullList0.add(new Poker(j, 0));
                        }
                        if (times == 1) {
                            nullList1.add(new Poker(j, 0));
                            nullList1.add(new Poker(j, 1));
                        }
                    }
                    if (times21 == 3) {
                        PokerTable temptable = new PokerTable();
                        temptable.merge(table);
                        nullList0.addAll(temptable.getList());
                        this.replaceList.add(nullList0);
                        nullList1.addAll(temptable.getList());
                        this.replaceList.add(nullList1);
                        temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 2)));
                        ret.add(temptable);
                    }
                }
            }
            // With three wildcards, nullList0 makes the lower single a triple and the higher a
            // pair; nullList1 does the reverse and is kept only when the higher rank is below 13.
            // Example: singles of ranks 3 and 10 give filled ranks 3, 3, 10 and 3, 10, 10.
            if (this.freeCount >= 3) {
                for (PokerTable table : tempList1_1) {
                    List<Poker> nullList0 = new ArrayList<>();
                    List<Poker> nullList1 = new ArrayList<>();
                    boolean first = true;
                    int times11 = 0;
                    int max = 0;
                    for (int j = 0; j < 15; j++) {
                        int times = 0;
                        for (int i = 0; i < 4; i++) {
                            times11 += table.getItemCount(i, j);
                            times += table.getItemCount(i, j);
                        }
                        if (times == 1) {
                            if (first) {
                                first = false;
                                nullList0.add(new Poker(j, 0));
                                nullList0.add(new Poker(j, 0));
                                nullList1.add(new Poker(j, 0));
                            } else {
                                nullList1.add(new Poker(j, 0));
                                nullList1.add(new Poker(j, 0));
                                nullList0.add(new Poker(j, 0));
                                max = j;
                            }
                        }
                    }
                    if (times11 == 2) {
                        PokerTable temptable = new PokerTable();
                        temptable.merge(table);
                        nullList0.addAll(temptable.getList());
                        nullList1.addAll(temptable.getList());
                        this.replaceList.add(nullList0);
                        if (max < 13) {
                            this.replaceList.add(nullList1);
                        }
                        temptable.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, 3)));
                        ret.add(temptable);
                    }
                }
            }
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds straights of linkLength singles. After the parent's plain straights, a window slides
     * over ranks 0 to 11 of the cleared copy, spending one wildcard on each missing rank; only
     * windows that needed a wildcard are added here.
     */
    @Override
    public List<PokerTable> findLinkType(PokerTable initPokertable, int linkLength) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        if (super.findLinkType(pokers, linkLength) != null) {
            ret.addAll(super.findLinkType(pokers, linkLength));
            for (PokerTable pt : ret) {
                this.replaceList.add(pt.getList());
            }
        }
        LaiziFreeControl.clearFree(pokers);
        if (this.freeCount > 0) {
            int trytimes = this.freeCount;
            int start = 0;
            List<Poker> nullList = new ArrayList<>();
            int j = 0;
            // start is the window's first rank and j its last; trytimes is the wildcards left for
            // this window and nullList the ranks they fill.
            while (j < 12) {
                int times = 0;
                for (int i = 0; i < 4; i++) {
                    times += pokers.getItemCount(i, j);
                }
                if (times < 1) {
                    if (trytimes > 0) {
                        trytimes--;
                        nullList.add(new Poker(j, 0));
                    } else {
                        // Out of wildcards: move the start up one rank and rescan from there;
                        // setting j to start - 1 cancels the j++ at the bottom of the loop.
                        start++;
                        j = start - 1;
                        trytimes = this.freeCount;
                        nullList = new ArrayList<>();
                    }
                }
                // The window spans linkLength ranks. Example: linkLength 5, freeCount 1, rank 2
                // missing among ranks 0 to 4: nullList is [Poker(2,0)], link takes one card from
                // each of the four held ranks, lack 1 matches, and the table is those four cards
                // plus one wildcard.
                if ((j + 1) - start == linkLength) {
                    List<Poker> link = new ArrayList<>();
                    for (int m = start; m <= j; m++) {
                        List<Poker> oneLinkItem = new ArrayList<>();
                        for (int n = 0; n < 4; n++) {
                            for (int w = 0; w < pokers.getItemCount(n, m); w++) {
                                if (oneLinkItem.size() < 1) {
                                    oneLinkItem.add(new Poker(m, n));
                                }
                            }
                        }
                        link.addAll(oneLinkItem);
                    }
                    PokerTable table = new PokerTable(link);
                    // link.size() is fixed, so at most one lack matches; a window with no gap adds
                    // nothing, since the parent already returned that straight.
                    for (int lack = 1; lack <= this.freeCount; lack++) {
                        if (link.size() == linkLength - lack) {
                            nullList.addAll(link);
                            this.replaceList.add(nullList);
                            table.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, lack)));
                            ret.add(table);
                        }
                    }
                    // Each completed window restarts one rank higher with a full wildcard budget,
                    // so windows starting at successive ranks are tried in turn.
                    nullList = new ArrayList<>();
                    start++;
                    j = start - 1;
                    trytimes = this.freeCount;
                }
                j++;
            }
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Same sliding window as findLinkType, over runs of pairs: a rank holding one card spends one
     * wildcard, a rank holding none spends two, and a rank the budget cannot cover restarts the
     * window one rank higher. Ranks 12 and above never join a run.
     */
    @Override
    public List<PokerTable> findLinkType_x2(PokerTable initPokertable, int linkLength) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        if (super.findLinkType_x2(pokers, linkLength) != null) {
            ret.addAll(super.findLinkType_x2(pokers, linkLength));
            for (PokerTable pt : ret) {
                this.replaceList.add(pt.getList());
            }
        }
        if (this.freeCount > 0) {
            LaiziFreeControl.clearFree(pokers);
            int trytimes = this.freeCount;
            int start = 0;
            List<Poker> nullList = new ArrayList<>();
            int j = 0;
            while (j < 12) {
                int times = 0;
                for (int i = 0; i < 4; i++) {
                    times += pokers.getItemCount(i, j);
                }
                if (times < 2) {
                    if (times == 1 && trytimes > 0) {
                        nullList.add(new Poker(j, 0));
                        trytimes--;
                    } else if (times == 0 && trytimes >= 2) {
                        nullList.add(new Poker(j, 0));
                        nullList.add(new Poker(j, 0));
                        trytimes--;
                        trytimes--;
                    } else {
                        nullList = new ArrayList<>();
                        start++;
                        j = start - 1;
                        trytimes = this.freeCount;
                    }
                }
                if ((j + 1) - start == linkLength) {
                    List<Poker> link = new ArrayList<>();
                    for (int m = start; m <= j; m++) {
                        List<Poker> twoLinkItem = new ArrayList<>();
                        for (int n = 0; n < 4; n++) {
                            for (int w = 0; w < pokers.getItemCount(n, m); w++) {
                                if (twoLinkItem.size() < 2) {
                                    twoLinkItem.add(new Poker(m, n));
                                }
                            }
                        }
                        link.addAll(twoLinkItem);
                    }
                    // Example: linkLength 3, freeCount 2, ranks 4 to 6 holding 2, 1 and 2 cards:
                    // link has 5 cards, lack 1 matches, and replace is [Poker(5,0)] followed by
                    // those five cards.
                    for (int lack = 1; lack <= this.freeCount; lack++) {
                        if (link.size() == (linkLength * 2) - lack) {
                            nullList.addAll(link);
                            this.replaceList.add(nullList);
                            PokerTable table = new PokerTable(link);
                            table.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, lack)));
                            ret.add(table);
                        }
                    }
                    start++;
                    j = start - 1;
                    nullList = new ArrayList<>();
                    trytimes = this.freeCount;
                }
                j++;
            }
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Runs of triples with the same window: a rank holding two cards spends one wildcard, one card
     * spends two, none spends three. The parent's plain runs and replaceList are logged before the
     * wildcard pass.
     */
    @Override
    public List<PokerTable> findLinkType_x3(PokerTable initPokertable, int linkLength) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        if (super.findLinkType_x3(pokers, linkLength) != null) {
            ret.addAll(super.findLinkType_x3(pokers, linkLength));
            for (PokerTable pt : ret) {
                this.replaceList.add(pt.getList());
            }
        }
        LogWawa.i("replaceList:" + this.replaceList);
        LogWawa.i("result:" + ret);
        // A single triple may sit on rank 12; longer runs stop at rank 11.
        int upBoundary = 12;
        if (linkLength == 1) {
            upBoundary = 13;
        }
        if (this.freeCount > 0) {
            LaiziFreeControl.clearFree(pokers);
            int trytimes = this.freeCount;
            int start = 0;
            List<Poker> nullList = new ArrayList<>();
            int j = 0;
            while (j < upBoundary) {
                int times = 0;
                for (int i = 0; i < 4; i++) {
                    times += pokers.getItemCount(i, j);
                }
                if (times < 3) {
                    if (times == 2 && trytimes > 0) {
                        nullList.add(new Poker(j, 0));
                        trytimes--;
                    } else if (times == 1 && trytimes >= 2) {
                        trytimes--;
                        trytimes--;
                        nullList.add(new Poker(j, 0));
                        nullList.add(new Poker(j, 0));
                    } else if (times == 0 && trytimes >= 3) {
                        // These two statements together take three from trytimes, one per wildcard
                        // placed.
                        trytimes--;
                        trytimes = (trytimes - 1) - 1;
                        nullList.add(new Poker(j, 0));
                        nullList.add(new Poker(j, 0));
                        nullList.add(new Poker(j, 0));
                    } else {
                        start++;
                        j = start - 1;
                        trytimes = this.freeCount;
                        nullList = new ArrayList<>();
                    }
                }
                if ((j + 1) - start == linkLength) {
                    List<Poker> link = new ArrayList<>();
                    for (int m = start; m <= j; m++) {
                        List<Poker> threeLinkItem = new ArrayList<>();
                        for (int n = 0; n < 4; n++) {
                            for (int w = 0; w < pokers.getItemCount(n, m); w++) {
                                if (threeLinkItem.size() < 3) {
                                    threeLinkItem.add(new Poker(m, n));
                                }
                            }
                        }
                        link.addAll(threeLinkItem);
                    }
                    // Example: linkLength 2, freeCount 2, rank 7 with three cards and rank 8 with
                    // two: link has 5 cards, lack 1 matches, giving those five plus one wildcard
                    // with replace [Poker(8,0), five cards].
                    for (int lack = 1; lack <= this.freeCount; lack++) {
                        if (link.size() == (linkLength * 3) - lack) {
                            nullList.addAll(link);
                            this.replaceList.add(nullList);
                            PokerTable table = new PokerTable(link);
                            table.merge(new PokerTable(LaiziFreeControl.getFreeList(initPokertable).subList(0, lack)));
                            ret.add(table);
                        }
                    }
                    start++;
                    j = start - 1;
                    nullList = new ArrayList<>();
                    trytimes = this.freeCount;
                }
                j++;
            }
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Always returns null after clearing replaceList, so this search yields nothing through this
     * class.
     */
    @Override
    public List<PokerTable> findSingleLink(PokerTable initPokertable, int linkLength) {
        this.replaceList.clear();
        return null;
    }

    /**
     * Builds four cards of a rank plus two extra cards. Plain and wildcard fours are gathered with
     * a parallel list of what each stands for, then each four is joined with the first two cards
     * left after removing it; fours with fewer than two cards left are skipped.
     */
    @Override
    public List<PokerTable> find_1x4_2x1(PokerTable initPokertable) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> ret = new ArrayList<>();
        List<List<Poker>> fourReplaceList = new ArrayList<>();
        List<PokerTable> templist4 = new ArrayList<>();
        // findBomb here is this class's override, whose replaceList keeps only one bomb, so each
        // plain bomb's own card list is recorded instead.
        if (findBomb(pokers, 4) != null) {
            templist4.addAll(findBomb(pokers, 4));
        }
        for (PokerTable table : templist4) {
            fourReplaceList.add(table.getList());
        }
        this.replaceList.clear();
        // findSoftBomb runs twice; the second call's replaceList, one entry per returned table, is
        // appended, so fourReplaceList stays index-aligned with templist4.
        if (findSoftBomb(pokers, 4) != null) {
            templist4.addAll(findSoftBomb(pokers, 4));
        }
        fourReplaceList.addAll(getReplaceList());
        this.replaceList.clear();
        int offset = 0;
        while (offset < templist4.size()) {
            PokerTable tempTable = new PokerTable();
            tempTable.merge(templist4.get(offset));
            PokerTable itTable = new PokerTable();
            itTable.merge(pokers);
            itTable.delete(tempTable);
            List<Poker> itList = new ArrayList<>();
            // The extra cards are whatever itTable.getList() lists first, and the replace entry
            // puts the four's description before them.
            if (itTable.getList().size() >= 2) {
                tempTable.merge(new PokerTable(itTable.getList().subList(0, 2)));
                ret.add(tempTable);
                itList.addAll(fourReplaceList.get(offset));
                itList.addAll(itTable.getList().subList(0, 2));
                this.replaceList.add(itList);
            }
            offset++;
        }
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds four cards of a rank plus two pairs, gathering fours as find_1x4_2x1 does. For each
     * four, pairs of the rest come from this class's find_1x2, fours found in the rest are split
     * into halves, and pairs sharing cards with those halves are dropped; the first two candidates
     * become the pairs.
     */
    @Override
    public List<PokerTable> find_1x4_2x2(PokerTable initPokertable) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        LaiziFreeControl.getFreeList(initPokertable);
        List<List<Poker>> tempReplaceList = new ArrayList<>();
        List<PokerTable> ret = new ArrayList<>();
        List<List<Poker>> fourReplaceList = new ArrayList<>();
        List<PokerTable> templist4 = new ArrayList<>();
        if (findBomb(pokers, 4) != null) {
            templist4.addAll(findBomb(pokers, 4));
        }
        for (PokerTable table : templist4) {
            fourReplaceList.add(table.getList());
        }
        this.replaceList.clear();
        if (findSoftBomb(pokers, 4) != null) {
            templist4.addAll(findSoftBomb(pokers, 4));
        }
        fourReplaceList.addAll(getReplaceList());
        this.replaceList.clear();
        // tempTable is the element of templist4 itself, and merge below adds the pairs to it in
        // place.
        for (int offset = 0; offset < templist4.size(); offset++) {
            PokerTable tempTable = templist4.get(offset);
            PokerTable restPokers = new PokerTable();
            restPokers.merge(pokers);
            restPokers.delete(tempTable);
            List<PokerTable> tempList2 = new ArrayList<>();
            List<PokerTable> tempList4 = new ArrayList<>();
            List<PokerTable> tempList4_2 = new ArrayList<>();
            List<PokerTable> tempList_2 = new ArrayList<>();
            // find_1x2, findBomb and findSoftBomb each clear replaceList, so entries are kept in
            // tempReplaceList and copied back after the loop.
            if (find_1x2(restPokers) != null) {
                tempList2.addAll(find_1x2(restPokers));
            }
            if (findBomb(restPokers, 4) != null) {
                tempList4.addAll(findBomb(restPokers, 4));
            }
            if (findSoftBomb(restPokers, 4) != null) {
                tempList4.addAll(findSoftBomb(restPokers, 4));
            }
            // Each four in the rest supplies two pair candidates, its first two and last two
            // listed cards, placed ahead of the ordinary pairs.
            for (PokerTable table4 : tempList4) {
                tempList4_2.add(new PokerTable(table4.getList().subList(0, 2)));
                tempList4_2.add(new PokerTable(table4.getList().subList(2, 4)));
            }
            tempList_2.addAll(tempList4_2);
            // Deleting every half from a pair's copy leaves two cards only when the pair overlaps
            // none of them.
            for (PokerTable table2 : tempList2) {
                PokerTable pokers_2 = new PokerTable();
                pokers_2.merge(table2);
                for (PokerTable table4_2 : tempList4_2) {
                    pokers_2.delete(table4_2);
                }
                if (pokers_2.getList().size() == 2) {
                    tempList_2.add(pokers_2);
                }
            }
            // A bomb without two pairs left over gives no result.
            if (tempList_2.size() < 2) {
                continue;
            }
            PokerTable table_nx2 = new PokerTable();
            for (int pos = 0; pos < 2; pos++) {
                PokerTable table2 = tempList_2.get(pos);
                table_nx2.merge(table2);
            }
            tempTable.merge(table_nx2);
            ret.add(tempTable);
            // The pair description is built from the cleared pairs: every card below rank 13 is
            // listed with its color, and a rank held once or three times gets one more Poker(j,0).
            // Example: two rank-3 cards and one rank-6 card give those three plus Poker(6,0).
            LaiziFreeControl.clearFree(table_nx2);
            List<Poker> N2_replaceList = new ArrayList<>();
            for (int j = 0; j < 13; j++) {
                int times = 0;
                for (int i = 0; i < 4; i++) {
                    times += table_nx2.getItemCount(i, j);
                    for (int w = 0; w < table_nx2.getItemCount(i, j); w++) {
                        N2_replaceList.add(new Poker(j, i));
                    }
                }
                if (times == 1 || times == 3) {
                    N2_replaceList.add(new Poker(j, 0));
                }
            }
            // Padding with Poker(0,0) keeps the pair part at least four entries long; two entries
            // found get two added.
            if (4 > N2_replaceList.size()) {
                int N2_size = N2_replaceList.size();
                for (int need = 0; need < 4 - N2_size; need++) {
                    N2_replaceList.add(new Poker(0, 0));
                }
            }
            // The four's description, matched by offset, precedes the pairs, and entries are added
            // only for fours that produced a table, keeping tempReplaceList aligned with ret.
            List<Poker> itemReplace = new ArrayList<>();
            itemReplace.addAll(fourReplaceList.get(offset));
            itemReplace.addAll(N2_replaceList);
            tempReplaceList.add(itemReplace);
        }
        this.replaceList.clear();
        this.replaceList.addAll(tempReplaceList);
        if (ret.size() == 0) {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds a run of linkLength triples plus linkLength single cards. Runs come from this class's
     * findLinkType_x3, whose replaceList from the second call is copied before clearing, one entry
     * per run in order. Each run, merged in place, takes the first linkLength cards left after
     * removing it; runs with too few cards left are skipped.
     */
    @Override
    public List<PokerTable> findLinkType_x3_Wing_1(PokerTable initPokertable, int linkLength) {
        this.replaceList.clear();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> templist3 = new ArrayList<>();
        List<PokerTable> ret = new ArrayList<>();
        if (findLinkType_x3(initPokertable, linkLength) != null) {
            templist3.addAll(findLinkType_x3(initPokertable, linkLength));
            List<List<Poker>> planeReplaceList = new ArrayList<>();
            planeReplaceList.addAll(getReplaceList());
            this.replaceList.clear();
            int offset = 0;
            while (offset < templist3.size()) {
                PokerTable tempTable = templist3.get(offset);
                PokerTable itTable = new PokerTable();
                List<Poker> itList = new ArrayList<>();
                itTable.merge(pokers);
                itTable.delete(tempTable);
                // Example: linkLength 2 removes a six-card run and adds the next two listed cards;
                // the replace entry puts those two cards before the run's description.
                if (itTable.getList().size() >= linkLength) {
                    tempTable.merge(new PokerTable(itTable.getList().subList(0, linkLength)));
                    ret.add(tempTable);
                    itList.addAll(itTable.getList().subList(0, linkLength));
                    itList.addAll(planeReplaceList.get(offset));
                    this.replaceList.add(itList);
                }
                offset++;
            }
            if (ret.size() == 0) {
                ret = null;
            }
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds a run of linkLength triples plus linkLength pairs, joining findLinkType_x3 for the
     * run with the pair selection of find_1x4_2x2. Returns null when the run search finds nothing
     * or, for a single triple, when the check below fires.
     */
    @Override
    public List<PokerTable> findLinkType_x3_Wing_2(PokerTable initPokertable, int linkLength) {
        this.replaceList.clear();
        List<PokerTable> ret = new ArrayList<>();
        List<List<Poker>> tempReplaceList = new ArrayList<>();
        PokerTable pokers = new PokerTable(initPokertable.getList());
        LaiziFreeControl.getInstance().update(initPokertable);
        this.freeCount = LaiziFreeControl.getInstance().getRedFreeCount();
        List<PokerTable> templist3 = new ArrayList<>();
        if (linkLength == 1) {
            // a plain four of a kind other than the wildcard rank rules this out
            for (int j = 0; j < 13; j++) {
                int times = 0;
                for (int i = 0; i < 4; i++) {
                    times += pokers.getItemCount(i, j);
                }
                if (times == 4 && LaiziFreeControl.getInstance().getFree() != j) {
                    return null;
                }
            }
        }
        if (findLinkType_x3(initPokertable, linkLength) != null) {
            templist3.addAll(findLinkType_x3(initPokertable, linkLength));
            List<List<Poker>> planeReplaceList = new ArrayList<>();
            planeReplaceList.addAll(getReplaceList());
            this.replaceList.clear();
            int offset = 0;
            while (offset < templist3.size()) {
                PokerTable tempTable = templist3.get(offset);
                PokerTable itTable = new PokerTable();
                itTable.merge(pokers);
                itTable.delete(tempTable);
                List<PokerTable> tempList2 = new ArrayList<>();
                List<PokerTable> tempList4 = new ArrayList<>();
                List<PokerTable> tempList4_2 = new ArrayList<>();
                List<PokerTable> tempList_2 = new ArrayList<>();
                // The pair search is skipped only when the rest holds exactly four cards,
                // getNoColorAllItemsCount() returns 4 and one wildcard is available; fours and
                // their halves are still gathered.
                if (find_1x2(itTable) != null) {
                    int noColorItemsCount = itTable.getNoColorAllItemsCount();
                    if (itTable.getList().size() != 4 || noColorItemsCount != 4 || this.freeCount != 1) {
                        tempList2.addAll(find_1x2(itTable));
                    }
                }
                if (findBomb(itTable, 4) != null) {
                    tempList4.addAll(findBomb(itTable, 4));
                }
                if (findSoftBomb(itTable, 4) != null) {
                    tempList4.addAll(findSoftBomb(itTable, 4));
                }
                for (PokerTable table4 : tempList4) {
                    tempList4_2.add(new PokerTable(table4.getList().subList(0, 2)));
                    tempList4_2.add(new PokerTable(table4.getList().subList(2, 4)));
                }
                tempList_2.addAll(tempList4_2);
                for (PokerTable table2 : tempList2) {
                    PokerTable pokers_2 = new PokerTable();
                    pokers_2.merge(table2);
                    for (PokerTable table4_2 : tempList4_2) {
                        pokers_2.delete(table4_2);
                    }
                    if (pokers_2.getList().size() == 2) {
                        tempList_2.add(pokers_2);
                    }
                }
                // As in find_1x4_2x2, a run without enough pairs gives no result.
                if (tempList_2.size() < linkLength) {
                    // offset must advance before continue so the next run reads its own entry of
                    // planeReplaceList.
                    offset++;
                    continue;
                }
                PokerTable table_nx2 = new PokerTable();
                for (int pos = 0; pos < linkLength; pos++) {
                    PokerTable table2 = tempList_2.get(pos);
                    table_nx2.merge(table2);
                }
                tempTable.merge(table_nx2);
                ret.add(tempTable);
                LaiziFreeControl.clearFree(table_nx2);
                List<Poker> N2_replaceList = new ArrayList<>();
                for (int j = 0; j < 13; j++) {
                    int times = 0;
                    for (int i = 0; i < 4; i++) {
                        times += table_nx2.getItemCount(i, j);
                        for (int w = 0; w < table_nx2.getItemCount(i, j); w++) {
                            N2_replaceList.add(new Poker(j, i));
                        }
                    }
                    if (times == 1 || times == 3) {
                        N2_replaceList.add(new Poker(j, 0));
                    }
                }
                // Padding brings the pair part to at least linkLength * 2 entries; for linkLength
                // 2 with three entries found, one Poker(0,0) is added.
                if (linkLength * 2 > N2_replaceList.size()) {
                    int N2_size = N2_replaceList.size();
                    for (int need = 0; need < (linkLength * 2) - N2_size; need++) {
                        N2_replaceList.add(new Poker(0, 0));
                    }
                }
                // Here the pairs' description comes first and the run's second, the reverse of
                // find_1x4_2x2's order.
                List<Poker> itemReplace = new ArrayList<>();
                itemReplace.addAll(N2_replaceList);
                itemReplace.addAll(planeReplaceList.get(offset));
                tempReplaceList.add(itemReplace);
                offset++;
            }
            // Copied back at the end because the find_1x2, findBomb and findSoftBomb calls inside
            // the loop rebuild replaceList.
            this.replaceList.clear();
            this.replaceList.addAll(tempReplaceList);
            if (ret.size() == 0) {
                ret = null;
            }
            return ret;
        }
        return null;
    }
}
