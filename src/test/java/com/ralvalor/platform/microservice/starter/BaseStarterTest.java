/*
 * Checks that both BaseStarter constructors install a ConfClassLoader as the thread context
 * loader. It also checks that they run the configured plugins and hooks in order. One test passes
 * a config object, the other passes a config class.
 */
package com.ralvalor.platform.microservice.starter;

import com.ralvalor.platform.microservice.config.MicroServiceConfig;
import com.ralvalor.platform.microservice.plugin.Plugins;
import com.ralvalor.platform.microservice.plugin.RecordingPlugin;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * MicroService.me() 的插件集只增不减，所以每个测试只看自己插件写入的日志
 */
public class BaseStarterTest {

    /**
     * Each test gets a new instance, so this is the loader in place before that test. BaseStarter
     * replaces it, and restoring it keeps one test from leaking into the next.
     */
    private final ClassLoader savedLoader = Thread.currentThread().getContextClassLoader();

    @After
    public void restoreLoader() {
        Thread.currentThread().setContextClassLoader(savedLoader);
    }

    @Test
    public void startsFromConfigObject() {
        final List<String> log = new ArrayList<>();
        // The anonymous subclass cannot assign to a captured local, so it writes into this
        // one-slot array.
        final ClassLoader[] loggerLoader = new ClassLoader[1];
        MicroServiceConfig config = new MicroServiceConfig() {
            @Override
            public void configPlugin(Plugins plugins) {
                log.add("configPlugin");
                plugins.add(new RecordingPlugin(log, "a", true)).add(new RecordingPlugin(log, "b", true));
            }

            @Override
            public void afterStart() {
                log.add("afterStart");
            }
        };

        new BaseStarter(config) {
            @Override
            protected void initLogger(ClassLoader classLoader) {
                loggerLoader[0] = classLoader;
                log.add("initLogger");
            }
        };

        assertTrue(Thread.currentThread().getContextClassLoader() instanceof ConfClassLoader);
        // initLogger gets the same loader that has just been installed.
        assertSame(Thread.currentThread().getContextClassLoader(), loggerLoader[0]);
        // initLogger runs before configPlugin, plugins start in the order added, and afterStart
        // comes last.
        assertEquals(Arrays.asList("initLogger", "configPlugin", "start a", "start b", "afterStart"), log);
    }

    @Test
    public void startsFromConfigClass() {
        // LOG is static and outlives each run, so it is emptied first.
        ClassConfig.LOG.clear();

        new BaseStarter(ClassConfig.class) {
        };

        assertTrue(Thread.currentThread().getContextClassLoader() instanceof ConfClassLoader);
        // No initLogger entry appears because this subclass does not override it.
        assertEquals(Arrays.asList("configPlugin", "start c", "afterStart"), ClassConfig.LOG);
    }

    /**
     * Public and static, with a static log, because the starter creates this class from its Class
     * object and the test cannot pass it a list.
     */
    public static class ClassConfig extends MicroServiceConfig {

        static final List<String> LOG = new ArrayList<>();

        @Override
        public void configPlugin(Plugins plugins) {
            LOG.add("configPlugin");
            plugins.add(new RecordingPlugin(LOG, "c", true));
        }

        @Override
        public void afterStart() {
            LOG.add("afterStart");
        }
    }
}
