/*
 * Finds ThreadContextProvider and ContextManagerExtension implementations through ServiceLoader,
 * collects each kind into its own list and passes both lists to the recorder's static-init
 * configuration.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

/**
 * Static-init counterpart of SmallRyeContextPropagationProcessor.build: configures context
 * propagation with the thread context providers and extensions found on the class path.
 */
public class SmallRyeContextPropagationProcessor$buildStatic850855720 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");

        // Four slots: the recorder at 0, the providers at 2 and the extensions at 3.
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SmallRyeContextPropagationRecorder();
        objects[2] = new ArrayList();
        objects[3] = new ArrayList();
        // ServiceLoader.load uses the thread context class loader and creates each provider as it
        // iterates. A provider that cannot be loaded throws ServiceConfigurationError here, which
        // stops the task. List order is discovery order.
        ServiceLoader.load(ThreadContextProvider.class).forEach(((List) objects[2])::add);
        // Same lookup for extensions; an empty result leaves the list empty, and that case is
        // passed on unchanged.
        ServiceLoader.load(ContextManagerExtension.class).forEach(((List) objects[3])::add);
        SmallRyeContextPropagationRecorder recorder = (SmallRyeContextPropagationRecorder) objects[0];

        // Providers are passed first, then extensions.
        recorder.configureStaticInit((List) objects[2], (List) objects[3]);
    }
}
