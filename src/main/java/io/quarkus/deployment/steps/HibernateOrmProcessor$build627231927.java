/*
 * Wraps the set of persistence unit names in a JPAConfigSupport and puts the recorder's supplier
 * for it into the startup context under "proxykey87".
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.hibernate.orm.runtime.JPAConfigSupport;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores the supplier of the persistence unit names under "proxykey87".
 */
public class HibernateOrmProcessor$build627231927 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.build");

        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new HibernateOrmRecorder();
        // Capacity 1 fits the single unit name "<default>".
        objects[2] = new HashSet(1);
        ((Set) objects[2]).add("<default>");
        HibernateOrmRecorder recorder = (HibernateOrmRecorder) objects[0];

        // A new JPAConfigSupport is built around the set at this point, and the recorder's
        // supplier wraps it.
        context.putValue("proxykey87", recorder.jpaConfigSupportSupplier(new JPAConfigSupport((Set) objects[2])));
    }
}
