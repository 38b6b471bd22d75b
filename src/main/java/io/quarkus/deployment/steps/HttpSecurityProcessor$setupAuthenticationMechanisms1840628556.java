/*
 * Builds one HttpSecurityRecorder and stores two of its handlers in the startup context under
 * separate keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Stores the authentication filter handler under "proxykey73" and the permission check handler under "proxykey74".
 */
public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");

        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        // Built the same way as in the basic-auth task, from a RuntimeValue of the runtime HTTP
        // configuration and the build-time configuration.
        HttpSecurityRecorder recorder = new HttpSecurityRecorder(new RuntimeValue(Config.HttpConfiguration_2),
                Config.HttpBuildTimeConfig);

        // The build-time auth.proactive setting is passed in when the handler is created.
        context.putValue("proxykey73", recorder.authenticationMechanismHandler(Config.HttpBuildTimeConfig.auth.proactive));
        // Needs no argument, unlike the authentication handler.
        context.putValue("proxykey74", recorder.permissionCheckHandler());
    }
}
