/*
 * Shares one started service across the test classes of a JVM and gives them helpers. start boots
 * it once under a lock, and request, get and send reach it over HTTP on the port in
 * quarkus.http.port. deliver calls a consumer bean directly and reports how the message settled.
 */
package org.kie.kogito.trusty.service;

import io.quarkus.arc.Arc;
import io.quarkus.runner.ApplicationImpl;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import org.eclipse.microprofile.reactive.messaging.Message;

/**
 * Starts the service once a JVM, as GeneratedMain does, and calls it over HTTP.
 */
public final class TestService {
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    /**
     * Read and written only inside the synchronized start, so parallel callers boot the service
     * only once.
     */
    private static boolean started;

    private TestService() {
    }

    public static synchronized void start() {
        if (!started) {
            new ApplicationImpl().start(new String[0]);
            started = true;
        }
    }

    public static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static HttpRequest.Builder request(String path) {
        // The port is read on every call, so a value set after this class loads is still used.
        return HttpRequest.newBuilder(URI.create("http://localhost:" + System.getProperty("quarkus.http.port") + path));
    }

    public static HttpResponse<String> get(String path) throws Exception {
        return send(request(path));
    }

    /**
     * Hands a payload to a consumer bean's handleMessage and returns "ack" or "nack" once it settles.
     */
    public static String deliver(Class<?> consumer, String payload) throws Exception {
        CompletableFuture<String> outcome = new CompletableFuture<>();
        // Whichever of ack or nack fires first completes the future, and any later call is
        // ignored.
        Message<String> message = Message.of(payload, () -> {
            outcome.complete("ack");
            return CompletableFuture.completedFuture(null);
        }, e -> {
            outcome.complete("nack");
            return CompletableFuture.completedFuture(null);
        });
        // Looks up handleMessage(Message) by reflection, which throws NoSuchMethodException if the
        // bean has none. It waits up to 10 s for the returned stage, then up to 10 s more for the
        // outcome.
        Object bean = Arc.container().instance(consumer).get();
        ((CompletionStage<?>) consumer.getMethod("handleMessage", Message.class).invoke(bean, message)).toCompletableFuture()
                .get(10, TimeUnit.SECONDS);
        return outcome.get(10, TimeUnit.SECONDS);
    }
}
