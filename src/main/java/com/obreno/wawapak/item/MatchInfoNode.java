/*
 * A match tree node that pairs ids and a MatchInfo with a child list, which addChile keeps free of
 * repeated matchIDs.
 */
package com.obreno.wawapak.item;

import java.util.Vector;

public class MatchInfoNode {
	public final int parentID;
	public final int matchID;
	public final MatchInfo mInfo;
	public final boolean local;
	public final Vector children;

	public MatchInfoNode(int parentID, int matchid, MatchInfo minfo, boolean local){
		this.parentID = parentID;
		this.matchID = matchid;
		this.mInfo = minfo;
		this.local = local;
		this.children = new Vector();
	}
	
	/**
	 * A linear scan means the first node added for a matchID wins, and later nodes with the same
	 * id are ignored.
	 */
	public void addChile(MatchInfoNode node){
		boolean exist = false;
		for(int i=0; i<children.size(); i++){
			MatchInfoNode temp = (MatchInfoNode)children.elementAt(i);
			if(temp.matchID == node.matchID){
				exist = true;
				break;
			}
		}
		if(!exist) {
			children.addElement(node);
		}
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("parentID=").append(parentID);
		buf.append(" matchID=").append(matchID);
		buf.append(" children=").append(children.size());
		// hasChildren is appended only when mInfo is set.
		if(mInfo != null) buf.append(" hasChildren=").append(mInfo.hasChildren());
		return buf.toString();
	}
}
