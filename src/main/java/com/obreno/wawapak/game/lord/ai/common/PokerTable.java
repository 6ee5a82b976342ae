/*
 * Holds a set of cards as counts in a 4 × 15 grid, with one row per suit (color modulo 4) and one
 * column per rank. Card order is lost, and a duplicate card only raises a count. Tables are built
 * from Poker lists, combined with merge and delete, and turned back into lists in rank-then-suit
 * order.
 */
package com.obreno.wawapak.game.lord.ai.common;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

public class PokerTable {

	private  int[][] PokerGroup ;//四种花色 × 15种点数
	public PokerTable() {
		PokerGroup = new int[4][15];
	}
	public PokerTable(List<Poker> _pokers){
		PokerGroup = new int[4][15];
		for(Poker poker:_pokers){
			// Color 4, which PokerSearch gives ranks 13 and 14, folds into row 0 here.
			int color = poker.getPokerColor() % 4;
			PokerGroup[color][poker.getPokerNum()] ++;
		}
	}
	
	//从0开始
	public int getItemCount(int color,int pokerNum){
		int col = color % 4;
		return PokerGroup[col][pokerNum];
	}
	//合并两个牌表
	public void merge(PokerTable dest){
		for(int j= 0;j<15;j++){
			for(int i=0;i<4;i++){
			    PokerGroup[i][j] = PokerGroup[i][j]+ dest.getItemCount(i,j);
		
			}
		}
	}
	
	//从牌表中减去另一个牌表，最少为0
	public void delete(PokerTable dest){
		for(int j= 0;j<15;j++){
			for(int i=0;i<4;i++){
				PokerGroup[i][j] = PokerGroup[i][j] - dest.getItemCount(i,j);
				if(PokerGroup[i][j] < 0){
					PokerGroup[i][j] = 0;
				}
		
			}
		}
	}
	
	//现有牌表 得到list结果
	public List<Poker> getList(){
		List<Poker> result = new ArrayList<Poker>();
		
		// Cards come back rank by rank, suits 0 to 3 within each, so a card stored in row 0
		// returns with color 0, not 4.
		for(int j= 0;j<15;j++){
			for(int i=0;i<4;i++){
				int size = getItemCount(i,j);
				for(int k=0;k<size;k++){
					result.add(new Poker(j, i));
				}
			}
		}		
		return result;
	}
	
	
	//计算除却花色的数量
	public int getNoColorAllItemsCount(){
		// Counts distinct ranks; for example, a pair and a single give 2.
		int result = 0;
		List<Integer> poins = new ArrayList<>();
		for(Poker e:getList()){
			if(!poins.contains(e.getPokerNum())){
				poins.add(e.getPokerNum());
				result++;
				
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @param color 花色
	 * @param value 点数
	 * @param zhangshu 张数
	 */
	public void setTableItemValue(int color,int value,int zhangshu){
		// Unlike getItemCount, this does not reduce color modulo 4, so color must already be 0 to
		// 3.
		PokerGroup[color][value] =zhangshu ;		
	}
	
	/**
	 * 清空某一点数所有花色的张数
	 */
	public void deleteCol(int col){
		for(int i=0;i<4;i++){
			setTableItemValue(i, col, 0);
		}
	}
	@Override
	public String toString() {
		return getList().toString();
	}



}
