package com.ixsarex.nms.client.framework.interf;

import com.ixsarex.dnss.framework.biz.DNSSRequest;
import com.ixsarex.dnss.framework.biz.DNSSResponse;

/**
 * Stand-in for the host client's link to its management server (the real host can't be had).
 */
public interface IMessageService {

	DNSSResponse invokeHlrService(DNSSRequest request) throws Exception;
}
