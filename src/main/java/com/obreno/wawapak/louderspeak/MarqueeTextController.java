/*
 * Drives one marquee shared by several TextViews, showing queued strings one at a time as each
 * scrolls in from beyond the right edge until it has passed. The views widen before the text
 * starts and shrink once the queue is empty. addMessage queues text and, for the first message,
 * starts the state machine. run posts a Runnable to the Handler that re-posts itself and, by
 * state, grows the views (showView), scrolls text (showMessage) or shrinks them (closeView).
 * CLOSING shares the value 4 with STOP, so the loop ends after closing until a new message starts
 * it again.
 */
package com.obreno.wawapak.louderspeak;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.wawapak.activity.GameHelp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 播放容器
 */
public class MarqueeTextController {
	private static final String SPACE = " ";

	/**
	 * Number of queued strings, changed together with m_llMessages under the same lock; 0 in
	 * addMessage means scrolling must be started.
	 */
	private int mesNuber = 0;
	private LinkedList<String> m_llMessages = new LinkedList<String>();
	/**
	 * Pixel width of the current text and its scroll offset; once the offset reaches the width,
	 * the next message is loaded.
	 */
	private int textWidth;
	private int currentScrollX;
	// horizontal scroll speed
	private static int m_ispeedX = 1;// 默认是1
	// draw time
	private static int m_iDrawTime = 15;
	// 控制字符串移动的状态
	private int state = STOP;
	private static final int STARTSHOWING = 1;
	private static final int STARTCLOSING = 2;
	private static final int SHOWING = 3;
	private static final int CLOSING = 4;
	/**
	 * Target view width, taken from the first view on the first expansion (355 if its width is
	 * still 0) and set back to -1 by reset.
	 */
	private int maxlength = -1;
	private static int maxspeedw = 30;
	/**
	 * Created on the constructing thread, which must have a Looper; all view changes run through
	 * its posts.
	 */
	private Handler handler = new Handler();
	private int mNowtextviewLength = 0;
	private int nowspeedw = maxspeedw;

	ArrayList<TextView> views = new ArrayList<TextView>();

