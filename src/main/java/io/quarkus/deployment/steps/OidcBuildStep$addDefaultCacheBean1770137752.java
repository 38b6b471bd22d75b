/*
 * Builds the OIDC token cache at startup. It names the current step on the shared StartupContext,
 * creates an OidcRecorder and reads the OIDC configuration. It then stores the result of
 * setupTokenCache under "proxykey65" for tasks that run later.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");

        // Only slots 0 and 2 of the three-slot scratch array are written; slot 1 stays null.
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new OidcRecorder();
        objects[2] = Config.OidcConfig;
        OidcRecorder recorder = (OidcRecorder) objects[0];
        OidcConfig config = (OidcConfig) objects[2];

        // An earlier task must already have stored "proxykey58", so the run order has to keep that
        // producer ahead of this task.
        Supplier vertx = (Supplier) context.getValue("proxykey58");

        context.putValue("proxykey65", recorder.setupTokenCache(config, vertx));
    }
}
