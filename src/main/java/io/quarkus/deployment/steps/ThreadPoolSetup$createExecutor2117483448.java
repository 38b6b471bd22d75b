/*
 * Creates the executor for normal launch mode from the thread-pool configuration, then stores it
 * under "proxykey53". It reads the shutdown context and two values stored earlier, "proxykey48" as
 * a ThreadFactory and "proxykey42" as a ContextHandler.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448
implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        this.deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        // The recorder is built with the static thread-pool configuration instead of receiving it
        // per call.
        slots[2] = Config.ThreadPoolConfig;
        slots[0] = new ExecutorRecorder((ThreadPoolConfig)slots[2]);
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // The launch mode is fixed to NORMAL here, not read from the context.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object threadFactory = startupContext.getValue("proxykey48");
        Object contextHandler = startupContext.getValue("proxykey42");
        // VertxCoreProcessor.build reads "proxykey53" as an ExecutorService, so this step must run
        // first.
        startupContext.putValue("proxykey53", ((ExecutorRecorder)slots[0]).setupRunTime((ShutdownContext)shutdownContext, launchMode, (ThreadFactory)threadFactory, (ContextHandler)contextHandler));
    }
}
