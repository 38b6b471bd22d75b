package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.smallrye.jwt.build.Jwt;

import java.net.http.HttpResponse;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own, with OIDC on and the public key of a pair that it makes.
 */
class OidcTest {
    private static KeyPair keys;

    @BeforeAll
    static void start() throws Exception {
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        System.setProperty("quarkus.oidc.public-key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        TestService.start();
    }

    static HttpResponse<String> getWithTokenSignedBy(KeyPair pair) throws Exception {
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
        assertEquals("Bearer", response.headers().firstValue("WWW-Authenticate").orElse(null));
    }
}
