/*
 * Callback for requests the OSS side starts, given as parsed HLRMessage.
 */
package com.ixsarex.shlr.communication;

import com.ixsarex.shlr.net.HLRMessage;

/**
 * 处理OSS主动请求
 *
 */
public interface OssRequestProcessor {
    void process(HLRMessage message);
}
