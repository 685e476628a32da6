package com.calnozo.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.calnozo.barcode.android.CaptureActivityHandler;
import com.calnozo.barcode.bean.ZxingConfig;

import java.io.IOException;

/**
 * 摄像头的总管理类
 */
public final class CameraManager {

    private Camera camera;

    private FocusController focusController;
    private boolean initialized;
    private boolean previewing;
    private ZxingConfig zxingConfig;
    private final CameraConfigurator configManager;

    /**
     * A negative value lets CameraOpener.open() choose the camera. Values of 0 or more open that
     * camera id.
     */
    private int requestedCameraId = -1;
    /**
     * A size saved by setManualFramingRect before init. openDriver applies it once and resets it
     * to 0.
     */
    private int requestedWidth;
    private int requestedHeight;

    /**
     * Preview frames are delivered here and passed on to the registered
     * handler.
     */
    private final PreviewFrameHandler previewFrameHandler;


    public CameraManager(Context context, ZxingConfig config) {
        this.configManager = new CameraConfigurator(context);
        this.previewFrameHandler = new PreviewFrameHandler(configManager);
        zxingConfig = config;
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * 初始化配置摄像头
     *
     * @param holder The surface object which the camera will draw preview frames into.
     * @throws IOException Indicates the camera driver failed to open.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {

        // An already open camera is reused. Only the preview surface and the parameters are
        // applied again.
        Camera camera = this.camera;

        if (camera == null) {
            if (requestedCameraId >= 0) {
                camera = CameraOpener.open(requestedCameraId);
            } else {
                camera = CameraOpener.open();
            }
            if (camera == null) {
                throw new IOException();
            }
            this.camera = camera;
        }
        camera.setPreviewDisplay(holder);
        // This runs once per manager, even across closeDriver and openDriver. configManager.init
        // and any pending manual rect are applied only on the first open.
        if (!initialized) {
            initialized = true;
            // 配置参数
            configManager.init(camera);
            if (requestedWidth > 0 && requestedHeight > 0) {
                // initialized is already true here, so this call builds the rect instead of
                // storing the size again.
                setManualFramingRect(requestedWidth, requestedHeight);
                requestedWidth = 0;
                requestedHeight = 0;
            }
        }

        Camera.Parameters parameters = camera.getParameters();
        // A snapshot of the driver's parameters, so a failed applyParameters can be rolled back
        // and retried once.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
            configManager.applyParameters(camera);
        } catch (RuntimeException re) {
            // Reset:
            if (parametersFlattened != null) {
                parameters = camera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    camera.setParameters(parameters);
                    // A failure in the restore or the retry is ignored, and openDriver still
                    // returns normally.
                    configManager.applyParameters(camera);
                } catch (RuntimeException re2) {}
            }
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Clear the cached scanning rects each time the camera is closed.
            framingRect = null;
            // The preview rect depends on the camera resolution, so both rects are rebuilt lazily
            // after the next open.
            framingRectInPreview = null;
        }
    }



    /**
     * 闪光灯开关
     */
    public void toggleTorch(CaptureActivityHandler handler) {

        if (camera == null)
            return;
        Camera.Parameters parameters = camera.getParameters();
        Message message = new Message();
        if (parameters.getFlashMode().equals("torch")) {// 关
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // The handler tells the states apart by what: 9 after turning off, 8 after turning on.
            message.what = 9;
        } else {// 开
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            message.what = 8;
        }
        camera.setParameters(parameters);

        handler.sendMessage(message);
    }

    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public synchronized void startPreview() {

        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            // The focus controller exists only while previewing. stopPreview stops it and drops
            // it.
            focusController = new FocusController(camera);
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public synchronized void stopPreview() {

        if (focusController != null) {
            focusController.stop();
            focusController = null;
        }

        if (camera != null && previewing) {
            camera.stopPreview();
            // Drops the handler set by requestPreviewFrame.
            previewFrameHandler.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Requests a single preview frame to be delivered to the given handler.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {

        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            // Each call delivers at most one frame. The caller must request again to get the next
            // one.
            previewFrameHandler.setHandler(handler, message);
            // 做完这一次预览后就停止
            theCamera.setOneShotPreviewCallback(previewFrameHandler);
        }
    }


    /**
     * 扫描框
     */
    private Rect framingRect;

    /**
     * 设置到预览帧上的扫描区域
     */
    private Rect framingRectInPreview;

    /**
     * Calculates the framing rect which the UI should draw to show the user
     * where to place the barcode. This target helps with alignment as well as
     * forces the user to hold the device far enough away to ensure the image
     * will be in focus.
     * 得到扫码框
     *
     * @return The rectangle to draw on screen in window coordinates.
     */
    public Rect getFramingRect() {

        synchronized (this) {
            // Cached until closeDriver clears it or setManualFramingRect replaces it.
            if (framingRect == null) {
                if (camera == null) {
                    return null;
                }
                Point screenResolution = configManager.getScreenResolution();
                if (screenResolution == null) {
                    // Called early, before init even finished
                    return null;
                }

                // 宽度占比为70%作为正方形边框
                int width = (int)(screenResolution.x * 0.7);
                // Example: a 1080x1920 screen gives width 756, a 756x756 square at left 162, top
                // 582.
                int height = width;
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = (screenResolution.y - height) / 2;
                framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            }
            return framingRect;
        }
    }

    /**
     * Like {@link #getFramingRect} but coordinates are in terms of the preview
     * frame, not UI / screen.
     */
    public synchronized Rect getFramingRectInPreview() {

        if (framingRectInPreview == null) {
            Rect framingRect = getFramingRect();
            if (framingRect == null) {
                return null;
            }
            Rect rect = new Rect(framingRect);
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            if (cameraResolution == null || screenResolution == null) {
                // Called early, before init even finished
                return null;
            }

            // The axes are swapped: screen x scales by camera y, and screen y scales by camera x.
            // Integer division truncates. Example: camera 1280x720 and screen 1080x1920 give left
            // 162*720/1080=108 and top 582*1280/1920=388.
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;

            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * 自定义扫码框大小
     *
     * @param width  The width in pixels to scan.
     * @param height The height in pixels to scan.
     */
    public synchronized void setManualFramingRect(int width, int height) {
        // Before openDriver runs init, the screen size is unknown, so the size is stored and
        // applied there.
        if (initialized) {
            Point screenResolution = configManager.getScreenResolution();
            // The size is clamped to the screen so the offsets stay non-negative. Example:
            // 2000x500 on a 1080x1920 screen becomes 1080x500 at left 0, top 710.
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            // Forces getFramingRectInPreview to recompute from the new rect.
            framingRectInPreview = null;
        } else {
            requestedWidth = width;
            requestedHeight = height;
        }
    }

    /**
     * A factory method to build the appropriate LuminanceSource object based on
     * the format of the preview buffers, as described by Camera.Parameters.
     *
     * @param data   A preview frame.
     * @param width  The width of the image.
     * @param height The height of the image.
     * @return A PlanarYUVLuminanceSource instance.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {

        // This is null until the camera and both resolutions are known. Callers then get null,
        // even in full-screen mode.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }

        // Go ahead and assume it's YUV rather than die.
        if (zxingConfig == null){
            // A missing config is replaced once by a default ZxingConfig and kept for later
            // frames.
            zxingConfig = new ZxingConfig();
        }

        // A full-screen scan ignores the rect and decodes the whole frame.
        if(zxingConfig.isFullScreenScan()){
            return new PlanarYUVLuminanceSource(data, width, height, 0,0, width, height, false);
        }else{
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        }
    }
}
