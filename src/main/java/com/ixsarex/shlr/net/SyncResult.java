/*
 * Collects one session's response packets until they form a complete batch, merges them into one
 * buffer and wakes any thread blocked in timeWait. append and timeWait synchronize on the same
 * object, so the completing packet either sets the result before the waiter checks it or notifies
 * the waiter while it waits. Business packets are kept sorted by package number, and their bodies
 * are joined behind a single rebuilt header.
 */
package com.ixsarex.shlr.net;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 同步调用的HLR消息结果；
 * 多消息的业务响应在收到完整批次后才通知相应的timeWait；
 *
 */
public class SyncResult {

    /**
     * 按照每个消息的应用消息放到列表中；
     */
    private List<byte[]> appBufList = new LinkedList<byte[]>();

    /**
     * Null until a batch completes, then holds the merged reply that timeWait returns.
     */
    private byte[] completeAppBuf;

    /**
     * SessionID消息ID
     */
    private int sessionId;

    public SyncResult(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 新增一个响应消息
     * 
     * @param appBuf
     */
    public byte[] append(byte[] appBuf) {
        synchronized (this) {
            // Rejected packets are dropped without touching the list: null, fewer than 4 bytes, or
            // a business packet shorter than 28 bytes.
            if (!isWellFormed(appBuf)) {
                return this.completeAppBuf;
            }
            this.appBufList.add(appBuf);
            HLRMessage hlrMessage = new HLRMessage(appBuf);
            if (hlrMessage.isBizMessage()) {
                // The sort is stable, and packets under 28 bytes sort as number 0. Packets
                // arriving as 2, 0, 1 end up ordered 0, 1, 2.
                Collections.sort(appBufList, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        byte[] buf1 = (byte[]) o1;
                        byte[] buf2 = (byte[]) o2;

                        int pkgNo1 = packageNoOf(buf1);
                        int pkgNo2 = packageNoOf(buf2);
                        return pkgNo1 - pkgNo2;
                    }
                });
            }

            // Checked after each append, so out-of-order packets simply wait until the gap is
            // filled.
            if (this.isMessageComplete()) {

                this.completeAppBuf = this.mergeMessage();
                try {
                    this.notifyAll();
                } catch (Throwable e) { /* ignored */
                }
            }
        }
        return this.completeAppBuf;
    }

    /**
     * 至多等待timeout后总是返回；此时返回的结果可能为null；
     * 
     * @param timeout
     */
    public byte[] timeWait(int timeout) {
        byte[] completeAppBuf;
        synchronized (this) {
            try {
                // It waits until the batch is complete (append notifies then), so a packet that
                // arrives before the wait is not lost. A timeout of 0 waits until notified.
                if (this.completeAppBuf == null) {
                    this.wait(timeout);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns whatever result exists, possibly null.
                Thread.currentThread().interrupt();
            } catch (Throwable e) { /* ignored */
            }
            completeAppBuf = this.completeAppBuf;
        }
        return completeAppBuf;
    }

    private static boolean isWellFormed(byte[] appBuf) {
        if (appBuf == null || appBuf.length < 4) {
            return false;
        }
        return !new HLRMessage(appBuf).isBizMessage() || appBuf.length >= 28;
    }

    private static int packageNoOf(byte[] appBuf) {
        return appBuf.length < 28 ? 0 : new HLRBizMessage(appBuf).getPackageNo();
    }

    /**
     * 对传入的消息体进行合并；
     * @return
     */
    private byte[] mergeMessage(){
        
        // A single packet is returned as the same array, with its header unchanged.
        if(this.appBufList.size() == 1){
            return this.appBufList.get(0);
        }
        
        /* 报文采用：私有消息头、业务消息头、业务消息体的方式。
         * 每个消息为4B的公共消息头（有效消息判断需要使用）、24B的私有消息头、业务消息体；
         */
        int PUBLIC_LEN = 4;
        int PRIVATE_LEN = 24;
        int BIZ_OFFSET = PUBLIC_LEN + PRIVATE_LEN;

        int totalBizLength = 0;
        for(byte[] appBuf : this.appBufList){
            // Bytes past the 28-byte header count as body, and shorter buffers contribute nothing.
            int bufbizLength = Math.max(0, appBuf.length - (PUBLIC_LEN + PRIVATE_LEN));
            totalBizLength += bufbizLength;
        }
        
        int totalLength = PUBLIC_LEN + PRIVATE_LEN + totalBizLength;
        byte[] retValue = new byte[totalLength];

        int offset = 0;
        
        // 使用最后一个消息进行消息拷贝；
        // 先拷贝私有消息头（除最后2个字节——业务消息体长度为消息体长度）
        byte[] lastBuf = this.appBufList.get(this.appBufList.size() - 1);
        // The first 26 bytes come from the last packet, so the merged header carries its flags and
        // package number; any bytes it lacks stay zero. Bytes 26 and 27 then get the total body
        // length, high byte first, keeping only its low 16 bits. For bodies of 100, 100 and 50
        // bytes that total is 250, written 0x00 0xFA, in a 278-byte result.
        for(int i = 0; i < (PUBLIC_LEN + PRIVATE_LEN - 2); i++) {
            if (offset < lastBuf.length) {
                retValue[offset] = lastBuf[offset];
            }
            offset++;
        }
        
        // 写入总的业务消息体长度；
        retValue[offset++] = (byte) (totalBizLength >>> 8);
        retValue[offset++] = (byte) totalBizLength;
        
        /* 按顺序消息体；
         * 此处只进行业务消息的拷贝，不进行消息包头的拷贝；
         */
        for(byte[] appBuf : this.appBufList){
            int bufbizLength = Math.max(0, appBuf.length - (PUBLIC_LEN + PRIVATE_LEN));
            if (bufbizLength == 0) {
                continue;
            }
            System.arraycopy(appBuf, BIZ_OFFSET, retValue, offset, bufbizLength);
            offset += bufbizLength;
        }
        
        return retValue;
    }
    
    /**
     * 判定接收的所有消息是否构成一个完整的批次；
     * @return
     */
    private boolean isMessageComplete() {

        int totalNum = this.appBufList.size();
        byte[] lastAppBuf = this.appBufList.get(totalNum - 1);

        HLRMessage hlrMessage = new HLRMessage(lastAppBuf);
        // A non-business packet completes the batch on its own.
        if (!hlrMessage.isBizMessage()) {
            return true;
        }

        HLRBizMessage hlrBizMessage = new HLRBizMessage(lastAppBuf);
        if (hlrBizMessage.isLastPackage()) {
            // Package numbers must start at 0. With the flag set on number 2, completion needs
            // exactly 3 packets, so a duplicate packet pushes the count past the number and the
            // check no longer matches.
            if (hlrBizMessage.getPackageNo() == totalNum - 1) {
                return true;
            }
        }
        return false;
    }

}
