/*
 * Prepares the OpenAPI endpoint at runtime. It wraps the HTTP configuration for OpenApiRecorder,
 * publishes an auto-security filter supplier under "proxykey92", and then publishes a handler
 * built from the OpenAPI runtime configuration under "proxykey94".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

public class SmallRyeOpenApiProcessor$handler1940298767 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");

        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[3] = Config.HttpConfiguration_2;
        HttpConfiguration httpConfiguration = (HttpConfiguration) objects[3];
        // The HTTP configuration reaches the recorder inside a RuntimeValue, the same way the
        // RESTEasy boot task does it.
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        objects[0] = new OpenApiRecorder(httpConfigurationValue);

        OpenApiRecorder recorder = (OpenApiRecorder) objects[0];

        // The supplier is created with a null argument, and whatever the recorder returns is
        // stored as-is under "proxykey92".
        context.putValue("proxykey92", recorder.autoSecurityFilterSupplier(null));
        // The runtime config is read only after the filter supplier has been published, and then
        // it is used to build the handler.
        objects[2] = Config.OpenApiRuntimeConfig;

        OpenApiRuntimeConfig config = (OpenApiRuntimeConfig) objects[2];

        context.putValue("proxykey94", recorder.handler(config));
    }
}
