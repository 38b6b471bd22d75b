/*
 * Boots the standalone RESTEasy HTTP layer at runtime. It wraps the HTTP configuration for the
 * recorder and builds a ResteasyVertxConfig. It creates a request handler from the shared Vert.x
 * supplier and executor, publishes it under "proxykey155", and then starts the recorder with the
 * shutdown context. The handler is built and published before start is called.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1866225954 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");

        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[4] = Config.HttpConfiguration_2;

        HttpConfiguration httpConfiguration = (HttpConfiguration) objects[4];
        // The recorder takes the HTTP configuration inside a RuntimeValue; the static-init task
        // gives it an empty RuntimeValue instead.
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);

        objects[0] = new ResteasyStandaloneRecorder(httpConfigurationValue);
        objects[2] = new ResteasyVertxConfig();

        ResteasyVertxConfig resteasyVertxConfig = (ResteasyVertxConfig) objects[2];

        // The response buffer size is fixed here rather than read from configuration.
        resteasyVertxConfig.responseBufferSize = 8191;

        // Slots 2 and 3 refer to the same config object, so the field set above is what the
        // handler receives.
        objects[3] = resteasyVertxConfig;

        Supplier vertx = (Supplier) context.getValue("proxykey58");
        // "proxykey53" is cast to Executor here, while the context-propagation task casts the same
        // key to ExecutorService.
        Executor executor = (Executor) context.getValue("proxykey53");
        ResteasyVertxConfig resteasyConfig = (ResteasyVertxConfig) objects[3];
        ResteasyStandaloneRecorder recorder = (ResteasyStandaloneRecorder) objects[0];

        // The handler has to be published before start runs, so that tasks reading "proxykey155"
        // find it.
        context.putValue("proxykey155", recorder.vertxRequestHandler(vertx, executor, resteasyConfig));

        ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");

        // The shutdown context is looked up by its class name, not by a proxy key.
        recorder.start(shutdownContext, false);
    }
}
