/*
 * One template entry packed into a fixed 59-byte block (id byte, 51 name bytes, then zero fill),
 * and unPack reads the same block back into this object.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.String_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 模板结构体。
 */
public class TemplateStruct extends PublicKeyProcess {
	/**
	 * Same tag value as TemplateStructs, which writes it; pack here writes no tag.
	 */
	public static final short TAG=0X0454;
	
	public byte templateId;
	
	public String templateName; // 共51个字节，不满51个字节，后面补00
	
	/**
	 * 1 id byte plus 51 name bytes leave 7 bytes, which pack gets as zeros from
	 * ByteBuffer.allocate.
	 */
	private static final int pureLength = 59;
	
	/**
	 * The pure length plus 2; only getTvLength returns it, and pack never writes the extra 2
	 * bytes.
	 */
	private static final int tvLength = 61;
	
    /**
     * 转换成byte数组。
     * @return 转换结果
     */
    public byte[] pack(){
    	ByteBuffer tempBuffer=ByteBuffer.allocate(pureLength);
    	packOnePureValue(tempBuffer);
    	return tempBuffer.array();
    }
    
    private void packOnePureValue(ByteBuffer tempBuffer){
    	
    	tempBuffer.put(Byte_Wrap.packByte(templateId, 1));
    	tempBuffer.put(String_Wrap.packString(templateName, 51, "\0"));
    }
    
    /**
     * 返回模板结构体。
     * @param bodyBuffer 要解析的returnByte对象
     * @return 返回模板结构体
     */
    public TemplateStruct unPack(ByteBuffer bodyBuffer) {
    	
    	// Reads 1 + 51 = 52 bytes into this instance, skips the zero padding up to the 59-byte total
    	// and returns it, so a new object can be filled in one chained call.
    	this.templateId=Byte_Wrap.unpackByte_byte(bodyBuffer,1);
    	this.templateName=String_Wrap.unPackString(bodyBuffer, 51);
    	bodyBuffer.position(bodyBuffer.position() + (pureLength - 52));
    	
    	return this;
    }	
    
    public int getTvLength() {
        return tvLength;
    }
    
    public static int getPureLength() {
        return pureLength;
    }
    
    
    @Override
    public boolean equals(Object newObj) {
    	// A null templateName throws NullPointerException here and in hashCode.
    	if(newObj instanceof TemplateStruct
    			&& this.templateName.equals(((TemplateStruct) newObj).templateName)
                && this.templateId==((TemplateStruct) newObj).templateId) {
            return true;
        }else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return this.templateName.hashCode()
                +Byte.valueOf(this.templateId).hashCode();
    }
}
