/*
 * Checks that ConfClassLoader first looks for a resource in the folder named by the confPath
 * system property. If the resource is not there, or the folder does not exist, it falls back to
 * the context loader.
 */
package com.ralvalor.platform.microservice.starter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ConfClassLoaderTest {

    @Rule
    public TemporaryFolder conf = new TemporaryFolder();

    @After
    public void clearConfPath() {
        // Cleared so later tests do not inherit this test's folder.
        System.clearProperty("confPath");
    }

    @Test
    public void confFileWinsOverClasspathAndOtherNamesGoToParent() throws Exception {
        // "com" 也是类路径上的包目录，配置目录中的同名文件优先
        File file = conf.newFile("com");
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        // Makes sure "com" really exists on the classpath, so the next check proves the conf file
        // takes precedence.
        assertNotNull(parent.getResource("com"));
        System.setProperty("confPath", conf.getRoot().getAbsolutePath());

        ConfClassLoader loader = new ConfClassLoader();

        assertEquals(file.toURI().toURL(), loader.getResource("com"));
        // A name not found in the folder resolves just as the context loader resolves it.
        assertEquals(parent.getResource("java/lang/Object.class"), loader.getResource("java/lang/Object.class"));
    }

    @Test
    public void missingFolderGoesToParent() throws Exception {
        // Points at a folder that does not exist, so every lookup must fall back without error.
        System.setProperty("confPath", new File(conf.getRoot(), "missing").getAbsolutePath());

        ConfClassLoader loader = new ConfClassLoader();

        assertEquals(Thread.currentThread().getContextClassLoader().getResource("com"), loader.getResource("com"));
    }
}
