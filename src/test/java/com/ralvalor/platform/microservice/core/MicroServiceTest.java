/*
 * Checks two things on the shared MicroService.me() instance: that init refuses names it cannot
 * turn into a config, and the order of calls when it shuts down.
 */
package com.ralvalor.platform.microservice.core;

import com.ralvalor.platform.microservice.config.MicroServiceConfig;
import com.ralvalor.platform.microservice.plugin.Plugins;
import com.ralvalor.platform.microservice.plugin.RecordingPlugin;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MicroServiceTest {

    @Test
    public void initRefusesBlankAndBadClassNames() {
        // Both null and a tab-and-space string count as blank.
        for (String blank : new String[]{null, " \t"}) {
            try {
                MicroService.me().init(blank);
                fail("blank name must be refused");
            } catch (IllegalArgumentException expected) {
                // 参数msConfigClass为空
            }
        }
        // 不存在的类，以及不是MicroServiceConfig的类
        for (String name : new String[]{"no.such.Config", "java.lang.StringBuilder"}) {
            try {
                MicroService.me().init(name);
                fail("bad class must be refused: " + name);
            } catch (RuntimeException e) {
                // A missing class and a class of the wrong type give the same message, so the two
                // cases cannot be told apart by the text.
                assertEquals("Can not create instance of class: " + name + ".", e.getMessage());
            }
        }
    }

    @Test
    public void destoryCallsBeforeStopThenStopsInReverse() {
        final List<String> log = new ArrayList<>();
        MicroService.me().init(new MicroServiceConfig() {
            @Override
            public void configPlugin(Plugins plugins) {
                plugins.add(new RecordingPlugin(log, "a", true)).add(new RecordingPlugin(log, "b", true));
            }

            @Override
            public void beforeStop() {
                log.add("beforeStop");
            }
        });
        // Drops the "start" entries that init wrote, so only shutdown entries are compared.
        log.clear();

        MicroService.me().destory();

        // b was added last, so it stops first, and beforeStop runs before any plugin stops.
        assertEquals(Arrays.asList("beforeStop", "stop b", "stop a"), log);
    }
}
