package com.ixsarex.shlr.acc.wrap.msgBody;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

import java.nio.ByteBuffer;

public class CommonBodyProcess  {

	/**
	 * 函数功能:pack the public message body
	 * @param reqEntity Public set up message
	 * @return byte[] data package
	 * @exception Exception
	 */
	public static byte[] pack(CommonEntity reqEntity) throws Exception{
		// A null entity gives a null body rather than an empty array, and the framing code treats
		// that as length 0.
		return reqEntity==null?null:reqEntity.pack();
	}

	/**
	 * FUNC: Unpack the public message body
	 * @param body data package
	 * @return Public message settings
	 */
	public static CommonEntity unPack(byte[] body) throws Exception{

        // A null body throws NullPointerException from wrap.
        ByteBuffer bodyBuffer = ByteBuffer.wrap(body);
        CommonEntity rspEntity = new CommonEntity();
        rspEntity.unpack(bodyBuffer);
		return rspEntity;
	}

}
