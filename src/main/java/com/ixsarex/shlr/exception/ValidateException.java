package com.ixsarex.shlr.exception;

/**
 * Input or state that fails a check; the message is shown to the user.
 */
public class ValidateException extends Exception {
	private static final long serialVersionUID = 1L;

	public ValidateException(String msg) {
		super(msg);
	}
}
