/*
 * Converts an OdbLockStatus to and from a run of two-byte pairs, each a lock id byte followed by a
 * lock status byte, with no tag. pack sizes its output from the item count and stores that size in
 * the shared static pureLength and tvLength. The getters return those fields, so they reflect the
 * most recent pack call across all callers and are zero before any pack.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess;

import com.ixsarex.shlr.acc.dataEntity.other.LockStatus;
import com.ixsarex.shlr.acc.dataEntity.other.OdbLockStatus;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * ODB 锁定状态
 * 用户禁用/启用状态
 * 
 */
public class OdbLockStatus_wrap extends PublicKeyProcess{

    /** TAG */
    public static final short TAG = (short) 0x0425;
    
    /** pureLength */
    private static int pureLength;
        
    /**TV */
    private static int tvLength;
    
    public static byte[] pack(OdbLockStatus key) {
        // For example, three items give pureLength 6 and tvLength 8.
        pureLength = 2*key.lockStatusItems.length;
        tvLength = 2+pureLength;
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        LockStatus[] lockStatuses = key.lockStatusItems;
        for(int i=0; i<lockStatuses.length; i++){
            tempBuffer.put(packOnePureValue(lockStatuses[i]));
        }
        return tempBuffer.array();
    }
        
    private static byte[] packOnePureValue(LockStatus value) {
        byte[] tempArry = new byte[2];
        // lockId goes through UnsignedNumberConvert to become the first byte of the pair.
        tempArry[0] = UnsignedNumberConvert.getSignedByteInBytes(value.lockId);
        tempArry[1] = value.lockStatus;
        return tempArry;
    }
        
    public static OdbLockStatus unPack(ByteBuffer bodyBuffer){
        OdbLockStatus odbLockStatus = new OdbLockStatus();
        // The number of pairs read comes from the length of the lockStatusItems array in a fresh
        // OdbLockStatus, not from the buffer or from pureLength.
        for(int i=0; i<odbLockStatus.lockStatusItems.length; i++){
            LockStatus lockStatus = new LockStatus();
            lockStatus.setLockId(bodyBuffer.get());
            lockStatus.lockStatus = bodyBuffer.get();
            odbLockStatus.lockStatusItems[i] = lockStatus;
        }
        return odbLockStatus;
    }

    public static int getTvLength() {
        return tvLength;
    }

    public static int getPureLength() {
        return pureLength;
    }
    
}
