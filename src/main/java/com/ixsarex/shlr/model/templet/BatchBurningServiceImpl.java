/*
 * Sends batch-burning work to a remote service and reads its progress back. Uploading goes through
 * the message service as a parameter request, while starting and polling go through synchronous
 * business commands keyed by file name. Each of the three public methods builds a fresh request
 * and turns any missing or unsuccessful reply into a plain Exception. The only state shared
 * between calls is the message service held by the instance.
 */
package com.ixsarex.shlr.model.templet;

import com.ixsarex.dnss.framework.biz.DNSSRequest;
import com.ixsarex.dnss.framework.biz.DNSSResponse;
import com.ixsarex.nms.client.framework.interf.IMessageService;
import com.ixsarex.nms.client.framework.util.FrameworkUtil;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;
import com.ixsarex.shlr.acc.wrap.msg.MsgProcess;

public class BatchBurningServiceImpl implements BatchBurningService {

	/**
	 * Obtained once per instance, in the constructor.
	 */
	IMessageService messageService = null;

	public BatchBurningServiceImpl() {
		// Every instance fetches its own reference, which uploadBurningFile then uses for each
		// call.
		messageService = FrameworkUtil.getMessageService();
	}

	

	/**
	 * Sends the whole file content in one request; a reply with result "0" returns normally and
	 * leaves nothing to read back.
	 */
	public void uploadBurningFile(String fileName, String fileContent)
			throws Exception {
		DNSSRequest req = new DNSSRequest();
		req.setHeader("", "710101", "22");
		fillRouteTag(req);
		req.setParamValue("FILE_NAME", fileName);
		req.setParamValue("FILE_CONTENT", fileContent); // 文件内容
		// The reply is cast to DNSSResponse, so a reply of another type fails here with
		// ClassCastException rather than the reason-carrying Exception below.
		DNSSResponse resp = (DNSSResponse) messageService.invokeHlrService(req);
		// Any result other than "0" becomes an exception carrying the server's reason.
		if (!"0".equals(resp.getResult())) {
			String reason = (String) resp.getReason();
			throw new Exception(reason);
		}
	}

	
	/**
	 * Sends the start command for a file by name and returns nothing on success.
	 */
	public void startBurning(String fileName) throws Exception{
		byte commandid = MsgProcess.OPERATION_OBJECT_CLASS.e_FileBatchOper;
        /* commandKey:发起方标识命令次数的唯一标记 */
        byte commandKey = MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS;
        
		CommonEntity commonEntity = new CommonEntity();
		// Same fields as the progress query; only commandtypeid differs, 0 here versus 3 there.
		commonEntity.setValue(CommonEntity.ProgressCommandOrder, 0);
		commonEntity.setValue(CommonEntity.FileName, fileName);
		// This type id selects the start operation; getBurningResult sends the same command with
		// type id 3 to ask for progress.
		byte commandtypeid = 0;
		byte[] report = BusinessMsgProcess.sendSyncCommand(commandKey, commandid,
				commandtypeid, commonEntity, null);


		// Every failure path throws this one message, so callers cannot tell which step failed.
		String erroResultStr = "failed to start burning.";
		if (report == null) {
			throw new Exception(erroResultStr);
		}

		CommonEntity rspEntity = BusinessMsgProcess.unPack(report);
		if (rspEntity == null) {
			throw new Exception(erroResultStr);
		}
		
		Object flag_value = rspEntity.getValue(CommonEntity.Flag);
		if (flag_value == null) {
			throw new Exception(erroResultStr);
		}

		// Field 1035 arrives as a decimal string; Byte.valueOf throws NumberFormatException
		// outside -128..127, and any nonzero unsigned value counts as failure.
		int flag = UnsignedNumberConvert
				.getUnsignedByteInBytes((byte) Byte.valueOf((String)rspEntity
						.getValue(CommonEntity.Flag)));

		if (flag != 0) {
			
			throw new Exception(erroResultStr);
		}
	}
	
