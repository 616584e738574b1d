/*
 * Encodes and decodes a nested record as a two-byte length prefix followed by the packed bytes of
 * its child fields. pack builds a child property from PropertyConfig for each name in the map,
 * gives it the value and joins the results. unPack reads the prefix, then reads a tag and lets the
 * matching child consume its bytes, repeating until the nested slice ends. The name-to-value map
 * is the shared state: setValue fills it before pack, and getValue reads it after unPack.
 */
package com.ixsarex.shlr.acc.wrap.msgBody;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CompositeEntityProperty;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.PackException;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.PropertyConfig;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class TLVNestedRecord {

    public static final int LENGH_LEN = 2;
    private Map<String, Object> valueMap = new HashMap<String, Object>();


    public byte[] pack() throws Exception {
        ByteArrayOutputStream tempBuffer = new ByteArrayOutputStream();

        // Children are written in HashMap iteration order, not insertion order.
        String[] keys = valueMap.keySet().toArray(new String[0]);
        for (int i=0; i<keys.length; i++) {
            Object value = valueMap.get(keys[i]);
            CompositeEntityProperty childParser =
                PropertyConfig.getInstance().createProperty(keys[i]);
            childParser.setValue(value);
            byte[] data = childParser.pack();
            tempBuffer.write(data);
        }

        byte[] buff  = tempBuffer.toByteArray();

        ByteBuffer retVal = ByteBuffer.allocate(LENGH_LEN+buff.length);

        // The prefix counts only the child bytes, not its own two; children of 5 and 7 bytes give
        // prefix 12 and a 14-byte array.
        retVal.put(PublicKeyProcess.orderShort((short)buff.length));

        retVal.put(buff);

        return retVal.array();
    }

    /*
     * 分离
     */
    public static TLVNestedRecord unPack(ByteBuffer bodyBuffer) throws PackException {

        try {
            TLVNestedRecord retVal = new TLVNestedRecord();

            // getShort is signed, so the prefix is masked to read it as an unsigned length.
            int len = bodyBuffer.getShort() & 0xFFFF;
            byte[] bt = new byte[len];
            bodyBuffer.get(bt, 0, len);

            ByteBuffer nestedByteBuffer = ByteBuffer.wrap(bt);

            // 逐个解析嵌套的子字段，并存入valueMap
            while (nestedByteBuffer.position() != nestedByteBuffer.capacity()) {
                short tag = nestedByteBuffer.getShort();
                CompositeEntityProperty child = PropertyConfig.getInstance().createProperty(tag);
                // An unknown tag stops decoding, because the size of its value cannot be known.
                if (child == null) {
                    throw new PackException("TLV sub tag not found. subtag=" + tag);
                }
                child.unpack(nestedByteBuffer);
                // Values are keyed by the child's name, so a repeated tag keeps only its last
                // value.
                retVal.valueMap.put(child.getName(), child.getValue());
            }

            return retVal;
        }
        catch (Exception e) {
           // Any failure, such as a prefix longer than the remaining bytes, is rethrown as a
           // PackException.
           throw new PackException(e);
        }
    }

    public Object getValue(String name) {
        return valueMap.get(name);
    }

    public void setValue(String name, Object value) {
        this.valueMap.put(name, value);
    }
}
