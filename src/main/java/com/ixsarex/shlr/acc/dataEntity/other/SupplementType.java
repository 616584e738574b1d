/*
 * Holds a fixed array of SupplementItem, one slot per entry of SUP_SERVICE (18 slots), and
 * converts it to and from a byte stream of 2 bytes per item: code, then value. unPack reads 18
 * pairs in order and pack writes them back the same way, so the layout carries no tag or count.
 * The service names are resolved once from resources by ResTools keys, and SupplementItem's code
 * tables compare against them. pack also stores the total lengths in static fields that the two
 * getters read, so those getters return 0 until pack has run.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 补充业务。
 */
public class SupplementType extends PublicKeyProcess {

    /* 主叫号码显示 */
    public static final String BUSINESS_NAME_SUP_CALL_SHOW = ResTools
            .getString("supplement00");
    /* 主叫号码显示限制 */
    public static final String BUSINESS_NAME_SUP_CALL_LIMIT_SHOW = ResTools
            .getString("supplement01");
    /* 无条件呼叫转移 */
    public static final String BUSINESS_NAME_SUP_FWD = ResTools
            .getString("supplement02");
    /* 遇忙呼叫转移 */
    public static final String BUSINESS_NAME_SUP_FWD_BUSY = ResTools
            .getString("supplement03");
    /* 无应答呼叫转移 */
    public static final String BUSINESS_NAME_SUP_FWD_NORESPONSE = ResTools
            .getString("supplement04");
    /* 无法达到呼叫转移 */
    public static final String BUSINESS_NAME_SUP_FWD_NOTOUCH = ResTools
            .getString("supplement05");
    /**
     * No label here; SupplementItem maps this name to code 0x31.
     */
    public static final String BUSINESS_NAME_SUP_CALL_FWD = ResTools
            .getString("supplement06");
    /* 呼叫等待 */
    public static final String BUSINESS_NAME_SUP_WAIT_CALLED = ResTools
            .getString("supplement07");
    /* 三方通话 */
    public static final String BUSINESS_NAME_SUP_THREE_CALL = ResTools
            .getString("supplement08");
    /* 主被叫号码限制 */
    public static final String BUSINESS_NAME_SUP_CALL_LIMIT_OVERSTEP = ResTools
            .getString("supplement09");	
    /*会议电话*/
    public static final String BUSINESS_NAME_SUP_CONFERENCE_CALL = ResTools
            .getString("supplement17");
    /* 延时热线 */
    public static final String BUSINESS_NAME_SUP_TIMEOUT_HOTLINE = ResTools
            .getString("supplement10");
    /* 缩位拨号 */
    public static final String BUSINESS_NAME_SUP_SHORTNUMBER = ResTools
            .getString("supplement11");
    /* 选择性呼叫限制 */
    public static final String BUSINESS_NAME_SUP_LIMIT_CALL = ResTools
            .getString("supplement12");
    /* 免打扰 */
    public static final String BUSINESS_NAME_SUP_KEEP_DISTROUBLE = ResTools
            .getString("supplement13");
    /* 热线立即电话 */
    public static final String BUSINESS_NAME_SUP_INSTANCEHOTLINE = ResTools
            .getString("supplement14");
    /* 一呼双响 */
    public static final String BUSINESS_NAME_SUP_ONE_CALL_TOW_RING = ResTools
            .getString("supplement16");
    /* 群组业务 */
    public static final String BUSINESS_NAME_SUP_GROUP_USER = ResTools
            .getString("supplement15");

    /**
     * 基本补充业务列表。
     * 
     */
    public static final String[] SUP_SERVICE = {
                                                BUSINESS_NAME_SUP_CALL_SHOW,
                                                BUSINESS_NAME_SUP_CALL_LIMIT_SHOW,
                                                BUSINESS_NAME_SUP_CALL_LIMIT_OVERSTEP,
                                                BUSINESS_NAME_SUP_LIMIT_CALL,
                                                BUSINESS_NAME_SUP_FWD_BUSY,
                                                BUSINESS_NAME_SUP_FWD,
                                                BUSINESS_NAME_SUP_FWD_NOTOUCH,
                                                BUSINESS_NAME_SUP_FWD_NORESPONSE,
                                                BUSINESS_NAME_SUP_CALL_FWD,
                                                BUSINESS_NAME_SUP_WAIT_CALLED,
                                                BUSINESS_NAME_SUP_THREE_CALL,BUSINESS_NAME_SUP_CONFERENCE_CALL,
                                                BUSINESS_NAME_SUP_KEEP_DISTROUBLE,
                                                BUSINESS_NAME_SUP_SHORTNUMBER,
                                                BUSINESS_NAME_SUP_TIMEOUT_HOTLINE,
                                                BUSINESS_NAME_SUP_ONE_CALL_TOW_RING,
                                                BUSINESS_NAME_SUP_INSTANCEHOTLINE,
                                                BUSINESS_NAME_SUP_GROUP_USER };
    
