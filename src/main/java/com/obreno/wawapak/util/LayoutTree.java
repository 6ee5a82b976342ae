package com.obreno.wawapak.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * Builds the whole node tree once, in the constructor, so views added later are not in it.
 */
class LayoutTree{
	/***
	 * Tree of the views below a ViewGroup.
	 *
	how to use:
	LayoutTree  tree = new LayoutTree(ViewGroup vg);
	1.traverse all the viewGroup
			ArrayList<Node> arG = tree.getAllTheViewGroup();
	2.traverse all the widget (such as textView etc.)
			ArrayList<Node> arG = tree.getAllTheWidget();
	3.traverse the whole tree nodes.
			ArrayList<Node> arG = tree.getAllTheView();
	 */
		Node root;
		/**
		 * Shared by every tree, and not changed anywhere in this class.
		 */
		static int count = 1;
		public LayoutTree(ViewGroup vc){
			root = new Node(vc);
			root.parent = null;
			setChildNode(root);
		}
		
		/**
		 * Recurses on any child that implements ViewParent, but the cast inside only works for a
		 * ViewGroup.
		 */
		public void setChildNode(Node parent){
			ViewGroup temp = (ViewGroup)parent.data;
			for(int i=0; i<temp.getChildCount(); i++){
				View p = temp.getChildAt(i);
				Node n = new Node(p);
				if(p instanceof ViewParent){
					setChildNode(n);
				}
				// The child's own subtree is already built before it is linked to its parent.
				n.parent = parent;
				parent.addChild(n);
			}
		}
		
		/**
		 * The root itself is never included; only ViewGroups below it are listed, parents before
		 * their children.
		 */
		public ArrayList<Node> getAllTheViewGroup(){
			ArrayList<Node> array = new ArrayList<Node>();
			traverseViewGroup(root,array );
			return array;
		}
		/**
		 * Leaf views only, meaning every node whose data is not a ViewGroup.
		 */
		public ArrayList<Node> getAllTheWidget(){
			ArrayList<Node> array = new ArrayList<Node>();
			traverseWidget(root,array );
			return array;
		}
		public ArrayList<Node> getAllTheView(){
			ArrayList<Node> array = new ArrayList<Node>();
			traverseView(root,array );
			return array;
		}
		
		private void traverseViewGroup(Node parent, ArrayList<Node> array){
			for(int i=0; i< parent.childs.size(); i++){
				Node temp = parent.childs.get(i);
				if(temp.data instanceof ViewGroup){
					array.add(temp);
					traverseViewGroup(temp,array);
				}
			}
		}
		
		private void  traverseWidget(Node parent, ArrayList<Node> array){
			for(int i=0; i< parent.childs.size(); i++){
				Node temp = parent.childs.get(i);
				if(temp.data instanceof ViewGroup){
					traverseWidget(temp,array);
				}else{
					array.add(temp);
				}
			}
		}
		/**
		 * Post-order: a ViewGroup is added after all of its descendants.
		 */
		private void  traverseView(Node parent, ArrayList<Node> array){
			for(int i=0; i< parent.childs.size(); i++){
				Node temp = parent.childs.get(i);
				if(temp.data instanceof ViewGroup){
					traverseView(temp,array);
				}
				array.add(temp);
			}
		}
}
