/*
 * Holds a list of SupplementItem entries and encodes it as one length byte followed by each item's
 * packed bytes. unPack reads that length byte and then length / 2 items, each a number byte passed
 * to setSupplementNo followed by a value byte, so it assumes two bytes per item. The constructor
 * also fills map with a fixed set of supplement numbers and itemsList with two display names from
 * ResTools. Neither map nor itemsList takes part in packing or unpacking.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SupplementExtType extends PublicKeyProcess  {

    /**
     * Both names are resolved once, when the class loads, from ResTools keys.
     */
    public static final String BUSINESS_NAME_SUP_MissCallNotify = 
        ResTools.getString("supplement18");
    public static final String BUSINESS_NAME_SUP_BELL = 
        ResTools.getString("supplement19");

    private List supplementItemsList = new ArrayList();

    private static int pureLength;

    private static int tvLength;

    public List itemsList = new ArrayList();

    private HashMap map = new HashMap();

    /**
     * The field initializer has already created map; it is replaced here and each number is mapped
     * to itself.
     */
    public SupplementExtType() {
        map = new HashMap();
        map.put(17, 17);
        map.put(18, 18);
        map.put(33, 33);
        map.put(41, 41);
        map.put(42, 42);
        map.put(43, 43);
        map.put(49, 49);
        map.put(65, 65);
        map.put(81, 81);
        map.put(225, 225);
        map.put(226, 226);
        map.put(227, 227);
        map.put(228, 228);
        map.put(229, 229);
        map.put(234, 234);
        map.put(237, 237);
        map.put(239, 239);
        map.put(246, 246);
        itemsList = new ArrayList();
        itemsList.add(BUSINESS_NAME_SUP_MissCallNotify);
        itemsList.add(BUSINESS_NAME_SUP_BELL);
    }

    public static byte[] pack(SupplementExtType key) {

        List list = key.getSupplementItemsList();

        // Here tvLength counts only the item bytes, and pureLength adds the length byte: with
        // 2-byte items, 3 items give 6 and 7.
        tvLength = list.size() * SupplementItem.getPureLength();
        pureLength = tvLength + 1;

        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);

        // leading byte carries the length of the item data that follows
        tempBuffer.put(UnsignedNumberConvert.getSignedByteInBytes(tvLength));

        SupplementItem supplementItem = new SupplementItem();

        for (int i = 0; i < list.size(); i++) {
            supplementItem = (SupplementItem) list.get(i);
            tempBuffer.put(SupplementItem.pack(supplementItem));
        }
        return tempBuffer.array();
    }

    public static SupplementExtType unPack(ByteBuffer bodyBuffer) {

        SupplementExtType supplementExtType = new SupplementExtType();
        List list = new ArrayList();

        // The prefix is a signed byte, so a value above 127 reads as negative and no items are
        // read. An odd length leaves its last byte unread.
        int length = bodyBuffer.get();
        for (int i = 0; i < length / 2; i++) {

            SupplementItem supplementItem = new SupplementItem();
            supplementItem.setSupplementNo(bodyBuffer.get());
            supplementItem.supplementValue = bodyBuffer.get();
            list.add(supplementItem);
        }

        // Only the decoded items are replaced; map and itemsList keep the values set by the
        // constructor.
        supplementExtType.supplementItemsList = list;

        return supplementExtType;
    }


    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }

    public List getSupplementItemsList() {
        return supplementItemsList;
    }

    public void setSupplementItemsList(List supplementItemsList) {
        this.supplementItemsList = supplementItemsList;
    }

    public List getItemsList() {
        return itemsList;
    }

    public void setItemsList(List itemsList) {
        this.itemsList = itemsList;
    }


}
