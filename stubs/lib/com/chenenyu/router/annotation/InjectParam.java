// Stand-in for chenenyu Router's @InjectParam (com.chenenyu.router:router 1.5.2, not served), not the
// real library: Router.injectParams fills the field from the extra under key (the field name if empty).
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectParam {
    String key() default "";
}
