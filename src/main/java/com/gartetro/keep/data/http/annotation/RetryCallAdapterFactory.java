/*
 * Lets Retrofit send calls of methods annotated with Retry through RetryCall. All other adaptation
 * is left to the next adapter that matches the return type.
 */
package com.gartetro.keep.data.http.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

//  自定义CallAdapter
public class RetryCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(final Type returnType,
                final Annotation[] annotations, Retrofit retrofit) {
            int maxRetries = 0;
            boolean useRetry = false;
    
            // 检查接口方法注释是否有Retry
            for (Annotation a : annotations) {
                // The first Retry found sets the limit. Methods without it keep useRetry false,
                // and their calls are passed through unwrapped.
                if (a instanceof Retry) {
                    useRetry = true;
                    maxRetries = ((Retry) a).maxRetries();
                    break;
                }
            }
    
            // 取得下一个adapter，获得CallAdapter
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) retrofit
                    .nextCallAdapter(this, returnType, annotations);
            // Copies for the anonymous adapter, which can only capture effectively final locals.
            final boolean finalUseRetry = useRetry;
            final int finalMaxRetries = maxRetries;
    
            // The response type comes from the next adapter; this adapter only swaps the Call it
            // is given.
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }
    
                @Override
                public Object adapt(Call<Object> call) {
                    // Wrapping happens before the next adapter sees the call, so whatever that
                    // adapter returns still enqueues through RetryCall.
                    return delegate.adapt(finalUseRetry ? new RetryCall<>(call, finalMaxRetries) : call);
                }
            };
        }
}
