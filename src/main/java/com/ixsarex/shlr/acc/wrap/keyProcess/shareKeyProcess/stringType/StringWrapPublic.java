/*
 * Converts strings to and from wire bytes through PublicKeyProcess's Corba encoding, using either
 * a two-byte length prefix (length 0) or a fixed-size field. Each character is written as its low
 * 8 bits. unPackString advances the caller's buffer by the bytes it reads.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.StringWrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class StringWrapPublic extends StringWrap {
  private static int tvLength;
  private static int pureLength;
  //需要在ByteBuffer中添加长度标志的方法 
  protected static byte[] packString(String value, int length, String fillChar) {
    if (length != 0) {
      value = stringOfValueAndFilleStr(value, fillChar, length);
    }
    
    value = PublicKeyProcess.toCorbaEncode(value);
    if ((value == null) || (value.length() == 0)) {
      // Null or empty input becomes a single NUL, so a length-0 pack of "" yields 00 01 00 with
      // ByteBuffer's default big-endian prefix.
      value = "\0";
    }
    ByteBuffer tempBuffer;
    if (length == 0) {
      tempBuffer = ByteBuffer.allocate(value.length() + 2);
      tempBuffer.putShort((short)value.length());
      for (int i = 0; i < value.length(); i++) {
        if (value.length() > i) {
          tempBuffer.put((byte)value.charAt(i));
        }
        else {
          tempBuffer.put((byte)0);
        }
      }
    }
    else {

      tempBuffer = ByteBuffer.allocate(length);
      // Only length-1 characters are kept and the last byte is always zero, so length 5 with
      // "abcdefg" gives abcd followed by a NUL.
      for (int i = 0; i < length - 1; i++) {
        if (value.length() > i) {
          tempBuffer.put((byte)value.charAt(i));
        }
        else {
          tempBuffer.put((byte)0);
        }
      }
      tempBuffer.put((byte)0);
    }
    return tempBuffer.array();
  }
  
  protected static byte[] packStringNoEndCharacter(String value, int length){
    value = PublicKeyProcess.toCorbaEncode(value);
    // A value of the wrong encoded length is not trimmed or padded: a message is printed and the
    // field is written as all zeros.
    if ((value == null) || (value.length() != length)) {
      System.out.println(ResTools.getString("sys07"));
    }
    ByteBuffer tempBuffer = ByteBuffer.allocate(length);
    for (int i = 0; i < length; i++) {
      if ((value != null) && (value.length() == length)) {
        tempBuffer.put((byte)value.charAt(i));
      } else {
        tempBuffer.put((byte)0);
      }
    }
    return tempBuffer.array();
  }

  //由消息解析出部分字符串
  protected static String unPackString(ByteBuffer buffer, int length) {
    byte[] infos = (byte[])null;
    if (length == 0) {
      // The mask reads the prefix as unsigned, so 0x8000 means 32768 rather than a negative size.
      int len = buffer.getShort() & 0xFFFF;
      infos = new byte[len];
      buffer.get(infos, 0, len);
    } else {
      infos = new byte[length];
      buffer.get(infos, 0, length);
    }
    
    // Everything after the first NUL is zeroed, so a,b,0,x becomes a,b,0,0 before decoding.
    for (int i = 0; i < infos.length; i++) {
      if (infos[i] == 0) {
        for (int j = i; j < infos.length; j++) {
          infos[j] = 0;
        }
        break;
      }
    }
    return PublicKeyProcess.toCorbaDecode(infos);
  }
  
}
