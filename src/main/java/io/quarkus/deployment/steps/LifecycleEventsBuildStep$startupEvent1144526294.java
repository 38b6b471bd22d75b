/*
 * Takes the shutdown context from the startup context and lets ArcRecorder handle the lifecycle
 * events in NORMAL launch mode.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Fires the StartupEvent and registers the ShutdownEvent for the shutdown context.
 */
public class LifecycleEventsBuildStep$startupEvent1144526294 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");

        deploy_0(context, new Object[1]);
    }

    /**
     * LaunchMode.valueOf throws IllegalArgumentException if the name does not match a constant
     * exactly.
     */
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new ArcRecorder();
        // Looked up by the shutdown context's class name as key.
        ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");

        ((ArcRecorder) objects[0]).handleLifecycleEvents(shutdownContext, LaunchMode.valueOf("NORMAL"), false);
    }
}
