/*
 * Builds an HttpSecurityRecorder from the runtime and build-time HTTP configuration and puts its
 * basic authentication supplier into the startup context under "proxykey68".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Stores the basic authentication mechanism supplier under "proxykey68".
 */
public class HttpSecurityProcessor$initBasicAuth1881575400 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");

        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[2] = Config.HttpBuildTimeConfig;
        // The runtime HTTP configuration is wrapped in a RuntimeValue, and the build-time
        // configuration is passed directly.
        objects[0] = new HttpSecurityRecorder(new RuntimeValue(Config.HttpConfiguration_2), Config.HttpBuildTimeConfig);

        // setupBasicAuth reads the build-time configuration directly rather than the recorder's
        // stored copy.
        context.putValue("proxykey68", ((HttpSecurityRecorder) objects[0]).setupBasicAuth(Config.HttpBuildTimeConfig));
    }
}
