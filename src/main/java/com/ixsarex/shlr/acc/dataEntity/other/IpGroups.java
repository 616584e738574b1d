/*
 * Encodes a count-prefixed list of IpGroup entries. pack writes TAG through orderShort, then a
 * one-byte count, then each group's 14 bytes. packPureValue writes the same bytes without the tag.
 * Both first recompute ipGroupNum, pureLength and tvLength from ipGroups, so getPureLength and
 * getTvLength only reflect the most recent pack. unPack reads the count and then that many IpGroup
 * entries, and returns them in a new IpGroups object.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class IpGroups extends PublicKeyProcess {

    public static final short TAG = 0x0454;

    public byte ipGroupNum ;

    public IpGroup[] ipGroups = null;


    private int pureLength ;

    private int tvLength ;

    public byte[] pack(){
        // The count is narrowed to a byte; for 3 groups pureLength is 1 + 3 * 14 = 43 and tvLength
        // is 45.
        ipGroupNum = (byte) ipGroups.length;

        pureLength = 1 + ipGroupNum * IpGroup.getPureLength();
        tvLength = 2 + pureLength;

        ByteBuffer tempBuffer = ByteBuffer.allocate(tvLength);

        // The tag goes first, as bytes produced by the inherited orderShort.
        tempBuffer.put(orderShort(TAG));
        tempBuffer.put(Byte_Wrap.packByte(ipGroupNum, 1));

        for(IpGroup ipGroup : ipGroups){
            tempBuffer.put(ipGroup.pack());
        }

        return tempBuffer.array();
    }
    public byte[] packPureValue(){
    	ipGroupNum = (byte) ipGroups.length;
        pureLength = 1 + ipGroupNum * IpGroup.getPureLength();
        tvLength = 2 + pureLength;
        // Same layout as pack, minus the two tag bytes.
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        tempBuffer.put(Byte_Wrap.packByte(ipGroupNum, 1));
        for(IpGroup ipGroup : ipGroups){
            tempBuffer.put(ipGroup.pack());
        }
        return tempBuffer.array();
    }
    /**
     * The decoded array is also stored in this object's ipGroups, so the receiver and the returned
     * object share it.
     */
    public IpGroups unPack(ByteBuffer bodyBuffer){
        IpGroups ipGroupsObj = new IpGroups();
        ipGroupsObj.ipGroupNum = Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer, 1));
        ipGroups = new IpGroup[ipGroupsObj.ipGroupNum];
        for(int i = 0 ; i < ipGroupsObj.ipGroupNum ; i++){
            ipGroups[i] = (new IpGroup()).unPack(bodyBuffer);
        }
        ipGroupsObj.ipGroups = ipGroups;
        return ipGroupsObj;
    }

    public int getTvLength(){
        return tvLength;
    }

    public int getPureLength(){
        return pureLength;
    }

    /**
     * Compares the counts, then the entries pairwise; both arrays must hold at least ipGroupNum
     * entries.
     */
    public boolean equals(Object newObj) {
        if (newObj instanceof IpGroups) {
            if (this.ipGroupNum == ((IpGroups) newObj).ipGroupNum) 
            {
                for(int i = 0;i<this.ipGroupNum;i++){
                    if(!this.ipGroups[i].equals(((IpGroups)newObj).ipGroups[i])){
                        return false;
                    }
                }
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Uses only the count, which equal objects always share, so it stays consistent with equals.
     */
    public int hashCode() {
        return Byte.valueOf(this.ipGroupNum).hashCode();
    }
}
