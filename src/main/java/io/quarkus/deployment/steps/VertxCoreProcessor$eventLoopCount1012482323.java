/*
 * Computes the number of event-loop threads from the static Vert.x configuration and stores the
 * result under "proxykey36" for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

public class VertxCoreProcessor$eventLoopCount1012482323
implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        this.deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new VertxCoreRecorder();
        slots[2] = Config.VertxConfiguration;
        VertxConfiguration vertxConfiguration = (VertxConfiguration)slots[2];
        // The recorder gets the configuration only as an argument here; no other state is set on
        // it first.
        startupContext.putValue("proxykey36", ((VertxCoreRecorder)slots[0]).calculateEventLoopThreads(vertxConfiguration));
    }
}
