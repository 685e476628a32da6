package com.calnozo.barcode.bean;

import java.io.Serializable;

/**
 * Look of the scan screen, passed to CaptureActivity under "zxingConfig": the colours (resource
 * ids) of the frame corners and the scan line, and whether the whole preview is scanned.
 */
public class ZxingConfig implements Serializable {
    private int reactColor;
    private int scanLineColor;
    private boolean fullScreenScan = true;

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
