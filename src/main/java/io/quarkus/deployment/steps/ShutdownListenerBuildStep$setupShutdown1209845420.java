/*
 * Installs the listeners that run at shutdown. It builds a ShutdownRecorder from the shutdown
 * configuration and makes a two-element list. The list holds a new ShutdownReadinessListener
 * followed by a listener that another task published under "proxykey161". It then passes the list
 * to the recorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown1209845420 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");

        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[6] = Config.ShutdownConfig;
        ShutdownConfig shutdownConfig = (ShutdownConfig) objects[6];
        // The recorder is created with the shutdown configuration, so the config must be read into
        // slot 6 first.
        objects[0] = new ShutdownRecorder(shutdownConfig);
        // A capacity of 2 matches the two listeners added below.
        objects[4] = new ArrayList(2);
        objects[2] = new ShutdownReadinessListener();
        objects[3] = (ShutdownReadinessListener) objects[2];

        List listeners = (List) objects[4];
        ShutdownReadinessListener readinessListener = (ShutdownReadinessListener) objects[3];

        // The readiness listener is added first and the "proxykey161" value second, so the list
        // keeps that order.
        listeners.add(readinessListener);

        // The value is taken as a plain Object and added without a cast, so the list accepts
        // whatever the earlier task stored under that key.
        Object listener = context.getValue("proxykey161");

        listeners.add(listener);
        objects[5] = listeners;

        List shutdownListeners = (List) objects[5];
        ShutdownRecorder recorder = (ShutdownRecorder) objects[0];

        // The recorder is given the same list instance built here.
        recorder.setListeners(shutdownListeners);
    }
}
