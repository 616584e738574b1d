package com.ixsarex.shlr.acc.exception;

/**
 * 描述 消息格式运行时异常
 */

public class MessageFormatException extends RuntimeException{

  /**
   * This value is the same as AccNodeException's. That is allowed because serialization checks the
   * UID per class. Changing it breaks reading instances serialized earlier.
   */
  private static final long serialVersionUID = -1100123771402986210L;

  //-------------------------------------constructors

  /**
   * 构造
   * @param msg 错误信息
   */
  public MessageFormatException(String msg) {
    super(msg);

  }

  /**
   * 构造
   * @param throwable 异常
   */
  public MessageFormatException(Throwable throwable) {
    // The message becomes the cause's toString(), or null when the cause is null.
    super(throwable);

  }

  /**
   * 缺省构造，用于不确定异常
   */
  public MessageFormatException() {
    // Gives a fixed, non-null message when no detail is available.
    super("Unknown exception.");

  }
}
