/*
 * Builds the lists of beans and observers that the ArC container starts from, registering each one
 * by hand. getComponents fills the two lists group by group and returns them with no custom
 * contexts and an empty map. Each creator lambda runs only when the container first needs that
 * bean, and it resolves its dependencies at that point through lookup or Arc.container().select. A
 * bean may therefore depend on one registered later in the lists. Synthetic beans take their
 * object from suppliers kept in ArcRecorder under a derived identifier. The reflective helpers
 * inject, invoke, construct and configure set fields, call methods, call constructors and apply
 * config values on library classes.
 */
package io.quarkus.arc.setup;

import io.agroal.api.AgroalDataSource;
import io.agroal.api.AgroalPoolInterceptor;
import io.quarkus.agroal.runtime.DataSourceSupport;
import io.quarkus.agroal.runtime.DataSources;
import io.quarkus.agroal.runtime.JdbcDriver;
import io.quarkus.agroal.runtime.health.DataSourceHealthCheck;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.datasource.runtime.DataSourcesHealthSupport;
import io.quarkus.hibernate.orm.runtime.JPAConfig;
import io.quarkus.hibernate.orm.runtime.JPAConfigSupport;
import io.quarkus.hibernate.orm.runtime.RequestScopedSessionHolder;
import io.quarkus.hibernate.orm.runtime.TransactionSessions;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport;
import io.quarkus.jdbc.postgresql.runtime.PostgreSQLAgroalConnectionConfigurer;
import io.quarkus.narayana.jta.runtime.CDIDelegatingTransactionManager;
import io.quarkus.narayana.jta.runtime.NarayanaJtaProducers;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.oidc.*;
import io.quarkus.oidc.runtime.*;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.identity.*;
import io.quarkus.security.runtime.*;
import io.quarkus.security.spi.runtime.AuthorizationController;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.*;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.context.SmallRyeThreadContext;
import io.smallrye.health.AsyncHealthCheckFactory;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.health.registry.LivenessHealthRegistry;
import io.smallrye.health.registry.ReadinessHealthRegistry;
import io.smallrye.health.registry.StartupHealthRegistry;
import io.smallrye.health.registry.WellnessHealthRegistry;
import io.vertx.ext.web.Router;
import io.quarkus.runtime.StartupEvent;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle;
import io.smallrye.reactive.messaging.ChannelRegistar;
import io.smallrye.reactive.messaging.ChannelRegistry;
import io.smallrye.reactive.messaging.MessageConverter;
import io.smallrye.reactive.messaging.providers.PublisherDecorator;
import io.smallrye.reactive.messaging.connector.InboundConnector;
import io.smallrye.reactive.messaging.connector.OutboundConnector;
import io.smallrye.reactive.messaging.health.HealthReporter;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingLivenessCheck;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingReadinessCheck;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingStartupCheck;
import io.smallrye.reactive.messaging.mqtt.MqttConnector;
import io.smallrye.reactive.messaging.providers.MediatorFactory;
import io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry;
import io.smallrye.reactive.messaging.providers.extension.HealthCenter;
import io.smallrye.reactive.messaging.providers.extension.MediatorManager;
import io.smallrye.reactive.messaging.providers.impl.ConfiguredChannelFactory;
import io.smallrye.reactive.messaging.providers.impl.ConnectorFactories;
import io.smallrye.reactive.messaging.providers.impl.InternalChannelRegistry;
import io.smallrye.reactive.messaging.providers.wiring.Wiring;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.BeforeDestroyed;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.Destroyed;
import javax.enterprise.context.Initialized;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Any;
import javax.enterprise.util.AnnotationLiteral;
import javax.enterprise.inject.spi.ObserverMethod;
import javax.inject.Singleton;
import javax.interceptor.Interceptor;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionScoped;
import javax.transaction.TransactionSynchronizationRegistry;
import javax.transaction.UserTransaction;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.context.ThreadContext;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.health.Startup;
import org.eclipse.microprofile.openapi.OASFilter;
import org.eclipse.microprofile.reactive.messaging.spi.ConnectorLiteral;
import org.eclipse.microprofile.reactive.messaging.spi.IncomingConnectorFactory;
import org.eclipse.microprofile.reactive.messaging.spi.OutgoingConnectorFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.kie.kogito.trusty.service.common.api.DecisionsApiV1;
import org.kie.kogito.trusty.service.common.api.ExecutionsApiV1;
import org.kie.kogito.trusty.service.common.api.ExplainabilityApiV1;
import org.kie.kogito.trusty.service.common.messaging.BufferingPublisherDecorator;
import org.kie.kogito.trusty.service.common.messaging.BytesToStringConverter;
import org.kie.kogito.trusty.service.common.messaging.incoming.ExplainabilityResultConsumer;
import org.kie.kogito.trusty.service.common.messaging.incoming.ModelEventConsumer;
import org.kie.kogito.trusty.service.common.messaging.incoming.TraceEventConsumer;
import org.kie.kogito.trusty.service.common.messaging.outgoing.ExplainabilityRequestProducer;
import org.kie.kogito.trusty.service.common.storage.StorageService;

