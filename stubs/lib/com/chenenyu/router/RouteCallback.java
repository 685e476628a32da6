// Stand-in for chenenyu Router's RouteCallback (com.chenenyu.router:router 1.5.2, not served), not the
// real library.
package com.chenenyu.router;

import android.net.Uri;

public interface RouteCallback {
    void callback(RouteResult state, Uri uri, String message);
}
