/*
 * Packs a roaming list as a plain string with its semicolons removed, and turns a 121-byte block
 * back into text with a semicolon after every third character.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType;

import java.nio.ByteBuffer;

public abstract class RoamListString_Wrap extends StringWrapPublic{
	  public static final int len = 121;	
	//无长度值包装的package方法
	  public static byte[] packRoamListString(String value, int length,String fillChar)
	  {
		value = value.replaceAll(";", "");
	    return StringWrapPublic.packString(value, length ,fillChar);
	  }
	  
	  public static String unpackRoamListString(ByteBuffer buffer, int length){
		  byte tBytes = 0;
		  String roamList = "";
		  StringBuffer buf = new StringBuffer("");
		  int i=0;
		  // Exactly 121 bytes are consumed whatever the data: on a zero byte at index i, i+1 bytes
		  // have been read and the inner loop reads 120-i more. Example: the characters 460011
		  // followed by a zero give "460;011;".
		  while (i < 121) {
	        tBytes = buffer.get();
	        if (tBytes != 0) {
	          buf.append((char)tBytes);
	          if ((i + 1) % 3 == 0) {
	            buf.append(';');
	          }
	          i++;
	          continue;
	        }
	        while (i < 120) {
	          try {
	            buffer.get();
	          } catch (RuntimeException e) {
	            e.printStackTrace();
	            throw e;
	          }
	          i++;
	        }
	        break;
	      }
	      unpackKeyByRestLength(buffer, length, len);
	      roamList = buf.toString();
	      return roamList;
	  }
}
