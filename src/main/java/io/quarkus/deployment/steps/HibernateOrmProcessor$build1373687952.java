/*
 * Assembles what Hibernate needs to bootstrap one persistence unit and passes it to the recorder's
 * metadata step, whose result goes into the startup context under "proxykey141". One list of three
 * entity class names feeds the enlisted set, the descriptor's class list and the scanner's class
 * descriptors. Because all three come from that list, an entity added to it reaches all three. The
 * descriptor is wrapped in a one-element definition list before initMetadata runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.hibernate.orm.runtime.boot.QuarkusPersistenceUnitDefinition;
import io.quarkus.hibernate.orm.runtime.boot.scan.QuarkusScanner;
import io.quarkus.hibernate.orm.runtime.proxies.PreGeneratedProxies;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.persistence.spi.PersistenceUnitTransactionType;

import org.hibernate.MultiTenancyStrategy;
import org.hibernate.boot.archive.scan.spi.ClassDescriptor;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.jpa.boot.internal.ParsedPersistenceXmlDescriptor;

/**
 * Describes the default persistence unit over the default datasource with the service's three
 * entities, and stores the listener that builds its metadata under "proxykey141".
 */
public class HibernateOrmProcessor$build1373687952 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.build");

        deploy_0(context, new Object[6]);
    }

    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new HibernateOrmRecorder();
        HibernateOrmRecorder recorder = (HibernateOrmRecorder) objects[0];

        // Runs before any entity is enlisted or described.
        recorder.callHibernateFeatureInit(true);
        // Capacity 3 matches the three entity class names added below.
        objects[2] = new ArrayList<String>(3);
        List entityClassNames = (List) objects[2];
        entityClassNames.add("org.kie.kogito.trusty.service.common.storage.Decision");
        entityClassNames.add("org.kie.kogito.trusty.service.common.storage.Model");
        entityClassNames.add("org.kie.kogito.trusty.service.common.storage.Explanation");
        // A HashSet copy: order is lost and duplicate names would collapse into one.
        recorder.enlistPersistenceUnit(new HashSet(entityClassNames));

        objects[3] = new ParsedPersistenceXmlDescriptor(null);
        ParsedPersistenceXmlDescriptor descriptor = (ParsedPersistenceXmlDescriptor) objects[3];
        descriptor.setName("<default>");
        // Only the classes added by addClasses on the next line belong to the unit.
        descriptor.setExcludeUnlistedClasses(true);
        descriptor.addClasses(entityClassNames);
        // The unit's transactions are JTA, not resource-local.
        descriptor.setTransactionType(PersistenceUnitTransactionType.JTA);
        descriptor.getProperties().setProperty(AvailableSettings.DIALECT,
                "io.quarkus.hibernate.orm.runtime.dialect.QuarkusPostgreSQL10Dialect");
        descriptor.getProperties().setProperty(AvailableSettings.HBM2DDL_IMPORT_FILES, "");

        // Capacity 1 fits the single definition added below.
        objects[4] = new ArrayList(1);
        ((List) objects[4]).add(new QuarkusPersistenceUnitDefinition(descriptor, Optional.of("<default>"),
                MultiTenancyStrategy.NONE, new ArrayList(), false, false, new ArrayList()));

        objects[5] = new QuarkusScanner();
        QuarkusScanner scanner = (QuarkusScanner) objects[5];
        // HashSet, so descriptors have no defined order; each name yields exactly one descriptor.
        Set classDescriptors = new HashSet();
        for (Object className : entityClassNames) {
            // Every entity is categorized as MODEL.
            classDescriptors.add(new QuarkusScanner.ClassDescriptorImpl((String) className, ClassDescriptor.Categorization.MODEL));
        }
        scanner.setClassDescriptors(classDescriptors);
        // An empty set, so the scanner reports no package descriptors.
        scanner.setPackageDescriptors(new HashSet());

        // Besides the definitions and scanner, initMetadata receives an empty LinkedHashSet and a
        // new PreGeneratedProxies.
        context.putValue("proxykey141", recorder.initMetadata((List) objects[4], scanner, new LinkedHashSet(),
                new PreGeneratedProxies()));
    }
}
