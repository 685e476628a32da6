/*
 * Runs a repeating countdown on a single-thread scheduled executor and reports each step and the
 * end through a callback. start() schedules tick() at a fixed rate, and tick() advances
 * currentCount until it reaches totalCount, then cancels the schedule and calls onFinished.
 * pause() and resume() only flip a flag that tick() reads, so the schedule keeps firing while
 * paused. stop() shuts the executor down, and a later start() builds a new one.
 */
package com.gartetro.feature.workout.action.helper;

import com.gartetro.keep.domain.utils.ErrorLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 以固定速率执行的计时器
 * 注意: 计时器可取消可重建
 */
public class ActionCountdownTimerHelper {

	private ScheduledExecutorService executor;
	private ScheduledFuture<?> timerFuture;
	private OnCountdownTimerCallback callback;

	private int totalCount;
	/**
	 * Counts steps reported in the current run. start() and finishing both reset it to 0.
	 */
	private int currentCount;
	/**
	 * While this is set, ticks still fire but skip onTick and don't advance the count, so the
	 * finish check cannot newly succeed.
	 */
	private boolean paused;

	public ActionCountdownTimerHelper(int totalCount, OnCountdownTimerCallback onTickListener) {
		this.totalCount = totalCount;
		this.callback = onTickListener;
		executor = Executors.newScheduledThreadPool(1);
	}

	/**
	 * Cancels any running schedule first and recreates the executor if stop() shut it down, so
	 * start() can be called again after stop().
	 */
	public void start(long initialDelayMs, long periodMs) {
		cancelTimer();
		currentCount = 0;
		recreateExecutor();
		Runnable task = () -> tick();
		timerFuture = executor.scheduleAtFixedRate(task, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
	}

	private void tick() {
		// onFinished fires on the tick after the last onTick. With totalCount 3, ticks report 1, 2
		// and 3, and the fourth tick finishes. With totalCount 0, the first tick finishes at once.
		// Callbacks run on the executor thread.
		if (currentCount >= totalCount) {
			currentCount = 0;
			cancelTimer();
			callback.onFinished();
			return;
		}

		if (!paused) {
			callback.onTick(++currentCount);
		}
	}

	public void stop() {
		if (null != executor) {
			// The executor is left null so that recreateExecutor(), called from start(), makes a
			// fresh one.
			executor.shutdownNow();
			executor = null;
		}
	}

	public void pause() {
		this.paused = true;
	}

	public void resume() {
		this.paused = false;
	}

	private void recreateExecutor() {
		try {
			if (null == executor) {
				if (null != timerFuture) {
					timerFuture.cancel(true);
				}
				executor = Executors.newScheduledThreadPool(1);
			}
		} catch (Throwable ex) {
			ErrorLogger.logException(ex);
		}
	}

	public void cancelTimer() {
		if (null != timerFuture) {
			timerFuture.cancel(true);
			timerFuture = null;
		}
	}


	public interface OnCountdownTimerCallback {

		void onTick(int index);

		void onFinished();
	}
}
