/*
 * One CID entry of a template with its access permission, convertible to and from a TLV record.
 * Equality, hashing and ordering all use permission and CID together.
 */
package com.ixsarex.shlr.model.netselect;

import com.ixsarex.shlr.acc.wrap.msgBody.TLVNestedRecord;

/**
 * CIDItem实体类
 *
 */
public class CIDItem implements Comparable {

    public static final int ALLOW_ACCESS = 1;
    public static final int NO_ACCESS = 0;
    public static final String PermitInd_NAME = "PermitInd";
    public static final String CID_NAME = "CID";
    //访问权限
    private int permission;
    //主被叫网号
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public TLVNestedRecord getTLVRecord() {
        TLVNestedRecord record = new TLVNestedRecord();
        record.setValue(PermitInd_NAME, permission);
        record.setValue(CID_NAME, cid);

        return record;
    }

    public void setBWListTLV(TLVNestedRecord record) {
        String temp = (String) record.getValue(PermitInd_NAME);
        // A missing PermitInd becomes NO_ACCESS and a non-numeric one throws
        // NumberFormatException; the CID must be present because trim is called on it directly.
        permission = temp == null ? NO_ACCESS : Integer.parseInt(temp);
        cid = ((String) record.getValue(CID_NAME)).trim();
    }

    public boolean equals(Object obj) {
        if (obj instanceof CIDItem) {
            CIDItem other = (CIDItem) obj;
            int otherPermission = other.getPermission();
            String otherCID = other.getCid();

            if ((otherPermission == permission) && ((otherCID == null && cid == null) || (cid != null && cid.equals(otherCID)))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Agrees with equals; e.g. permission 1 with a null cid hashes to 31.
        return 31 * permission + (cid == null ? 0 : cid.hashCode());
    }

    /**
     * Sorts by permission first, so NO_ACCESS (0) entries precede ALLOW_ACCESS (1) ones, then by
     * CID string order, e.g. (1, "10") comes after (0, "20"). cid must be non-null here, and any
     * argument that is not a CIDItem yields -1.
     */
    public int compareTo(Object obj) {
        if (obj instanceof CIDItem) {
            CIDItem other = (CIDItem) obj;
            int otherPermission = other.getPermission();
            if (otherPermission != permission) {
                return permission - otherPermission;
            } else {
                String otherCID = other.getCid();
                return cid.compareTo(otherCID);
            }
        } else {
            return -1;
        }
    }
}
