// Stand-in for chenenyu Router's @Interceptor (com.chenenyu.router:router 1.5.2, not served), not the
// real library: the name routes use to name a RouteInterceptor.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptor {
    String value();
}