import io.netty.channel.EventLoopGroup;
import io.smallrye.health.api.Wellness;

/**
 * The bean registry that a build would generate: one bean per class or synthetic value that the
 * service reaches, created in plain Java. Package-private injected members of library classes are
 * set through {@link #inject}, and their config properties through {@link #configure}.
 */
public class Default_ComponentsProvider implements ComponentsProvider {
    /**
     * Suffix appended to the identifier of a synthetic bean registered with this constant; the
     * result must equal the key of that bean's supplier in ArcRecorder.supplierMap.
     */
    private static final String NO_QUALIFIERS = "_97d170e1550eee4afc0af065b78cda302a97674c";
    /**
     * Both suffix constants give the bean the Default qualifier, because no annotation is passed
     * with them; the suffix only changes the supplier key.
     */
    private static final String DEFAULT_QUALIFIER = "_3cb728d15a0a04006cc75d03f784feb2bba9a5fb";

    @Override
    public Components getComponents() {
        // Both lists are filled by the add methods below and passed to Components as they are.
        List<InjectableBean<?>> beans = new ArrayList<>();
        List<InjectableObserverMethod<?>> observers = new ArrayList<>();
        addSyntheticBeans(beans);
        addHttpBeans(beans);
        addPersistenceBeans(beans);
        addSecurityBeans(beans);
        addServiceBeans(beans);
        addMessagingBeans(beans, observers);
        return new Components(beans, observers, new ArrayList<InjectableContext>(), new HashMap<>());
    }

