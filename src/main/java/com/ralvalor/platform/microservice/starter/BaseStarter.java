package com.ralvalor.platform.microservice.starter;

import com.ralvalor.platform.microservice.config.MicroServiceConfig;
import com.ralvalor.platform.microservice.core.MicroService;

import java.util.concurrent.TimeUnit;

public abstract class BaseStarter {

    /**
     * The conf class loader is installed before init, so the config and its plugins see the conf
     * files.
     */
    public BaseStarter(MicroServiceConfig msConfig) {
        // 初始化
        init();

        // 启动
        MicroService.me().init(msConfig);
    }

    /**
     * Passing a class goes through the reflective path, which needs a no-arg constructor.
     */
    public <T extends MicroServiceConfig> BaseStarter(Class<T> msConfigClazz) {
        // 初始化
        init();

        // 启动
        MicroService.me().init(msConfigClazz.getName());
    }

    private void init() {
        try {
            // 设置微服务配置文件的类加载器
            Thread.currentThread().setContextClassLoader(new ConfClassLoader());
        } catch (Exception e) {
            e.printStackTrace();

            // 延迟8秒结束进程
            try {
                // Waits 8 seconds after printing the trace, then exits with status 1, so the failed
                // setup shows as an error.
                TimeUnit.SECONDS.sleep(8);
            } catch (InterruptedException ignore) {
            }

            // 设置类加载器异常，强制结束应用程序
            System.exit(1);
        }

        // init logger
        initLogger(Thread.currentThread().getContextClassLoader());
    }

    /**
     * Receives the ConfClassLoader just installed.
     */
    protected void initLogger(ClassLoader classLoader) {
        // 默认实现，仅输出提示
        System.out.println("请覆盖initLogger方法提供日志初始化逻辑");
    }
}
