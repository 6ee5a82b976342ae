/*
 * Component is a node in a tree of UI elements: each has a position and size, an ordered list of
 * child components, and a stack of pop-up components that take input ahead of the children. Key
 * and touch events enter through onKeyDownXY or onTouchEventXY. They go to the top pop-up if there
 * is one, otherwise to the focused or touched child, with touch coordinates shifted into the
 * child's space. Focus is tracked by componentFocusIndex and pushed down the tree by setFocus.
 * Soft-key commands and server messages are handed to listeners or a back UI, and sparse int and
 * object stores that grow on demand hold per-component data, with int key 58 triggering game-wide
 * updates when it changes.
 */
package com.obreno.wawapak.scene;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.main.manager.ManManager;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.util.BytesReader;

import java.util.Vector;
import com.obreno.wawapak.util.XPlayer;

public class Component
{

	private static final String Tag = "Component";
	/**
	 * Copied into width and height when an instance is created, so they must be set before
	 * construction to take effect.
	 */
	public static int defaultWidth;
	public static int defaultHeight;
	/**
	 * Set around the key 58 handling in setIntValue: hasGive is true while
	 * HallActivity.initGiveBean runs, or stays true when a give happens outside the hall; hasResh
	 * is set when a refresh happens outside the hall.
	 */
	public static boolean hasGive = false;
	public static boolean hasResh = false;

	private Context mContext;
	protected int x = 0, y = 0;
	protected int width = Component.defaultWidth;
	protected int height = Component.defaultHeight;

	public int focusBoundColor = -1;
	public int focusBackColor = -1;
	public int backColor = -1;
	public int optionFrameColor = -1;
	public int frontColor;
	public int[] backFrameColor;
	public int[] backColorShade;
	public int backArcSize;

	public boolean visible = true;
	public boolean focusable = true;
	/**
	 * Changed only through setFocus, and only while focusable is true; getFocusItem treats a child
	 * without this flag as having no focus.
	 */
	private boolean haveFocus;

	/**
	 * isBackCMD compares soft-key commands against these two by reference.
	 */
	protected Component menuItem_BACK_StringItem;
	protected Component menuItem_BACK_Label;
	protected Component actionListener;

	protected Component focusChangedListener;
	/**
	 * Shown once by showBackUI on a back command and then cleared; it also gets a second try at
	 * messages in execute1.
	 */
	private Component backUI;
	public Component msgListener;

	/**
	 * Index of the focused child in componentList; starts at 0 and changes only in setFocusItem,
	 * which clamps it to the list, so after removeAll it keeps its old value.
	 */
	private int componentFocusIndex;

	private Vector componentList;
	/**
	 * Stack of pop-ups; the last element is the active one and receives key input, touch input and
	 * notifications before the children.
	 */
	private Vector popComponentList;
	/**
	 * Key codes that move focus back and forward among children; they default to DPAD up and down
	 * and are replaced by setFocusChgAction.
	 */
	private int preFocusKeyAction;
	private int nextFocusKeyAction;

	private boolean shouldClipRect;

	/**
	 * Both start as the shared zero-length arrays, so the first set for any key allocates a
	 * private array.
	 */
	private int[] propData;
	private Object[] objData;

	public final static int[] emptyIntData = new int[0];
	public final static Object[] emptyObjectData = new Object[0];

	private DataChange dataChange;

	public Component(Context context)
	{
		this.preFocusKeyAction = KeyEvent.KEYCODE_DPAD_UP;
		this.nextFocusKeyAction = KeyEvent.KEYCODE_DPAD_DOWN;

		this.propData = emptyIntData;
		this.objData = emptyObjectData;

		mContext = context;
	}

