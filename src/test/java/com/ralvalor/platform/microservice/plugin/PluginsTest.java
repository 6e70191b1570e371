/*
 * Tests how Plugins adds, starts and stops plugins. Each RecordingPlugin logs its call and then
 * returns true, returns false, or throws, so one log shows both the call order and where a run
 * ended.
 */
package com.ralvalor.platform.microservice.plugin;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PluginsTest {

    @Test
    public void addChainsDropsNullAndStartsInAddOrder() {
        List<String> log = new ArrayList<>();
        Plugins plugins = new Plugins();

        // add returns the same Plugins so calls can chain. The null is dropped, so only two starts
        // appear.
        assertSame(plugins, plugins.add(new RecordingPlugin(log, "a", true)).add(null).add(new RecordingPlugin(log, "b", true)));
        plugins.startPlugins();

        assertEquals(Arrays.asList("start a", "start b"), log);
    }

    @Test
    public void failedStartEndsTheStart() {
        // false and null (which makes the plugin throw) must both count as a failed start.
        for (Boolean result : new Boolean[]{false, null}) {
            List<String> log = new ArrayList<>();
            Plugins plugins = new Plugins().add(new RecordingPlugin(log, "a", true))
                    .add(new RecordingPlugin(log, "bad", result)).add(new RecordingPlugin(log, "c", true));
            try {
                plugins.startPlugins();
                fail("start of a failing plugin must throw");
            } catch (RuntimeException e) {
                // Only the prefix is checked, because more text may follow the class name.
                assertTrue(e.getMessage(), e.getMessage().startsWith("Plugin start error: " + RecordingPlugin.class.getName()));
            }
            // c never starts, and a is not stopped when a later plugin fails.
            assertEquals(Arrays.asList("start a", "start bad"), log);
        }
    }

    @Test
    public void failedStopIsPrintedAndOthersStillStop() {
        List<String> log = new ArrayList<>();
        Plugins plugins = new Plugins().add(new RecordingPlugin(log, "a", true))
                .add(new RecordingPlugin(log, "false", false)).add(new RecordingPlugin(log, "throws", null));
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // System.err is captured to read the error lines and is put back in finally, so later
        // tests print normally even if stopPlugins throws.
        PrintStream savedErr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            plugins.stopPlugins();
        } finally {
            System.setErr(savedErr);
        }

        // Plugins stop in reverse order, and a still stops after two failures.
        assertEquals(Arrays.asList("stop throws", "stop false", "stop a"), log);
        String line = "Plugin stop error: " + RecordingPlugin.class.getName();
        // Each failure prints exactly one line with the same text, whatever kind it is.
        assertEquals(line + System.lineSeparator() + line + System.lineSeparator(), err.toString());
    }
}
