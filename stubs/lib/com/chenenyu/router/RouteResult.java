// Stand-in for chenenyu Router's RouteResult (com.chenenyu.router:router 1.5.2, not served), not the
// real library.
package com.chenenyu.router;

public enum RouteResult {
    SUCCEED, INTERCEPTED, FAILED
}
