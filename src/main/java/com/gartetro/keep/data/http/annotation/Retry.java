/*
 * Marks a Retrofit service method whose enqueued calls are retried on failure.
 */
package com.gartetro.keep.data.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets RetryCallAdapterFactory find the annotation among the method's
 * annotations.
 */
@Target(ElementType.METHOD)
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Retry {

    /**
     * Counts retries after the first try, so the default allows up to four tries.
     */
    int maxRetries() default 3;
}
