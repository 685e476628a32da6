// Stand-in for chenenyu Router's RouteRequest (com.chenenyu.router:router 1.5.2, not served), not the
// real library: the uri being routed and the extras the target receives.
package com.chenenyu.router;

import android.net.Uri;
import android.os.Bundle;

public class RouteRequest {
    private final Uri uri;
    private final Bundle extras = new Bundle();

    public RouteRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }
}
