/*
 * Boots the service in two phases over one shared StartupContext. The class initializer fixes the
 * launch mode, forces configuration to load and runs the static-init tasks. doStart then records
 * the command-line arguments and runs the runtime tasks, ending with the HTTP socket and a log
 * line with the address. Tasks pass values to each other only through the context, so their order
 * matters, and any failure closes the context and is rethrown; doStop closes that same context.
 */
package io.quarkus.runner;

import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.dev.appstate.ApplicationStateNotification;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;

import org.jboss.logging.Logger;

/**
 * The application: its class initializer runs the static-init tasks on one StartupContext, doStart
 * runs the runtime tasks in an order where every context key is stored before it is read, and
 * doStop closes the context.
 */
public class ApplicationImpl extends Application {
    /**
     * Assigned in the class initializer only after configuration has loaded, so it is null until
     * class initialization completes.
     */
    static Logger LOG;
    /**
     * Created once per class load and shared by the static-init tasks, doStart and doStop; every
     * task reads and writes values through it.
     */
    public static StartupContext STARTUP_CONTEXT;

    public ApplicationImpl() {
        super(false);
    }

    static {
        // Set first so everything after it in this initializer runs with the normal launch mode in
        // effect.
        ProfileManager.setLaunchMode(LaunchMode.NORMAL);
        // Calling the empty ensureInitialized forces the Config class initializer to run now,
        // which loads every config root before any task reads one.
        Config.ensureInitialized();
        LOG = Logger.getLogger("io.quarkus.application");
        StartupContext startupContext = new StartupContext();
        STARTUP_CONTEXT = startupContext;
        // Static-init tasks run in this fixed order; each may store values in the context that
        // tasks after it, including those in doStart, then read.
        try {
            new LoggingResourceProcessor$setupLoggingRuntimeInit1298511324().deploy(startupContext);
            new SmallRyeReactiveMessagingProcessor$build1403496486().deploy(startupContext);
            new DataSourcesExcludedFromHealthChecksProcessor$produceBean674002890().deploy(startupContext);
            new AgroalProcessor$generateDataSourceSupportBean1786202856().deploy(startupContext);
            new HibernateValidatorProcessor$registerAdditionalBeans1546186032().deploy(startupContext);
            new HibernateValidatorProcessor$build539888978().deploy(startupContext);
            new HibernateOrmProcessor$build1373687952().deploy(startupContext);
            new HibernateOrmProcessor$build627231927().deploy(startupContext);
            new HibernateOrmCdiProcessor$generateDataSourceBeans560149093().deploy(startupContext);
            new SyntheticBeansProcessor$initStatic1190120725().deploy(startupContext);
            new SecurityProcessor$gatherSecurityChecks364299317().deploy(startupContext);
            new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556().deploy(startupContext);
            new ArcProcessor$generateResources686947423().deploy(startupContext);
            new SmallRyeContextPropagationProcessor$buildStatic850855720().deploy(startupContext);
            new ResteasyStandaloneBuildStep$staticInit345281060().deploy(startupContext);
        } catch (Throwable t) {
            // A failure here is reported to the application state listener and the context is
            // closed. The wrapped exception then escapes the class initializer, so the JVM raises
            // ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            ApplicationStateNotification.notifyStartupFailed(t);
            startupContext.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStart(String[] args) {
        StartupContext startupContext = STARTUP_CONTEXT;
        // Arguments are stored on the context before any runtime task runs, so every task can read
        // them from it.
        startupContext.setCommandLineArguments(args);
        try {
            // These two tasks only store a thread factory and a context handler in the context.
            // They must stay ahead of the tasks that read those keys, because a value put later is
            // not there when an earlier task looks it up.
            new VertxCoreProcessor$createVertxThreadFactory1036986175().deploy(startupContext);
            new VertxCoreProcessor$createVertxContextHandlers784870001().deploy(startupContext);
            new ThreadPoolSetup$createExecutor2117483448().deploy(startupContext);
            new VertxCoreProcessor$build1776260624().deploy(startupContext);
            new VertxCoreProcessor$eventLoopCount1012482323().deploy(startupContext);
            new VertxCoreProcessor$ioThreadDetector1463825589().deploy(startupContext);
            new BlockingOperationControlBuildStep$blockingOP558072755().deploy(startupContext);
            new VertxProcessor$build609260703().deploy(startupContext);
            new SmallRyeContextPropagationProcessor$build1300494616().deploy(startupContext);
            new NarayanaJtaProcessor$build75739834().deploy(startupContext);
            new AgroalProcessor$generateDataSourceBeans109901991().deploy(startupContext);
            new OidcBuildStep$setup635434700().deploy(startupContext);
            new OidcBuildStep$addDefaultCacheBean1770137752().deploy(startupContext);
            new SmallRyeOpenApiProcessor$handler1940298767().deploy(startupContext);
            new VertxHttpProcessor$preinitializeRouter1141331088().deploy(startupContext);
            new HttpSecurityProcessor$initBasicAuth1881575400().deploy(startupContext);
            new SyntheticBeansProcessor$initRuntime975230615().deploy(startupContext);
            new HibernateOrmProcessor$setupPersistenceProvider1531751146().deploy(startupContext);
            new HibernateOrmProcessor$startPersistenceUnits1868654632().deploy(startupContext);
            new VertxHttpProcessor$bodyHandler1176441513().deploy(startupContext);
            new VertxHttpProcessor$cors1355075351().deploy(startupContext);
            new ResteasyStandaloneBuildStep$boot1866225954().deploy(startupContext);
            new VertxHttpProcessor$initializeRouter1092737031().deploy(startupContext);
            new VertxHttpProcessor$finalizeRouter1136011590().deploy(startupContext);
            new ShutdownListenerBuildStep$setupShutdown1209845420().deploy(startupContext);
            new LifecycleEventsBuildStep$startupEvent1144526294().deploy(startupContext);
            // Opening the socket is the last task, after the router is finalized and the startup
            // event has fired. The log line after it prefers the quarkus.http.port system property
            // and falls back to the configured port when that property is unset or not an integer;
            // for example, it logs 8080 if only the config says 8080.
            new VertxHttpProcessor$openSocket1866188241().deploy(startupContext);
            // A random port (0) is bound by now, and the HTTP recorder stores it in this property.
            LOG.infof("The service started; listening on %s:%d", Config.HttpConfiguration_2.host,
                    Integer.getInteger("quarkus.http.port", Config.HttpConfiguration_2.port));
        } catch (Throwable t) {
            // Runtime failures close the context before the cause is wrapped, so nothing the
            // finished tasks attached to it stays open; unlike the static phase, no
            // startup-failure notification is sent here.
            startupContext.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStop() {
        // Stopping closes the context shared by both startup phases, releasing what their tasks
        // attached to it.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // Fixed name reported for the application; it does not come from configuration.
        return "decision-audit-service";
    }
}
