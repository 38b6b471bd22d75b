package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Stores the RESTEasy validation support supplier under "proxykey44", with JSON as the default
 * violation report format.
 */
public class HibernateValidatorProcessor$registerAdditionalBeans1546186032 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateValidatorProcessor.registerAdditionalBeans");

        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new HibernateValidatorRecorder();

        context.putValue("proxykey44", ((HibernateValidatorRecorder) objects[0]).resteasyConfigSupportSupplier(true));
    }
}
