/*
 * Sets up context propagation at startup. It takes the executor stored under "proxykey53" and the
 * shutdown context, and configures the recorder's runtime with them. It then builds a managed
 * executor from the same "proxykey53" value and publishes it under "proxykey56".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");

        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new SmallRyeContextPropagationRecorder();

        // Both values are fetched as Object and cast only at the call, so a value of the wrong
        // type fails with ClassCastException there.
        Object executorService = context.getValue("proxykey53");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        SmallRyeContextPropagationRecorder recorder = (SmallRyeContextPropagationRecorder) objects[0];

        // configureRuntime runs before initializeManagedExecutor, so the runtime is set up before
        // the managed executor is created.
        recorder.configureRuntime((ExecutorService) executorService, (ShutdownContext) shutdownContext);

        // The key is read again here instead of reusing the local variable; both return what the
        // context holds under "proxykey53".
        context.putValue("proxykey56", recorder.initializeManagedExecutor((ExecutorService) context.getValue("proxykey53")));
    }
}
