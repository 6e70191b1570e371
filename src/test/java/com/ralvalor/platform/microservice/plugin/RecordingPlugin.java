/*
 * Test plugin whose start and stop add "start <name>" or "stop <name>" to a shared list, then
 * return the given result, or throw if the result is null.
 */
package com.ralvalor.platform.microservice.plugin;

import java.util.List;

/**
 * 测试用插件：把启动和停止记入日志，按给定结果应答，结果为null时抛出异常
 */
public class RecordingPlugin implements IPlugin {

    private final List<String> log;

    private final String name;

    private final Boolean result;

    public RecordingPlugin(List<String> log, String name, Boolean result) {
        this.log = log;
        this.name = name;
        this.result = result;
    }

    @Override
    public boolean start() {
        return answer("start ");
    }

    @Override
    public boolean stop() {
        return answer("stop ");
    }

    private boolean answer(String action) {
        // The entry is written before the throw, so a failing plugin still shows in the log.
        log.add(action + name);
        if (null == result) {
            throw new IllegalStateException(name + " failed");
        }
        // The non-null Boolean is unboxed to the returned boolean.
        return result;
    }
}