    /**
     * 可设置补充业务列表。
     * 
     */
    public static String[] OPER_SUP_SERVICE = {BUSINESS_NAME_SUP_LIMIT_CALL,
		                                        BUSINESS_NAME_SUP_FWD_BUSY, BUSINESS_NAME_SUP_FWD,
		                                        BUSINESS_NAME_SUP_FWD_NOTOUCH,
		                                        BUSINESS_NAME_SUP_FWD_NORESPONSE,
		                                        BUSINESS_NAME_SUP_WAIT_CALLED, BUSINESS_NAME_SUP_KEEP_DISTROUBLE,
		                                        BUSINESS_NAME_SUP_SHORTNUMBER,
		                                        BUSINESS_NAME_SUP_TIMEOUT_HOTLINE,
		                                        BUSINESS_NAME_SUP_INSTANCEHOTLINE,
		                                        BUSINESS_NAME_SUP_ONE_CALL_TOW_RING,
		                                        BUSINESS_NAME_SUP_GROUP_USER };

    /**
     * 各补充业务的标识。
     */
    public static short[] OPER_SUP_SERVICE_TAGS = { 1200, 1201, 1202, 1203,
            1204, 1205, 1206, 1207, 1208, 1209, 1211, 1210 };

    /**
     * 补充业务项数组。
     */
    public SupplementItem[] supplementItems = new SupplementItem[SUP_SERVICE.length];

    /**
     * Static and overwritten by every pack call, so it describes the last array packed by any
     * instance; it is 0 before any pack.
     */
    private static int pureLength;
    
    /**
     * Item count times 4, e.g. 18 * 4 = 72; it counts 2 bytes per item beyond what pack itself
     * writes.
     */
    private static int tvLength;

    /**
     * 转换成byte数组。
     * 
     * @param key
     *            数据对象
     * @return 转换结果
     */
    public static byte[] pack(SupplementType key) {
        // With the default 18 slots this is 18 * 2 = 36 bytes.
        pureLength = key.supplementItems.length * SupplementItem.getPureLength();
        tvLength = key.supplementItems.length * SupplementItem.getTvLength();
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);
        // Every slot must hold an item, because a null slot throws NullPointerException when
        // SupplementItem reads its code.
        for (SupplementItem item : key.supplementItems) {
        	tempBuffer.put(SupplementItem.pack(item));
        }
        // The buffer is exactly full, so array() returns the packed bytes with no spare room.
        return tempBuffer.array();
    }

    /**
     * 解析returnByte对象，形成SupplementType对象。
     * 
     * @param bodyBuffer
     *            returnByte对象
     * @return 补充业务分配对象
     */
    public static SupplementType unPack(ByteBuffer bodyBuffer) {
        // The new object already has 18 empty slots, which fixes the read at 18 pairs (36 bytes);
        // a shorter buffer makes get throw BufferUnderflowException.
        SupplementType supplementType = new SupplementType();
        for (int i = 0; i < supplementType.supplementItems.length; i++) {
            SupplementItem supplementItem = new SupplementItem();
            // Code byte first, then value byte, the same order SupplementItem.packPureValue
            // writes; setSupplementNo(byte) also resolves the name, which is null for codes
            // outside its table.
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
 
    @Override
    public boolean equals(Object newObj) {
    	if(newObj instanceof SupplementType
                ) {
    		// Different lengths are unequal at once; this check also keeps the indexes below valid
    		// for both arrays.
    		if(this.supplementItems.length != ((SupplementType) newObj).supplementItems.length){
    			return false;
    		}
    		// The other side's items are rearranged to line up with this object's names, so the
    		// same items in a different order still compare equal; e.g. this [A, B] against the
    		// other's [B, A] yields [A, B] before the item-by-item check.
    		SupplementItem[] obj=orderSupplementItems(((SupplementType) newObj).supplementItems);
    		for(int i=0;i<supplementItems.length;i++){
    			// A slot left null by the reorder makes this false, since SupplementItem.equals
    			// fails its instanceof test on null.
    			if(!supplementItems[i].equals(obj[i])){
    				return false;
    			}
    		}
    		return true;
        }else {
            return false;
        }
    }
    
    /**
     * An item in this object with a null name, meaning an unknown code, is left unmatched.
     */
    private SupplementItem[] orderSupplementItems(SupplementItem[] obj){
    	SupplementItem[] newObj=new SupplementItem[obj.length];
    	// Each of this object's items takes the first item in obj whose name matches ignoring
    	// case, so duplicate names in obj can put one item into two slots.
    	for(int i=0;i<supplementItems.length;i++){
    		for(int j=0;j<newObj.length;j++){
    			if(this.supplementItems[i].getSupplementName() != null
    					&& this.supplementItems[i].getSupplementName().equalsIgnoreCase(obj[j].getSupplementName())){
    				newObj[i]=obj[j];
    				break;
    			}
    		}
    	}
    	return newObj;
    }
    
    @Override
    public int hashCode() {
        // Only the length is hashed, 18 for every default instance; this agrees with equals, which
        // needs equal lengths whatever the item order.
        return this.supplementItems.length;
    }
    
}
