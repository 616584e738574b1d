/*
 * Encodes and decodes a call-forwarding entry. The entry holds a registration status byte and,
 * only for status 0x02, a 16-byte ten-compressed forward number, an option byte carrying the two
 * notify flags, and the forward time. The tagged pack adds a 2-byte tag. unPack reverses the
 * layout and records a display name for the tag in a static field shared by all instances, while
 * getSupplementFwdNameByTag maps a tag to the same names without touching that field. Equality and
 * hashing cover all five fields.
 */
package com.ixsarex.shlr.acc.dataEntity.other.supplement;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess.TEL_wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.TenCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class SupplementFwdType extends PublicKeyProcess{
   public String fwdTelNumber;// 占16byte
   public byte notifyCalling;// 1byte 0:不通知呼叫用户,1: 通知呼叫用户,占1bit
   public byte notifyFwd; // 1byte 0: 不通知接入用户， 1: 通知接入用户,占1bit
   public byte fwdTime;// 1byte
   public byte regStatus;// 1byte 0x01：去激活该SS,0x02：激活该SS

   /**
    * Holds the name for the tag of the latest unPack, and is empty for tags outside the four
    * forwarding ones.
    */
   private static String supplementFwdTypeName = "";
   // value长度
   public static int pureLength = 19;
   // 这个Value加上tag的长度
   public static final int tvLength = pureLength + 2;

   public static byte[] pack(SupplementFwdType key, short TAG) {

      // Status 0x01 needs only the 2-byte tag and the status byte; every other status gets 21
      // bytes.
      ByteBuffer tempBuffer = ByteBuffer.allocate(key.regStatus == 0x01 ? 3 : tvLength);
      tempBuffer.put(orderShort(TAG));
      tempBuffer.put(packPureValue(key));

      return tempBuffer.array();
   }

   /**
    * pureLength is static; packPureValue sizes its own buffer from the status. Status 0x01 gives just the status
    * byte. Any other status gets 19 bytes, which stay zero after the status byte unless the status
    * is 0x02.
    */
   public static byte[] pack(SupplementFwdType key) {
      if(key.regStatus == 0x01){
         pureLength = 1;
      }else{
         pureLength = 19;
      }
      ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
      tempBuffer.put(packPureValue(key));

      return tempBuffer.array();
   }

   private static byte[] packPureValue(SupplementFwdType value) {

      // tvLength - 2 = 19 = 1 status + 16 number + 1 option + 1 time.
      ByteBuffer supplementFwd = ByteBuffer.allocate(value.regStatus == 0x01 ? 1 : tvLength - 2);
      supplementFwd.put(Byte_Wrap.packByte(value.regStatus, 1));

      if (value.regStatus == 0x02) {
         supplementFwd.put((TenCompress_Wrap.packTenCompress(value.fwdTelNumber, 16, "F")));

         // bit7: notifyCalling, bit5: notifyFwd
         byte option = 0x00;
         // The low bit of each flag lands at bit 7 or bit 5; e.g. notifyCalling = 1 and notifyFwd
         // = 1 give 0x80 | 0x20 = 0xA0.
         option |= ((value.notifyCalling << 7) | (value.notifyFwd << 5));
         // ~0x5f is 0xA0 as a byte, so every bit except 7 and 5 is cleared; e.g. notifyFwd = 3
         // shifts to 0x60, which becomes 0x20.
         option = (byte) (option & ~0x5f);
         supplementFwd.put((Byte_Wrap.packByte(option, 1)));
         supplementFwd.put((Byte_Wrap.packByte(value.fwdTime, 1)));
      }
      return supplementFwd.array();
   }

   public static SupplementFwdType unPack(ByteBuffer bodyBuffer, short tag) {
      SupplementFwdType supplementFwd = new SupplementFwdType();
      supplementFwd.regStatus = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
      if (supplementFwd.regStatus == 0x02) {
         supplementFwd.fwdTelNumber = TEL_wrap.unPack(bodyBuffer);
         byte option = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
         // option is a signed byte, so >> sign-extends and the & 0x01 keeps only the flag bit;
         // e.g. option 0xA0 gives notifyCalling 1 and notifyFwd 1.
         supplementFwd.notifyCalling = (byte) ((option >> 7) & 0x01);
         supplementFwd.notifyFwd = (byte) ((option >> 5) & 0x01);
         supplementFwd.fwdTime = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
      }
      
      setSupplementFwdNameByTag(supplementFwd, tag);
      return supplementFwd;
   }

   private static void setSupplementFwdNameByTag(SupplementFwdType supplementFwdType, short tag) {
      switch (tag) {
         case CommonEntity.Supplement_FwdBusy:
            supplementFwdTypeName = SupplementType.BUSINESS_NAME_SUP_FWD_BUSY;
            break;
         case CommonEntity.Supplement_Fwd:
            supplementFwdTypeName = SupplementType.BUSINESS_NAME_SUP_FWD;
            break;
         case CommonEntity.Supplement_FwdNoTouch:
            supplementFwdTypeName = SupplementType.BUSINESS_NAME_SUP_FWD_NOTOUCH;
            break;
         case CommonEntity.Supplement_FwdNoResponse:
            supplementFwdTypeName = SupplementType.BUSINESS_NAME_SUP_FWD_NORESPONSE;
            break;
         default:
            supplementFwdTypeName = "";
      }
   }

   /**
    * Stateless counterpart of setSupplementFwdNameByTag: it returns the name without changing
    * supplementFwdTypeName.
    */
   public static String getSupplementFwdNameByTag(short tag) {
      switch (tag) {
         case CommonEntity.Supplement_FwdBusy:
            return SupplementType.BUSINESS_NAME_SUP_FWD_BUSY;
         case CommonEntity.Supplement_Fwd:
            return SupplementType.BUSINESS_NAME_SUP_FWD;
         case CommonEntity.Supplement_FwdNoTouch:
            return SupplementType.BUSINESS_NAME_SUP_FWD_NOTOUCH;
         case CommonEntity.Supplement_FwdNoResponse:
            return SupplementType.BUSINESS_NAME_SUP_FWD_NORESPONSE;
         default:
            return "";
      }
   }

   public static String getSupplementFwdTypeName() {
      return supplementFwdTypeName;
   }

   public boolean equals(Object newObj) {
      try {
         if (newObj instanceof SupplementFwdType) {
            if ((this.fwdTelNumber == ((SupplementFwdType) newObj).fwdTelNumber || this.fwdTelNumber
               .equals(((SupplementFwdType) newObj).fwdTelNumber))
               && this.notifyCalling == ((SupplementFwdType) newObj).notifyCalling
               && this.notifyFwd == ((SupplementFwdType) newObj).notifyFwd
               && this.fwdTime == ((SupplementFwdType) newObj).fwdTime && this.regStatus == ((SupplementFwdType) newObj).regStatus) {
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
      // Null-safe for the number, so entries unpacked with a status other than 0x02 can still be
      // hashed.
      return (this.fwdTelNumber == null ? 0 : fwdTelNumber.hashCode()) + Byte.valueOf(this.notifyCalling).hashCode()
         + Byte.valueOf(this.notifyFwd).hashCode() + Byte.valueOf(this.fwdTime).hashCode() + Byte.valueOf(this.regStatus).hashCode();
   }

}
