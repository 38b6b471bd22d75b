/*
 * Registers security checks on the constructors and intercept methods of four interceptor classes.
 * It creates rolesAllowed, permitAll, authenticated and denyAll checks, two of each kind, and
 * stores each under its own context key. It then creates a builder under "proxykey117". Each
 * addMethod call reads the builder and one check back from the context, so every putValue must
 * come before the getValue that reads it. create is called once, after all eight methods have been
 * added.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");

        // Twelve slots: the recorder is in slot 0, the parameter-type arrays are in slots 2 to 11,
        // and slot 1 is unused.
        deploy_0(context, new Object[12]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SecurityCheckRecorder();

        // A one-element role array. A separate array with the same content is built for the second
        // rolesAllowed check, so the two checks do not share an array.
        String[] roles = new String[1];

        roles[0] = "";
        objects[2] = roles;

        SecurityCheckRecorder recorder = (SecurityCheckRecorder) objects[0];

        // This check ("proxykey108") is attached to the RolesAllowedInterceptor constructor
        // further down.
        context.putValue("proxykey108", recorder.rolesAllowed((String[]) objects[2]));

        String[] interceptRoles = new String[1];

        interceptRoles[0] = "";
        objects[3] = interceptRoles;
        // This check ("proxykey109") goes to RolesAllowedInterceptor.intercept.
        context.putValue("proxykey109", recorder.rolesAllowed((String[]) objects[3]));
        // Each kind of check is created twice. Keys 110, 112 and 114 go to the constructors of
        // PermitAll, Authenticated and DenyAll, and keys 111, 113 and 115 go to their intercept
        // methods.
        context.putValue("proxykey110", recorder.permitAll());
        context.putValue("proxykey111", recorder.permitAll());
        context.putValue("proxykey112", recorder.authenticated());
        context.putValue("proxykey113", recorder.authenticated());
        context.putValue("proxykey114", recorder.denyAll());
        context.putValue("proxykey115", recorder.denyAll());
        // The builder is stored under "proxykey117" and read back before each addMethod call, so
        // all registrations go to the same builder.
        context.putValue("proxykey117", recorder.newBuilder());

        String[] denyAllInterceptParams = new String[1];

        // One parameter type names the intercept(InvocationContext) overload; in the "<init>"
        // entries below, an empty array selects the no-argument constructor.
        denyAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[4] = denyAllInterceptParams;

        RuntimeValue builderValue = (RuntimeValue) context.getValue("proxykey117");
        String[] parameterTypes = (String[]) objects[4];
        SecurityCheck check = (SecurityCheck) context.getValue("proxykey115");

        // Each registration passes the target class name, the method name, the parameter type
        // names and the check. For example, here it is DenyAllInterceptor, "intercept", the
        // InvocationContext type and the check stored under "proxykey115".
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", parameterTypes, check);
        objects[5] = new String[0];
        builderValue = (RuntimeValue) context.getValue("proxykey117");
        parameterTypes = (String[]) objects[5];
        check = (SecurityCheck) context.getValue("proxykey112");
        // "<init>" with an empty String array registers the AuthenticatedInterceptor no-argument
        // constructor with the check under "proxykey112".
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", parameterTypes, check);

        String[] authenticatedInterceptParams = new String[1];

        authenticatedInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[6] = authenticatedInterceptParams;

        builderValue = (RuntimeValue) context.getValue("proxykey117");
        parameterTypes = (String[]) objects[6];
        check = (SecurityCheck) context.getValue("proxykey113");
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", parameterTypes, check);
        objects[7] = new String[0];
        builderValue = (RuntimeValue) context.getValue("proxykey117");
        parameterTypes = (String[]) objects[7];
        check = (SecurityCheck) context.getValue("proxykey114");
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", parameterTypes, check);
        objects[8] = new String[0];
        builderValue = (RuntimeValue) context.getValue("proxykey117");
        parameterTypes = (String[]) objects[8];
        check = (SecurityCheck) context.getValue("proxykey110");
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", parameterTypes, check);

        String[] permitAllInterceptParams = new String[1];

        permitAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[9] = permitAllInterceptParams;

        builderValue = (RuntimeValue) context.getValue("proxykey117");
        parameterTypes = (String[]) objects[9];
        check = (SecurityCheck) context.getValue("proxykey111");
        // PermitAllInterceptor.intercept gets the check under "proxykey111", the second permitAll
        // instance.
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", parameterTypes, check);
        objects[10] = new String[0];
        builderValue = (RuntimeValue) context.getValue("proxykey117");
        parameterTypes = (String[]) objects[10];
        check = (SecurityCheck) context.getValue("proxykey108");
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", parameterTypes, check);

        String[] rolesAllowedInterceptParams = new String[1];

        rolesAllowedInterceptParams[0] = "javax.interceptor.InvocationContext";
        objects[11] = rolesAllowedInterceptParams;

        builderValue = (RuntimeValue) context.getValue("proxykey117");
        parameterTypes = (String[]) objects[11];
        SecurityCheck securityCheck = (SecurityCheck) context.getValue("proxykey109");

        // This is the last registration: RolesAllowedInterceptor.intercept with the check under
        // "proxykey109".
        recorder.addMethod(builderValue, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", parameterTypes, securityCheck);

        RuntimeValue builder = (RuntimeValue) context.getValue("proxykey117");

        // create runs only after all eight addMethod calls, so the builder is complete when it is
        // turned into the final result.
        recorder.create(builder);
    }
}
