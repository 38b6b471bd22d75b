/*
 * Reads the value stored under "proxykey40", places it in a one-element list and passes that list
 * to BlockingOperationRecorder.control.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the I/O thread detector stored under "proxykey40" to the blocking-operation control.
 */
public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        // The array needs three slots because the list sits at index 2.
        this.deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new BlockingOperationRecorder();
        // Capacity 1 fits the single value taken from the context.
        slots[2] = new ArrayList(1);
        ((List) slots[2]).add(startupContext.getValue("proxykey40"));
        ((BlockingOperationRecorder) slots[0]).control((List) slots[2]);
    }
}
