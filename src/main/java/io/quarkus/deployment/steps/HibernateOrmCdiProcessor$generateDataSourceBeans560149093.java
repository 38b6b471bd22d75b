/*
 * Uses one configuration-free HibernateOrmRecorder to produce both suppliers for the unit named
 * "<default>" and stores each under its own key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Stores the SessionFactory and Session suppliers of the default persistence unit under
 * "proxykey89" and "proxykey90".
 */
public class HibernateOrmCdiProcessor$generateDataSourceBeans560149093 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmCdiProcessor.generateDataSourceBeans");

        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new HibernateOrmRecorder();
        HibernateOrmRecorder recorder = (HibernateOrmRecorder) objects[0];

        // Both calls take the same unit name, so the two suppliers refer to the same persistence
        // unit.
        context.putValue("proxykey89", recorder.sessionFactorySupplier("<default>"));
        context.putValue("proxykey90", recorder.sessionSupplier("<default>"));
    }
}