	/**
	 * 添加控制界面
	 * 
	 * @param view
	 */
	public void addView(TextView view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	public void removeView(TextView view) {
		views.remove(view);
	}

	public void run() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 如果处于停止状态，则不需要执行任何操作，退出当前方法
				if (state == STOP) {
					return;
				}

				drawNowtime = System.currentTimeMillis();
				// 处于正在开始关闭状态
				if (state == STARTCLOSING) {
					closeView();
				}
				// 处于正在开始显示状态
				else if (state == STARTSHOWING) {
					showView();
				}
				// 正在显示
				else if (state == SHOWING) {
					// One scroll step runs only when more than m_iDrawTime (15 ms) has passed
					// since the last one.
					if ((drawNowtime - drawLasttime) > m_iDrawTime) {
						// 显示文字
						showMessage();
						drawLasttime = drawNowtime;
					}
				}
				handler.post(this);
			}
		});
	}

	private int getNowspeed() {
		// 计算速度
		nowspeedw = nowspeedw / 2;
		return nowspeedw > 0 ? nowspeedw : 2;
	}

	private void startScroll() {
		switch (state) {
		// Only a stopped or closing marquee is restarted; while it is showing, a new message just
		// waits in the queue.
		case STARTCLOSING:
		case STOP:
			state = STARTSHOWING;
			run();
			break;
		}
	}

	private void showView() {
		if (views == null || views.size() < 1) {
			reset();
			return;
		}
		// 第一次
		if (maxlength < 0) {
			maxlength = views.get(0).getWidth() > 0 ? views.get(0).getWidth() : 355;
			maxspeedw = maxlength;
			nowspeedw = maxspeedw;
			mNowtextviewLength = 0;
			Log.d("lxl", "maxlength=" + maxlength);
		}

		mNowtextviewLength += getNowspeed();// 呈指数函数展开。

		// At full width the width is clamped and the step reset, and each view's tagged View, if
		// any, is shown as a close control.
		if (mNowtextviewLength >= maxlength) {
			state = SHOWING;
			nowspeedw = maxspeedw;
			mNowtextviewLength = maxlength;
			for (Iterator<TextView> iterator = views.iterator(); iterator.hasNext();) {
				TextView to = iterator.next();
				ViewGroup.LayoutParams params = to.getLayoutParams();
				params.width = mNowtextviewLength;
				to.setLayoutParams(params);
				if (to.getTag() != null && to.getTag() instanceof View) {
					View v = (View) to.getTag();
					v.setVisibility(View.VISIBLE);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.setVisibility(View.GONE);
							// Moving the offset to the text width ends the current message at the
							// next tick and counts one close click.
							currentScrollX = textWidth;
							// 效果，点击一下就不再显示（有可能已经播放过，就不重播了，但是还是看不到）
							LouderSpeakerManagers.getInstance().cilckClose();
						}
					});
				}
			}
		} else {
			for (Iterator<TextView> iterator = views.iterator(); iterator.hasNext();) {
				TextView to = iterator.next();
				ViewGroup.LayoutParams params = to.getLayoutParams();
				params.width = mNowtextviewLength;
				to.setLayoutParams(params);
				if (to.getVisibility() == View.INVISIBLE) {
					to.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void closeView() {
		if (views == null || views.size() < 1) {
			reset();
			return;
		}
		// Shrinks with the same halving steps. At 0 the views are hidden and state becomes
		// CLOSING, which ends the loop.
		mNowtextviewLength -= getNowspeed();// 呈指数函数收起。
		if (mNowtextviewLength <= 0) {
			state = CLOSING;
			nowspeedw = maxspeedw;
			mNowtextviewLength = 0;
			for (Iterator<TextView> iterator = views.iterator(); iterator.hasNext();) {
				TextView to = iterator.next();
				ViewGroup.LayoutParams params = to.getLayoutParams();
				params.width = mNowtextviewLength;
				to.setLayoutParams(params);
				to.setVisibility(View.INVISIBLE);
			}
		} else {
			for (Iterator<TextView> iterator = views.iterator(); iterator.hasNext();) {
				TextView to = iterator.next();
				ViewGroup.LayoutParams params = to.getLayoutParams();
				params.width = mNowtextviewLength;
				to.setLayoutParams(params);
				if (to.getVisibility() == View.INVISIBLE) {
					to.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void reset() {
		state = STOP;
		mesNuber = 0;
		currentScrollX = 0;
		maxlength = -1;
		m_llMessages.clear();
	}

	private long drawNowtime = 0;
	private long drawLasttime = 0;
	String message = "";

	/**
	 * 文字显示
	 */
	private void showMessage() {
		if (views == null || views.size() < 1) {
			reset();
			return;
		}
		// 如果面板上没有字符串或需要更换字符串
		if (currentScrollX >= textWidth) {
			// 从信息队列中获得新的信息
			message = removeMessage();
			// 没有消息则将状态改为停止状态
			if (message.length() == 0) {
				stopScroll();
			} else {
				// 如果得到新的消息，则重新设定字符串的显示
				if (m_fSizeSpace == 0) {
					m_fSizeSpace = views.get(0).getPaint().measureText(SPACE);
				}
				// Adds enough leading &nbsp; to fill the view width, so the text enters from the
				// right. A width of 355 with a 5 px space gives 72.
				int textCount = (int) (maxlength / m_fSizeSpace) + 1;
				String spaces = "";
				for (int i = 0; i < textCount; i++) {
					spaces += "&nbsp;";
				}
				message = spaces + message;
				for (Iterator<TextView> iterator = views.iterator(); iterator.hasNext();) {
					TextView to = iterator.next();
					to.setText(GameHelp.getRichString(message));
					if (to.getVisibility() == View.INVISIBLE) {
						to.setVisibility(View.VISIBLE);
					}

				}
				// 重新获得字符串的长度和重置字符串的位置
				textWidth = (int) views.get(0).getPaint()
						.measureText(GameHelp.getRichString(message).toString());
				currentScrollX = 0;
			}
		} else {
			currentScrollX += m_ispeedX;
			for (Iterator<TextView> iterator = views.iterator(); iterator.hasNext();) {
				TextView to = iterator.next();
				// A view whose text was cleared gets the current message again.
				if (to.getText().length() == 0) {
					to.setText(GameHelp.getRichString(message));
				}
				if (to.getVisibility() == View.INVISIBLE) {
					to.setVisibility(View.VISIBLE);
				}
				to.scrollTo(currentScrollX, 0);
			}
		}
	}

	/**
	 * 停止滚动
	 */
	private void stopScroll() {
		// Clears the texts and hides the close controls; the next addMessage on an empty queue
		// restarts the cycle through startScroll.
		textWidth = 0;
		currentScrollX = 0;
		state = STARTCLOSING;
		if (views != null && views.size() > 0) {
			for (Iterator<TextView> iterator = views.iterator(); iterator.hasNext();) {
				TextView to = iterator.next();
				to.setText("");
				if (to.getTag() != null && to.getTag() instanceof View) {
					((View) to.getTag()).setVisibility(View.GONE);
				}
			}
		}
	}

	private static final int STOP = 4;

	private float m_fSizeSpace = 0;

	/**
	 * 添加要显示的字符串
	 * 
	 * @param a_strMessage
	 */
	public synchronized void addMessage(String a_strMessage) {
		m_llMessages.offer(a_strMessage);
		// Only the first message into an empty queue starts scrolling; the count is raised
		// afterwards, so the check sees the old value.
		if (mesNuber == 0) {
			startScroll();
		}
		mesNuber++;
	}

	/**
	 * 从消息队列中获得一条消息
	 * 
	 * @return String
	 */
	private synchronized String removeMessage() {
		String result = "";
		// Returns an empty string when the queue is empty, which showMessage takes as the signal
		// to close.
		if (mesNuber > 0) {
			mesNuber--;
			result = m_llMessages.poll();
		}
		return result;
	}
}
