// Stand-in for CameraKit (com.wonderkiln:camerakit), not the real library.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
