/*
 * A background thread with its own Looper that runs posted tasks one at a time. run must start
 * first, because it creates the handler. postRun sends a Task to that handler as a message, and
 * postDlyRun schedules a task's run after a delay on the same looper.
 */
package com.galvavio.game.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class JobQueue extends Thread {

	JobHandler mhandler;

	public abstract static class Task {
		public boolean doing;

		public abstract void run();
	}

	@Override
	public void run() {
		Looper.prepare();
		mhandler = new JobHandler();
		Looper.loop();
	}



	public void postRun(Task task) {
		// A task posted before the thread has created its handler is dropped.
		if(mhandler!=null)
			mhandler.postRun(task);
	}

    public void postDlyRun(final Task task, long time) {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        },time);
    }

    class JobHandler extends Handler {

		List<Task> mtasks = new ArrayList<Task>();

		@Override
		public void handleMessage(Message msg) {
			mtasks.add((Task) msg.obj);
			excute();
		}

		private void excute() {
			// The head task is marked doing so it cannot be started twice, then it is run and
			// removed; this repeats until the list is empty.
			if (mtasks.size() > 0 && !mtasks.get(0).doing) {
				mtasks.get(0).doing = true;
				mtasks.get(0).run();
				mtasks.remove(0);
			}
			if (mtasks.size() > 0) {
				excute();
			}
		}

		public void postRun(Task task) {
			Message msg = new Message();
			msg.obj = task;
			sendMessage(msg);
		}

	}
}
