// Stand-in for ReLinker (com.getkeepsafe.relinker:relinker, not served): loads a native library through
// the system loader, which throws UnsatisfiedLinkError when the library is absent.
package com.getkeepsafe.relinker;

import android.content.Context;

public final class ReLinker {
    private ReLinker() {}

    public static void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
