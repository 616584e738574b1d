/*
 * Describes one configurable field of a tagged binary message body: it holds the field's settings
 * (name, tag, fixed length, type name, fill string, order flag) and a value. It turns that value
 * into bytes and reads it back from a ByteBuffer. Both directions pick a helper by comparing the
 * type string case-insensitively against a fixed set of names. A value is either a single object
 * or, once a second one arrives through setValue or unpack, an ArrayList that pack writes as one
 * tag-prefixed block per element. Unfilled copies come from PropertyConfig through newInstance or
 * clone, so each message works on its own copy.
 */
package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType;

import com.ixsarex.shlr.acc.dataEntity.other.BaseBusiness;
import com.ixsarex.shlr.acc.dataEntity.other.DBInfo;
import com.ixsarex.shlr.acc.dataEntity.other.IpGroups;
import com.ixsarex.shlr.acc.dataEntity.other.OdbLockStatus;
import com.ixsarex.shlr.acc.dataEntity.other.Period;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementExtType;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.dataEntity.other.TemplateStructs;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementActiveType;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementCallOutLimitType;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementFwdType;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementGroupUserType;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementHotlineType;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementOneCallTwoRingType;
import com.ixsarex.shlr.acc.dataEntity.other.supplement.SupplementShortNumberType;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess.BaseBusinessType_wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess.OdbLockStatus_wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.businessKeyProcess.SupplementType_wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.Byte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.byteType.UnByte_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.HexCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compressType.TenCompress_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.doubleType.Double_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.intType.Int_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.intType.UnInt_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.ipStringType.IpString_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType.Short_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.shortType.UnShort_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.String_Wrap;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.TenString_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;
import com.ixsarex.shlr.acc.wrap.msgBody.TLVNestedRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 对于复合消息体属性的封装
 * 
 * 1 创建、封装数据的类 2 封装测试及调试方法
 */

public class CompositeEntityProperty implements Cloneable {
	/**
	 * Number of bytes written for the tag ahead of every packed value; pack(Object) sizes its
	 * output as this plus the value bytes.
	 */
	protected static final int TAG_LENGTH = 2;

	// 属性 属性描述
	private String name;
	private String desc;
	// 由根据xml配置文件决定的长度
	private int length;
	// 用以填充字符串的字符
	private String fillChar = "\0";
	// TAG 标签
	private short tag;
	/**
	 * Selects the pack and unpack branch; matching ignores case, so "int", "INT" and "Integer" all
	 * take the same branch.
	 */
	private String type = "String";
	private String refType;// 属性所代表的对象的类型
	// 传给数值打包、解包方法的顺序参数
	private boolean isOrder;

	// 属性值
	public transient Object value = null;

	/**
	 * Copies only the configured settings, so the copy starts with a null value; clone instead
	 * copies the value reference too. PropertyConfig.createProperty uses this so the template kept
	 * in its maps never collects values.
	 */
	CompositeEntityProperty newInstance() {
		CompositeEntityProperty property = new CompositeEntityProperty();
		property.name = this.name;
		property.desc = this.desc;
		property.length = this.length;
		property.fillChar = this.fillChar;
		property.tag = this.tag;
		property.type = this.type;
		property.refType = this.refType;
		property.isOrder = this.isOrder;
		return property;
	}

