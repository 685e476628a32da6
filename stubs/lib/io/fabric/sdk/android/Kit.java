// Stand-in for Fabric (io.fabric.sdk:fabric, not served): a kit that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
    protected void onStart(boolean debuggable) {}
}
