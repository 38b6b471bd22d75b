/*
 * Registers static-init synthetic beans with Arc from values that earlier startup steps stored in
 * the StartupContext. deploy_0 first wraps the value under "proxykey25" in a supplier stored as
 * "proxykey136". It then collects that supplier and other stored values, including the messaging
 * context from SmallRyeReactiveMessagingProcessor.build, into a map keyed by fixed bean
 * identifiers and passes it to initStaticSupplierBeans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725
implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        this.deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new ArcRecorder();
        Object healthSupportValue = startupContext.getValue("proxykey25");
        ArcRecorder arcRecorder = (ArcRecorder)slots[0];
        // This write must come before the map is filled, because the map entry for
        // DataSourcesHealthSupport reads "proxykey136" back.
        startupContext.putValue("proxykey136", arcRecorder.createSupplier((RuntimeValue)healthSupportValue));
        slots[2] = new HashMap();
        HashMap hashMap = (HashMap)slots[2];
        // Reads the context stored by SmallRyeReactiveMessagingProcessor.build, so that step must
        // run before this one.
        Object messagingContext = startupContext.getValue("proxykey134");
        hashMap.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", messagingContext);
        Object sessionFactory = startupContext.getValue("proxykey89");
        hashMap.put("org_hibernate_SessionFactory_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", sessionFactory);
        Object jpaConfigSupport = startupContext.getValue("proxykey87");
        hashMap.put("io_quarkus_hibernate_orm_runtime_JPAConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", jpaConfigSupport);
        Object session = startupContext.getValue("proxykey90");
        hashMap.put("org_hibernate_Session_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", session);
        Object resteasyConfigSupport = startupContext.getValue("proxykey44");
        hashMap.put("io_quarkus_hibernate_validator_runtime_jaxrs_ResteasyConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", resteasyConfigSupport);
        Object dataSourceSupport = startupContext.getValue("proxykey38");
        hashMap.put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", dataSourceSupport);
        Object dataSourcesHealthSupport = startupContext.getValue("proxykey136");
        hashMap.put("io_quarkus_datasource_runtime_DataSourcesHealthSupport_97d170e1550eee4afc0af065b78cda302a97674c", dataSourcesHealthSupport);
        // Slot 1 is never written; only slots 0, 2 and 3 are used.
        slots[3] = hashMap;
        ((ArcRecorder)slots[0]).initStaticSupplierBeans((Map)slots[3]);
    }
}
