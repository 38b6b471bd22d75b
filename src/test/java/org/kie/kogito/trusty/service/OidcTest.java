/*
 * Checks bearer-token handling with an RSA key pair made at startup. Its public key is set as
 * quarkus.oidc.public-key before the service boots, so tokens signed with the matching private key
 * are served and tokens from another pair are refused. A logging handler on io.quarkus.application
 * collects the formatted startup messages so the logged port can be checked.
 */
package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.smallrye.jwt.build.Jwt;

import java.net.http.HttpResponse;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.jboss.logmanager.ExtLogRecord;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own, with OIDC on and the public key of a pair that it makes, on a random port.
 */
class OidcTest {
    private static final Logger APPLICATION_LOG = Logger.getLogger("io.quarkus.application");
    /**
     * The handler may run on threads other than the test's, so the list must take concurrent adds.
     */
    private static final List<String> LOGGED = new CopyOnWriteArrayList<>();
    private static KeyPair keys;

    @BeforeAll
    static void start() throws Exception {
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Must be set before TestService.start, because the key is read when the service starts.
        // getEncoded gives the X.509 form of the public key, which is then Base64 text.
        System.setProperty("quarkus.oidc.public-key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        APPLICATION_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Assumes JBoss LogManager supplies the records. getFormattedMessage fills in the
                // parameters, so the exact sentence can be compared.
                LOGGED.add(((ExtLogRecord) record).getFormattedMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        TestService.start();
    }

    @Test
    void startLogNamesThePortChosenAtRandom() {
        assertTrue(LOGGED.contains("The service started; listening on 0.0.0.0:" + System.getProperty("quarkus.http.port")),
                LOGGED.toString());
    }

    static HttpResponse<String> getWithTokenSignedBy(KeyPair pair) throws Exception {
        // Builds a JWT with subject auditor, signs it with the pair's private key and sends it on
        // GET /executions.
        return TestService.send(TestService.request("/executions").header("Authorization",
                "Bearer " + Jwt.subject("auditor").sign(pair.getPrivate())));
    }

    @Test
    void tokenSignedWithTheConfiguredKeyIsServed() throws Exception {
        assertEquals(200, getWithTokenSignedBy(keys).statusCode());
    }

    @Test
    void tokenSignedWithAnotherKeyGetsABearerChallenge() throws Exception {
        HttpResponse<String> response = getWithTokenSignedBy(KeyPairGenerator.getInstance("RSA").generateKeyPair());
        assertEquals(401, response.statusCode());
        // The challenge header must be exactly "Bearer", with no realm or error parameters.
        assertEquals("Bearer", response.headers().firstValue("WWW-Authenticate").orElse(null));
    }
}
