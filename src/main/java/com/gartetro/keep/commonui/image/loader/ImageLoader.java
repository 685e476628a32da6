/*
 * Loads images through Glide, either into an ImageView or, for downloads and offline mode, as a
 * File into a throwaway target whose result reaches the caller only through the request listener.
 * Every public entry funnels into loadInternal. It validates the request, builds a Glide request
 * from the resolved source, applies the options and attaches the listener. It then starts the
 * request on the main thread, posting there when called from another thread. In offline mode the
 * downloaded File is copied to an offline path in the background, and the request is rerun with
 * offline turned off on the caller's own options object.
 */
package com.gartetro.keep.commonui.image.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gartetro.component.CommonuiComponent;
import com.gartetro.keep.common.utils.ActivityUtils;
import com.gartetro.keep.common.utils.MainThreadUtils;
import com.gartetro.keep.common.utils.ThreadUtils;
import com.gartetro.keep.commonui.image.options.ImageOptions;
import com.gartetro.keep.commonui.image.options.presets.UnsetOptions;
import com.gartetro.keep.commonui.image.listener.ImageListener;
import com.gartetro.keep.commonui.image.exception.KeepImageException;
import com.gartetro.keep.commonui.image.type.DecodeFormat;
import com.gartetro.keep.commonui.image.type.OfflineType;
import com.gartetro.keep.commonui.image.util.AvatarPlaceholders;
import com.gartetro.keep.commonui.image.util.GlideOptionsFactory;
import com.gartetro.keep.commonui.image.util.OfflineFiles;
import com.gartetro.keep.domain.utils.ErrorLogger;

import java.io.File;

public class ImageLoader {

    /**
     * The holder class defers creating the single ImageLoader until getInstance first touches it.
     */
    private static class InstanceHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ImageLoader() {

    }

    /**
     * UnsetOptions leaves the placeholder and error images at -1, and no listener is attached.
     */
    public void load(@Nullable Object uri, @NonNull ImageView imageView) {
        ImageOptions unsetOptions = new UnsetOptions();

        loadInto(uri, imageView, unsetOptions, null);
    }

    public void loadInto(@Nullable Object uri, @NonNull ImageView imageView, ImageOptions options,
                         ImageListener<Drawable> listener) {
        // Null options mean no offline handling. This value is kept as offlineKey for the whole
        // request, including the offline rerun.
        OfflineType type = options == null ? OfflineType.NONE : options.getOfflineType();

        loadInternal(uri, imageView, options, listener, type);
    }

    public void downloadToFile(Object uri, ImageOptions options, ImageListener<File> listener) {
        OfflineType type = options == null ? OfflineType.NONE : options.getOfflineType();

        // Without an ImageView the request always takes the file download path, using the
        // application context.
        loadInternal(uri, null, options, listener, type);
    }

    public void clear(ImageView imageView) {
        // Glide.with throws IllegalArgumentException for a destroyed activity, and the exception
        // is logged rather than passed to the caller.
        try {
            Glide.with(imageView.getContext()).clear(imageView);
        } catch (IllegalArgumentException e) {
            ErrorLogger.logException(e);
        }
    }

