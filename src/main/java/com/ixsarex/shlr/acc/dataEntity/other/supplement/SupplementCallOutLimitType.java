/*
 * Encodes and decodes a call-out restriction entry whose length depends on its registration
 * status. The layout is a status byte, then a restriction-type byte only when the status is 0x02,
 * then a 4-byte password. The tagged pack prefixes a 2-byte tag. unPack reverses the layout and
 * stores a display name for the tag in a static field shared by all instances. Two static helpers
 * map restriction codes 0x01 to 0x03 to and from names loaded through ResTools.
 */
package com.ixsarex.shlr.acc.dataEntity.other.supplement;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.String_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.TenString_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class SupplementCallOutLimitType extends PublicKeyProcess {
   public byte callOutLimitType;// 占1byte
   // 1：禁拔全部电话
   // 2：禁拔市话以外的所有电话
   // 3：禁拨所有国际长途
   public String callOutLimitPsw;// 占4byte
   /**
    * The status decides the layout: 0x02 puts callOutLimitType on the wire, and every other value
    * leaves it out.
    */
   public byte regStatus;// 1byte 0x01：去激活该SS,0x02：激活该SS

   private static String supplementCallOutLimitTypeName = "";
   // value长度
   public static int pureLength = 6;
   // 这个Value加上tag的长度
   public static final int tvLength = pureLength + 2;

   public static final String LIMIT_ALL = ResTools.getString("callOutType0");
   public static final String LIMIT_ALL_EXCEPT_CITY = ResTools.getString("callOutType1");
   public static final String LIMIT_ALL_EXCEPT_INTERNATIONAL = ResTools.getString("callOutType2");
   /**
    * Index equals code minus 1: entry 0 is the name for 0x01 and entry 2 the name for 0x03.
    */
   public static final String[] LIMIT_CALL_Arry = {LIMIT_ALL, LIMIT_ALL_EXCEPT_CITY,LIMIT_ALL_EXCEPT_INTERNATIONAL};

   public static byte[] pack(SupplementCallOutLimitType key, short TAG) {

      // Status 0x01 needs 2 tag + 1 status + 4 password = 7 bytes; other statuses use tvLength 8,
      // which fits the extra type byte of 0x02.
      ByteBuffer tempBuffer = ByteBuffer.allocate(key.regStatus == 0x01 ? 7 : tvLength);
      tempBuffer.put(orderShort(TAG));
      tempBuffer.put(packPureValue(key));

      return tempBuffer.array();
   }

   /**
    * pureLength is static and is set here to the value length for this key's status. Any status
    * other than 0x01 gets 6 bytes; if that status is not 0x02, the last byte
    * stays zero.
    */
   public static byte[] pack(SupplementCallOutLimitType key) {

      if(key.regStatus == 0x01){
         pureLength = 5;
      }else{
         pureLength = 6;
      }
      ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
      tempBuffer.put(packPureValue(key));

      return tempBuffer.array();
   }

   private static byte[] packPureValue(SupplementCallOutLimitType value) {

      // Status 0x02 needs 1 status + 1 type + 4 password = 6 bytes; status 0x01 needs 5.
      ByteBuffer supplementCallOutLimit = ByteBuffer.allocate(value.regStatus == 0x01 ? 5 : 6);

      supplementCallOutLimit.put(value.regStatus);
      if (value.regStatus == 0x02)
         supplementCallOutLimit.put(value.callOutLimitType);
      // Written last for every status, so the password starts at offset 1 for 0x01 and at offset 2
      // for 0x02.
      supplementCallOutLimit.put(TenString_Wrap.packTenStringNoEndCharacter(value.callOutLimitPsw, 4));

      return supplementCallOutLimit.array();
   }

   public static SupplementCallOutLimitType unPack(ByteBuffer bodyBuffer, short tag) {
      SupplementCallOutLimitType supplementCallOutLimit = new SupplementCallOutLimitType();
      supplementCallOutLimit.regStatus = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
      // Mirrors packPureValue: the type byte is read only for status 0x02; otherwise
      // callOutLimitType stays 0.
      if (supplementCallOutLimit.regStatus == 0x02)
         supplementCallOutLimit.callOutLimitType = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
      supplementCallOutLimit.callOutLimitPsw = String_Wrap.unPackString(bodyBuffer, 4);
      supplementName(supplementCallOutLimit, tag);
      return supplementCallOutLimit;

   }

   public static String getCallOutLimitTypeName(byte callOutLimitType) {
      switch (callOutLimitType) {
         case 0x01:
            return LIMIT_ALL;
         case 0x02:
            return LIMIT_ALL_EXCEPT_CITY;
         case 0x03:
            return LIMIT_ALL_EXCEPT_INTERNATIONAL;
      }
      return "";
   }

   public static byte getCallOutLimitType(String callOutLimitTypeName) {

      if (callOutLimitTypeName.trim().equals(LIMIT_ALL)) {
         return 0x01;
      } else if (callOutLimitTypeName.trim().equals(LIMIT_ALL_EXCEPT_CITY)) {
         return 0x02;
      } else if (callOutLimitTypeName.trim().equals(LIMIT_ALL_EXCEPT_INTERNATIONAL)) {
         return 0x03;
      }
      // The name is trimmed before comparing; a name matching none of the three gives -1 (0xFF),
      // and a null name throws NullPointerException.
      return (byte)-1;
   }

   private static void supplementName(SupplementCallOutLimitType supplementCallOutLimit, short tag) {
      switch (tag) {
         case CommonEntity.Supplement_CallOutLimit:
            supplementCallOutLimitTypeName = ResTools.getString("supplement12");
            break;
         default:
            supplementCallOutLimitTypeName = "";
            break;
      }
   }

   public static String getSupplementCallOutLimitTypeName() {
      return supplementCallOutLimitTypeName;
   }

   public boolean equals(Object newObj) {
      try {
         if (newObj instanceof SupplementCallOutLimitType) {
            if (this.callOutLimitType == ((SupplementCallOutLimitType) newObj).callOutLimitType
               && this.callOutLimitPsw.equals(((SupplementCallOutLimitType) newObj).callOutLimitPsw)
               && this.regStatus == ((SupplementCallOutLimitType) newObj).regStatus) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } catch (NullPointerException npe) {
         return false;
      }

   }

   public int hashCode() {
      // Dereferences callOutLimitPsw, so the password must be set before hashing.
      return Byte.valueOf(callOutLimitType).hashCode() + callOutLimitPsw.hashCode() + Byte.valueOf(regStatus).hashCode();
   }
}
