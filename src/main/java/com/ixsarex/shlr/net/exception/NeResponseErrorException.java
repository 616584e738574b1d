/*
 * Checked exception that stores the given error code string.
 */
package com.ixsarex.shlr.net.exception;

public class NeResponseErrorException extends Exception {

	private String errorCode;
	
	public NeResponseErrorException(String errorCode) {
		this.errorCode = errorCode;
	}

}
