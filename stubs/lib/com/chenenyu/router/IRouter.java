// Stand-in for chenenyu Router's IRouter (com.chenenyu.router:router 1.5.2, not served), not the real
// library.
package com.chenenyu.router;

import android.content.Context;
import android.os.Bundle;

public interface IRouter {
    IRouter with(Bundle bundle);

    IRouter anim(int enterAnim, int exitAnim);

    Object getFragment(Context context);

    void go(Context context, RouteCallback callback);
}
