/*
 * A tree node holding any object, with a parent link and an ordered child list; LayoutTree builds
 * these over a view hierarchy.
 */
package com.obreno.wawapak.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class Node{
	Object data;	
	Node parent;
	ArrayList<Node> childs  = new ArrayList<Node>();
	
	Node(Object obj){
		data = obj;
	}
	
	
	void addChild(Node child){
		childs.add(child);
	}
	
	boolean isView(){
		return data instanceof View;
	}
	boolean isViewGroup(){
		return data instanceof ViewGroup;
	}
	boolean hasChilds(){
		return childs.size() > 0;
	}
}
