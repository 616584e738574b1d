/*
 * Eagerly created singleton that maps session IDs to the SyncResult a synchronous call waits on.
 * All three methods synchronize on the instance, so the plain HashMap is only touched under that
 * lock.
 */
package com.ixsarex.shlr.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步调用消息结果注册器，该类应该为单例实例；
 */
public class HLRRegistry {
    
    private static HLRRegistry instance = new HLRRegistry();
    
    private Map<Integer, SyncResult> resultCache = new HashMap<Integer, SyncResult>();
    
    private HLRRegistry(){
        
    }
    
    public static HLRRegistry getInstance(){
        return instance;
    }
    
    /**
     * 针对特定的sessionID注册一个同步MessageResult结果；
     * @param sessionID
     * @return 注册的同步调用消息结果；如果已经存在，则返回该特定sessionID的同步MessageResult结果；
     */
    public synchronized SyncResult register(int sessionID){
        // Registering an existing ID returns the same SyncResult rather than replacing it.
        if(!resultCache.containsKey(sessionID)){
            resultCache.put(sessionID, new SyncResult(sessionID));
        }
        return resultCache.get(sessionID);
    }
    
    /**
     * 将指定sessionID从注册列表中去除；
     * @param sessionID
     * @return 删除的同步调用消息结果；
     */
    public synchronized SyncResult deregister(int sessionID){
        // Returns null when the ID was not registered.
        return resultCache.remove(sessionID);
    }
    
    public synchronized SyncResult getBy(int sessionID){
        return resultCache.get(sessionID);
    }
}
