package io.quarkus.deployment.steps;

import io.quarkus.narayana.jta.runtime.NarayanaJtaRecorder;
import io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.Properties;

import com.arjuna.common.util.propertyservice.PropertiesFactory;

/**
 * Sets up the transaction manager from its configuration and stops it at shutdown.
 */
public class NarayanaJtaProcessor$build75739834 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("NarayanaJtaProcessor.build");

        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new NarayanaJtaRecorder();
        objects[2] = Config.TransactionManagerConfiguration;
        NarayanaJtaRecorder recorder = (NarayanaJtaRecorder) objects[0];
        TransactionManagerConfiguration transactions = (TransactionManagerConfiguration) objects[2];

        recorder.handleShutdown((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        // The system properties are applied again at run time, so they are left out of the defaults.
        objects[3] = PropertiesFactory.getDefaultProperties();
        Properties defaultProperties = (Properties) objects[3];
        defaultProperties.keySet().removeAll(System.getProperties().keySet());
        recorder.setDefaultProperties(defaultProperties);
        // This must come before setNodeName, which creates the status manager from this setting.
        recorder.disableTransactionStatusManager();
        recorder.setNodeName(transactions);
        recorder.setDefaultTimeout(transactions);
        recorder.setConfig(transactions);
    }
}
