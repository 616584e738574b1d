/*
 * Pairs a lock ID with a status byte and keeps a lock name in step with the ID. Setting the ID
 * from a byte looks up one of eleven Constant lock names for IDs 1 to 11. Setting it from a name
 * finds the ID by case-insensitive match. An unknown ID gives a null name, and an unknown name
 * gives ID 0. equals and hashCode use only lockId and lockStatus, and length gives the two-byte
 * wire size that OdbLockStatus relies on.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.persistent.Constant;

public class LockStatus {
    public int lockId;

    public byte lockStatus;

    /**
     * One byte for the ID plus one byte for the status.
     */
    public static final int length = 2 ;

    private String lockName ;

    public int getLockId() {
        return lockId;
    }

    /**
     * The byte is sign-extended into lockId, so a raw 0xFF is stored as -1, while the name lookup
     * treats it as 255.
     */
    public void setLockId(byte lockId) {
        this.lockId = lockId;
        setLockName(lockId);
    }

    /**
     * Keeps the given name even when it matches no constant, and lockId then becomes 0; a null
     * name throws NullPointerException at the first comparison.
     */
    public void setLockId(String lockName) {
        lockId = 
            getLockIdByLockName(lockName);
        this.lockName = lockName;
    }

    public String getLockName() {
        return lockName;
    }

    private void setLockName(byte lockId) {
        this.lockName = getLockNameByLockId(lockId);
    }

    private String getLockNameByLockId(int lockId){
        String lockName = null;
        // Reads a negative byte as unsigned: -1 becomes 255. Any ID outside 1 to 11 falls through
        // all branches and returns null.
        if(lockId < 0){
            lockId = lockId + 256;
        }
        if(lockId == 1){
            lockName = Constant.LOCK_BUSINESSER_CALL_CLOSE;
        }else if(lockId == 2){
            lockName = Constant.LOCK_BUSINESSER_CALLED_CLOSE;
        }else if(lockId == 3){
            lockName = Constant.LOCK_BUSINESSER_ROAM_CALL_CLOSE;
        }else if(lockId == 4){
            lockName = Constant.LOCK_BUSINESSER_ROAM_CALLED_CLOSE;
        }else if(lockId == 5){
            lockName = Constant.LOCK_BUSINESSER_UNIVERSAL_CALL_CLOSE;
        }else if(lockId == 6){
            lockName = Constant.LOCK_BUSINESSER_UNIVERSAL_CALLED_CLOSE;
        }else if(lockId == 7){
            lockName = Constant.LOCK_BUSINESSER_SUPBUSINESS_CLOSE;
        }else if(lockId == 8){
            lockName = Constant.LOCK_LOCAL_CALL_OUT_CLOSE;
        }else if(lockId == 9){
            lockName = Constant.LOCK_LOCAL_CALL_IN_CLOSE ;
        }else if(lockId == 10){
            lockName = Constant.LOCK_LOCAL_CALLS_CALL_OUT_CLOSE  ;
        }else if(lockId == 11){
            lockName = Constant.LOCK_LOCAL_CALLS_CALL_IN_CLOSE ;
        }
        return lockName;
    }

    private int getLockIdByLockName(String lockName) {
        // Stays 0 when no constant matches.
        int lockId = 0;
        if(lockName.equalsIgnoreCase(Constant.LOCK_BUSINESSER_CALL_CLOSE)){
            lockId = 1;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_BUSINESSER_CALLED_CLOSE)){
            lockId = 2;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_BUSINESSER_ROAM_CALL_CLOSE)){
            lockId = 3;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_BUSINESSER_ROAM_CALLED_CLOSE)){
            lockId = 4;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_BUSINESSER_UNIVERSAL_CALL_CLOSE)){
            lockId = 5;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_BUSINESSER_UNIVERSAL_CALLED_CLOSE)){
            lockId = 6;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_BUSINESSER_SUPBUSINESS_CLOSE)){
            lockId = 7;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_LOCAL_CALL_OUT_CLOSE)){
            lockId = 8;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_LOCAL_CALL_IN_CLOSE)){
            lockId = 9;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_LOCAL_CALLS_CALL_OUT_CLOSE)){
            lockId = 10;
        }else if(lockName.equalsIgnoreCase(Constant.LOCK_LOCAL_CALLS_CALL_IN_CLOSE)){
            lockId = 11;
        }
        return lockId;
    }

    /**
     * lockName is not compared, so an ID set from an unmatched name equals any other entry with ID
     * 0 and the same status.
     */
    public boolean equals(Object newObj) {
        if (newObj instanceof LockStatus) {
            if (this.lockId == ((LockStatus) newObj).lockId && 
                    (this.lockStatus == ((LockStatus) newObj).lockStatus)) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Sums the hashes of the same two fields that equals compares.
     */
    public int hashCode() {
        return (Integer.valueOf(lockId).hashCode() + Byte.valueOf(lockStatus).hashCode());
    }
}
