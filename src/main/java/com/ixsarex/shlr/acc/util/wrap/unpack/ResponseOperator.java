/*
 * Holder through which dealMessageBody passes the Response it built back to unPackMessage.
 */
package com.ixsarex.shlr.acc.util.wrap.unpack;

public class ResponseOperator {
    private Response res;//每种请求对应的消息格式类


    public void setresponse(Response res) {
        this.res = res;
    }

    public Response getresponse() {
        return this.res;
    }
}
