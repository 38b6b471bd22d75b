/*
 * Turns the build-time datasource configuration into the recorder's health support result and puts
 * it into the startup context under "proxykey25".
 */
package io.quarkus.deployment.steps;

import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesHealthSupportRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * Stores the datasource health support under "proxykey25", which initStatic wraps in a supplier.
 */
public class DataSourcesExcludedFromHealthChecksProcessor$produceBean674002890 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("DataSourcesExcludedFromHealthChecksProcessor.produceBean");

        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new DataSourcesHealthSupportRecorder();
        // Build-time configuration, so the result does not change with runtime settings.
        objects[2] = Config.DataSourcesBuildTimeConfig;
        DataSourcesHealthSupportRecorder recorder = (DataSourcesHealthSupportRecorder) objects[0];

        // The recorder's return value is stored as is, without wrapping.
        context.putValue("proxykey25", recorder.configureDataSourcesHealthSupport((DataSourcesBuildTimeConfig) objects[2]));
    }
}
