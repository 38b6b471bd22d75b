/*
 * Builds the static RESTEasy deployment description and hands it to the standalone recorder with
 * root path "/". It fills a QuarkusResteasyDeployment with empty maps and lists, plus two filled
 * lists: three resource class names and 34 provider class names. It also sets a group of boolean
 * and async-job options. Every collection is created first and stored in the scratch array. The
 * setters then read those collections back, the deployment is copied into slot 41, and staticInit
 * is called last.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResteasyStandaloneBuildStep$staticInit345281060 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");

        // There are 42 slots: slot 0 holds the recorder, slots 2 to 39 hold collections, and slots
        // 40 and 41 hold the deployment; slot 1 is unused.
        deploy_0(context, new Object[42]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        // This RuntimeValue is empty, unlike the one in the boot task that wraps the HTTP
        // configuration.
        RuntimeValue runtimeValue = new RuntimeValue();

        objects[0] = new ResteasyStandaloneRecorder(runtimeValue);
        // The deployment takes slot 40 early and is copied to slot 41 only after all setters have
        // run.
        objects[40] = new QuarkusResteasyDeployment();
        // Each collection sits in an even slot and again in the next odd slot, both pointing to
        // the same instance. The setters read the odd slots, so changing either slot's object
        // changes what the deployment gets.
        objects[2] = new HashMap();
        objects[3] = (HashMap) objects[2];
        objects[4] = new ArrayList();
        objects[5] = (List) objects[4];
        objects[6] = new HashMap();
        objects[7] = (HashMap) objects[6];
        objects[8] = new HashMap();
        objects[9] = (HashMap) objects[8];
        objects[10] = new ArrayList();
        objects[11] = (List) objects[10];
        // The capacity of 3 matches the three resource class names added below.
        objects[12] = new ArrayList<Object>(3);

        List scannedResourceClasses = (List) objects[12];

        // Classes are named as strings here; nothing in this task loads or checks them.
        scannedResourceClasses.add("org.kie.kogito.trusty.service.common.api.ExecutionsApiV1");
        scannedResourceClasses.add("org.kie.kogito.trusty.service.common.api.ExplainabilityApiV1");
        scannedResourceClasses.add("org.kie.kogito.trusty.service.common.api.DecisionsApiV1");

        objects[13] = scannedResourceClasses;
        objects[14] = new ArrayList();
        objects[15] = (List) objects[14];
        objects[16] = new ArrayList();
        objects[17] = (List) objects[16];
        objects[18] = new HashMap();
        objects[19] = (HashMap) objects[18];
        // The capacity of 34 equals the number of provider names added below, so the list never
        // grows past its initial size.
        objects[20] = new ArrayList<Object>(34);

        List providerClasses = (List) objects[20];

        // Order of insertion is kept, since this is a list; a name added twice would appear twice.
        providerClasses.add("io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyViolationExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonObjectWriter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.ReactiveStreamProvider");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.CacheControlFeature");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature");
        providerClasses.add("org.jboss.resteasy.plugins.providers.CompletionStageProvider");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler");
        providerClasses.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonArrayReader");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonObjectReader");
        providerClasses.add("org.jboss.resteasy.plugins.providers.FileProvider");
        providerClasses.add("io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.CompositeExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.ByteArrayProvider");
        providerClasses.add("io.quarkus.resteasy.runtime.SecurityContextFilter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.StringTextStar");
        providerClasses.add("io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonArrayWriter");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
        providerClasses.add("org.jboss.resteasy.plugins.providers.StreamingOutputProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.ReaderProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor");
        providerClasses.add("org.jboss.resteasy.plugins.providers.DataSourceProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider");
        providerClasses.add("org.jboss.resteasy.plugins.providers.FileRangeWriter");
        providerClasses.add("org.jboss.resteasy.plugins.providers.InputStreamProvider");

        // Slot 21 is the filled provider list that setProviderClasses reads later.
        objects[21] = providerClasses;
        objects[22] = new ArrayList();
        objects[23] = (List) objects[22];
        objects[24] = new ArrayList();
        objects[25] = (List) objects[24];
        objects[26] = new HashMap();
        objects[27] = (HashMap) objects[26];
        objects[28] = new ArrayList();
        objects[29] = (List) objects[28];
        objects[30] = new ArrayList();
        objects[31] = (List) objects[30];
        objects[32] = new ArrayList();
        objects[33] = (List) objects[32];
        objects[34] = new ArrayList();
        objects[35] = (List) objects[34];
        // Properties are kept in a TreeMap, so the deployment sees their keys in sorted order; the
        // map is empty here.
        objects[36] = new TreeMap();
        objects[37] = (TreeMap) objects[36];
        objects[38] = new ArrayList();
        objects[39] = (List) objects[38];

        // Every setter below reads a slot filled above, so all slot writes must come before this
        // block.
        QuarkusResteasyDeployment quarkusResteasyDeployment = (QuarkusResteasyDeployment) objects[40];

        quarkusResteasyDeployment.setLanguageExtensions((Map) (HashMap) objects[3]);
        quarkusResteasyDeployment.setResourceClasses((List) objects[5]);
        quarkusResteasyDeployment.setConstructedDefaultContextObjects((Map) (HashMap) objects[7]);
        // Wider request matching, the deployment-sensitive factory and container form params are
        // all turned off.
        quarkusResteasyDeployment.setWiderRequestMatching(false);
        quarkusResteasyDeployment.setDefaultContextObjects((Map) (HashMap) objects[9]);
        quarkusResteasyDeployment.setDeploymentSensitiveFactoryEnabled(false);
        // Built-in registration is off, and the deployment gets its providers from the explicit
        // lists set in this block.
        quarkusResteasyDeployment.setRegisterBuiltin(false);
        quarkusResteasyDeployment.setResourceFactories((List) objects[11]);
        quarkusResteasyDeployment.setUseContainerFormParams(false);
        quarkusResteasyDeployment.setScannedResourceClasses((List) objects[13]);
        quarkusResteasyDeployment.setActualResourceClasses((List) objects[15]);
        quarkusResteasyDeployment.setJndiResources((List) objects[17]);
        // The async job limits, pool size, base path and maximum wait are set even though the
        // async job service is disabled a few lines below.
        quarkusResteasyDeployment.setAsyncJobServiceMaxJobResults(100);
        quarkusResteasyDeployment.setAsyncJobServiceThreadPoolSize(100);
        quarkusResteasyDeployment.setAsyncJobServiceBasePath("/asynch/jobs");
        quarkusResteasyDeployment.setScannedResourceClassesWithBuilder((Map) (HashMap) objects[19]);
        quarkusResteasyDeployment.setAsyncJobServiceEnabled(false);
        // Adding a charset is the only option in this block switched on.
        quarkusResteasyDeployment.setAddCharset(true);
        quarkusResteasyDeployment.setProviderClasses((List) objects[21]);
        // The injector factory is given as a class name string and is not a direct class
        // reference.
        quarkusResteasyDeployment.setInjectorFactoryClass("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        quarkusResteasyDeployment.setResources((List) objects[23]);
        quarkusResteasyDeployment.setAsyncJobServiceMaxWait(300000L);
        quarkusResteasyDeployment.setJndiComponentResources((List) objects[25]);
        quarkusResteasyDeployment.setMediaTypeMappings((Map) (HashMap) objects[27]);
        quarkusResteasyDeployment.setUnwrappedExceptions((List) objects[29]);
        quarkusResteasyDeployment.setScannedProviderClasses((List) objects[31]);
        quarkusResteasyDeployment.setActualProviderClasses((List) objects[33]);
        quarkusResteasyDeployment.setScannedJndiComponentResources((List) objects[35]);
        // Security is switched off in this deployment object.
        quarkusResteasyDeployment.setSecurityEnabled(false);
        quarkusResteasyDeployment.setProperties((Map) (TreeMap) objects[37]);
        quarkusResteasyDeployment.setProviders((List) objects[39]);
        // From this point slot 41 holds the finished deployment that staticInit receives.
        objects[41] = quarkusResteasyDeployment;

        QuarkusResteasyDeployment deployment = (QuarkusResteasyDeployment) objects[41];
        ResteasyStandaloneRecorder recorder = (ResteasyStandaloneRecorder) objects[0];

        // Runs last, after every setter, so the recorder only ever sees a complete deployment
        // under path "/".
        recorder.staticInit(deployment, "/");
    }
}
