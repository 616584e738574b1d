package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType;

/**
 * A value that can't be packed into, or read from, a message body.
 */
public class PackException extends Exception {
	private static final long serialVersionUID = 1L;

	public PackException(String msg) {
		super(msg);
	}

	public PackException(Throwable cause) {
		super(cause);
	}
}
