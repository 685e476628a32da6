// Stand-in for androidx.multidex:multidex (not on Maven Central): on API 21+ the runtime loads every dex
// file itself, so install has nothing to do, as in the real library there.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {}

    public static void install(Context context) {}
}
