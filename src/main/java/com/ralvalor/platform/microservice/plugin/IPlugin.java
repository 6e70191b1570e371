package com.ralvalor.platform.microservice.plugin;

/**
 * 插件接口
 * <pre>
 * 服务启动的所有插件，组装到com.xdja.platform.microservice.plugin.Plugins中
 * </pre>
 */
public interface IPlugin {

    /**
     * 插件启动时触发
     * <li>设计思想：有正常和异常两种结果</li>
     * <li>适用场景：插件管理器，启动时</li>
     *
     * @return 启动结果 true-启动成功 false-启动失败
     */
    boolean start();

    /**
     * 插件停止时触发
     * <li>设计思想：有正常和异常两种结果</li>
     * <li>适用场景：插件管理器，停止时</li>
     *
     * @return 停止结果 true-停止成功 false-停止失败
     */
    boolean stop();
}
