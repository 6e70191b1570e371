/*
 * Subclasses register plugins and may add callbacks run after startup and before shutdown.
 */
package com.ralvalor.platform.microservice.config;

import com.ralvalor.platform.microservice.plugin.Plugins;

public abstract class MicroServiceConfig {

    public abstract void configPlugin(Plugins plugins);

    public void afterStart() {

    }

    public void beforeStop() {

    }
}
