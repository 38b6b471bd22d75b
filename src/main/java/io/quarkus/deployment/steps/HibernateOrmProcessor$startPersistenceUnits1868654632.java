/*
 * Reads the bean container stored under "proxykey147" and asks the recorder to start all
 * persistence units with it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Starts the persistence units with the bean container stored under "proxykey147".
 */
public class HibernateOrmProcessor$startPersistenceUnits1868654632 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.startPersistenceUnits");

        deploy_0(context, new Object[1]);
    }

    /**
     * Depends on an earlier task having stored the container under "proxykey147".
     */
    public void deploy_0(StartupContext context, Object[] objects) {
        try {
            objects[0] = new HibernateOrmRecorder();

            ((HibernateOrmRecorder) objects[0]).startAllPersistenceUnits((BeanContainer) context.getValue("proxykey147"));
        } catch (Exception e) {
            // Checked exceptions are wrapped too, so deploy declares none.
            throw new RuntimeException(e);
        }
    }
}
