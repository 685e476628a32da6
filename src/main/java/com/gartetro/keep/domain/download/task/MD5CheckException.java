/*
 * Checked exception type for MD5 verification failures in download tasks.
 */
package com.gartetro.keep.domain.download.task;

class MD5CheckException extends Exception {

	private static final long serialVersionUID = 6018099676480449199L;
}
