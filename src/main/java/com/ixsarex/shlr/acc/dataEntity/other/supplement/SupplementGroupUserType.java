/*
 * Encodes and decodes a group-user entry made of a status byte and, only for status 0x02, ten more
 * bytes. Those are a 4-byte hex-compressed ctxNumber, a 2-byte group number, a 3-byte
 * ten-compressed short number padded with "F", and the two partition flag bytes. The tagged pack
 * adds a 2-byte tag. unPack reverses the layout and stores the tag's display name in a static
 * field shared by every instance. The static pureLength is rewritten by both pack(key) and
 * packPureValue, so its value reflects whichever call ran last.
 */
package com.ixsarex.shlr.acc.dataEntity.other.supplement;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.HexCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.TenCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType.Short_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType.UnShort_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class SupplementGroupUserType extends PublicKeyProcess {

   // 用户群CUG号码 占4byte
   public String ctxNumber;
   // CUG组号码 占2byte
   public int groupNumber;
   // 短号码，BCD码格式 占3byte
   public String shortNumber;
   // 该号码是否为该群的partition,即此群的短号码组
   public byte crsgpPdom;// 1byte
   // crsgpPdom 只有在regStatus 是 0x02的时候才有意义
   public byte scrPdom;//1byte 在同一短号码Partition中的用户群号码是否共享该短号码
   public byte regStatus;// 1byte 0x01：取消 0x02：注册

   /**
    * Set by unPack for the latest tag, and empty when that tag is not Supplement_GroupUser.
    */
   private static String supplementGroupUserTypeName = "";
   // value长度
   public static int pureLength = 12;
   // 这个Value加上tag的长度
   public static final int tvLength = pureLength + 2;

   public static byte[] pack(SupplementGroupUserType key, short TAG) {

      // Any status except 0x02 gives 3 bytes (tag plus status); status 0x02 gives 14.
      ByteBuffer tempBuffer = ByteBuffer.allocate(key.regStatus != 0x02 ? 3 : tvLength);
      tempBuffer.put(orderShort(TAG));
      tempBuffer.put(packPureValue(key));

      return tempBuffer.array();
   }

   public static byte[] pack(SupplementGroupUserType key) {
      // Status 0x01 gives a 1-byte buffer and any other status allocates 12; e.g. status 0x03
      // returns 12 bytes of which only the first is written, since packPureValue returns just the
      // status byte.
      if(key.regStatus == 0x01){
         pureLength = 1;
      }else{
         pureLength = 12;
      }
      ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
      tempBuffer.put(packPureValue(key));

      return tempBuffer.array();
   }

   private static byte[] packPureValue(SupplementGroupUserType value) {
      
      // Any status other than 0x02 writes only 1 byte, so pureLength is lowered before allocating.
      // A 0x02 status sets it back to 12, so the 1-byte value only lasts until the next pack.
      if(value.regStatus != 0x02){
         pureLength = 1;
      }else{
         pureLength = 12;
      }
      ByteBuffer supplementGroupUser = ByteBuffer.allocate(pureLength);

      supplementGroupUser.put(Byte_Wrap.packByte(value.regStatus,1));
      if (value.regStatus == 0x02) {
         supplementGroupUser.put(HexCompress_Wrap.packHexCompress(value.ctxNumber, 4));
         supplementGroupUser.put(Short_Wrap.packShort(value.groupNumber, 2, false));
         supplementGroupUser.put(TenCompress_Wrap.packTenCompress(value.shortNumber, 3, "F"));
         supplementGroupUser.put(Byte_Wrap.packByte(value.crsgpPdom, 1));
         supplementGroupUser.put(Byte_Wrap.packByte(value.scrPdom, 1));
      }

      return supplementGroupUser.array();
   }

   public static SupplementGroupUserType unPack(ByteBuffer bodyBuffer, short tag) {
      SupplementGroupUserType supplementGroupUser = new SupplementGroupUserType();
      supplementGroupUser.regStatus = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
      // Only status 0x02 carries the remaining 11 bytes; for other statuses every field but
      // regStatus keeps its default.
      if (supplementGroupUser.regStatus == 0x02) {
         supplementGroupUser.ctxNumber = HexCompress_Wrap.unpackHexCompress(bodyBuffer, 4);
         // UnShort_Wrap returns the value as a string, which is parsed here into an int; pack
         // writes it with Short_Wrap and the same false argument.
         supplementGroupUser.groupNumber = Integer.parseInt(UnShort_Wrap.unpackUnShort(bodyBuffer, 2, false));
         supplementGroupUser.shortNumber = TenCompress_Wrap.unpackTenCompress(bodyBuffer, 3, "F");
         supplementGroupUser.crsgpPdom = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
         supplementGroupUser.scrPdom = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
      }
      
      setSupplementGroupUserName(supplementGroupUser, tag);
      return supplementGroupUser;
   }

   private static void setSupplementGroupUserName(SupplementGroupUserType supplementGroupUserType, short tag) {
      switch (tag) {
         case CommonEntity.Supplement_GroupUser:
            supplementGroupUserTypeName = SupplementType.BUSINESS_NAME_SUP_GROUP_USER;
            break;
         default:
            supplementGroupUserTypeName = "";
      }
   }

   public static String getSupplementGroupUserTypeName() {
      return supplementGroupUserTypeName;
   }

   public boolean equals(Object newObj) {
      try {
         if (newObj instanceof SupplementGroupUserType) {
            // The == checks let two null strings match; a null on this side only throws
            // NullPointerException, which is caught below as not equal.
            if ((this.ctxNumber == ((SupplementGroupUserType) newObj).ctxNumber || this.ctxNumber
                  .equals(((SupplementGroupUserType) newObj).ctxNumber))
               && this.groupNumber == ((SupplementGroupUserType) newObj).groupNumber
               && (this.shortNumber == ((SupplementGroupUserType) newObj).shortNumber || this.shortNumber
                  .equals(((SupplementGroupUserType) newObj).shortNumber)) && this.crsgpPdom == ((SupplementGroupUserType) newObj).crsgpPdom
               && this.scrPdom == ((SupplementGroupUserType) newObj).scrPdom
               && this.regStatus == ((SupplementGroupUserType) newObj).regStatus) {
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
      // Null-safe for both strings, since entries unpacked with a status other than 0x02 leave
      // them null.
      return (ctxNumber == null ? 0 : ctxNumber.hashCode()) + Integer.valueOf(groupNumber).hashCode()
         + (shortNumber == null ? 0 : shortNumber.hashCode()) + Byte.valueOf(crsgpPdom).hashCode() + Byte.valueOf(scrPdom).hashCode()
         + Byte.valueOf(regStatus).hashCode();
   }
}
