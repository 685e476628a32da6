// Stand-in for chenenyu Router's @Route (com.chenenyu.router:router 1.5.2, not served), not the real
// library: the routes of a page and the names of the interceptors its routes pass through.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String[] value();

    String[] interceptors() default {};
}
