/*
 * Holds one process-wide service core that builds the application config, lets it fill a shared
 * Plugins set, starts the plugins, then calls the config's afterStart hook. Stopping runs the
 * reverse: beforeStop first, then the plugins stop in reverse order. The config may be given as an
 * object or as a class name that is instantiated reflectively. Each init call hands the same
 * Plugins object to configPlugin, so plugins added by an earlier call stay in the list.
 */
package com.ralvalor.platform.microservice.core;

import com.ralvalor.platform.common.lite.kit.StrKit;
import com.ralvalor.platform.microservice.config.MicroServiceConfig;
import com.ralvalor.platform.microservice.plugin.Plugins;

/**
 * 微服务内核
 */
public class MicroService {

    /**
     * 微服务内核实例
     * <li>设计思想：单例模式</li>
     */
    private static final MicroService me = new MicroService();

    /**
     * Returns the eagerly created singleton; the private constructor prevents other instances.
     */
    public static final MicroService me() {
        return me;
    }

    private MicroService() {
        // nothing to do
    }

    /**
     * 应用程序自己的配置类，必须是{@link MicroServiceConfig}的实现类
     */
    private MicroServiceConfig config = null;

    /**
     * 服务将启动的插件
     * <li>设计思想：不可变数据，声明为final变量</li>
     */
    private final Plugins plugins = new Plugins();

    /**
     * 微服务内核的初始化方法
     * <li>设计思想：方法级别异常，查看异常信息后，能够排查问题</li>
     *
     * @param msConfigClass 启动时必须配置，应用的微服务配置，必须是{@link com.ralvalor.platform.microservice.config.MicroServiceConfig}的实现类
     */
    public final void init(String msConfigClass) {
        // 判空msConfigClass
        if (StrKit.isBlank(msConfigClass)) {
            throw new IllegalArgumentException("参数msConfigClass为空");
        }

        // 实例化配置类
        Object temp = null;
        try {
            // Needs a public no-argument constructor; the class is resolved through this class's
            // own loader, not the thread context loader.
            temp = Class.forName(msConfigClass).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Can not create instance of class: %s.", msConfigClass), e);
        }

        // check
        if (!(temp instanceof MicroServiceConfig)) {
            throw new RuntimeException(String.format("Can not create instance of class: %s.", msConfigClass));
        }

        // init
        init((MicroServiceConfig) temp);
    }

    /**
     * 微服务内核的初始化方法
     * <li>设计思想：方法级别异常，查看异常信息后，能够排查问题</li>
     * <li>适用场景：应用程序直接调用</li>
     *
     * @param msConfig 启动时必须配置，应用的微服务配置，必须是{@link com.ralvalor.platform.microservice.config.MicroServiceConfig}的实现类
     */
    public final void init(MicroServiceConfig msConfig) {
        // 对象赋值
        config = msConfig;

        // 应用自定义配置
        config.configPlugin(plugins);

        // 插件启动
        plugins.startPlugins();

        // 启动完成回调(可选)
        config.afterStart();
    }

    /**
     * 停止内核，如果需要
     */
    public final void destory() {

        // 即将停止，回调(可选)
        config.beforeStop();

        // 停止插件
        plugins.stopPlugins();
    }
}
