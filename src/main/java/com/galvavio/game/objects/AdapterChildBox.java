/*
 * Abstract list box whose items come from a BaseChildAdapter. The count, item, id and child
 * lookups pass through to the adapter and return 0 or null until one is set. The box registers
 * itself as its own click-move listener and keeps an item click listener for subclasses.
 * Subclasses implement itemClick(touchType, position) and may override the empty addChilds and
 * notifyChange.
 */
package com.galvavio.game.objects;

import android.content.Context;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WItemClickListener;

/**
 * 适配器实现子项列表的抽象父类
 */
public abstract class AdapterChildBox extends ChildBox implements
		WChickMoveListener {

	public final static String TYPE = "adapter_childBox";
	/**
	 * 适配器
	 */
	protected BaseChildAdapter mAdapter = null;
	protected WItemClickListener itemClickListener = null;

	public AdapterChildBox(Context context) {
		super(context);
		// Registers this box as its own click-move listener, so touch handling reaches subclasses.
		setClickMoveListener(this);
	}

	/**
	 * 设置适配器
	 * @param mAdapter
	 */
	public void setAdapter(BaseChildAdapter mAdapter) {
		this.mAdapter = mAdapter;
		// Setting an adapter also tags the box with TYPE.
		setType(TYPE);
		
	}

	@Override
	public void addChilds() {
	}

	/**
	 * 获取项目数量
	 * 
	 * @return
	 */
	public int getCount() {
		// Without an adapter the box reports zero items, so callers see it as an empty list.
		return mAdapter != null ? mAdapter.getCount() : 0;
	}

	/**
	 * 获取相应位置的数据项
	 * 
	 * @param position
	 * @return
	 */
	public Object getItem(int position) {
		return mAdapter != null ? mAdapter.getItem(position) : null;
	}

	/**
	 * 获取相应位置数据项的id
	 * 
	 * @param position
	 * @return
	 */
	public long getItemId(int position) {
		return mAdapter != null ? mAdapter.getItemId(position) : 0;
	}

	public ChildObject getChildObject(int position) {
		return mAdapter != null ? mAdapter.getChildObject(position) : null;
	}

	/**
	 * 当数据发生变化时，调用此方法进行通知
	 */
	public void notifyChange() {
	}

	public void setItemClickListener(WItemClickListener listener) {
		itemClickListener = listener;
	}

	public abstract void itemClick(int touchType, int position);
}
