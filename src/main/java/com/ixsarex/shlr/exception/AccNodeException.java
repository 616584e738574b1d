/*
 * Unchecked exception for failures at the Acc communication node, built from a message, a cause,
 * or a fixed default message.
 */
package com.ixsarex.shlr.exception;

/**
 * Description:Acc端通信节点 异常
 * 
 */

public class AccNodeException extends RuntimeException {
	private static final long serialVersionUID = -1100123771402986210L;

	public AccNodeException(String msg) {
		super(msg);
	}

	public AccNodeException(Throwable throwable) {
		super(throwable);
	}

	public AccNodeException() {
		super("Unknown exception.");
	}
}
