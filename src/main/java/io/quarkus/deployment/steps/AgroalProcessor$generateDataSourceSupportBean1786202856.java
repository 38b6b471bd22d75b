/*
 * Creates a DataSourceSupport with a single entry for "<default>" (kind postgresql, driver
 * org.postgresql.Driver) and puts the recorder's supplier for it into the startup context under
 * "proxykey38".
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.agroal.runtime.DataSourceSupport;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes the one default PostgreSQL datasource and stores its support supplier under
 * "proxykey38".
 */
public class AgroalProcessor$generateDataSourceSupportBean1786202856 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceSupportBean");

        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new AgroalRecorder();
        // Capacity 1 fits the single entry; the map key repeats the entry's own name.
        objects[2] = new HashMap(1);
        ((Map) objects[2]).put("<default>", new DataSourceSupport.Entry("<default>", "postgresql", "org.postgresql.Driver", true));
        objects[3] = new DataSourceSupport(false, false, (Map) objects[2]);
        AgroalRecorder recorder = (AgroalRecorder) objects[0];

        // The supplier, not the DataSourceSupport itself, goes into the context.
        context.putValue("proxykey38", recorder.dataSourceSupportSupplier((DataSourceSupport) objects[3]));
    }
}
