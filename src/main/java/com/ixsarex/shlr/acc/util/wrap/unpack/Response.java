package com.ixsarex.shlr.acc.util.wrap.unpack;

// 服务器端应答消息的标记接口
public interface Response {
}
