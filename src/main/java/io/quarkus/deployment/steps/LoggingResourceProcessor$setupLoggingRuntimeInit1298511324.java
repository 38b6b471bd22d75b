/*
 * Creates a LoggingSetupRecorder over the console runtime configuration and initializes logging
 * from the log runtime and build-time configuration in NORMAL launch mode.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup task that sets up logging from the log configuration. Until it runs, log records stay
 * buffered, so it runs first.
 */
public class LoggingResourceProcessor$setupLoggingRuntimeInit1298511324 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");

        deploy_0(context, new Object[6]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        // The console configuration is given to the recorder's constructor, not to
        // initializeLogging.
        objects[0] = new LoggingSetupRecorder(new RuntimeValue(Config.ConsoleRuntimeConfig));
        objects[2] = Config.LogConfig;
        objects[3] = Config.LogBuildTimeConfig;
        objects[4] = new ArrayList();
        // Slot 5 holds the same list object as slot 4, not a copy.
        objects[5] = (List) objects[4];
        LoggingSetupRecorder recorder = (LoggingSetupRecorder) objects[0];
        // The single empty list is passed in three argument positions, so all three share one
        // instance.
        List empty = (List) objects[5];

        // The configuration is read from Config directly rather than from slots 2 and 3.
        recorder.initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, false, null, empty, empty, empty, null,
                LaunchMode.valueOf("NORMAL"));
    }
}