    private void loadInternal(Object uri, ImageView imageView, ImageOptions options,
                              ImageListener listener, OfflineType offlineKey) {

        // checkRequest has already reported the start and, for an empty uri, the failure, so
        // nothing more is done here.
        if (!checkRequest(uri, imageView, options, listener, offlineKey)) {
            return;
        }

        RequestBuilder builder;

        try {
            if (useSimpleTarget(imageView, options)) {
                RequestManager manager = null;

                if (imageView != null) {
                    manager = Glide.with(imageView.getContext());
                } else {
                    Context context = CommonuiComponent.Companion.getApplicationContext();

                    manager = Glide.with(context);
                }

                // download asks Glide for the source as a File rather than a decoded drawable. The
                // application context is used when there is no view to tie the request to.
                builder = manager.download(resolveSource(uri, options));
            } else {
                // On this path the view's context ties the request to its lifecycle, and the
                // result is decoded for display.
                builder = Glide.with(imageView.getContext()).load(resolveSource(uri, options));
            }
        } catch (IllegalArgumentException e) {
            ErrorLogger.logException(e);
            return;
        }
        // The order matters: resolveSource above may switch the decode format to ARGB_8888, and
        // that change only takes effect because the options are applied afterwards.
        applyOptions(builder, options);
        addListener(builder, uri, imageView, options, listener, offlineKey);

        if (useSimpleTarget(imageView, options)) {
            SimpleTarget target;

            // A size hint fixes the target size, while without one the target asks for the
            // original size. The empty onResourceReady bodies are deliberate, because the results
            // go to the listener.
            if (options != null && options.getSizeHint() != null) {
                target = new SimpleTarget<Object>(options.getSizeHint().width, options.getSizeHint().height) {

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
                        //空实现，结果由监听器处理
                    }
                };
            } else {
                target = new SimpleTarget<Object>() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
                        //空实现，结果由监听器处理
                    }
                };
            }

            // Glide's into must run on the main thread, so calls from other threads are posted
            // there. The copies into locals are needed because builder is assigned inside the try
            // block and so is not effectively final for the lambda.
            if (MainThreadUtils.isMainThread()) {
                builder.into(target);
            } else {
                RequestBuilder builder_ = builder;
                SimpleTarget target_ = target;

                MainThreadUtils.postToMain(() -> intoTarget(builder_, target_));
            }
        } else {
            if (MainThreadUtils.isMainThread()) {
                builder.into(imageView);
            } else {
                RequestBuilder builder_ = builder;

                MainThreadUtils.postToMain(() -> intoView(builder_, imageView));
            }
        }
    }

    private static void intoTarget(RequestBuilder builder, SimpleTarget target) {
        builder.into(target);
    }

    private static void intoView(RequestBuilder builder, ImageView imageView) {
        builder.into(imageView);
    }

    private boolean checkRequest(Object uri, ImageView imageView, ImageOptions options,
                                 ImageListener listener, OfflineType offlineKey) {

        if (listener != null) {
            // The start is reported unless this is the offline rerun. On that rerun offlineKey is
            // still set while the options' offline type is NONE, so onLoadStarted fires once per
            // original request. When options is null, offlineKey is NONE, so the second test never
            // touches null.
            if (offlineKey == OfflineType.NONE || options.getOfflineType() != OfflineType.NONE) {
                listener.onLoadStarted(uri, imageView);
            }
        }

        // A null or empty string uri shows a placeholder when possible, reports a failure with a
        // KeepImageException and stops the request.
        if (uri == null || (uri instanceof String && TextUtils.isEmpty((String) uri))) {
            if (imageView != null && options != null) {
                showPlaceholder(imageView, options);
            }

            if (listener != null) {
                listener.onLoadFailed(uri, imageView, new KeepImageException("uri is empty"));
            }

            return false;
        }

        Activity activity = ActivityUtils.getActivity(imageView);

        // A finishing or destroyed activity drops the request without calling the listener.
        // isDestroyed exists only from API 17, hence the version check.
        if (activity != null) {
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Replaces the uri with its offline copy when one is available
     *
     * @return the offline uri or the uri itself
     */
    private Object resolveSource(Object uri, ImageOptions options) {
        // Offline mode forces ARGB_8888 on the options even when no offline copy exists. Only
        // string uris are mapped to an offline copy.
        if (isOfflineEnabled(options) && uri instanceof String) {
            options.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

            String uriStr = (String) uri;

            if (OfflineFiles.isOfflineAvailable(uriStr, options.getOfflineType())) {
                return OfflineFiles.toOfflineUri(uriStr, options.getOfflineType());
            }
        }
        return uri;
    }

    @SuppressLint("CheckResult")
    private void applyOptions(RequestBuilder builder, ImageOptions options) {
        if (options != null) {
            RequestOptions requestOptions = GlideOptionsFactory.toRequestOptions(options);

            // From API 26 on, Glide's animations are turned off for every request that has
            // options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestOptions.dontAnimate();
            }

            builder.apply(requestOptions);
        }
    }

    @SuppressLint("CheckResult")
    private void addListener(RequestBuilder builder, Object uri, ImageView imageView, ImageOptions options,
                             ImageListener listener, OfflineType offlineKey) {
        builder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // A failed request with an offline key deletes the offline copy for the original
                // uri. Returning false lets Glide go on with its own failure handling, such as the
                // error image.
                if (offlineKey != OfflineType.NONE) {
                    OfflineFiles.deleteOfflineFile(uri, offlineKey);
                }

                if (listener != null) {
                    // The listener gets the model Glide loaded, which may be the offline uri, with
                    // no view and no exception.
                    listener.onLoadFailed(model, null, null);
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {

                // Only a string model that is not already an offline path is copied, and the copy
                // runs in the background.
                if (isOfflineEnabled(options) && model instanceof String
                        && !OfflineFiles.hasOfflinePrefix((String) model, options.getOfflineType())) {

                    ThreadUtils.runInBackground(() -> cacheFile(resource, model, offlineKey));
                }

                // In offline mode with a view, the File is not shown. Instead the load is rerun on
                // the same model with offline turned off, so the second pass takes the Glide.load
                // branch, decodes into the view and alone calls the listener's onResourceReady.
                if (imageView != null && isOfflineEnabled(options) && resource instanceof File) {

                    // set source data again
                    loadInternal(model, imageView, options.setOfflineType(OfflineType.NONE), listener, offlineKey);

                    return false;
                }

                if (listener != null) {
                    // The view is known only for an ImageViewTarget, which into(imageView)
                    // creates. The SimpleTarget of the file path gives null.
                    listener.onResourceReady(
                            model, resource, target instanceof ImageViewTarget
                                    ? ((ImageViewTarget) target).getView() : null,
                            GlideOptionsFactory.toAppDataSource(dataSource));
                }

                return false;
            }

            private void cacheFile(Object resource, Object model, OfflineType offlineKey) {
                ImageLoader.this.cacheFile(resource, model, offlineKey);
            }
        });
    }

    /**
     * Copies the downloaded file to the offline path for the uri and type. Any other resource or
     * model type is ignored.
     */
    @WorkerThread
    private void cacheFile(Object resource, Object model, OfflineType offlineKey) {
        if (resource instanceof File && model instanceof String) {
            com.gartetro.keep.domain.utils.file.ZipUtils.copyFile(
                    ((File) resource).getAbsolutePath(),
                    OfflineFiles.getOfflinePath((String) model, offlineKey)
            );
        }
    }

    /**
     * An avatar initial from the cache key comes first, then fallbackRes, then errorRes, and each
     * resource is used only when it is positive. With UnsetOptions and no cache key, nothing is
     * set.
     */
    private void showPlaceholder(ImageView imageView, ImageOptions options) {
        if (imageView != null && options != null) {
            if (AvatarPlaceholders.hasDisplayableInitial(options.getCacheKey())) {
                AvatarPlaceholders.applyPlaceholder(options.getCacheKey(), imageView);
            } else if (options.getFallbackRes() > 0) {
                imageView.setImageResource(options.getFallbackRes());
            } else if (options.getErrorRes() > 0) {
                imageView.setImageResource(options.getErrorRes());
            }
        }
    }

    /**
     * Downloads and every offline request use the File target. Only loads with a view and no
     * offline mode go straight into the view.
     */
    private boolean useSimpleTarget(ImageView imageView, ImageOptions options) {
        return imageView == null || isOfflineEnabled(options);
    }

    private boolean isOfflineEnabled(ImageOptions options) {
        return options != null && options.getOfflineType() != OfflineType.NONE;
    }
}
