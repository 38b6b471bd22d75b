/*
 * Gathers the inputs for the validator factory and stores the recorder's result under
 * "proxykey143". The inputs are an empty set, the built-in constraints from ConstraintHelper, two
 * flags, the shutdown context, and the locale and validator build-time configuration. The stored
 * result is taken from the context by the key alone, so the key must stay unchanged.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.validator.internal.metadata.core.ConstraintHelper;

/**
 * Stores the listener that builds the validator factory once the bean container exists under
 * "proxykey143". No class of the service carries constraints, so none is listed.
 */
public class HibernateValidatorProcessor$build539888978 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateValidatorProcessor.build");

        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new HibernateValidatorRecorder();
        // Stays empty; nothing is added before the call.
        objects[2] = new HashSet();
        objects[3] = Config.LocalesBuildTimeConfig;
        objects[4] = Config.HibernateValidatorBuildTimeConfig;
        HibernateValidatorRecorder recorder = (HibernateValidatorRecorder) objects[0];
        // The shutdown context is looked up by its class name as key.
        ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");

        // The built-in constraints come straight from ConstraintHelper. The two configurations
        // follow the order of their slots, locales before validator settings.
        context.putValue("proxykey143", recorder.initializeValidatorFactory((Set) objects[2],
                ConstraintHelper.getBuiltinConstraints(), false, true, shutdownContext,
                (LocalesBuildTimeConfig) objects[3], (HibernateValidatorBuildTimeConfig) objects[4]));
    }
}
