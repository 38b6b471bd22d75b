/*
 * Startup task that creates a VertxCoreRecorder and stores the execution context handler it builds
 * in the shared StartupContext under a fixed key, so tasks that run later on the same context can
 * pick it up.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Publishes the context handler of the executor under "proxykey42", which ThreadPoolSetup reads.
 */
public class VertxCoreProcessor$createVertxContextHandlers784870001 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        // The two-element slot array is scratch space for deploy_0; only slot 0 is used, to hold
        // the recorder.
        this.deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new VertxCoreRecorder();
        startupContext.putValue("proxykey42", ((VertxCoreRecorder) slots[0]).executionContextHandler());
    }
}