	public void initBound(int x, int y, int width, int height)
	{
		setPosition(x, y);
		setSize(width, height);
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getX()
	{
		return this.x;
	}

	public int getY()
	{
		return this.y;
	}

	/**
	 * Null is ignored and the list is created on first use; resetFocus then re-applies focus at
	 * the current index, clamped into the new list.
	 */
	public void append(Component c)
	{
		if (c == null)
		{
			return;
		}

		if (componentList == null)
		{
			componentList = new Vector();
		}

		componentList.addElement(c);
		resetFocus();
	}

	/**
	 * With no list yet the index is ignored and c is appended; otherwise Vector.insertElementAt
	 * needs 0 <= index <= size and throws outside that range.
	 */
	public void insert(Component c, int index)
	{
		if (c == null)
		{
			return;
		}

		if (componentList == null)
		{
			append(c);
		}
		else
		{
			componentList.insertElementAt(c, index);
			resetFocus();
		}
	}

	public void remove(Component c)
	{
		if (c == null || componentList == null)
		{
			return;
		}

		componentList.removeElement(c);
		resetFocus();
	}

	/**
	 * Replaces the child at index; an index at or past the end appends instead.
	 */
	public void setComponent(Component c, int index)
	{
		if (c == null)
		{
			return;
		}
		if (componentList == null || index >= getComponentsCount())
		{
			append(c);
		}
		else
		{
			componentList.setElementAt(c, index);
			resetFocus();
		}
	}

	public void removeAll()
	{
		if (componentList != null)
		{
			componentList.removeAllElements();
			resetFocus();
		}
	}

	public int getComponentsCount()
	{
		return (componentList == null) ? 0 : componentList.size();
	}

	public Component getComponent(int index)
	{
		return (index >= 0 && index < getComponentsCount()) ? (Component) componentList.elementAt(index) : null;
	}

	public int getComponentIndexOf(Component c)
	{
		return (getComponentsCount() > 0 && c != null) ? (componentList.indexOf(c)) : -1;
	}

	/**
	 * Pushes a pop-up on top of the stack and gives it focus, making it the target of
	 * getPopComponent().
	 */
	public void addPopComponent(Component popComponent)
	{
		if (popComponent == null)
		{
			return;
		}

		if (popComponentList == null)
		{
			popComponentList = new Vector(1);
		}

		popComponentList.addElement(popComponent);

		popComponent.setFocus(true);
	}

	/**
	 * A negative index is ignored and an index at or past the end pushes on top; a pop-up inserted
	 * below the top still gets focus but receives no input until the ones above it are removed.
	 */
	public void insertPopComponent(Component popComponent, int index)
	{
		if ((popComponent == null) || (index < 0))
		{
			return;
		}
		if (popComponentList == null || index >= getPopComponentsCount())
		{
			addPopComponent(popComponent);
		}
		else
		{
			popComponentList.insertElementAt(popComponent, index);
			popComponent.setFocus(true);
		}
	}

	public void removePopComponent(Component popComponent)
	{
		if (popComponent != null && popComponentList != null)
			popComponentList.removeElement(popComponent);
	}

	public void removeAllPopComponent()
	{
		if (popComponentList != null)
		{
			popComponentList.removeAllElements();
		}
	}

	public Component getPopComponent()
	{

		return (popComponentList != null && (popComponentList.size() > 0)) ? (Component) popComponentList
				.lastElement() : null;
	}

	public int getPopComponentsCount()
	{
		return (popComponentList == null) ? 0 : popComponentList.size();
	}

	public Component getPopComponent(int index)
	{
		return (popComponentList != null && index >= 0 && index < popComponentList.size()) ? (Component) popComponentList
				.elementAt(index) : null;
	}

	public void setClipRectSetting(boolean shouldClipRect)
	{
		this.shouldClipRect = shouldClipRect;
	}

	public void setBackColor(int bc)
	{
		this.backColor = bc;
	}

	public void setFrontColor(int fc)
	{
		this.frontColor = fc;
	}

	/**
	 * Moves focus to the nearest focusable child before the current one. Example: with focus at 2
	 * and child 1 not focusable, focus goes to 0. If none is found, resetFocus re-applies the
	 * current focus and false is returned.
	 */
	public boolean preFocus()
	{
		int preFocusIndex = getPreFocusIndex();
		if (preFocusIndex != -1)
		{
			setFocusItem(preFocusIndex);
		}
		else
		{
			this.resetFocus();

		}
		return preFocusIndex != -1;
	}

	/**
	 * Mirror of preFocus: moves to the nearest focusable child after the current one, or returns
	 * false after resetFocus.
	 */
	public boolean nextFocus()
	{
		int nextFocusIndex = getNextFocusIndex();
		if (nextFocusIndex != -1)
		{
			setFocusItem(nextFocusIndex);
		}
		else
		{
			this.resetFocus();

		}
		return nextFocusIndex != -1;
	}

	public int getNextFocusIndex()
	{
		// Scans forward from the slot after componentFocusIndex, skipping null children and those
		// with focusable false.
		for (int i = componentFocusIndex + 1; i < this.getComponentsCount(); i++)
		{
			Component pre = getComponent(i);
			if (pre != null && pre.focusable)
			{
				return i;
			}
		}
		return -1;
	}

	public int getPreFocusIndex()
	{
		for (int i = componentFocusIndex - 1; i >= 0; i--)
		{
			Component pre = getComponent(i);
			if (pre != null && pre.focusable)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * A pop-up takes every key, and the result is true whatever it returns. Otherwise the focused
	 * child gets the key first, and the up and down actions move focus among this component's
	 * children only if that child lost focus or didn't consume the key.
	 */
	public boolean onKeyDownXY(int keyCode, KeyEvent action)
	{
		boolean returnValue = false;

		System.out.println("keyPressed:" + this + " keyCode:" + keyCode + " action:" + action + " popComponent:"
				+ getPopComponent());
		Component subWindow;
		if ((subWindow = getPopComponent()) != null)
		{
			subWindow.setFocus(true);
			subWindow.onKeyDownXY(keyCode, action);
			returnValue = true;
		}
		else
		{
			int itemFocus = componentFocusIndex;
			if ((itemFocus >= 0) && (itemFocus < getComponentsCount()))
			{
				Component win = getComponent(itemFocus);
				if (win.focusable)
				{
					win.setFocus(true);
					returnValue = win.onKeyDownXY(keyCode, action);
				}
				// A child that is not focusable never sees the key, so returnValue is still false
				// here and the key can only move focus.
				if (!win.haveFocus || !returnValue)
				{
					if (keyCode == this.preFocusKeyAction)
					{
						returnValue = preFocus();
					}
					else if (keyCode == this.nextFocusKeyAction)
					{
						returnValue = nextFocus();
					}
				}
			}
		}
		return returnValue;
	}

	/**
	 * MotionEvent.setLocation rewrites the same event object into the pop-up's coordinates.
	 * Example: a touch at (120, 80) over a pop-up at (100, 50) arrives there as (20, 30).
	 */
	public boolean onTouchEventXY(MotionEvent event)
	{
		boolean returnValue;
		int x = (int) event.getX();
		int y = (int) event.getY();
		System.out.println("pointerPressed:" + this + " x=" + x + ",y=" + y);
		Component subWindow;
		Log.i(Tag, "subwindown=" + getPopComponent());
		if ((subWindow = getPopComponent()) != null)
		{
			event.setLocation(x - subWindow.getX(), y - subWindow.getY());
			subWindow.onTouchEventXY(event);
			returnValue = true;
		}
		else
		{
			returnValue = pointerPressedComponents(event);
		}
		return returnValue;
	}

	/**
	 * Children are tested from last to first, so where two overlap, the one appended later wins.
	 * Because the point is a zero-size rect, it hits only when strictly inside: x < px < x +
	 * width. The first hit gets focus and the event in its own coordinates.
	 */
	public boolean pointerPressedComponents(MotionEvent event)
	{
		boolean returnValue = false;
		int x = (int) event.getX();
		int y = (int) event.getY();
		Log.i(Tag, "comp0=");
		for (int i = getComponentsCount() - 1; i >= 0; i--)
		{
			Component win = getComponent(i);
			Log.i(Tag, "comp=" + win);
			if (win.focusable && win.collidesWithRect(x, y, 0, 0))
			{
				Log.i(Tag, "comp1=" + win);
				setFocusItem(i);
				event.setLocation(x - win.getX(), y - win.getY());
				returnValue = win.onTouchEventXY(event);
				break;
			}
		}

		return returnValue;
	}

	public boolean pointerReleased(int x, int y)
	{
		boolean returnValue = false;

		return returnValue;
	}

	public boolean pointerDragged(int x, int y)
	{
		boolean returnValue = false;

		return returnValue;
	}

	public void setFocusChgAction(int preFocusKeyAction, int nextFocusKeyAction)
	{
		this.preFocusKeyAction = preFocusKeyAction;
		this.nextFocusKeyAction = nextFocusKeyAction;
	}

	/**
	 * Clamps the index into [0, count - 1]; for example, 7 with 3 children becomes 2. On an empty
	 * list the index becomes -1, fails the range check and nothing changes. A non-focusable target
	 * is ignored; otherwise the old focus is cleared before the new one is set.
	 */
	public void setFocusItem(int itemFocus)
	{
		if (componentList != null)
		{

			itemFocus = (itemFocus < 0) ? 0 : itemFocus;
			itemFocus = (itemFocus >= getComponentsCount()) ? (getComponentsCount() - 1) : itemFocus;
			if ((itemFocus >= 0) && (itemFocus < getComponentsCount()))
			{
				Component win = getComponent(itemFocus);
				if (win.focusable)
				{
					// getFocusItem returns null if the old child had already lost its focus flag;
					// then no setFocus(false) is sent and the listener gets null as the previous
					// item.
					Component lastWin = getFocusItem();

					if (lastWin != null)
					{
						lastWin.setFocus(false);
					}

					win.setFocus(true);
					componentFocusIndex = itemFocus;
					if (lastWin != win)
					{
						// Fires only when the focused component actually changed, not when the
						// same child is focused again.
						itemFocusChangedListener(lastWin, win);
					}
				}
			}
		}
	}

	public void setFocusItem(Object item)
	{
		// An item not in the list gives -1, which setFocusItem clamps to 0, so the first child
		// gets focus if it is focusable.
		setFocusItem((componentList != null) ? componentList.indexOf(item) : -1);
	}

	/**
	 * Re-applies focus at the current index; if no focusable child ends up focused, moves on to
	 * the next focusable one after the index.
	 */
	public void resetFocus()
	{
		setFocusItem(componentFocusIndex);

		if ((getFocusItem() == null) || !getFocusItem().focusable)
		{
			int nextFocus = getNextFocusIndex();
			if (nextFocus != -1)
			{
				setFocusItem(nextFocus);
			}
		}
	}

	public Component getFocusItem()
	{
		Component component = null;
		int componentFocusIndex = this.componentFocusIndex;
		if ((componentList != null) && (componentFocusIndex >= 0) && (componentFocusIndex < getComponentsCount()))
		{

			component = getComponent(componentFocusIndex);
			// A child at the index whose haveFocus flag is off counts as no focus item.
			if (!component.haveFocus)
			{
				component = null;
			}
		}
		return component;
	}

	public int getFocusIndex()
	{
		return this.componentFocusIndex;
	}

	public boolean haveFocus()
	{
		return this.haveFocus;
	}

	/**
	 * Non-focusable components ignore the call; otherwise the flag passes down through the focused
	 * child at each level, so focusing a root focuses the whole chain down to the leaf.
	 */
	public void setFocus(boolean haveFocus)
	{
		if (focusable)
		{
			this.haveFocus = haveFocus;
			if (componentList != null)
			{
				if ((componentFocusIndex >= 0) && (componentFocusIndex < getComponentsCount()))
				{
					Component curWin = getComponent(componentFocusIndex);
					if (curWin != null)
					{
						curWin.setFocus(haveFocus);
					}
				}
			}
		}
	}

	public void itemFocusChangedListener(Component preFocusItem, Component afterFocusItem)
	{
		// The check against this stops a component registered as its own listener from recursing
		// without end.
		if (focusChangedListener != null && focusChangedListener != this)
		{
			focusChangedListener.itemFocusChangedListener(preFocusItem, afterFocusItem);
		}
	}

	public void stateChanged(Component c)
	{
	}

	public boolean isBackCMD(Object softKeyCMD)
	{
		return (softKeyCMD != null) && (menuItem_BACK_StringItem == softKeyCMD || menuItem_BACK_Label == softKeyCMD);
	}

	public boolean softKeyAction(Object softKeyCMD, Component c)
	{
		boolean returnValue;
		System.out.println("SoftKeyAction:" + softKeyCMD + "\tat:" + c + "\tInvoked by:" + this + "\tisBackCMD:"
				+ isBackCMD(softKeyCMD));
		System.out.println("SoftKeyAction:actionListener=" + actionListener + ",backUI=" + backUI);
		// A back command with a back UI set shows that UI. Any other command goes to
		// actionListener, whose result is ignored. With neither, false is returned.
		if (backUI != null && isBackCMD(softKeyCMD))
		{
			showBackUI();
			returnValue = true;
		}
		else if (actionListener != null)
		{
			actionListener.softKeyAction(softKeyCMD, c);
			returnValue = true;
		}
		else
		{
			return false;
		}
		return returnValue;
	}

	public void showBackUI()
	{
		if (backUI != null)
		{
			SystemManager.show(backUI);
		}
		// Cleared after showing, so a second back command falls through to actionListener.
		backUI = null;
	}

	public void setActionListener(Component listener)
	{
		this.actionListener = listener;
	}

	public void setMsgListener(Component listener)
	{
		this.msgListener = listener;
	}

	public void setFocusChangedListener(Component listener)
	{
		this.focusChangedListener = listener;
	}

	public void setBackUI(Component backUI)
	{
		this.backUI = backUI;
	}

	public Component getBackUI()
	{
		return backUI;
	}

	/**
	 * msgListener gets the message first, then backUI; the reader is reset before each try, so
	 * each handler reads from the start, and it is left reset when nothing handles the message.
	 */
	public boolean execute1(int msgType, BytesReader reader)
	{
		System.out.println("execute at:" + this + "\tmsgListener:" + msgListener + "\tbackUI:" + backUI);
		if (msgListener != null && msgListener.execute1(msgType, reader))
		{
			System.out.println("execute at msgListener successfully!\tmsgListener:" + msgListener);
			return true;
		}
		reader.reset();

		if (backUI != null && backUI.execute1(msgType, reader))
		{
			System.out.println("execute at backUI successfully!\tbackUI:" + backUI);
			return true;
		}
		reader.reset();

		reader.reset();
		return false;

	}

	public boolean collidesWithComponent(Component c)
	{
		return collidesWithRect(x, y, width, height, c.x, c.y, c.width, c.height);
	}

	public boolean collidesWithRect(int x, int y, int w, int h)
	{
		return collidesWithRect(this.x, this.y, width, height, x, y, w, h);
	}

	/**
	 * Edges are exclusive, so rectangles that only touch don't collide: (0,0,10,10) against
	 * (10,0,5,5) fails on 10 > 10.
	 */
	public static boolean collidesWithRect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
	{
		return (x1 + w1) > x2 && (y1 + h1) > y2 && (x2 + w2) > x1 && (y2 + h2) > y1;
	}

	public int getIntValue(int key)
	{
		// Keys past the array read as 0.
		return (key < propData.length) ? propData[key] : 0;
	}

	public void setIntValue(int key, int value)
	{
		if (key >= propData.length)
		{
			// Grows to key + 4 slots so nearby keys fit without another copy; setting key 10 on an
			// empty store allocates 14 ints.
			int[] data = new int[key + 4];
			System.arraycopy(propData, 0, data, 0, propData.length);
			propData = data;
		}
		// The handling below runs only when the value really changes, so writing the same value
		// again does nothing.
		if (propData[key] != value)
		{
			propData[key] = value;
			// 金豆数值变化：不足500时尝试赠送金豆，否则刷新显示
			if (key == 58)
			{
				SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
				// Seconds since the stored sTime minus the stored lastTime wait; tot >= 0 means
				// the wait is over. Missing preferences default to -1, which makes tot positive.
				int tot = (int) ((System.currentTimeMillis() - sp.getLong("sTime", -1L)) / 1000L)
						- sp.getInt("lastTime", -1);
				if (WaWaSystem.getActivity() instanceof MainActivity)
				{
					ManManager.manBox.get(0).updateWadou();
				}

				// Reads the system user's XPlayer.KEY_Bean_Int value, not this component's key 58;
				// a give also needs the isHasBean preference to be false.
				if (WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) < 500 && tot >= 0 && !sp.getBoolean("isHasBean", false))
				{
					if ((WaWaSystem.getActivity() instanceof HallActivity))
					{
						// Restarts the timer: lastTime takes the tTime preference and sTime the
						// current clock, so the next give waits tTime seconds.
						sp.putInt("lastTime", sp.getInt("tTime", -1)).commit();
						sp.putLong("sTime", System.currentTimeMillis()).commit();
						hasGive = true;
						((HallActivity) WaWaSystem.getActivity()).initGiveBean();
						hasGive = false;
					}
					else
					{
						// Outside the hall the give is left pending in hasGive.
						hasGive = true;
					}
				}
				else
				{
					if (WaWaSystem.getActivity() instanceof MainActivity)
					{
						// During a game, player 0's cash takes the new key 58 value and the
						// display is refreshed.
						GameManager.getInstance().getGameContext().getPlayers()[0].setCash(value);
						ManManager.manBox.get(0).updateWadou();
					}
					if ((WaWaSystem.getActivity() instanceof HallActivity))
					{
						((HallActivity) WaWaSystem.getActivity()).initGiveBean();
					}
					else
					{
						hasResh = true;
					}
				}
				// The registered DataChange callback runs only for changes to key 58.
				notifyDataChange();
			}
		}
	}

	public void cleanIntValue(int key)
	{
		if (key < propData.length)
		{
			propData[key] = 0;
		}
	}

	/**
	 * Values are cleared but both arrays keep their lengths.
	 */
	public void cleanAllValue()
	{
		for (int i = 0; i < objData.length; i++)
		{
			objData[i] = null;
		}
		for (int i = 0; i < propData.length; i++)
		{
			propData[i] = 0;
		}
	}

	public long getLongValue(int key)
	{
		// Two consecutive slots hold the low word, then the high word. The low word is masked so
		// its sign doesn't spill into the high half. Example: key holding 2 and key + 1 holding 1
		// give 0x100000002; if key + 1 is out of range the result is 0.
		return (key + 1 < propData.length) ? ((propData[key] & 0xFFFFFFFFL) | (((long) (propData[key + 1] & 0xFFFFFFFFL)) << 32L))
				: 0;
	}

	public void setLongValue(int key, long value)
	{
		// Splits into low and high words; each goes through setIntValue, so key 58 handling fires
		// if either half lands on it.
		int a = (int) (0xFFFFFFFFL & value);
		int b = (int) (value >>> 32);
		setIntValue(key, a);
		setIntValue(key + 1, b);
	}

	public Object getObjectValue(int key)
	{
		return (key < objData.length) ? objData[key] : null;
	}

	public void setObjectValue(int key, Object value)
	{
		// Grows to key + 4 slots, like setIntValue.
		if (key >= objData.length)
		{
			Object[] data = new Object[key + 4];
			System.arraycopy(objData, 0, data, 0, objData.length);
			objData = data;
		}
		objData[key] = value;
	}

	public String toString()
	{
		return super.toString() + "[x=" + x + ",y=" + y + ",w=" + width + ",h=" + height + ",Focus=" + haveFocus + "]";
	}

	/**
	 * The top pop-up is notified first, then the children from last to first, each passing the
	 * call down its own subtree.
	 */
	public void showNotify()
	{
		Component subWindow;
		if ((subWindow = getPopComponent()) != null)
		{
			subWindow.showNotify();
		}
		for (int i = getComponentsCount() - 1; i >= 0; i--)
		{
			Component d = getComponent(i);
			d.showNotify();
		}
	}

	public void hideNotify()
	{
		Component subWindow;
		if ((subWindow = getPopComponent()) != null)
		{
			subWindow.hideNotify();
		}
		for (int i = getComponentsCount() - 1; i >= 0; i--)
		{
			Component d = getComponent(i);
			d.hideNotify();
		}
	}

	private void notifyDataChange()
	{
		if (dataChange != null)
		{
			dataChange.change();
		}
	}

	/**
	 * Only one callback is kept; a new registration replaces the previous one.
	 */
	public void registerDataChage(DataChange dataChange)
	{
		this.dataChange = dataChange;

	}

	public interface DataChange
	{
		void change();
	}

	/**
	 * Stores the new size only; position and children are left unchanged.
	 */
	public void sizeChangedNotify(int w, int h)
	{
		setSize(w, h);
	}
}
