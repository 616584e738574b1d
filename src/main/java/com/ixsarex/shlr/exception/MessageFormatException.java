/*
 * Unchecked exception for an invalid message, built from a text, a wrapped cause, or, with no
 * arguments, the fixed text "Unknown exception."
 */
package com.ixsarex.shlr.exception;

/**
 * Description:报文不合法 异常
 * 
 */

public class MessageFormatException extends RuntimeException {
	private static final long serialVersionUID = -1100123771402986210L;

	public MessageFormatException(String msg) {
		super(msg);
	}

	public MessageFormatException(Throwable throwable) {
		super(throwable);
	}

	public MessageFormatException() {
		super("Unknown exception.");
	}
}