    private void addSyntheticBeans(List<InjectableBean<?>> beans) {
        // Each entry only registers a Singleton whose object comes from a supplier; no dependency
        // is resolved at this point.
        synthetic(beans, SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext.class, NO_QUALIFIERS);
        // SessionFactory is also registered under the type EntityManagerFactory, so a lookup by
        // either type finds this one bean.
        synthetic(beans, SessionFactory.class, DEFAULT_QUALIFIER, EntityManagerFactory.class);
        synthetic(beans, JPAConfigSupport.class, NO_QUALIFIERS);
        synthetic(beans, Session.class, DEFAULT_QUALIFIER, EntityManager.class);
        synthetic(beans, ResteasyConfigSupport.class, NO_QUALIFIERS);
        synthetic(beans, DataSourceSupport.class, NO_QUALIFIERS);
        synthetic(beans, DataSourcesHealthSupport.class, NO_QUALIFIERS);
        // Because an annotation is passed here, this bean carries BossEventLoopGroup and Any but
        // not Default. It is found only with that qualifier or Any, which keeps it apart from the
        // main loop group below.
        synthetic(beans, EventLoopGroup.class, "_6dfeb892fe74673f0da1d912091f4301b010770d",
                new AnnotationLiteral<BossEventLoopGroup>() {
                });
        synthetic(beans, io.vertx.core.Vertx.class, NO_QUALIFIERS);
        synthetic(beans, io.vertx.mutiny.ext.web.Router.class, NO_QUALIFIERS);
        synthetic(beans, OASFilter.class, NO_QUALIFIERS);
        synthetic(beans, SmallRyeManagedExecutor.class, NO_QUALIFIERS, ManagedExecutor.class, ExecutorService.class,
                Executor.class);
        synthetic(beans, Router.class, NO_QUALIFIERS);
        synthetic(beans, BasicAuthenticationMechanism.class, NO_QUALIFIERS, HttpAuthenticationMechanism.class);
        // The bean class is Object with String[] as an extra type and the CommandLineArguments
        // qualifier, so the argument array can be injected under that qualifier.
        synthetic(beans, Object.class, "_378331e485730beeab5690cc37406fbaf5d47707",
                new AnnotationLiteral<CommandLineArguments>() {
                }, String[].class);
        // This is the second EventLoopGroup bean; it differs from the first only by its qualifier
        // and suffix.
        synthetic(beans, EventLoopGroup.class, "_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                new AnnotationLiteral<MainEventLoopGroup>() {
                });
        synthetic(beans, TenantConfigBean.class, NO_QUALIFIERS);
        // An unqualified lookup of AgroalDataSource or DataSource resolves to this one bean.
        synthetic(beans, AgroalDataSource.class, DEFAULT_QUALIFIER, DataSource.class);
        // A single cache object is registered for both TokenIntrospectionCache and UserInfoCache
        // lookups.
        synthetic(beans, DefaultTokenIntrospectionUserInfoCache.class, NO_QUALIFIERS, TokenIntrospectionCache.class,
                UserInfoCache.class);
    }

    private void addHttpBeans(List<InjectableBean<?>> beans) {
        // Request scoped with a client proxy: callers receive one shared
        // CurrentVertxRequest_ClientProxy, whose calls reach the current request's instance.
        beans.add(new Default_Bean(CurrentVertxRequest.class, RequestScoped.class,
                cc -> new CurrentVertxRequest()).withClientProxy(CurrentVertxRequest_ClientProxy::new));
        beans.add(new Default_Bean(SmallRyeHealthReporter.class, ApplicationScoped.class, cc -> {
            // configure runs first, so ConfigProperty fields are set before any collaborator is
            // injected.
            SmallRyeHealthReporter reporter = configure(new SmallRyeHealthReporter());
            // Each field receives an Instance handle rather than a resolved list, so checks are
            // resolved only when the handle is used.
            inject(reporter, "livenessChecks", Arc.container().select(HealthCheck.class, Liveness.Literal.INSTANCE));
            inject(reporter, "readinessChecks", Arc.container().select(HealthCheck.class, Readiness.Literal.INSTANCE));
            inject(reporter, "wellnessChecks", Arc.container().select(HealthCheck.class, Wellness.Literal.INSTANCE));
            inject(reporter, "startupChecks", Arc.container().select(HealthCheck.class, Startup.Literal.INSTANCE));
            // Any selects every HealthCheck bean, whatever group qualifier it has.
            inject(reporter, "allHealthChecks", Arc.container().select(HealthCheck.class, Any.Literal.INSTANCE));
            inject(reporter, "asyncLivenessChecks",
                    Arc.container().select(AsyncHealthCheck.class, Liveness.Literal.INSTANCE));
            inject(reporter, "asyncReadinessChecks",
                    Arc.container().select(AsyncHealthCheck.class, Readiness.Literal.INSTANCE));
            inject(reporter, "asyncWellnessChecks",
                    Arc.container().select(AsyncHealthCheck.class, Wellness.Literal.INSTANCE));
            inject(reporter, "asyncStartupChecks",
                    Arc.container().select(AsyncHealthCheck.class, Startup.Literal.INSTANCE));
            inject(reporter, "allAsyncHealthChecks",
                    Arc.container().select(AsyncHealthCheck.class, Any.Literal.INSTANCE));
            inject(reporter, "beanManager", Arc.container().beanManager());
            inject(reporter, "livenessHealthRegistry", new LivenessHealthRegistry());
            inject(reporter, "readinessHealthRegistry", new ReadinessHealthRegistry());
            inject(reporter, "wellnessHealthRegistry", new WellnessHealthRegistry());
            inject(reporter, "startupHealthRegistry", new StartupHealthRegistry());
            // The factory gets its own ConfigProperty fields from config before it is injected.
            inject(reporter, "asyncHealthCheckFactory", configure(new AsyncHealthCheckFactory()));
            // This call runs once the reporter is fully wired; moving it above any inject call
            // would leave some of its fields unset when it runs.
            reporter.initChecks();
            return reporter;
        }));
        // Readiness.Literal is an annotation, so it becomes this bean's qualifier besides Any and
        // HealthCheck is added as a type; the readinessChecks selection above finds it this way.
        beans.add(new Default_Bean(ShutdownReadinessCheck.class, Singleton.class, cc -> new ShutdownReadinessCheck(),
                HealthCheck.class, Readiness.Literal.INSTANCE));
        beans.add(new Default_Bean(OpenApiDocumentService.class, Singleton.class,
                cc -> new OpenApiDocumentService((OASFilter) lookup(OASFilter.class), ConfigProvider.getConfig())));
        beans.add(new Default_Bean(SmallRyeThreadContext.class, Singleton.class,
                cc -> new SmallRyeContextPropagationProvider().getAllThreadContext(), ThreadContext.class));
    }

    private void addPersistenceBeans(List<InjectableBean<?>> beans) {
        // Config values come from static fields of Config; the transaction beans and
        // DataSourceSupport are looked up only when DataSources is first created.
        beans.add(new Default_Bean(DataSources.class, Singleton.class, cc -> new DataSources(
                Config.DataSourcesBuildTimeConfig, Config.DataSourcesRuntimeConfig, Config.DataSourcesJdbcBuildTimeConfig,
                Config.DataSourcesJdbcRuntimeConfig, (TransactionManager) lookup(TransactionManager.class),
                (TransactionSynchronizationRegistry) lookup(TransactionSynchronizationRegistry.class),
                (DataSourceSupport) lookup(DataSourceSupport.class),
                Arc.container().select(AgroalPoolInterceptor.class, Any.Literal.INSTANCE))));
        // Qualified with JdbcDriver("postgresql") and registered under the
        // AgroalConnectionConfigurer type; it has no Default qualifier, so it is found by driver
        // name.
        beans.add(new Default_Bean(PostgreSQLAgroalConnectionConfigurer.class, ApplicationScoped.class,
                cc -> new PostgreSQLAgroalConnectionConfigurer(), io.quarkus.agroal.runtime.AgroalConnectionConfigurer.class,
                new JdbcDriver.JdbcDriverLiteral("postgresql")));
        beans.add(new Default_Bean(DataSourceHealthCheck.class, ApplicationScoped.class,
                cc -> invoke(new DataSourceHealthCheck(), "init"), HealthCheck.class, Readiness.Literal.INSTANCE));
        beans.add(new Default_Bean(CDIDelegatingTransactionManager.class, Singleton.class, cc -> {
            CDIDelegatingTransactionManager transactionManager = new CDIDelegatingTransactionManager();
            // Three handles come from one event object, each narrowed to a single
            // TransactionScoped lifecycle qualifier, and fill the manager's three event fields.
            javax.enterprise.event.Event<Object> event = Arc.container().beanManager().getEvent();
            inject(transactionManager, "transactionScopeInitialized",
                    event.select(Initialized.Literal.of(TransactionScoped.class)));
            inject(transactionManager, "transactionScopeBeforeDestroyed",
                    event.select(BeforeDestroyed.Literal.of(TransactionScoped.class)));
            inject(transactionManager, "transactionScopeDestroyed",
                    event.select(Destroyed.Literal.of(TransactionScoped.class)));
            return transactionManager;
        }, TransactionManager.class));
        beans.add(new Default_Bean(UserTransaction.class, ApplicationScoped.class,
                cc -> new NarayanaJtaProducers().userTransaction()));
        beans.add(new Default_Bean(TransactionSynchronizationRegistry.class, ApplicationScoped.class,
                cc -> new NarayanaJtaProducers().transactionSynchronizationRegistry()));
        beans.add(new Default_Bean(JPAConfig.class, Singleton.class,
                cc -> new JPAConfig((JPAConfigSupport) lookup(JPAConfigSupport.class))));
        beans.add(new Default_Bean(TransactionSessions.class, ApplicationScoped.class, cc -> {
            TransactionSessions sessions = new TransactionSessions();
            // jpaConfig gets the JPAConfig singleton. requestScopedSession gets an Instance
            // handle, so the request-scoped holder is resolved on use rather than captured once.
            inject(sessions, "jpaConfig", lookup(JPAConfig.class));
            // inject returns its target, so this line returns the fully wired sessions object.
            return inject(sessions, "requestScopedSession", Arc.container().select(RequestScopedSessionHolder.class));
        }));
        beans.add(new Default_Bean(RequestScopedSessionHolder.class, RequestScoped.class,
                cc -> new RequestScopedSessionHolder()));
    }

    private void addSecurityBeans(List<InjectableBean<?>> beans) {
        // construct uses the first declared constructor, so the arguments here must match that
        // constructor's parameters in order.
        beans.add(new Default_Bean(HttpAuthenticator.class, Singleton.class,
                cc -> construct(HttpAuthenticator.class, lookup(IdentityProviderManager.class),
                        Arc.container().select(PathMatchingHttpSecurityPolicy.class),
                        Arc.container().select(HttpAuthenticationMechanism.class), Arc.container().select(IdentityProvider.class))));
        beans.add(new Default_Bean(HttpAuthorizer.class, Singleton.class,
                cc -> construct(HttpAuthorizer.class, lookup(HttpAuthenticator.class), lookup(IdentityProviderManager.class),
                        lookup(AuthorizationController.class), Arc.container().select(HttpSecurityPolicy.class))));
        beans.add(new Default_Bean(AuthorizationController.class, Singleton.class, cc -> new AuthorizationController()));
        beans.add(new Default_Bean(IdentityProviderManager.class, ApplicationScoped.class, cc -> {
            // The creator is wired by field, and its ipm result becomes this bean; the creator
            // object itself is not kept.
            IdentityProviderManagerCreator creator = new IdentityProviderManagerCreator();
            inject(creator, "identityProviders", Arc.container().select(IdentityProvider.class));
            return inject(creator, "augmentors", Arc.container().select(SecurityIdentityAugmentor.class)).ipm();
        }));
        // Request scoped and registered as CurrentIdentityAssociation, with a dynamic proxy for
        // that interface.
        beans.add(new Default_Bean(SecurityIdentityAssociation.class, RequestScoped.class,
                cc -> inject(new SecurityIdentityAssociation(), "identityProviderManager", lookup(IdentityProviderManager.class)),
                CurrentIdentityAssociation.class).withClientProxy(CurrentIdentityAssociation.class));
        beans.add(new Default_Bean(SecurityIdentityProxy.class, RequestScoped.class, cc -> inject(new SecurityIdentityProxy(),
                "association", ((ClientProxy) lookup(CurrentIdentityAssociation.class)).arc_contextualInstance()),
                SecurityIdentity.class).withClientProxy(SecurityIdentity.class));
        beans.add(new Default_Bean(OidcAuthenticationMechanism.class, ApplicationScoped.class,
                cc -> construct(OidcAuthenticationMechanism.class, lookup(DefaultTenantConfigResolver.class)),
                HttpAuthenticationMechanism.class));
        // tenantResolver is set by field to the shared DefaultTenantConfigResolver bean.
        beans.add(new Default_Bean(OidcIdentityProvider.class, ApplicationScoped.class, cc -> inject(new OidcIdentityProvider(),
                "tenantResolver", lookup(DefaultTenantConfigResolver.class)), IdentityProvider.class));
        beans.add(new Default_Bean(DefaultTenantConfigResolver.class, ApplicationScoped.class, cc -> {
            DefaultTenantConfigResolver resolver = configure(new DefaultTenantConfigResolver());
            // Map.of has no fixed iteration order, so these five fields are set in an unspecified
            // order. A repeated name would make Map.of throw when the bean is created.
            Map.of("tenantResolver", TenantResolver.class, "tenantConfigResolver", TenantConfigResolver.class,
                    "tokenStateManager", TokenStateManager.class, "tokenIntrospectionCache", TokenIntrospectionCache.class,
                    "userInfoCache", UserInfoCache.class).forEach((name, type) -> inject(resolver, name, Arc.container().select(type)));
            // verifyResolvers runs only after tenantConfigBean and the five handles are set, and
            // the resolver itself is returned.
            return invoke(inject(resolver, "tenantConfigBean", lookup(TenantConfigBean.class)), "verifyResolvers");
        }));
        beans.add(new Default_Bean(DefaultTokenStateManager.class, ApplicationScoped.class, cc -> new DefaultTokenStateManager(),
                TokenStateManager.class));
    }

    private void addServiceBeans(List<InjectableBean<?>> beans) {
        // Built through its constructor with the Session and TransactionManager beans; storage()
        // returns this bean to the consumers and APIs below.
        beans.add(new Default_Bean(StorageService.class, ApplicationScoped.class,
                cc -> new StorageService((Session) lookup(Session.class),
                        (TransactionManager) lookup(TransactionManager.class))));
        // The explicit identifier replaces the class name that the shorter constructor would use.
        beans.add(new Default_Bean("a0c0f1303713ffd281f8a2d8a46c975c029b128d", TraceEventConsumer.class,
                ApplicationScoped.class, cc -> new TraceEventConsumer(storage(),
                        (ManagedExecutor) lookup(ManagedExecutor.class),
                        (ExplainabilityRequestProducer) lookup(ExplainabilityRequestProducer.class))));
        beans.add(new Default_Bean("87bc26cca917bdd58e7cd0c6d2287f576076307b", ModelEventConsumer.class,
                ApplicationScoped.class, cc -> new ModelEventConsumer(storage())));
        beans.add(new Default_Bean("3534b193c3c7138938692e04ced476afe3732ec4", ExplainabilityResultConsumer.class,
                ApplicationScoped.class, cc -> new ExplainabilityResultConsumer(storage())));
        beans.add(new Default_Bean("5f7226188a0ab485cf6c7173e969c9ecff5f85f3", ExplainabilityRequestProducer.class,
                ApplicationScoped.class, cc -> new ExplainabilityRequestProducer()));
        beans.add(new Default_Bean(ExecutionsApiV1.class, ApplicationScoped.class,
                cc -> inject(new ExecutionsApiV1(), "storage", storage())));
        beans.add(new Default_Bean(DecisionsApiV1.class, ApplicationScoped.class,
                cc -> inject(new DecisionsApiV1(), "storage", storage())));
        beans.add(new Default_Bean(ExplainabilityApiV1.class, ApplicationScoped.class,
                cc -> inject(new ExplainabilityApiV1(), "storage", storage())));
    }

    private void addMessagingBeans(List<InjectableBean<?>> beans, List<InjectableObserverMethod<?>> observers) {
        // The application's MicroProfile Config, shared as a singleton and selected by the
        // messaging beans below.
        beans.add(new Default_Bean(org.eclipse.microprofile.config.Config.class, Singleton.class,
                cc -> ConfigProvider.getConfig()));
        // Dependent scope means each lookup creates a new lifecycle object with its own
        // mediatorManager field; this includes each of the two observer calls below.
        beans.add(new Default_Bean(SmallRyeReactiveMessagingLifecycle.class, Dependent.class,
                cc -> inject(new SmallRyeReactiveMessagingLifecycle(), "mediatorManager", lookup(MediatorManager.class))));
        // When the application context is initialized, the observer passes the event, the
        // recorder's context and the worker pool registry to onStaticInit; invoke matches it by
        // name and three arguments.
        observers.add(new Default_Observer(SmallRyeReactiveMessagingLifecycle.class, Object.class,
                Set.of(Initialized.Literal.APPLICATION), ObserverMethod.DEFAULT_PRIORITY,
                event -> invoke(lookup(SmallRyeReactiveMessagingLifecycle.class), "onStaticInit", event,
                        lookup(SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext.class),
                        lookup(QuarkusWorkerPoolRegistry.class))));
        // Observes StartupEvent with no qualifier. LIBRARY_BEFORE is 1000, below DEFAULT_PRIORITY
        // (2500), so this observer is notified before default-priority observers of the same
        // event.
        observers.add(new Default_Observer(SmallRyeReactiveMessagingLifecycle.class, StartupEvent.class, Set.of(),
                Interceptor.Priority.LIBRARY_BEFORE,
                event -> invoke(lookup(SmallRyeReactiveMessagingLifecycle.class), "onApplicationStart", event)));
        beans.add(new Default_Bean(QuarkusWorkerPoolRegistry.class, ApplicationScoped.class, cc -> {
            QuarkusWorkerPoolRegistry registry = new QuarkusWorkerPoolRegistry();
            // Both fields receive Instance handles and are resolved when the registry uses them.
            inject(registry, "executionHolder", Arc.container().select(ExecutionHolder.class));
            inject(registry, "configInstance", Arc.container().select(org.eclipse.microprofile.config.Config.class));
            // init runs after both handles are set, and the registry is returned.
            return invoke(registry, "init");
        }, WorkerPoolRegistry.class).withClientProxy(QuarkusWorkerPoolRegistry_ClientProxy::new));
        beans.add(new Default_Bean(MediatorManager.class, ApplicationScoped.class, cc -> {
            // ConfigProperty fields are set before any collaborator.
            MediatorManager manager = configure(new MediatorManager());
            inject(manager, "mediatorFactory", lookup(MediatorFactory.class));
            inject(manager, "beanManager", Arc.container().beanManager());
            // A lookup by the interface resolves to the QuarkusWorkerPoolRegistry bean, and
            // therefore to its client proxy.
            inject(manager, "workerPoolRegistry", lookup(WorkerPoolRegistry.class));
            inject(manager, "decorators", Arc.container().select(PublisherDecorator.class));
            inject(manager, "converters", Arc.container().select(MessageConverter.class));
            inject(manager, "health", lookup(HealthCenter.class));
            inject(manager, "registry", lookup(ChannelRegistry.class));
            inject(manager, "registars", Arc.container().select(ChannelRegistar.class));
            // Wiring and the manager refer to each other, so the manager hands itself to Wiring.
            return inject(manager, "wiring", inject(lookup(Wiring.class), "manager", manager));
        }));
        beans.add(new Default_Bean(MediatorFactory.class, ApplicationScoped.class, cc -> new MediatorFactory()));
        beans.add(new Default_Bean(Wiring.class, ApplicationScoped.class, cc -> configure(new Wiring())));
        // The reporters are every HealthReporter bean, under any qualifier.
        beans.add(new Default_Bean(HealthCenter.class, ApplicationScoped.class, cc -> inject(new HealthCenter(), "reporters",
                Arc.container().select(HealthReporter.class, Any.Literal.INSTANCE))));
        beans.add(new Default_Bean(InternalChannelRegistry.class, ApplicationScoped.class,
                cc -> new InternalChannelRegistry(), ChannelRegistry.class));
        // The constructor takes the connector factories and two Instance handles, and the
        // decorator handle is set by field afterwards. Registered as ChannelRegistar, which
        // MediatorManager collects through its registars field.
        beans.add(new Default_Bean(ConfiguredChannelFactory.class, ApplicationScoped.class, cc -> inject(
                new ConfiguredChannelFactory((ConnectorFactories) lookup(ConnectorFactories.class),
                        Arc.container().select(org.eclipse.microprofile.config.Config.class),
                        Arc.container().select(ChannelRegistry.class, Any.Literal.INSTANCE)),
                "publisherDecoratorInstance", Arc.container().select(PublisherDecorator.class)), ChannelRegistar.class));
        beans.add(new Default_Bean(ConnectorFactories.class, ApplicationScoped.class,
                cc -> new ConnectorFactories(Arc.container().select(InboundConnector.class, Any.Literal.INSTANCE),
                        Arc.container().select(IncomingConnectorFactory.class, Any.Literal.INSTANCE),
                        Arc.container().select(OutboundConnector.class, Any.Literal.INSTANCE),
                        Arc.container().select(OutgoingConnectorFactory.class, Any.Literal.INSTANCE),
                        Arc.container().beanManager())));
        beans.add(new Default_Bean(ExecutionHolder.class, ApplicationScoped.class, cc -> new ExecutionHolder(
                io.vertx.mutiny.core.Vertx.newInstance((io.vertx.core.Vertx) lookup(io.vertx.core.Vertx.class)))));
        beans.add(new Default_Bean(MqttConnector.class, ApplicationScoped.class,
                cc -> invoke(inject(new MqttConnector(), "executionHolder", lookup(ExecutionHolder.class)), "init"),
                IncomingConnectorFactory.class, OutgoingConnectorFactory.class, ConnectorLiteral.of("smallrye-mqtt")));
        // When the application context is destroyed, the observer looks up the connector by the
        // same Connector qualifier, since it has no Default qualifier, and passes the event to
        // destroy.
        observers.add(new Default_Observer(MqttConnector.class, Object.class, Set.of(Destroyed.Literal.APPLICATION),
                ObserverMethod.DEFAULT_PRIORITY, event -> ((MqttConnector) lookup(MqttConnector.class,
                        ConnectorLiteral.of("smallrye-mqtt"))).destroy(event)));
        // Registered as MessageConverter, so MediatorManager's converters selection finds it.
        beans.add(new Default_Bean(BytesToStringConverter.class, ApplicationScoped.class,
                cc -> new BytesToStringConverter(), MessageConverter.class));
        // Registered as PublisherDecorator, which both MediatorManager and
        // ConfiguredChannelFactory select.
        beans.add(new Default_Bean(BufferingPublisherDecorator.class, ApplicationScoped.class,
                cc -> new BufferingPublisherDecorator(), PublisherDecorator.class));
        // The three messaging checks share the HealthCenter and differ only by their group
        // qualifier, which decides which reporter selection finds each one.
        beans.add(new Default_Bean(SmallRyeReactiveMessagingLivenessCheck.class, ApplicationScoped.class, cc -> inject(
                new SmallRyeReactiveMessagingLivenessCheck(), "health", lookup(HealthCenter.class)), HealthCheck.class,
                Liveness.Literal.INSTANCE));
        beans.add(new Default_Bean(SmallRyeReactiveMessagingReadinessCheck.class, ApplicationScoped.class, cc -> inject(
                new SmallRyeReactiveMessagingReadinessCheck(), "health", lookup(HealthCenter.class)), HealthCheck.class,
                Readiness.Literal.INSTANCE));
        beans.add(new Default_Bean(SmallRyeReactiveMessagingStartupCheck.class, ApplicationScoped.class, cc -> inject(
                new SmallRyeReactiveMessagingStartupCheck(), "health", lookup(HealthCenter.class)), HealthCheck.class,
                Startup.Literal.INSTANCE));
    }

    /**
     * Resolves the StorageService bean through the container on each call.
     */
    private static StorageService storage() {
        return (StorageService) lookup(StorageService.class);
    }

    private static void synthetic(List<InjectableBean<?>> beans, Class<?> type, String qualifierHash, Object... extra) {
        // For example, SessionFactory gives org_hibernate_SessionFactory followed by the suffix. A
        // nested class keeps its '$' because only dots are replaced. If no supplier is stored
        // under this exact key, the map returns null and creation fails.
        String identifier = type.getName().replace('.', '_') + qualifierHash;
        // The supplier is read only when the singleton is first created, so the map may be filled
        // after registration.
        beans.add(new Default_Bean(identifier, type, Singleton.class, cc -> ArcRecorder.supplierMap.get(identifier).get(),
                extra));
    }

    static Object lookup(Type type, Annotation... qualifiers) {
        // Each call goes through the container: a normal-scoped bean yields its shared instance or
        // proxy, and a Dependent bean yields a new object.
        return Arc.container().instance(type, qualifiers).get();
    }

    static Object construct(Class<?> type, Object... args) {
        try {
            // getDeclaredConstructors has no specified order, so this is sound only for classes
            // that declare a single constructor.
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            // Lets non-public constructors be called.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            // Reflective failures become unchecked, with the class name as the message. An
            // exception thrown by the constructor itself arrives as the cause, wrapped in
            // InvocationTargetException.
            throw new IllegalStateException(type.getName(), e);
        }
    }

    /**
     * Sets a field that the container would inject, whatever its visibility.
     */
    static <T> T inject(T target, String name, Object value) {
        try {
            // Found on the class or any superclass; the most specific class is searched first.
            Field field = field(target.getClass(), name);
            field.setAccessible(true);
            field.set(target, value);
            // Returning the target lets calls nest, as in inject(inject(x, "a", v), "b", w).
            return target;
        } catch (ReflectiveOperationException e) {
            // The message is the field name, which identifies the failed injection.
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * Calls a method that the container would call, such as a post-construct callback or an observer.
     */
    static <T> T invoke(T target, String name, Object... arguments) {
        try {
            // Walks from the runtime class up to, but excluding, Object. It takes the first
            // declared method with that name and parameter count; parameter types are not
            // compared, so among overloads with the same count the first one found wins.
            for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == arguments.length) {
                        method.setAccessible(true);
                        // The method's return value is dropped and the target is returned, so
                        // invoke can end a creator lambda. An exception from the method itself is
                        // wrapped below as an IllegalStateException.
                        method.invoke(target, arguments);
                        return target;
                    }
                }
            }
            // Reached when no method matched; it is converted below like any other reflective
            // failure.
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * Sets each field annotated with ConfigProperty from the config, or from the annotation's default
     * when the property is absent; a field with neither keeps its initial value.
     */
    @SuppressWarnings("unchecked")
    static <T> T configure(T target) {
        // The cast requires the application config to be a SmallRyeConfig.
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        // Superclass fields are covered too, so inherited ConfigProperty fields are also set.
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ConfigProperty property = field.getAnnotation(ConfigProperty.class);
                if (property != null) {
                    Class<Object> type = (Class<Object>) field.getType();
                    Optional<Object> value = config.getOptionalValue(property.name(), type);
                    // For example, a field with default "10" and the property set to 5 gets 5, and
                    // without the property it gets 10 converted to the field's type.
                    if (value.isPresent() || !property.defaultValue().equals(ConfigProperty.UNCONFIGURED_VALUE)) {
                        inject(target, field.getName(), value.orElseGet(
                                () -> config.getConverter(type).get().convert(property.defaultValue())));
                    }
                }
            }
        }
        return target;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Searches the class first and then each superclass, so a subclass field hides a field of
        // the same name higher up.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        // inject and configure turn this into an IllegalStateException that carries the field
        // name.
        throw new NoSuchFieldException(name);
    }
}
