/*
 * Runs one background computation on a thread pool supplied by the subclass and posts its
 * progress, result or cancellation through a single static handler that every task shares. execute
 * moves the task from PENDING to RUNNING, calls onPreExecute on the caller's thread, stores the
 * arguments in the callable and submits the FutureTask. The future's done hook then sends a result
 * or cancel message, and the handler calls finish, onProgressUpdate or onCancelled. A task
 * instance can be executed only once.
 */
package com.gartetro.keep.domain.netease.LDNetDiagnoService;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs a task on the executor returned by {@link #getExecutor()} and delivers
 * its progress, result and cancellation through a shared handler.
 * 
 * @param <Params>
 *            the type of the parameters sent to the task upon execution.
 * @param <Progress>
 *            the type of the progress units published during the background
 *            computation.
 * @param <Result>
 *            the type of the result of the background computation.
 */
public abstract class LDNetAsyncTaskEx<Params, Progress, Result> {
    /**
     * Handler's no-argument constructor binds to the looper of the thread that first loads this
     * class, so every callback runs there and that thread must have a looper.
     */
    private static final MessageHandler messageHandler = new MessageHandler();

    /**
     * Volatile because execute reads it on the caller's thread while finish writes it on the
     * handler's thread.
     */
    private volatile Status status = Status.PENDING;

    private final TaskCallable<Params, Result> worker = new TaskCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            return doInBackground2(params);
        }
    };

    private final FutureTask<Result> futureTask = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            // done runs on the pool thread once the future has completed or been cancelled, so get
            // returns without blocking.
            Result result = null;
            try {
                result = get();
            } catch (InterruptedException e) {
                Log.w(getClass().getSimpleName(), e);
            } catch (ExecutionException e) {
                // An exception from doInBackground2 is rethrown on the pool thread, no message is
                // sent, and finish never runs.
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                // On cancellation only onCancelled is posted; onPostExecute is not called and
                // status stays RUNNING.
                messageHandler.obtainMessage(MESSAGE_POST_CANCEL,
                        new AsyncResult<Void>(LDNetAsyncTaskEx.this, (Void[]) null)).sendToTarget();
                return;
            } catch (Throwable t) {
                throw new RuntimeException("An error occured while executing doInBackground()",
                        t);
            }

            messageHandler.obtainMessage(MESSAGE_POST_RESULT,
                    new AsyncResult<>(LDNetAsyncTaskEx.this, result)).sendToTarget();
        }
    };

    public final boolean isCancelled() {
        return futureTask.isCancelled();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return futureTask.cancel(mayInterruptIfRunning);
    }

    public final LDNetAsyncTaskEx<Params, Progress, Result> execute(Params... params) {
        // A second call throws IllegalStateException whether the first run is still going or has
        // finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        // We transfer the task into a running state
        status = Status.RUNNING;
        onPreExecute();
        // The arguments are stored before submission, so the pool thread sees them when call runs.
        worker.params = params;
        ThreadPoolExecutor executor = getExecutor();
        if (executor != null) {
            executor.execute(futureTask);
        } else {
            // With a null executor nothing runs, but status is already RUNNING and onPreExecute
            // has run, so any later execute throws.
            return null;
        }
        return this;
    }

    protected final void publishProgress(Progress... values) {
        // Each call becomes its own message, so onProgressUpdate runs once per call, in order, on
        // the handler's thread.
        messageHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                new AsyncResult<>(this, values)).sendToTarget();
    }

    protected void finish(Result result) {
        // If cancel succeeded after the result was computed, onPostExecute receives null instead
        // of the result.
        onPostExecute(isCancelled() ? null : result);
        status = Status.FINISHED;
    }

    protected abstract Result doInBackground2(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected abstract ThreadPoolExecutor getExecutor();

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    private static abstract class TaskCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    /**
     * Carries the task and its payload in a message; the varargs constructor wraps a single result
     * as a one-element array.
     */
    private static class AsyncResult<Data> {
        final LDNetAsyncTaskEx task;
        final Data[] data;

        AsyncResult(LDNetAsyncTaskEx task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * These codes in Message.what select the handler's branch: result, progress or cancel.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_POST_CANCEL = 0x3;

    private static class MessageHandler extends Handler {
        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings({"RawUseOfParameterizedType", "rawtypes"})
            AsyncResult result = (AsyncResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    //noinspection unchecked
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    //noinspection unchecked
                    result.task.onProgressUpdate(result.data);
                    break;
                case MESSAGE_POST_CANCEL:
                    result.task.onCancelled();
                    break;
                default:
                    break;
            }
        }
    }
}
