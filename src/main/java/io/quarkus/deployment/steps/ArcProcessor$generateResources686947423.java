package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the bean container and stores it under "proxykey147". The listeners under "proxykey141"
 * (persistence metadata) and "proxykey143" (validator factory) run once the container exists.
 */
public class ArcProcessor$generateResources686947423 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");

        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        try {
            objects[0] = new ArcRecorder();
            ArcRecorder recorder = (ArcRecorder) objects[0];
            ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");

            objects[2] = recorder.getContainer(shutdownContext);
            // Capacity 2 matches the two listeners added.
            objects[3] = new ArrayList(2);
            ((List) objects[3]).add(context.getValue("proxykey141"));
            ((List) objects[3]).add(context.getValue("proxykey143"));
            context.putValue("proxykey147", recorder.initBeanContainer((ArcContainer) objects[2], (List) objects[3]));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
