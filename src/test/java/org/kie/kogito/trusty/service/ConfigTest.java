package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.quarkus.runtime.generated.Config;

import java.time.Duration;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * The settings of application.properties and of this JVM's system properties, as the tasks read them.
 */
class ConfigTest {
    @Test
    void settingsAreReadUnderTheNamesUsersWrite() {
        Config.ensureInitialized();
        // A group read under its parent's name, and a group of its own.
        assertEquals(Optional.of("postgres"), Config.DataSourcesRuntimeConfig.defaultDataSource.username);
        assertEquals(Optional.of(System.getProperty("quarkus.datasource.jdbc.url")),
                Config.DataSourcesJdbcRuntimeConfig.jdbc.url);
        assertFalse(Config.OidcConfig.defaultTenant.tenantEnabled);
        // A field that the tenant configuration inherits.
        assertEquals(Optional.of("service"), Config.OidcConfig.defaultTenant.clientId);
        assertEquals(Optional.of(Duration.ofSeconds(5)), Config.ShutdownConfig.timeout);
        assertEquals(Integer.getInteger("quarkus.http.port"), Config.HttpConfiguration_2.port);
        // A default that refers to other properties.
        assertEquals(System.getProperty("user.language"), Config.LocalesBuildTimeConfig.defaultLocale.getLanguage());
    }
}
