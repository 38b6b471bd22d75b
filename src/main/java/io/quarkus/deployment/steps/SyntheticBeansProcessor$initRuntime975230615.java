/*
 * Registers runtime-initialized synthetic beans with Arc from values that earlier startup steps
 * left in the StartupContext. deploy_0 first wraps two stored values in suppliers and stores them
 * under new keys. It then reads those two keys back, along with other stored values, into a map
 * keyed by fixed bean identifiers, and passes that map to initRuntimeSupplierBeans. Steps that
 * write the keys it reads must run first, among them VertxCoreProcessor.build for "proxykey58",
 * "proxykey59" and "proxykey60".
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime975230615
implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        // Only slots 0, 2 and 3 are written, so four entries are enough.
        this.deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new ArcRecorder();
        Object routerValue = startupContext.getValue("proxykey82");
        ArcRecorder arcRecorder = (ArcRecorder)slots[0];
        // createSupplier wraps the RuntimeValue read under "proxykey82"; if that value is null,
        // the cast still succeeds and the null reaches createSupplier.
        startupContext.putValue("proxykey138", arcRecorder.createSupplier((RuntimeValue)routerValue));
        // This must come before the map is filled, because the map reads "proxykey139" and
        // "proxykey138" back from the context.
        startupContext.putValue("proxykey139", arcRecorder.createSupplier((RuntimeValue)startupContext.getValue("proxykey83")));
        slots[2] = new HashMap();
        HashMap hashMap = (HashMap)slots[2];
        Object bossEventLoopGroup = startupContext.getValue("proxykey60");
        // The two EventLoopGroup entries differ only in their key suffix, so each value must go
        // under its own key; swapping them would register each group under the other's identifier.
        hashMap.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", bossEventLoopGroup);
        Object vertx = startupContext.getValue("proxykey58");
        hashMap.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertx);
        Object mutinyRouter = startupContext.getValue("proxykey139");
        hashMap.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", mutinyRouter);
        Object oasFilter = startupContext.getValue("proxykey92");
        hashMap.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", oasFilter);
        Object managedExecutor = startupContext.getValue("proxykey56");
        hashMap.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", managedExecutor);
        Object router = startupContext.getValue("proxykey138");
        hashMap.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", router);
        Object basicAuthenticationMechanism = startupContext.getValue("proxykey68");
        hashMap.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", basicAuthenticationMechanism);
        // Besides the numbered keys, the map also takes the raw command-line arguments that the
        // StartupContext keeps under this fixed name.
        Object commandLineArgs = startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        hashMap.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", commandLineArgs);
        Object mainEventLoopGroup = startupContext.getValue("proxykey59");
        hashMap.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", mainEventLoopGroup);
        Object tenantConfigBean = startupContext.getValue("proxykey78");
        hashMap.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", tenantConfigBean);
        Object dataSource = startupContext.getValue("proxykey46");
        hashMap.put("io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", dataSource);
        Object userInfoCache = startupContext.getValue("proxykey65");
        hashMap.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", userInfoCache);
        // The map is passed as a whole; a key whose value was never stored in the context gets
        // whatever getValue returned for it.
        slots[3] = hashMap;
        ((ArcRecorder)slots[0]).initRuntimeSupplierBeans((Map)slots[3]);
    }
}
