/*
 * Encodes and decodes a two-byte period entry. On the wire value comes first and period second,
 * the reverse of the field declaration order. pack writes no tag, and unPack ignores its tag
 * argument. equals and hashCode use both bytes.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

public class Period extends PublicKeyProcess  {

    public byte period;

    public byte value;

    public final static int pureLength = 1 * 2;

    public final static int tvLength = 1 * 4;

    public static byte[] pack(Period key){

        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);

        tempBuffer.put(packPureValue(key));

        return tempBuffer.array();
    }

    private static byte[] packPureValue(Period value){

        byte[] periodArray =  new byte[2];

        // value precedes period; unPack reads them in this same order, so the two must change
        // together.
        periodArray[0] = value.value;
        periodArray[1] = value.period;

        return periodArray;
    }

    /**
     * Consumes exactly two bytes from the current position.
     */
    public static Period unPack(ByteBuffer bodyBuffer , short tag){
        Period periodObj = new Period();

        periodObj.value = bodyBuffer.get();
        periodObj.period = bodyBuffer.get();

        return periodObj;
    }


    public boolean equals(Object newObj) {
        if (newObj instanceof Period) {
            if (this.period == ((Period) newObj).period &&
                    this.value == ((Period) newObj).value) {
                return true;
            }   else
                return false;
        } else  {
            return false;
        }
    }

    public int hashCode() {
        return (Byte.valueOf(period).hashCode() + 
                Byte.valueOf(value).hashCode());
    }

}