	/**
	 * Polls one file's progress; each call sends a new command and returns a freshly filled
	 * result, so callers repeat it to follow the job.
	 */
	public BatchBurningResult getBurningResult(final String fileName) throws Exception{
		
		BatchBurningResult batchBurningResult = new  BatchBurningResult() ;
		
		
		byte commandid = MsgProcess.OPERATION_OBJECT_CLASS.e_FileBatchOper;
        /* commandKey:发起方标识命令次数的唯一标记 */
        byte commandKey = MsgProcess.MESSAGE_TYPE_REQUEST_BUSSINESS;
        byte commandtypeid = (byte) 3;
        CommonEntity commonEntity = new CommonEntity();
		commonEntity.setValue(CommonEntity.ProgressCommandOrder, 0);
		commonEntity.setValue(CommonEntity.FileName, fileName);
        
        byte[] report = BusinessMsgProcess.sendSyncCommand(commandKey, commandid,
                commandtypeid, commonEntity, null);

        
        // Parsing and all failure checks happen in the helper, which throws before anything is
        // returned.
        dealResult_getPercent(report,batchBurningResult);
        
        return batchBurningResult;
	}


	 /**
	  * Fills batchBurningResult in place; the returned value is always 0.
	  */
	 private int dealResult_getPercent(byte[] report,BatchBurningResult batchBurningResult) throws Exception {

	        // The same message covers a missing reply, an unreadable reply, a missing flag and a
	        // nonzero flag.
	        String erroResultStr = "failed to connect server.";
	        int percent = 0;

	        if (report == null) {
	        	 throw new Exception(erroResultStr);
	        }

	        CommonEntity rspEntity = BusinessMsgProcess.unPack(report);
	        if (rspEntity == null) {
	        	throw new Exception(erroResultStr);
	        }

	        Object flag_value = rspEntity.getValue(CommonEntity.Flag);
	        if (flag_value == null) {
	        	throw new Exception(erroResultStr);
	        }

	        int flag = UnsignedNumberConvert
	                .getUnsignedByteInBytes((byte) Byte.valueOf((String)rspEntity
	                        .getValue(CommonEntity.Flag)));

	        // A reply with flag "0" has a zero unsigned value and is the only case that fills the
	        // result.
	        if (flag == 0) {
	        	String totalBurningItemsCount = (String)rspEntity.getValue(CommonEntity.TotalBurningItemsCount);
	        	String currentBurningPer = (String)rspEntity.getValue(CommonEntity.CurrentBurningPer);
	        	String progressCommandOrder = (String)rspEntity.getValue(CommonEntity.ProgressCommandOrder);
	        	String burningResult = (String)rspEntity.getValue(CommonEntity.CurrentBurningResult);
	        	// Only field 1224 gets a default; fields 1222, 1223 and 1221 must be present and
	        	// numeric or parseInt throws.
	        	if(burningResult == null || burningResult.equals(""))
	        		burningResult = "0";
	          
	        	batchBurningResult.setTotalBurningNum(Integer.parseInt(totalBurningItemsCount));
	        	batchBurningResult.setBurningPercent(Integer.parseInt(currentBurningPer));
	        	batchBurningResult.setProcessOrder(Integer.parseInt(progressCommandOrder));
	        	// For example, fields "100", "45", "0" and an empty result give total 100, percent
	        	// 45, order 0 and finished flag 0.
	        	batchBurningResult.setFinishedFlag(Integer.parseInt(burningResult));

	        } else {
	        	throw new Exception(erroResultStr);
	        }
	        
	        return percent;
	    }
	
	/**
	 * Every DNSS request from this class carries this route tag.
	 */
	private void fillRouteTag(DNSSRequest req) {

		// Set before the caller adds its own parameters, so every request carries the tag
		// alongside them.
		req.setParamValue("ROUTE_TAG", "P01");

	}

	

}
