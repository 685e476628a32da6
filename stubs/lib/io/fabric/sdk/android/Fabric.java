// Stand-in for Fabric (io.fabric.sdk:fabric, not served), a crash-reporting host: it starts the kits it
// is given and reports nowhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Kit[] kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    /**
     * Every call starts these kits again and returns its argument; real Fabric sets up only the
     * first instance it is given and returns that one.
     */
    public static Fabric with(Fabric fabric) {
        for (Kit kit : fabric.kits) {
            kit.onStart(fabric.debuggable);
        }
        return fabric;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {}

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
