// Stand-in for chenenyu Router's RouteInterceptor (com.chenenyu.router:router 1.5.2, not served), not
// the real library: returning true stops the route (RouteResult.INTERCEPTED).
package com.chenenyu.router;

public interface RouteInterceptor {
    boolean intercept(Object source, RouteRequest routeRequest);
}
