/*
 * Packs a list of TemplateStruct as a count byte followed by one 59-byte block per template, with
 * or without the 2-byte tag in front, and reads the untagged form back. Both pack methods
 * recompute templateNum from the array. They also store the lengths in instance fields for the
 * getters, so the getters return 0 before a pack call. unPack reads the count and then that many
 * blocks through TemplateStruct.unPack.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;

/**
 * 模板结构体集合。
 */
public class TemplateStructs extends PublicKeyProcess {
	public static final short TAG=0X0454;
	
	public byte templateNum=0x00;
	
	/**
	 * Null until it is set or read in; both pack methods read its length, so calling them while it
	 * is null throws NullPointerException.
	 */
	public TemplateStruct[] templateStructArry=null;
	
	private int pureLength;
	
	private int tvLength;
	
    /**
     * 转换成带标识的byte数组。
     * @return 转换结果
     */
    public byte[] pack(){
    	
    	// templateNum is a byte, so more than 127 templates turn it negative: 128 gives -128, a
    	// negative buffer size and an IllegalArgumentException from ByteBuffer.allocate.
    	this.templateNum=(byte)(templateStructArry.length);
    	// Two templates give 1 + 2 * 59 = 119 pure bytes, and 121 in total with the tag.
    	pureLength = 1 + templateNum * TemplateStruct.getPureLength();
    	tvLength = 2+pureLength;
    	
    	ByteBuffer tempBuffer=ByteBuffer.allocate(tvLength);
    	// Tag first, then the count byte, then each template's 59 bytes.
    	tempBuffer.put(orderShort(TAG));
    	tempBuffer.put(Byte_Wrap.packByte(templateNum, 1));
    	
    	for(TemplateStruct templateStruct:templateStructArry){
    		tempBuffer.put(templateStruct.pack());
    	}
    	
    	return tempBuffer.array();
    }
    
    /**
     * Same body as pack without the 2-byte tag, so the result is pureLength bytes long.
     */
    public byte[] packPureValue(){
    	
    	this.templateNum=(byte)(templateStructArry.length);
    	pureLength = 1 + templateNum * TemplateStruct.getPureLength();
    	tvLength = 2+pureLength;
    	
    	ByteBuffer tempBuffer=ByteBuffer.allocate(pureLength);
    	tempBuffer.put(Byte_Wrap.packByte(templateNum, 1));
    	
    	for(TemplateStruct templateStruct:templateStructArry){
    		tempBuffer.put(templateStruct.pack());
    	}
    	
    	return tempBuffer.array();
    }
    
    /**
     * 返回模板结构体集合。
     * @param bodyBuffer 要解析的returnByte对象
     * @return 返回模板结构体集合
     */
    public TemplateStructs unPack(ByteBuffer bodyBuffer) {
    	
    	TemplateStructs templateStructsObj=new TemplateStructs();
    	templateStructsObj.templateNum=Byte.valueOf(Byte_Wrap.unpackByte(bodyBuffer,1));
    	// The array is stored on this object as well as on the returned one, so both share it
    	// afterwards; a negative count byte makes the size negative and throws
    	// NegativeArraySizeException.
    	templateStructArry=new TemplateStruct[templateStructsObj.templateNum];
    	
    	for (int i=0;i<templateStructsObj.templateNum;i++){
    		// Each template consumes 59 bytes, so the buffer must hold count * 59 bytes after the
    		// count byte.
    		templateStructArry[i]=new TemplateStruct().unPack(bodyBuffer);
    	}
    	
    	templateStructsObj.templateStructArry=templateStructArry;
    	return templateStructsObj;
    }	
    
    public TemplateStructs unPack(ByteBuffer bodyBuffer,short tag) {
    	
    	// The tag is not used, so the buffer is read exactly as by unPack(ByteBuffer).
    	return this.unPack(bodyBuffer);
    }	
    
    public int getTvLength() {
        return tvLength;
    }
    
    public int getPureLength() {
        return pureLength;
    }
       
    @Override
    public boolean equals(Object newObj) {
    	if(newObj instanceof TemplateStructs
                && this.templateNum==((TemplateStructs) newObj).templateNum) {
    		// Templates are compared by index, so the same templates in a different order are
    		// unequal.
    		for(int i=0;i<this.templateNum;i++){
    			if(!this.templateStructArry[i].equals(((TemplateStructs) newObj).
    					templateStructArry[i])){
    				return false;
    			}
    		}
    		
            return true;
        }else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        int result = Byte.valueOf(this.templateNum).hashCode();
        for(int i=0;i<this.templateNum;i++){
            // Combines the count and each template's hash in index order, matching the ordered
            // check in equals.
            result = 31*result + this.templateStructArry[i].hashCode();
        }
        return result;
    }
    
}
