/*
 * Shows a 60-second countdown as bitmap digits and then blinks once it reaches zero. A
 * java.util.Timer drives both stages on its own background thread. The countdown task lowers num
 * once a second and pushes it through setNumber. At zero it cancels itself and schedules a blink
 * task on the same Timer. Both tasks stop themselves once isLife reports false.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.objects.impl.LSListChildBox;

import java.util.Timer;
import java.util.TimerTask;

public class NumberClockChild extends LSListChildBox {

    public NumberClockChild(Context context) {
        super(context);
        initDate();

        final Timer timer = new Timer();
        // counts down once per second, then blinks once the count reaches zero
        TimerTask task = new TimerTask() {
            // Decremented before display, so the first tick, one second after construction, shows
            // 59, and the sixtieth tick shows 0 and starts the blinking.
            int num = 60;

            @Override
            public void run() {
                setNumber(--num);
                if (!isLife()) {
                    cancel();
                }
                if (num <= 0) {
                    cancel();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Switches the alpha between 100 and 255 every 200 ms. Because
                            // isFullColor starts true, the first blink dims the digits.
                            if (isFullColor) {
                                setAlpha(100);
                            } else {
                                setAlpha(255);
                            }
                            if (!isLife()) {
                                cancel();
                            }
                            isFullColor = !isFullColor;
                        }
                    }, 200, 200);
                }
            }
        };

        timer.schedule(task, 1000, 1000);
    }

    boolean isFullColor = true;

    @Override
    public void operate() {
        super.operate();
    }

    private void initDate() {
        setLineSpace(0);
        // Builds the adapter that shows 60 before the first tick arrives.
        numAdapter = new NumAdapter(mContext,
                60, GlobalSkins.getInstance(mContext).
                getOneBitmap(BitmapPaths.game_text_num_win_big), 11);
        setAdapter(numAdapter);
        setPosition(0, 0);
    }

    NumAdapter numAdapter;

    /**
     * Replaces the adapter on each call instead of updating it, then calls notifyChange so the new
     * digits are drawn. When the timer calls it, it runs on the Timer thread.
     */
    public void setNumber(int num) {
        mAdapter = new NumAdapter(mContext,
                num, GlobalSkins.getInstance(mContext).
                getOneBitmap(BitmapPaths.game_text_num_win_big), 11);
        setAdapter(mAdapter);
        notifyChange();
    }

}
