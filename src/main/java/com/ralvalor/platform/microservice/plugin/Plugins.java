/*
 * Keeps plugins in insertion order, starts them front to back and stops them back to front.
 * Starting halts at the first plugin that returns false or throws, leaving earlier plugins running
 * and later ones unstarted; stopping never throws and reports each failure on standard error
 * instead.
 */
package com.ralvalor.platform.microservice.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件集合对象
 */
public final class Plugins {

    /**
     * 服务使用的插件集
     * <li>设计思想：不可变变量，在类中不可变，使用private final修饰</li>
     */
    private final List<IPlugin> pluginList = new ArrayList<>();

    /**
     * 使用链式结构，设计简洁代码行数
     * <li>设计思想：方法的职责单一</li>
     *
     * @param plugin {@link com.ralvalor.platform.microservice.plugin.IPlugin}的子类
     * @return 增加后的结果
     */
    public Plugins add(IPlugin plugin) {
        // 非空判断
        if (null != plugin) {
            // Null plugins are skipped silently, so chained add calls never fail.
            pluginList.add(plugin);
        }

        // 返回当前集合对象
        return this;
    }

    /**
     * 启动所有的插件
     * <li>设计思想：方法的职责单一</li>
     *
     * @throws RuntimeException 插件启动失败或启动时抛出异常
     */
    public void startPlugins() {
        if (null != pluginList && !pluginList.isEmpty()) {
            for (IPlugin plugin : pluginList) {
                try {
                    // 启动插件
                    if (!plugin.start()) {
                        // 如果启动失败，系统启动终止
                        String message = String.format("Plugin start error: %s", plugin.getClass().getName());
                        throw new RuntimeException(message);
                    }
                } catch (Exception e) {
                    // 捕获插件异常信息，抛出系统异常
                    String message = String.format("Plugin start error: %s. \n %s", plugin.getClass().getName(), e.getMessage());
                    // Also catches the exception thrown just above for a false result, so that
                    // case is wrapped a second time and its message names the class twice.
                    throw new RuntimeException(message, e);
                }
            }
        }
    }

    /**
     * 停止所有的插件，按添加顺序的逆序停止
     * <li>设计思想：方法的职责单一</li>
     */
    public void stopPlugins() {
        if (pluginList != null) {
            for (int i = pluginList.size() - 1; i >= 0; i--) {
                // 停止结果
                boolean success = false;

                // Exceptions count as a failed stop so the remaining plugins still get stopped.
                try {
                    success = pluginList.get(i).stop();
                } catch (Exception e) {
                    // 忽略任何异常
                    success = false;
                }

                // 如果停止失败，不抛出任何异常，则错误输出即可
                if (!success) {
                    // Prints only the class name; the exception detail is dropped.
                    System.err.println("Plugin stop error: " + pluginList.get(i).getClass().getName());
                }
            }
        }
    }
}
