/*
 * Encodes one IP group entry as 14 bytes: a 4-byte fixed IP, a 4-byte hex-compressed anchorBtsId
 * and a 6-byte MAC, each converted by its wrap helper. unPack reads the three fields back in the
 * same order into this instance. ipGroupName is neither sent nor read, and equals and hashCode
 * ignore it. IpGroups concatenates these 14-byte blocks after its count byte.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.HexCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.ipStringType.IpString_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.macStringType.MacString_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class IpGroup extends PublicKeyProcess {

    public static final short TAG = 0x0454;

    public String ipGroupName;

    public String fixedIp;

    public String anchorBtsId;

    public String mac;
    
    

    /**
     * 4 (IP) + 4 (anchorBtsId) + 6 (MAC) = 14.
     */
    private final static int pureLength = 14;

    private final static int tvLength = pureLength + 2;

    /**
     * Returns only the 14 value bytes and no tag.
     */
    public byte[] pack(){
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        packOnePureValue(tempBuffer);

        return tempBuffer.array();
    }

    private void packOnePureValue(ByteBuffer tempBuffer){

        tempBuffer.put(IpString_Wrap.packIpString(fixedIp, 4));
        tempBuffer.put(HexCompress_Wrap.packHexCompress(anchorBtsId, 4));
        tempBuffer.put(MacString_Wrap.packMacString(mac, 6));
    }

    /**
     * Advances bodyBuffer by 14 bytes and returns this object with its three wire fields replaced.
     */
    public IpGroup unPack(ByteBuffer bodyBuffer){
        fixedIp = IpString_Wrap.unpackIpString(bodyBuffer, 4);
        anchorBtsId = HexCompress_Wrap.unpackHexCompress(bodyBuffer, 4);
        mac = MacString_Wrap.unpackMacString(bodyBuffer,6);
        return this;
    }
    public int getTvLength(){
        return tvLength;
    }

    public static int getPureLength(){
        return pureLength;
    }

    /**
     * fixedIp, anchorBtsId and mac must be non-null on this side, or a NullPointerException is
     * thrown.
     */
    public boolean equals(Object newObj) {
        if (newObj instanceof IpGroup) {
            if (this.fixedIp.equals(((IpGroup) newObj).fixedIp) && 
                    this.anchorBtsId.equals(((IpGroup) newObj).anchorBtsId) &&
                    this.mac.equals(((IpGroup) newObj).mac)) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Sums the hashes of the three fields compared in equals, which keeps it consistent with
     * equals.
     */
    public int hashCode() {
        return this.fixedIp.hashCode() + this.anchorBtsId.hashCode()+this.mac.hashCode();
    }


}
