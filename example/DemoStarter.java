/*
 * Runs a demo of the plugin lifecycle. Building a DemoStarter passes a DemoConfig to BaseStarter,
 * which starts the service. The config registers one DemoPlugin, and that plugin prints every
 * entry of demo.properties when it starts. The afterStart and beforeStop hooks only print a line.
 * main then stops the service at once.
 */
import com.ralvalor.platform.microservice.config.MicroServiceConfig;
import com.ralvalor.platform.microservice.core.MicroService;
import com.ralvalor.platform.microservice.plugin.IPlugin;
import com.ralvalor.platform.microservice.plugin.Plugins;
import com.ralvalor.platform.microservice.starter.BaseStarter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 示例应用：启动内核，由插件读取配置目录下的demo.properties，然后停止内核
 * <pre>
 * 源文件启动器用自己的类加载器加载本文件的类，MicroService中的Class.forName看不到它们，
 * 所以这里使用配置对象的启动方式
 * </pre>
 */
public class DemoStarter extends BaseStarter {

    public DemoStarter() {
        super(new DemoConfig());
    }

    @Override
    protected void initLogger(ClassLoader classLoader) {
        // No logger is set up here; it only shows which class loader the starter passed in.
        System.out.println("initLogger: " + classLoader.getClass().getName());
    }

    public static void main(String[] args) {
        // The constructor starts everything, so the instance is not kept.
        new DemoStarter();

        // Stopping runs beforeStop, then DemoPlugin.stop.
        MicroService.me().destory();
    }

    static class DemoConfig extends MicroServiceConfig {

        @Override
        public void configPlugin(Plugins plugins) {
            plugins.add(new DemoPlugin());
        }

        @Override
        public void afterStart() {
            System.out.println("demo started");
        }

        @Override
        public void beforeStop() {
            System.out.println("demo stopping");
        }
    }

    static class DemoPlugin implements IPlugin {

        @Override
        public boolean start() {
            // 通过线程上下文类加载器读取配置文件，文件不存在时启动失败
            Properties properties = new Properties();
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("demo.properties")) {
                if (null == in) {
                    // Reporting false makes the plugin start fail instead of going on with empty
                    // properties.
                    return false;
                }
                properties.load(in);
            } catch (IOException e) {
                // start() cannot throw a checked exception, so the IOException is wrapped.
                throw new RuntimeException(e);
            }
            // Properties gives no defined key order, so the printed order can vary.
            for (String key : properties.stringPropertyNames()) {
                System.out.println(key + " = " + properties.getProperty(key));
            }
            return true;
        }

        @Override
        public boolean stop() {
            System.out.println("DemoPlugin stopped");
            return true;
        }
    }
}
