/*
 * Drives the running service through a real MQTT broker. One client publishes to the incoming
 * topics and queues every message seen on trusty-explainability-request. Each test then polls the
 * REST API until the published data appears. The setup starts the service, waits for the
 * connector's source, then connects and subscribes. Tests use fresh UUIDs so that rows and
 * requests left by other tests do not match.
 */
package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.kie.kogito.trusty.service.ServiceTest.trace;
import static org.kie.kogito.trusty.service.TestService.get;

import io.netty.handler.codec.mqtt.MqttQoS;
import io.quarkus.arc.Arc;
import io.smallrye.reactive.messaging.mqtt.MqttConnector;
import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.mqtt.MqttClient;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.microprofile.reactive.messaging.spi.ConnectorLiteral;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The four channels, through the MQTT broker that the service is configured with.
 */
class MessagingTest {
    /**
     * The Vert.x handler thread fills this queue and test threads drain it. It collects requests
     * from all tests, so each reader filters by its own id.
     */
    private static final BlockingQueue<String> REQUESTS = new LinkedBlockingQueue<>();
    private static MqttClient client;

    @BeforeAll
    static void connect() throws Exception {
        TestService.start();
        // The service subscribes to its topics once it has started; a message published before is lost.
        MqttConnector connector = Arc.container().instance(MqttConnector.class, ConnectorLiteral.of("smallrye-mqtt")).get();
        // Waits at most 100 × 100 ms, about 10 s, and then goes on even if the source is still not
        // ready.
        for (int i = 0; i < 100 && !connector.isSourceReady(); i++) {
            Thread.sleep(100);
        }
        client = MqttClient.create(Arc.container().instance(Vertx.class).get());
        client.publishHandler(message -> REQUESTS.add(message.payload().toString()));
        // Each broker future is bounded by 10 s so that an absent broker fails the setup rather
        // than hanging it.
        client.connect(1883, "127.0.0.1").toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
        client.subscribe("trusty-explainability-request", 0).toCompletionStage().toCompletableFuture().get(10,
                TimeUnit.SECONDS);
    }

    @AfterAll
    static void disconnect() throws Exception {
        client.disconnect().toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    /**
     * A completed publish only means the client sent the message at QoS 0. It does not mean the
     * service stored it, which is why tests follow it with awaitFound.
     */
    static void publish(String topic, String payload) throws Exception {
        client.publish(topic, Buffer.buffer(payload), MqttQoS.AT_MOST_ONCE, false, false).toCompletionStage()
                .toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    /**
     * Retries up to 100 times at 100 ms. The final check asserts once more, so a timeout reports
     * the path and its status code.
     */
    static void awaitFound(String path) throws Exception {
        for (int i = 0; i < 100 && get(path).statusCode() != 200; i++) {
            Thread.sleep(100);
        }
        assertEquals(200, get(path).statusCode(), path);
    }

    @Test
    void publishedTraceIsStoredAndItsExplanationRequested() throws Exception {
        String id = UUID.randomUUID().toString();
        publish("kogito-tracing-decision", trace(id, 1000, "loan"));
        awaitFound("/decisions/" + id);
        String request;
        // Skips requests that belong to other executions. poll returns null after 10 s with
        // nothing queued, which ends the loop and fails the assertion.
        do {
            request = REQUESTS.poll(10, TimeUnit.SECONDS);
        } while (request != null && !request.contains(id));
        assertTrue(request != null && request.contains("\"outcomes\":{\"approved\":true}"), request);
    }

    @Test
    void publishedModelIsServedForAnExecutionThatRanIt() throws Exception {
        String id = UUID.randomUUID().toString();
        String model = "loan-" + id;
        publish("kogito-tracing-model", "{\"name\":\"" + model + "\",\"namespace\":\"bank\",\"definition\":\"<d/>\"}");
        publish("kogito-tracing-decision", trace(id, 1000, model));
        // This route needs both the model and a trace that names it, so it passes only after both
        // messages are consumed.
        awaitFound("/executions/" + id + "/model");
    }

    @Test
    void publishedExplanationIsServedForItsExecution() throws Exception {
        String id = UUID.randomUUID().toString();
        publish("trusty-explainability-result", "{\"executionId\":\"" + id + "\",\"status\":\"SUCCEEDED\",\"explanation\":{}}");
        awaitFound("/explanations/" + id);
    }

    @Test
    void unreadablePayloadIsDroppedAndTheNextMessageIsStillStored() throws Exception {
        String id = UUID.randomUUID().toString();
        // The unreadable payload goes first on the same topic. The second one being stored shows
        // the channel kept consuming, and the health routes show it stayed live and ready.
        publish("kogito-tracing-decision", "not json");
        publish("kogito-tracing-decision", trace(id, 1000, "loan"));
        awaitFound("/executions/" + id);
        assertTrue(get("/q/health/live").body().contains("SmallRye Reactive Messaging - liveness check"));
        assertTrue(get("/q/health/ready").body().contains("\"status\": \"UP\""));
    }
}
