/*
 * Builds the supplementary-service subscription for a user and stores it in a CommonEntity under
 * the SUPPLEMENTTYPE key. Both setValue overloads turn service numbers into SupplementItem
 * records: not-permitted or merely selectable services get value 0 and come first, permitted or
 * selected ones get value 1 and follow. getItem exposes the fixed SupplementType.SUP_SERVICE list,
 * and the wifi hotspot setter stores nothing.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

public class SupplementServiceImplVer1 implements SupplementService {

    public String[] getItem() {
        return SupplementType.SUP_SERVICE;
    }

    public void setValue(CommonEntity commonEntity, String[] unPermit,
            String[] permit) {
        SupplementType supplementType = new SupplementType();
        int i = 0;
        // The array is sized exactly to both inputs, and i is left at unPermit.length so the
        // permit loop continues filling from there; with 2 unPermit and 3 permit numbers, slots
        // 0-1 get value 0 and slots 2-4 get value 1.
        SupplementItem[] supplementItems = new SupplementItem[unPermit.length
                + permit.length];
        for (i = 0; i < unPermit.length; i++) {
            supplementItems[i] = new SupplementItem();
            supplementItems[i].supplementValue = 0;
            supplementItems[i].setSupplementNo(unPermit[i]);
        }
        for (int j = 0; j < permit.length; j++, i++) {
            supplementItems[i] = new SupplementItem();
            supplementItems[i].supplementValue = 1;
            supplementItems[i].setSupplementNo(permit[j]);
        }
        supplementType.supplementItems = supplementItems;
        commonEntity.setValue(CommonEntity.SUPPLEMENTTYPE, supplementType);
    }
    public void setWifiHotspotValue(CommonEntity commonEntity, String  wifiHotspot) {
    	//版本1不处理wifi热点
    }
    public void setValue(CommonEntity commonEntity, String suppSelect,
            String suppSelected) {
        SupplementType supplementType = new SupplementType();
        String[] suppSelectArr = null, suppSelectedArr = null;
        int len = 0;
        // An empty string is skipped because "".split(";") yields one empty token, which
        // Short.parseShort would reject with NumberFormatException.
        if (!suppSelect.equals("")) {
            suppSelectArr = suppSelect.split(";");
            len += suppSelectArr.length;
        }
        if (!suppSelected.equals("")) {
            suppSelectedArr = suppSelected.split(";");
            len += suppSelectedArr.length;
        }
        // Sized to SUP_SERVICE rather than to the token count, so unused trailing slots stay null,
        // and more tokens than that length throws ArrayIndexOutOfBoundsException.
        SupplementItem[] supplementItems = new SupplementItem[SupplementType.SUP_SERVICE.length];
        int i = 0;
        for (i = 0; i < (suppSelectArr == null ? 0 : suppSelectArr.length); i++) {
            supplementItems[i] = new SupplementItem();
            supplementItems[i].supplementValue = 0;
            // Only the part before the first "-" of each token is the service number; for "3-abc"
            // the short 3 is passed through getSignedByteInBytes.
            supplementItems[i].setSupplementNo(UnsignedNumberConvert
                    .getSignedByteInBytes(Short.parseShort(suppSelectArr[i]
                            .split("-")[0])));
        }
        for (int j = 0; j < (suppSelectedArr == null ? 0 : suppSelectedArr.length); j++) {
            // Offset by i, the count of select tokens, so selected entries land directly after the
            // selectable ones.
            supplementItems[i + j] = new SupplementItem();
            supplementItems[i + j].supplementValue = 1;
            supplementItems[i + j].setSupplementNo(UnsignedNumberConvert
                    .getSignedByteInBytes(Short.parseShort(suppSelectedArr[j]
                            .split("-")[0])));
        }
        supplementType.supplementItems = supplementItems;
        commonEntity.setValue(CommonEntity.SUPPLEMENTTYPE, supplementType);
    }
}
