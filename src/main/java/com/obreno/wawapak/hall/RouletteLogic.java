/*
 * Drives a lamp-chasing roulette animation on a background thread that the singleton's constructor
 * starts. startRotate works out where the accelerating phase will end and how many decelerating
 * steps land on finalIndex, then sets start. run then posts one Message per step to
 * WaWaSystem.mainhandler, with the lamp index in what, and sleeps a shrinking, then steady, then
 * growing delay. When the deceleration step count is reached, it stops, keeps the last shown lamp
 * for the next spin, resets the timers and calls the listener.
 */
package com.obreno.wawapak.hall;

import android.os.Message;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;

public class RouletteLogic implements Runnable {
	private int count = 12;// 一共几个
	private final int firsTime = 3800;// 加速时长
	private final int secondTime = 1700;// 减速时长
	private final int linearTime = 80;// 匀速状态下，动画停留时长
	private final int accCommDiff = 20;// 加速模式下动画停留时长公差
	private int decelerateStep = 10000;// 减速模式下的总步数
	private volatile boolean animRun = true;// 线程运行标志

	// 用于逐渐加速的时候用
	private final int accTimes[] = new int[] { 80, 120, 150, 200, 300, 450,
			600, 750 };
	/**
	 * Lamp index sent in the next message; it wraps from count-1 back to 0.
	 */
	private int currIndex;// 动画当前灯的下标，从0到count-1
	private volatile boolean start;// 动画开始标志
	private int lastEndIndex;// 当不是第一次转的时候，记录上一次停的位置
	private int startStep;// 动画开始步骤,动画开始后，该值递减为0;初始值为准备加速的数组长度值
	private float deceCommDiff;// 等差减速模式下，停留时长的差值
	private int secondStepCount = 0;// 减速模式已走的步数，对应decelerateStep
	private int firstEndIndex;
	private int finalIndex;// 结果下标
	private long sumTime;// 转了多长时间,超过firsTime后减速
	private int test;
	private RouletteAnimalEndListener listener;

	public static int MARKER = 123456111;
	private static RouletteLogic instance;

	public static RouletteLogic getInstance() {
		if (instance == null)
			instance = new RouletteLogic();
		return instance;
	}

	private RouletteLogic() {
		LogWawa.i("xin:  new instance");
		new Thread(this).start();
	}

	public void setRouletteListener(RouletteAnimalEndListener l) {
		this.listener = l;
	}

	/**
	 * 计算加速时段转过的步数
	 * <p>
	 * 先算出数组中固定时长走了多长时间，剩下的时间按linearTime算走了几步
	 * 
	 * @return 返回加速时总共转过几个灯
	 */
	private int getFirstStepCount() {
		// Resetting startStep rewinds getStartWaitTime to the end of accTimes, so each spin begins
		// with the slowest delay.
		startStep = accTimes.length;
		int tmpStartStep = accTimes.length;
		int accTimeCount = 0;
		for (int i : accTimes) {
			accTimeCount += i;

		}

		int lessTime = firsTime - accTimeCount;
		// With the values shown, accTimes sum to 2650, leaving 1150 ms. 1150/80 is 14 remainder
		// 30, rounded up to 15, so there are 23 steps in all. This matches run, where 8 array
		// steps plus 14 linear ones reach 3770 ms and the 15th passes 3800.
		int linearCount = (lessTime % linearTime) > 0 ? (lessTime / linearTime + 1)
				: (lessTime / linearTime);
		int allCount = linearCount + tmpStartStep;
		LogWawa.i("allCount=" + allCount + ";linearCount=" + linearCount + ";lessTime%80="
				+ (lessTime % linearTime) +";lessTime="+lessTime+";accTime="+accTimeCount);
		return allCount;

	}

	private int getFirstEndIndex() {
		int firstStepCount = getFirstStepCount();
		// The first message of a spin repeats lastEndIndex, so this is the lamp shown by the last
		// accelerating step. With count 12 and lastEndIndex 0: (0 + 11 - 1) % 12 = 10.
		firstEndIndex = (lastEndIndex + (firstStepCount % count) - 1) % count;
		LogWawa.i("firstEndIndex=" + firstEndIndex + ";;lastEndIndex="
				+ lastEndIndex);
		return firstEndIndex;
	}

	/**
	 * 等差数列的和
	 * 
	 * @param n
	 *            项数
	 * @param a1
	 *            首项
	 * @param d
	 *            公差
	 * @return 返回和
	 */
	private int getSum(int n, int a1, int d) {
		int sum = n * a1 + (n - 1) * n * d / 2;
		LogWawa.i("sum=" + sum);
		return sum;
	}

