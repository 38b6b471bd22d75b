/*
 * Configures Vert.x and publishes it under "proxykey58", then stores the main and boss suppliers
 * under "proxykey59" and "proxykey60". Inputs are the static Vert.x configuration, normal launch
 * mode, the shutdown context, an empty list and the executor that ThreadPoolSetup.createExecutor
 * stored under "proxykey53". SyntheticBeansProcessor.initRuntime later reads all three output
 * keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build1776260624
implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        this.deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new VertxCoreRecorder();
        slots[2] = Config.VertxConfiguration;
        // The list passed to configureVertx starts empty; slots 3 and 4 refer to the same list.
        slots[3] = new ArrayList();
        slots[4] = (List)slots[3];
        VertxConfiguration vertxConfiguration = (VertxConfiguration)slots[2];
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        List list = (List)slots[4];
        // Depends on ThreadPoolSetup.createExecutor having stored its executor under this key.
        Object executorService = startupContext.getValue("proxykey53");
        VertxCoreRecorder vertxCoreRecorder = (VertxCoreRecorder)slots[0];
        startupContext.putValue("proxykey58", vertxCoreRecorder.configureVertx(vertxConfiguration, launchMode, (ShutdownContext)shutdownContext, list, (ExecutorService)executorService));
        // Both suppliers come from the same recorder instance that configureVertx was called on.
        startupContext.putValue("proxykey59", vertxCoreRecorder.mainSupplier());
        startupContext.putValue("proxykey60", vertxCoreRecorder.bossSupplier());
    }
}
