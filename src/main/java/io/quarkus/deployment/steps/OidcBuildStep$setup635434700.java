/*
 * Runs the main OIDC setup at startup. It passes three things to OidcRecorder.setup: the OIDC
 * configuration, the TLS configuration and the Vert.x supplier shared under "proxykey58". It then
 * publishes the result under "proxykey78". It reads the same "proxykey58" value as the token-cache
 * task, but nothing in this code depends on that task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup635434700 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("OidcBuildStep.setup");

        // Four slots hold the recorder (0), the OIDC config (2) and the TLS config (3); slot 1 is
        // left unused.
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new OidcRecorder();
        objects[2] = Config.OidcConfig;
        objects[3] = Config.TlsConfig;
        OidcRecorder recorder = (OidcRecorder) objects[0];
        OidcConfig config = (OidcConfig) objects[2];

        Supplier vertx = (Supplier) context.getValue("proxykey58");
        TlsConfig tlsConfig = (TlsConfig) objects[3];

        // Later tasks find the setup result under "proxykey78", so this key must stay unchanged as
        // long as they read it.
        context.putValue("proxykey78", recorder.setup(config, vertx, tlsConfig));
    }
}