	/**
	 * 计算减速模式下，等差数列的公差
	 * 
	 * @return
	 */
	private float getCommonDifference() {
		// With decelerateStep 17: 1700 / (153 + 1360) ≈ 1.12, so deceleration delays grow from
		// about 81 ms to about 99 ms.
		deceCommDiff = secondTime
				/ (float) ((1 + decelerateStep) * decelerateStep / 2
						+ (decelerateStep * linearTime));
		LogWawa.i("公差为：" + deceCommDiff);
		return deceCommDiff;
	}

	/**
	 * 减速过程中，停留时长按等差递增，方法命名为getEndWaitTime
	 * 
	 * @return 当前停留时长
	 */
	private long getEndWaitTime() {
		secondStepCount++;
		return (long) (deceCommDiff * secondStepCount + linearTime);
	}

	/**
	 * 加速过程中，数组时间递减，规则比较简单，方法命名为getStartWaitTime
	 * 
	 * @return 当前停留时长
	 */
	private long getStartWaitTime() {
		// Pre-decrement reads accTimes from the last entry down (750, 600 ... 80), then holds at
		// linearTime.
		return startStep <= 0 ? (linearTime) : (accTimes[--startStep]);
	}

	@Override
	public void run() {
		long time;
		while (animRun) {
			if (start) {
				// The phase is chosen from time already accumulated, so the step that pushes
				// sumTime past firsTime still uses an acceleration delay.
				if (sumTime >= firsTime) {// 先减速，再停
					test = 1;
					time = getEndWaitTime();
				} else {
					// 加速
					test = 0;
					time = getStartWaitTime();
				}
				Message msg = new Message();
				msg.what = (currIndex);
				msg.arg1 = MARKER;
				WaWaSystem.mainhandler.sendMessage(msg);

				sumTime += time;
				if (currIndex >= count - 1) {
					currIndex = 0;
				} else {
					currIndex++;
				}
				// Stops right after the final step's message is posted, without sleeping.
				// currIndex has already advanced, so it is stepped back to the lamp shown last,
				// which is finalIndex.
				if (sumTime >= firsTime && decelerateStep == secondStepCount) {// 减速完毕
					stopRotate();
					if (currIndex == 0) {
						currIndex = count - 1;// 和规则判断的时候正好差一个
					} else {
						currIndex--;
					}
					// The next spin starts from the lamp actually shown last.
					lastEndIndex = currIndex;
					reset();
					if (listener != null) {
						listener.rouletteAnimEndListener();
					}
				} else {
					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void setFinalIndex(int finalIndex) {
		this.finalIndex = finalIndex;
		LogWawa.i("finalIndex=" + finalIndex);
		// Once deceleration has begun, a new finalIndex is stored but does not change the current
		// spin.
		if (sumTime < firsTime) {// 仍在加速阶段时，重新计算减速步数
			getFinalEndStep();
		}
	}

	/**
	 * 计算减速模式下需要转的步数
	 */
	private void getFinalEndStep() {
		if (finalIndex >= firstEndIndex) {
			// After acceleration the next shown lamp is firstEndIndex + 1, so firstEndIndex +
			// decelerateStep ≡ finalIndex, plus one extra lap of count. Example: firstEndIndex 10,
			// finalIndex 3, count 12 gives 12 - 10 + 3 + 12 = 17, and 10 + 17 = 27 ≡ 3.
			decelerateStep = (finalIndex - firstEndIndex) + count;
		} else {
			decelerateStep = (count - firstEndIndex + finalIndex) + count;// 结果要比最终值大，不然会卡在后面
		}
		LogWawa.i("decelerateStep=" + decelerateStep + ";firstEndIndex="
				+ firstEndIndex + ";finalIndex=" + finalIndex);
		getCommonDifference();
	}

	public void setAllCount(int count) {
		this.count = count;
	}

	/**
	 * 用于启动旋转
	 */
	public void startRotate() {
		// getFirstEndIndex must run first, because getFinalEndStep reads the firstEndIndex it
		// sets.
		getFirstEndIndex();
		getFinalEndStep();
		start = true;
	}

	public boolean isStart() {
		return start;
	}

	private void stopRotate() {
		start = false;
	}

	private void reset() {
		sumTime = 0;
		secondStepCount = 0;
	}

	public interface RouletteAnimalEndListener {
		public void rouletteAnimEndListener();
	}

	public void destroy() {
		start = false;
		animRun = false;
		reset();
		// animRun false ends this thread's loop; clearing instance lets getInstance build a new
		// object and thread later.
		instance = null;
	}
}
