package com.ixsarex.shlr.model.exception;

/**
 * A failure the HLR reports for a business request; the error code is a resource key.
 */
public class BizException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public BizException(String errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
