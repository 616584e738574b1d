/*
 * Assembles supplementary-service subscriptions like the first version, but splits the items
 * between two holders. Each item's number is looked up in the SupplementExtType map: a hit goes
 * into the fixed SupplementType array in encounter order, a miss goes into the SupplementExtType
 * list. Both holders are then stored in the CommonEntity under the SUPPLEMENTTYPE and
 * SupplementExtType keys, and the wifi hotspot string is stored under WifiHotspot. getItem returns
 * the base service names followed by the extension names.
 */
package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementExtType;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SupplementServiceImplVer2 implements SupplementService {

    public String[] getItem() {
        SupplementExtType supplementExtType = new SupplementExtType();
        List itemsList = supplementExtType.getItemsList();
        // 初始化补充业务数组，并为其赋值
        int m = SupplementType.SUP_SERVICE.length;
        // The result holds the SUP_SERVICE names at 0..m-1 and the toString of each extension
        // entry after them; with m=3 and n=2 the extension names sit at indexes 3 and 4.
        int n = itemsList.size();
        String[] item = new String[m + n];
        for (int i = 0; i < SupplementType.SUP_SERVICE.length; i++) {
            item[i] = SupplementType.SUP_SERVICE[i];
        }
        for (int i = 0; i < n; i++) {
            item[m + i] = itemsList.get(i).toString();
        }
        return item;
    }

    /**
     * 该方法令未开通的补充业务显示不开通
     */
    public void setValue(CommonEntity commonEntity, String[] unPermit,
            String[] permit) {
        SupplementType supplementType = new SupplementType();
        SupplementExtType supplementExtType = new SupplementExtType();
        List supplementItemsList = new ArrayList();
        // The base array has one slot per SUP_SERVICE entry; slots not filled stay null, and more
        // map hits than slots throw ArrayIndexOutOfBoundsException.
        int len = SupplementType.SUP_SERVICE.length;
        SupplementItem[] supplementItems = new SupplementItem[len];
        HashMap map = supplementExtType.getMap();
        int m = 0, n = 0;
        // A null unPermit or permit array is treated as empty.
        for (int i = 0; i < (unPermit == null ? 0 : unPermit.length); i++) {
            SupplementItem supplementItem = new SupplementItem();
            supplementItem.supplementValue = 0;
            supplementItem.setSupplementNo(unPermit[i]);
            // The map key is an Integer built from the item's number, so a match needs an Integer
            // key of the same value; no entry sends the item to the extension list, otherwise it
            // takes the next base slot via m.
            if (map.get(new Integer(supplementItem.getSupplementNo())) == null) {
                supplementItemsList.add(supplementItem);
            } else {
                supplementItems[m++] = supplementItem;
            }
        }
        for (int i = 0; i < (permit == null ? 0 : permit.length); i++) {
            SupplementItem supplementItem = new SupplementItem();
            supplementItem.supplementValue = 1;
            supplementItem.setSupplementNo(permit[i]);
            if (map.get(new Integer(supplementItem.getSupplementNo())) == null) {
                supplementItemsList.add(supplementItem);
            } else {
                supplementItems[m++] = supplementItem;
            }
        }
        supplementType.supplementItems = supplementItems;
        commonEntity.setValue(CommonEntity.SUPPLEMENTTYPE, supplementType);
        // The list is attached to the same SupplementExtType instance whose map did the sorting,
        // so the stored extension object carries both.
        supplementExtType.setSupplementItemsList(supplementItemsList);
        commonEntity.setValue(CommonEntity.SupplementExtType, supplementExtType);
    }

    /**
     * 设置wifi spot
     * @param commonEntity
     * @param wifiHotspot
     */
	public void setWifiHotspotValue(CommonEntity commonEntity, String wifiHotspot) {
		
		// The string is stored as given, with no check for null or empty.
		commonEntity.setValue(CommonEntity.WifiHotspot, wifiHotspot);		
	}

    /**
     * 按“;”分隔的选择串组装补充业务签约，业务编号取每项“-”之前的部分
     */
    public void setValue(CommonEntity commonEntity, String supplementSelect,
            String supplementSelected) {
        // The base array always has 18 slots, independent of SUP_SERVICE.
        final int supplementTypeLen = 18;
        SupplementType supplementType = new SupplementType();
        SupplementExtType supplementExtType = new SupplementExtType();
        List supplementItemsList = new ArrayList();
        String[] supplementSelectArr = null, supplementSelectedArr = null;
        int len = 0;
        if (!supplementSelect.equals("")) {
            supplementSelectArr = supplementSelect.split(";");
            len += supplementSelectArr.length;
        }
        if (!supplementSelected.equals("")) {
            supplementSelectedArr = supplementSelected.split(";");
            len += supplementSelectedArr.length;
        }
        SupplementItem[] supplementItems = new SupplementItem[supplementTypeLen];
        // The length is total token count minus 18, so fewer than 18 tokens gives a negative size
        // and NegativeArraySizeException before any item is built; with 5 tokens the size would be
        // -13.
        SupplementItem[] supplementExtemsItem = new SupplementItem[len
                - supplementTypeLen];
        HashMap map = supplementExtType.getMap();
        int m = 0, n = 0;
        int i = 0, j = 0;
        for (i = 0; i < (supplementSelectArr == null ? 0 : supplementSelectArr.length); i++) {
            SupplementItem supplementItem = new SupplementItem();
            supplementItem.supplementValue = 0;
            // As in the array overload, the number is the part of each token before the first "-",
            // parsed as a short.
            supplementItem.setSupplementNo(UnsignedNumberConvert
                    .getSignedByteInBytes(Short
                            .parseShort(supplementSelectArr[i].split("-")[0])));
            if (map.get(new Integer(supplementItem.getSupplementNo())) == null) {
                supplementItemsList.add(supplementItem);
            } else {
                supplementItems[m++] = supplementItem;
            }
        }
        for (j = 0; j < (supplementSelectedArr == null ? 0
                : supplementSelectedArr.length); j++) {
            SupplementItem supplementItem = new SupplementItem();
            supplementItem.supplementValue = 1;
            supplementItem.setSupplementNo(UnsignedNumberConvert
                    .getSignedByteInBytes(Short
                            .parseShort(supplementSelectedArr[j].split("-")[0])));
            // Selected items (value 1) use the same map test and keep filling the base array from
            // m, after the selectable items.
            if (map.get(new Integer(supplementItem.getSupplementNo())) == null) {
                supplementItemsList.add(supplementItem);
            } else {
                supplementItems[m++] = supplementItem;
            }
        }
        supplementType.supplementItems = supplementItems;
        commonEntity.setValue(CommonEntity.SUPPLEMENTTYPE, supplementType);
        supplementExtType.setSupplementItemsList(supplementItemsList);
        commonEntity.setValue(CommonEntity.SupplementExtType, supplementExtType);
    }
}
