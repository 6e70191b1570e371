/*
 * Class loader that serves configuration files from one directory ahead of its parent. At
 * construction it lists the top-level entries of the directory named by the confPath system
 * property and records each name with its file URL; getResource returns that URL for an exact name
 * match and otherwise delegates to the parent.
 */
package com.ralvalor.platform.microservice.starter;

import com.ralvalor.platform.common.lite.kit.StrKit;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序配置类加载器
 * <pre>
 * 适用场景：
 * 加载系统属性confPath配置的目录下的文件，如果没有配置，默认使用../conf路径
 *
 * 注意事项：
 * 1. 只接受一层下的文件，不接受路径
 * </pre>
 */
public class ConfClassLoader extends ClassLoader {

    /**
     * 配置文件的URL对象
     * <li>key - 文件名称</li>
     * <li>value - URL对象</li>
     */
    private Map<String, URL> confURL = new HashMap<>();

    /**
     * 类加载器实例化
     *
     * @throws MalformedURLException
     */
    public ConfClassLoader() throws MalformedURLException {
        // 构造父加载器
        super(findParentClassLoader());

        // 构造指定配置文件的url
        String confPath = System.getProperty("confPath");
        if (StrKit.isBlank(confPath)) {
            // Relative, so it resolves against the process working directory.
            confPath = "../conf";
        }

        // 构造目前配置路径的文件url对象
        File[] files = new File(confPath).listFiles();
        // listFiles returns null when the path is missing or not a directory; the map then stays
        // empty and every lookup goes to the parent.
        if (null != files) {
            for (File file : files) {
                confURL.put(file.getName(), file.toURI().toURL());
            }
        }
    }

    @Override
    public URL getResource(String name) {
        if (!confURL.isEmpty() && confURL.containsKey(name)) {
            return confURL.get(name);
        }

        // 如果没有加载的必要，返回默认资源
        return super.getResource(name);
    }

    /**
     * 查找存在的父类加载器：线程上下文类加载器、本类的类加载器、系统类加载器
     *
     * @return 类加载器
     */
    private static ClassLoader findParentClassLoader() {
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        if (parent == null) {
            parent = ConfClassLoader.class.getClassLoader();
        }
        if (parent == null) {
            parent = ClassLoader.getSystemClassLoader();
        }
        return parent;
    }
}
