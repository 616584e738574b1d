package com.ixsarex.shlr.acc.exception;

/**
 * 描述 运行时异常
 */

public class AccNodeException extends RuntimeException{

  /**
   * Changing this UID makes instances serialized with the old value fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = -1100123771402986210L;

  /**
   * 构造
   * @param msg 错误信息
   */
  public AccNodeException(String msg) {
    super(msg);

  }

  /**
   * 构造
   * @param throwable 异常
   */
  public AccNodeException(Throwable throwable) {
    // Throwable(Throwable) sets the message to the cause's toString(), or to null when the cause
    // is null.
    super(throwable);

  }

  /**
   * 缺省构造，用于不确定异常
   */
  public AccNodeException() {
    // Gives a fixed, non-null message when no detail is available.
    super("Unknown exception.");

  }
}
