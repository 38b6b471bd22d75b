/*
 * Startup task that creates a VertxCoreRecorder and stores the thread factory it makes for normal
 * launch mode in the shared StartupContext under a fixed key, where later tasks on the same
 * context can read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Publishes the thread factory of the executor under "proxykey48", which ThreadPoolSetup reads.
 */
public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        this.deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new VertxCoreRecorder();
        // The mode is resolved by enum name, so the string must match a LaunchMode constant
        // exactly, or valueOf throws IllegalArgumentException and startup fails.
        startupContext.putValue("proxykey48", ((VertxCoreRecorder) slots[0]).createThreadFactory(LaunchMode.valueOf("NORMAL")));
    }
}
