/*
 * Encodes and decodes a fixed table of eleven LockStatus entries of two bytes each: the lock ID,
 * then its status byte. pack writes the entries in array order and, as a side effect, updates the
 * static pureLength and tvLength. getPureLength and getTvLength therefore return 0 until pack has
 * run, and after that the size of the last packed table. unPack always reads eleven entries and
 * sets each ID through LockStatus, so each lock name is derived as it is read.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class OdbLockStatus extends PublicKeyProcess {

    public static final short TAG = 0x0425;

    public LockStatus[] lockStatusItems = new LockStatus[11];

    private static int pureLength ;

    private static int tvLength ;

    public static byte[] pack(OdbLockStatus key){
        // Eleven entries of LockStatus.length (2) bytes make 22.
        pureLength = key.lockStatusItems.length * LockStatus.length;

        // The short tag (2 bytes) plus pureLength: 24 for 11 items.
        tvLength = 2 + pureLength;

        // Only the 22 value bytes are allocated; the tag counted in tvLength is not written here.
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);

        LockStatus[] tempArry = key.lockStatusItems;
        for(int i = 0 ; i < tempArry.length ; i++){
            tempBuffer.put(packOnePureValue(tempArry[i]));
        }

        return tempBuffer.array();
    }


    private static byte[] packOnePureValue(LockStatus value){

        byte[] tempArry =  new byte[LockStatus.length];

        // Converts the int ID into a single byte, the form that LockStatus.setLockId(byte) reads
        // back.
        tempArry[0] = UnsignedNumberConvert.getSignedByteInBytes(value.lockId);
        tempArry[1] = value.lockStatus;

        return tempArry;
    }

    public static OdbLockStatus unPack(ByteBuffer bodyBuffer){
        OdbLockStatus odbLockStatus = new OdbLockStatus();


        // The new object's array always has 11 slots, so exactly 22 bytes are consumed.
        for(int i = 0 ; i < odbLockStatus.lockStatusItems.length ; i++){
            LockStatus lockStatus = new LockStatus();
            lockStatus.setLockId(bodyBuffer.get());
            lockStatus.lockStatus = bodyBuffer.get();
            odbLockStatus.lockStatusItems[i] = lockStatus;
        }

        return odbLockStatus;
    }


    public static int getTvLength(){
        return tvLength;
    }


    public static int getPureLength(){
        return pureLength;
    }

    /**
     * Requires non-null entries on this side, because each one's equals is called.
     */
    public boolean equals(Object newObj) {
        if (newObj instanceof OdbLockStatus) {
            if(this.lockStatusItems.length != ((OdbLockStatus)newObj).lockStatusItems.length){
                return false ;
            }   else{
                for(int i = 0 ; i < this.lockStatusItems.length ; i++){
                    if(!this.lockStatusItems[i].equals(((OdbLockStatus)newObj).lockStatusItems[i])){
                        return false ;
                    }
                }
                return true ;
            }
        } else {
            return false;
        }
    }
    /**
     * Arrays.hashCode combines the element hashes, which matches the element-wise equals.
     */
    public int hashCode() {
        return Arrays.hashCode(this.lockStatusItems);
    }

}