	/**
	 * Accumulates rather than replaces: the first call stores the object, the second wraps both in
	 * a new ArrayList, and later calls append. If the first object stored is itself a List, later
	 * values are added into that same list.
	 */
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		if (this.value == null) {
			this.value = value;
		} else if (this.value instanceof List) {
			((List) this.value).add(value);
		} else {
			List tmp = new ArrayList();
			tmp.add(this.value);
			tmp.add(value);
			this.value = tmp;
		}
	}

	/**
	 * 打包
	 */
	@SuppressWarnings("unchecked")
	public byte[] pack() throws PackException {
		// Each list element is packed as its own tag+value block and the blocks are concatenated;
		// two Int elements of length 4 give 12 bytes. An empty list returns null, not an empty
		// array. An element whose pack throws makes the whole pack throw.
		if (value instanceof List) {
			List valueList = (List) value;
			if (valueList.size() < 1) {
				return null;
			} else {
				ByteArrayOutputStream tempBuffer = new ByteArrayOutputStream();
				for (Object obj : valueList) {
					try {
						tempBuffer.write(pack(obj));
					} catch (IOException e) {
						e.printStackTrace();
					} catch (PackException e) {
						throw e;
					}
				}
				return tempBuffer.toByteArray();
			}
		} else {
			return pack(value);
		}
	}

	/**
	 * 解码
	 */
	@SuppressWarnings("unchecked")
	public void unpack(ByteBuffer buffer) throws PackException {
		// Decodes one element and merges it into value exactly as setValue does, so calling unpack
		// once per occurrence of a repeated tag builds a list in arrival order.
		Object obj = unpackObject(buffer);
		if (this.value == null)
			this.value = obj;
		else if (this.value instanceof List) {
			List list = (List) this.value;
			list.add(obj);
		} else {
			List list = new ArrayList();
			list.add(value);
			list.add(obj);
			this.value = list;
		}
	}

	/**
	 * The caller must have read past the tag already; the composite types that take this.tag
	 * receive the tag as an argument. A null buffer fails before any type check, and a type name
	 * with no branch fails with a message ending in that name.
	 */
	private Object unpackObject(ByteBuffer buffer) throws PackException {
		if (buffer == null) {
			throw new PackException(ResTools.getString("exception02"));
		} else if ("String".equalsIgnoreCase(type)) {
			return String_Wrap.unPackString(buffer, length);
		} else if ("Int".equalsIgnoreCase(type)
				|| "Integer".equalsIgnoreCase(type)) {
			return Int_Wrap.unpackInt(buffer, length, this.isOrder);
		} else if ("Byte".equalsIgnoreCase(type)) {
			return Byte_Wrap.unpackByte(buffer, length);
		} else if ("ByteArray".equalsIgnoreCase(type)) {
			byte[] data;
			// Length 0 means a two-byte length prefix precedes the bytes, e.g. 0x0003 followed by
			// three bytes. The prefix is read as unsigned, so it can be up to 65535.
			if (length == 0) {
				int valuelen = buffer.getShort() & 0xFFFF;
				data = new byte[valuelen];
			} else {
				// A fixed-length field copies exactly length bytes; ByteBuffer.get throws
				// BufferUnderflowException if fewer remain.
				data = new byte[length];
			}
			buffer.get(data);
			return data;
		} else if ("unsignByte".equalsIgnoreCase(type)) {
			return UnByte_Wrap.unpackUnByte(buffer, length);
		} else if ("BCD".equalsIgnoreCase(type)
				|| "HexCompress".equalsIgnoreCase(type)) {
			return HexCompress_Wrap.unpackHexCompress(buffer, length);
		} else if ("TenCompress".equalsIgnoreCase(type)) {
			return TenCompress_Wrap
					.unpackTenCompress(buffer, length, fillChar);
		} else if ("IPString".equalsIgnoreCase(type)) {
			return IpString_Wrap.unpackIpString(buffer, length);
		} else if ("unsignShort".equalsIgnoreCase(type)) {
			return UnShort_Wrap.unpackUnShort(buffer, length, this.isOrder);
		} else if ("short".equalsIgnoreCase(type)) {
			return Short_Wrap.unpackShort(buffer, length, this.isOrder);
		} else if ("unsignInt".equalsIgnoreCase(type)) {
			return UnInt_Wrap.unpackUnInt(buffer, length, this.isOrder);
		} else if ("TenString".equalsIgnoreCase(type)) {
			return TenString_Wrap.unPackTenString(buffer, length);
		} else if ("IpGroups".equalsIgnoreCase(type)) {
			return new IpGroups().unPack(buffer);
		} else if ("LockStatus".equalsIgnoreCase(type)) {
			return OdbLockStatus_wrap.unPack(buffer);
		} else if ("SupplementItem".equalsIgnoreCase(type)) {
			return SupplementType_wrap.unPack(buffer);
		} else if ("BaseBusiness".equalsIgnoreCase(type)) {
			return BaseBusinessType_wrap.unPack(buffer, this.tag);
		} else if ("SupplementActiveType".equalsIgnoreCase(type)) {
			return SupplementActiveType.unPack(buffer, this.tag);
		} else if ("SupplementCallOutLimitType".equalsIgnoreCase(type)) {
			return SupplementCallOutLimitType.unPack(buffer, this.tag);
		} else if ("SupplementFwdType".equalsIgnoreCase(type)) {
			return SupplementFwdType.unPack(buffer, this.tag);
		} else if ("SupplementGroupUserType".equalsIgnoreCase(type)) {
			return SupplementGroupUserType.unPack(buffer, this.tag);
		} else if ("SupplementHotlineType".equalsIgnoreCase(type)) {
			return SupplementHotlineType.unPack(buffer, this.tag);
		} else if ("SupplementOneCallTwoRingType".equalsIgnoreCase(type)) {
			return SupplementOneCallTwoRingType.unPack(buffer, this.tag);
		} else if ("SupplementShortNumberType".equalsIgnoreCase(type)) {
			return new SupplementShortNumberType().unPack(buffer, this.tag);
		} else if ("Period".equalsIgnoreCase(type)) {
			new Period();
			return Period.unPack(buffer, this.tag);
		} else if ("TemplateStructs".equalsIgnoreCase(type)) {
			return new TemplateStructs().unPack(buffer);
		} else if ("SupplementExtType".equalsIgnoreCase(type)) {
			return SupplementExtType.unPack(buffer);
		} else if ("tlv_nested".equalsIgnoreCase(type)) {
			return TLVNestedRecord.unPack(buffer);
		}else if ("Double".equalsIgnoreCase(type)) {
			return Double_Wrap.unpackDouble(buffer, length);
		}else if ("DBInfo".equalsIgnoreCase(type)) {
			return new DBInfo().unPack(buffer);
		}
		else {
			// Unknown type names end the decode with a PackException instead of skipping bytes,
			// because the buffer position for the following fields would otherwise be unknown.
			throw new PackException(ResTools.getString("exception03")+type);
		}
	}

	/**
	 * Produces tag plus value bytes for one element; a null element fails with the property name
	 * in the message. For numeric types the value is turned into text and parsed, and any parse or
	 * range failure is rethrown as a PackException; text types use toString directly.
	 */
	private byte[] pack(Object value) throws PackException {
		if (value == null) {
			throw new PackException(ResTools.getString("exception04")+name);
		}
		byte[] datas = null;
		String valueStr;
		if ("String".equalsIgnoreCase(type)) {
			valueStr = value.toString();
			datas = String_Wrap.packString(valueStr, length, fillChar);
		} else if ("Int".equalsIgnoreCase(type)
				|| "Integer".equalsIgnoreCase(type)) {
			try {
				valueStr = value.toString();
				// Parses as long so values above the int range still reach Int_Wrap.packInt; how
				// many bytes are kept depends on length.
				long longValue = Long.parseLong(valueStr);
				datas = Int_Wrap.packInt(longValue, length, this.isOrder);
			} catch (Throwable e) {
				throw new PackException(e);
			}
		} else if ("Byte".equalsIgnoreCase(type)) {
			try {
				valueStr = value.toString();
				int longValue = Integer.parseInt(valueStr);
				datas = Byte_Wrap.packByte(longValue, length);
			} catch (Throwable e) {
				throw new PackException(e);
			}
		} else if ("ByteArray".equalsIgnoreCase(type)) {
			if (!(value instanceof byte[]))
				throw new PackException(ResTools.getString("exception06"));

			byte[] data = (byte[]) value;
			// Longer input is refused, while shorter input is zero-padded to the configured length
			// because a new byte array starts zeroed. For example, length 6 and 4 input bytes give
			// 4 data bytes plus 2 zeros, then 8 bytes with the tag.
			if (data.length > length)
				throw new PackException(ResTools.getString("exception05"));
			// Unlike unpack, packing writes no length prefix even when length is 0.
			datas = new byte[length];
			System.arraycopy(data, 0, datas, 0, data.length);
		} else if ("unsignByte".equalsIgnoreCase(type)) {
			try {
				valueStr = value.toString();
				// Parses as short, then keeps the low 8 bits, so "200" becomes the byte -56 with
				// bit pattern 0xC8, matching an unsigned 200 on the wire.
				byte byteValue = (byte) Short.parseShort(valueStr);
				datas = UnByte_Wrap.packUnByte(byteValue, length);
			} catch (Throwable e) {
				throw new PackException(e);
			}
		} else if ("BCD".equalsIgnoreCase(type)
				|| "HexCompress".equalsIgnoreCase(type)) {
			valueStr = value.toString();
			datas = HexCompress_Wrap.packHexCompress(valueStr, length);
		} else if ("TenCompress".equalsIgnoreCase(type)) {
			valueStr = value.toString();
			datas = TenCompress_Wrap.packTenCompress(valueStr, length, fillChar);
		} else if ("IPString".equalsIgnoreCase(type)) {
			valueStr = value.toString();
			datas = IpString_Wrap.packIpString(valueStr, length);
		} else if ("short".equalsIgnoreCase(type)) {
			try {
				valueStr = value.toString();
				int byteValue = Integer.parseInt(valueStr);
				datas = Short_Wrap.packShort(byteValue, length, this.isOrder);
			} catch (Throwable e) {
				throw new PackException(e);
			}
		} else if ("unsignShort".equalsIgnoreCase(type)) {
			try {
				valueStr = value.toString();
				// Keeps the low 16 bits of the parsed int: "40000" becomes -25536, bit pattern
				// 0x9C40, which is unsigned 40000.
				short shortValue = (short) Integer.parseInt(valueStr);
				datas = UnShort_Wrap.packUnShort(shortValue, length,
						this.isOrder);
			} catch (Throwable e) {
				throw new PackException(e);
			}
		} else if ("unsignInt".equalsIgnoreCase(type)) {
			try {
				valueStr = value.toString();
				// Keeps the low 32 bits of the parsed long: "3000000000" becomes -1294967296,
				// which is unsigned 3000000000.
				int byteValue = (int) Long.parseLong(valueStr);
				datas = UnInt_Wrap.packUnInt(byteValue, length, this.isOrder);
			} catch (Throwable e) {
				throw new PackException(e);
			}
		} else if ("TenString".equalsIgnoreCase(type)) {
			valueStr = value.toString();
			datas = TenString_Wrap.packTenString(valueStr, length, fillChar);
		} else if ("IpGroups".equalsIgnoreCase(type)) {
			datas = ((IpGroups) value).packPureValue();
		} else if ("LockStatus".equalsIgnoreCase(type)) {
			datas = OdbLockStatus_wrap.pack((OdbLockStatus) value);
		} else if ("SupplementItem".equalsIgnoreCase(type)) {
			datas = SupplementType_wrap.pack((SupplementType) value);
		} else if ("BaseBusiness".equalsIgnoreCase(type)) {
			BaseBusiness baseBusiness = (BaseBusiness) value;
			// The business name decides which type code goes on the wire. Names are compared with
			// the Constant values ignoring case, and a name matching none of them fails with that
			// name appended to the message.
			short businessType = 0x0000;
			if (baseBusiness.businessType
					.equalsIgnoreCase(Constant.BEAR_BUSINESS))
				businessType = CommonEntity.BEARTYPE;
			else if (baseBusiness.businessType
					.equalsIgnoreCase(Constant.VOICE_BUSINESS))
				businessType = CommonEntity.VOICETYPE;
			else if (baseBusiness.businessType
					.equalsIgnoreCase(Constant.SHORTMESSAGE_BUSINESS))
				businessType = CommonEntity.SMTYPE;
			else if (baseBusiness.businessType
					.equalsIgnoreCase(Constant.DATA_BUSINESS))
				businessType = CommonEntity.DATATYPE;
			else if (baseBusiness.businessType
					.equalsIgnoreCase(Constant.RECORD_BUSINESS))
				businessType = CommonEntity.USER_RECORD_ATTRI;
			else {
				throw new PackException(ResTools.getString("exception07")+baseBusiness.businessType);
			}

			// The chosen type code travels with the object into BaseBusinessType_wrap.pack.
			datas = BaseBusinessType_wrap.pack(baseBusiness, businessType);
		} else if ("SupplementActiveType".equalsIgnoreCase(type)) {
			datas = SupplementActiveType.pack((SupplementActiveType) value);
		} else if ("SupplementCallOutLimitType".equalsIgnoreCase(type)) {
			datas = SupplementCallOutLimitType
					.pack((SupplementCallOutLimitType) value);
		} else if ("SupplementFwdType".equalsIgnoreCase(type)) {
			datas = SupplementFwdType.pack((SupplementFwdType) value);
		} else if ("SupplementGroupUserType".equalsIgnoreCase(type)) {
			datas = SupplementGroupUserType.pack((SupplementGroupUserType) value);
		} else if ("SupplementHotlineType".equalsIgnoreCase(type)) {
			datas = SupplementHotlineType.pack((SupplementHotlineType) value);
		} else if ("SupplementShortNumberType".equalsIgnoreCase(type)) {
			datas = ((SupplementShortNumberType) value).pack();
		} else if ("SupplementOneCallTwoRingType".equalsIgnoreCase(type)) {
			datas = SupplementOneCallTwoRingType
					.pack((SupplementOneCallTwoRingType) value);
		} else if ("TerminalStatus".equalsIgnoreCase(type)) {
		} else if ("Period".equalsIgnoreCase(type)) {
			datas = Period.pack((Period) value);
		} else if ("TeamList".equalsIgnoreCase(type)) {
			datas = ((TemplateStructs) value).packPureValue();
		} else if ("TemplateList".equalsIgnoreCase(type)) {
			datas = ((TemplateStructs) value).packPureValue();
		} else if ("tlv_nested".equalsIgnoreCase(type)) {
			try {
				TLVNestedRecord tlv = (TLVNestedRecord) value;
				datas = tlv.pack();
			} catch (Throwable e) {
				throw new PackException(e);
			}
		} else if ("SupplementExtType".equalsIgnoreCase(type)) {
			datas = SupplementExtType.pack((SupplementExtType) value);
		}else if ("Double".equalsIgnoreCase(type)) {
			valueStr = value.toString();
			datas = Double_Wrap.packDouble(Double.parseDouble(valueStr), length);
		}else if ("DBInfo".equalsIgnoreCase(type)) {
			datas = ((DBInfo)value).pack();
		}
		else {
			throw new PackException(ResTools.getString("exception03")+type);
		}

		// Output layout is the bytes returned by PublicKeyProcess.orderShort for the tag, then the
		// value bytes. A 10-byte value therefore yields a 12-byte array.
		ByteBuffer tempBuffer = ByteBuffer.allocate(TAG_LENGTH + datas.length);
		tempBuffer.put(PublicKeyProcess.orderShort(this.tag));// 添加tag值
		tempBuffer.put(datas);// 添加值内容
		return tempBuffer.array();
	}

	/**
	 * Shallow copy through Object.clone: every field, including the value reference, is shared
	 * with the source, so a List held in value is the same list in both objects. Because the class
	 * implements Cloneable, the catch branch is not reached.
	 */
	public CompositeEntityProperty clone() {
		try {
			CompositeEntityProperty obj = (CompositeEntityProperty) super
					.clone();
			return obj;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFillChar() {
		return fillChar;
	}

	public void setFillChar(String fillChar) {
		this.fillChar = fillChar;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public short getTag() {
		return tag;
	}

	public void setTag(short tag) {
		this.tag = tag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isOrder() {
		return isOrder;
	}

	public void setOrder(boolean isOrder) {
		this.isOrder = isOrder;
	}

	public Object getValue() {
		return value;
	}

	public String getRefType() {
		return refType;
	}

	public void setRefType(String refType) {
		this.refType = refType;
	}

	/**
	 * Builds an empty property and clones it, discarding the result.
	 */
	public static void main(String args[]) {
		CompositeEntityProperty compositeEntityProperty = new CompositeEntityProperty();
		compositeEntityProperty.clone();
	}
}
