package com.ixsarex.shlr.model.exception;

/**
 * A failure to carry out a request (no link, no reply, not supported); the error code is a resource key.
 */
public class SystemException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public SystemException(String errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
