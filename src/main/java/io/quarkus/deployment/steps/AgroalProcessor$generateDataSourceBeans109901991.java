/*
 * Builds the supplier for the datasource named "<default>" from the runtime datasource
 * configuration and puts it into the startup context under "proxykey46".
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * Stores the default datasource supplier under "proxykey46". NarayanaJtaProcessor.build must run
 * first, since the datasource joins JTA transactions.
 */
public class AgroalProcessor$generateDataSourceBeans109901991 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceBeans");

        // Three slots: 0 holds the recorder and 2 holds the configuration.
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new AgroalRecorder();
        objects[2] = Config.DataSourcesRuntimeConfig;
        AgroalRecorder recorder = (AgroalRecorder) objects[0];

        // The name passed here must match the datasource entry name used elsewhere for this
        // datasource.
        context.putValue("proxykey46", recorder.agroalDataSourceSupplier("<default>", (DataSourcesRuntimeConfig) objects[2]));
    }
}
