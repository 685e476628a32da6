/*
 * Removes a feedback control entry from a shared list when any file it needs is not in the local
 * cache. Each task waits on a shared start latch, checks its own paths, and then counts down a
 * shared done latch, so a caller can wait for a batch of checks to finish.
 */
package com.gartetro.keep.workouts.feedback;

import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.domain.utils.file.FilePathUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 反馈文件检测task
 */

class FeedbackFileCheckTask implements Runnable {
    private CountDownLatch doneLatch;
    private CountDownLatch startLatch;
    private List<FeedbackControlEntity> entities;
    private FeedbackControlEntity entity;
    private List<String> filePaths;

    FeedbackFileCheckTask(CountDownLatch startSignal, CountDownLatch doneSignal,
                          List<FeedbackControlEntity> entities, FeedbackControlEntity entity,
                          List<String> path) {
        this.doneLatch = doneSignal;
        this.startLatch = startSignal;
        this.entities = entities;
        this.entity = entity;
        this.filePaths = path;
    }

    @Override
    public void run() {
        try {
            // The wait lasts at most 3 seconds and its result is ignored, so the check runs
            // whether or not the start latch has reached zero.
            startLatch.await(3, TimeUnit.SECONDS);
            for (String path : filePaths) {
                // A null path counts as missing and short-circuits before getCacheFilePath is
                // called. One missing file is enough, and break stops the loop so the entry is
                // removed only once.
                if (path == null || !new File(FilePathUtils.getCacheFilePath(path)).exists()){
                    entities.remove(entity);
                    break;
                }
            }
            doneLatch.countDown();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
