/*
 * Delivers a loaded value of type T, plus a separate completion notice.
 */
package com.gartetro.keep.data;

public interface DataCallback<T> {

	void onSuccess(T data);

	void onComplete();

}
