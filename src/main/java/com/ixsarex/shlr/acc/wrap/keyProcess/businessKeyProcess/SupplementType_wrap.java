/*
 * Converts a SupplementType to and from a sequence of SupplementItem encodings, one per item, in
 * array order. pack hands each item to SupplementItem.pack and records the totals in static
 * pureLength and tvLength, which the getters return until the next pack call. unPack reads a
 * number byte and a value byte for each slot of a fresh SupplementType.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 补充业务控制标记
 * 
 */
public class SupplementType_wrap extends PublicKeyProcess {

    /** pureLength */
    private static int pureLength;
    
    /** tvLength */
    private static int tvLength;

    public static byte[] pack(SupplementType key) {
        pureLength = key.supplementItems.length*SupplementItem.getPureLength();
        // tvLength is the per-item TV length times the item count, so each item is counted as
        // carrying its own tag.
        tvLength = key.supplementItems.length*SupplementItem.getTvLength();
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        SupplementItem[] supplementItems = key.supplementItems;
        for(int i=0; i<supplementItems.length; i++){
            SupplementItem value = supplementItems[i];
            tempBuffer.put(SupplementItem.pack(supplementItems[i]));
        }
        return tempBuffer.array();
    }
    
    public static SupplementType unPack(ByteBuffer bodyBuffer) {
        SupplementType supplementType = new SupplementType();
        for(int i=0; i<supplementType.supplementItems.length; i++){
            SupplementItem supplementItem = new SupplementItem();
            supplementItem.setSupplementNo(bodyBuffer.get());
            supplementItem.supplementValue = bodyBuffer.get();
            supplementType.supplementItems[i] = supplementItem;
        }
        return supplementType;
    }

    public static int getTvLength() {
        return tvLength;
    }

    public static int getPureLength() {
        return pureLength;
    }
}
