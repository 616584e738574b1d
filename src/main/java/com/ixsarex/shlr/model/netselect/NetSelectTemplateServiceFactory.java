/*
 * Lazily creates one factory and, on the first getService call, one NetSelectTemplateServiceImpl,
 * then returns those same objects on every later call.
 */
package com.ixsarex.shlr.model.netselect;

/**
 * 黑白名单模板服务工厂类
 *
 */
public class NetSelectTemplateServiceFactory {
    public static final int SERVICE_TYPE_MOCK = 0;

    private static NetSelectTemplateServiceFactory instance;

    private NetSelectTemplateService service = null;

    private NetSelectTemplateServiceFactory() {
    }

    public static NetSelectTemplateServiceFactory getInstance() {
        if (instance == null)
            instance = new NetSelectTemplateServiceFactory();

        return instance;
    }

    /**
     * The cached service is always a NetSelectTemplateServiceImpl.
     */
    public NetSelectTemplateService getService() {
        if (service == null) {
            service = new NetSelectTemplateServiceImpl();
        }
        return service;
    }
}
