package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.smallrye.health.SmallRyeHealthReporter;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Stops the service, so it runs after every other test class of its JVM.
 */
@Order(Integer.MAX_VALUE)
class ShutdownTest {
    @Test
    void readinessTurnsDownOnceShutdownBeginsAndNewRequestsAreRefused() throws Exception {
        TestService.start();
        SmallRyeHealthReporter reporter = Arc.container().instance(SmallRyeHealthReporter.class).get();
        assertFalse(reporter.getReadiness().isDown());
        // The first thing Application.stop does, as on SIGTERM.
        ShutdownRecorder.runShutdown();
        assertTrue(reporter.getReadiness().isDown());
        assertEquals(503, TestService.get("/q/health/ready").statusCode());
        Application.currentApplication().stop();
    }
}
