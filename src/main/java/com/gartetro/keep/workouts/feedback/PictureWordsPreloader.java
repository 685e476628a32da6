/*
 * Makes sure the pictures of every pictureWords question are on disk before the questions are
 * shown. It gathers the checked and unchecked picture URL of each option, counts an already cached
 * file as done and downloads the rest through ImageLoader, with one latch per question counted
 * down on each finished or failed download. A FeedbackFileCheckTask per question, given both
 * latches, and a waiting task share a ten-thread pool. The waiting task blocks on a second latch
 * sized to the number of such questions, then posts the callback with the full entity list to the
 * main thread.
 */
package com.gartetro.keep.workouts.feedback;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.gartetro.keep.commonui.image.exception.KeepImageException;
import com.gartetro.keep.commonui.image.listener.SimpleImageListener;
import com.gartetro.keep.commonui.image.loader.ImageLoader;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.type.DataSource;
import com.gartetro.keep.commonui.image.type.OfflineType;
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity;
import com.gartetro.keep.domain.utils.file.FilePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureWordsPreloader {

    private ExecutorService executor;
    private List<FeedbackControlEntity> entities;
    private PreloadCallback callback;
    private CountDownLatch latch;

    public PictureWordsPreloader(List<FeedbackControlEntity> entities, PreloadCallback callback) {
        this.executor = Executors.newFixedThreadPool(10);
        // Wrapped because the list is shared with the check tasks, which run on pool threads.
        this.entities = Collections.synchronizedList(entities);
        this.callback = callback;
    }

    public void preloadPictures() {
        List<FeedbackControlEntity> pictureWordsEntities = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if ("pictureWords".equals(entities.get(i).getType())) {
                pictureWordsEntities.add(entities.get(i));
            }
        }

        if (pictureWordsEntities.size() == 0) {
            // With no picture questions nothing is loaded and the callback runs at once on the
            // caller's thread, not posted.
            callback.callback(entities);
            return;
        }

        latch = new CountDownLatch(pictureWordsEntities.size());
        // Queued before the check tasks, so it holds one of the ten pool threads while it waits.
        executor.execute(() -> awaitPreload());
        for (FeedbackControlEntity entity : pictureWordsEntities) {
            List<String> urls = new ArrayList<>();
            for (FeedbackControlEntity.Option option : entity.getOptions()) {
                urls.add(option.getCheckPicUrl());
                urls.add(option.getUncheckPicUrl());
            }
            // One count per URL, two per option: a question with five options waits for ten
            // downloads.
            final CountDownLatch entityLatch = new CountDownLatch(urls.size());
            executor.execute(new FeedbackFileCheckTask(entityLatch, latch, entities, entity, urls));
            for (String url : urls) {
                preloadImage(url, entityLatch);
            }
        }
    }

    private void awaitPreload() {
        try {
            latch.await();
            executor.shutdown();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // In finally, so the callback still reaches the main thread when the wait is
            // interrupted.
            new Handler(Looper.getMainLooper()).post(() -> notifyPreloadFinished());
        }
    }

    private void notifyPreloadFinished() {
        callback.callback(entities);
    }

    private void preloadImage(String url, final CountDownLatch entityLatch) {
        if (url != null) {
            File file = new File(FilePathUtils.getCacheFilePath(url));
            // An already cached file counts as loaded without a download.
            if (file.exists()) {
                entityLatch.countDown();
                return;
            }
        }
        ImageLoader.getInstance().downloadToFile(url, new ImageOptions().setOfflineType(OfflineType.TRAIN),
            new SimpleImageListener<File>() {
                @Override
                public void onResourceReady(Object path, File resource, View view, DataSource source) {
                    entityLatch.countDown();
                }

                @Override
                public void onLoadFailed(Object path, View view, @Nullable KeepImageException e) {
                    entityLatch.countDown();
                }
            });
    }

    public interface PreloadCallback {
        void callback(List<FeedbackControlEntity> entities);
    }
}
