/*
 * Passes the runtime ORM configuration and a new empty map to
 * HibernateOrmRecorder.setupPersistenceProvider. Nothing is put into the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.hibernate.orm.runtime.HibernateOrmRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the persistence provider with the runtime ORM configuration.
 */
public class HibernateOrmProcessor$setupPersistenceProvider1531751146 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.setupPersistenceProvider");

        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new HibernateOrmRecorder();
        objects[2] = Config.HibernateOrmRuntimeConfig;
        // Left empty, so the call receives no extra entries.
        objects[3] = new HashMap();

        ((HibernateOrmRecorder) objects[0]).setupPersistenceProvider((HibernateOrmRuntimeConfig) objects[2], (Map) objects[3]);
    }
}
