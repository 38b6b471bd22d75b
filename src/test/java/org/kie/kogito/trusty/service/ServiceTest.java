/*
 * Exercises the service in-process. Payloads are handed straight to consumer beans through
 * TestService.deliver, and each ack or nack outcome is asserted. The REST, health, OpenAPI and
 * CORS routes are then read over HTTP. Every test uses fresh UUIDs, since all tests in the JVM
 * share one store that keeps earlier rows.
 */
package org.kie.kogito.trusty.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.kie.kogito.trusty.service.TestService.deliver;
import static org.kie.kogito.trusty.service.TestService.get;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.trusty.service.common.messaging.incoming.ExplainabilityResultConsumer;
import org.kie.kogito.trusty.service.common.messaging.incoming.ModelEventConsumer;
import org.kie.kogito.trusty.service.common.messaging.incoming.TraceEventConsumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

class ServiceTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @BeforeAll
    static void start() {
        TestService.start();
    }

    /**
     * Builds a trace payload by joining strings, so id and modelName must not contain quotes.
     * Inputs and outcomes are always {"age":30} and {"approved":true}.
     */
    static String trace(String id, long timestamp, String modelName) {
        return "{\"executionId\":\"" + id + "\",\"executionTimestamp\":" + timestamp + ",\"modelName\":\"" + modelName
                + "\",\"modelNamespace\":\"bank\",\"inputs\":{\"age\":30},\"outcomes\":{\"approved\":true}}";
    }

    /**
     * Checks for 200 before parsing, so a failed route reports its path instead of a JSON parse
     * error.
     */
    static JsonNode json(String path) throws Exception {
        HttpResponse<String> response = get(path);
        assertEquals(200, response.statusCode(), path);
        return MAPPER.readTree(response.body());
    }

    @Test
    void healthRoutesAnswerUpWithTheDatasourceCheck() throws Exception {
        // The empty entry reads /q/health itself. Every route must report UP.
        for (String route : new String[] { "", "/live", "/ready", "/group", "/well", "/started" }) {
            assertEquals("UP", json("/q/health" + route).get("status").asText(), route);
        }
        assertTrue(json("/q/health/ready").toString().contains("Database connections health check"));
    }

    @Test
    void restPathsServeWhatTheConsumersStored() throws Exception {
        String model = "loan-" + UUID.randomUUID();
        // older gets timestamp 1000 and newer gets 2000. The list check expects newer to appear
        // first, so /executions must order executions by timestamp descending.
        String older = UUID.randomUUID().toString();
        String newer = UUID.randomUUID().toString();
        assertEquals("ack", deliver(TraceEventConsumer.class, trace(older, 1000, model)));
        assertEquals("ack", deliver(TraceEventConsumer.class, trace(newer, 2000, model)));
        // The model is delivered after both traces, yet the model route for older still finds it.
        // This shows the model is looked up when read, not when the trace is stored.
        assertEquals("ack", deliver(ModelEventConsumer.class,
                "{\"name\":\"" + model + "\",\"namespace\":\"bank\",\"definition\":\"<definitions/>\"}"));
        assertEquals("ack", deliver(ExplainabilityResultConsumer.class,
                "{\"executionId\":\"" + newer + "\",\"status\":\"SUCCEEDED\",\"explanation\":{\"approved\":{\"age\":0.7}}}"));

        String list = json("/executions").toString();
        assertTrue(list.indexOf(newer) >= 0 && list.indexOf(newer) < list.indexOf(older), list);
        assertEquals(model, json("/executions/" + older).get("modelName").asText());
        assertEquals("<definitions/>", json("/executions/" + older + "/model").get("definition").asText());
        // Inputs and outcomes are stored as text but served as JSON, which at relies on to reach
        // inside them.
        assertEquals(30, json("/decisions/" + newer).at("/inputs/age").asInt());
        assertTrue(json("/decisions/" + newer).at("/outcomes/approved").asBoolean());
        assertEquals(0.7, json("/explanations/" + newer).at("/explanation/approved/age").asDouble());
        // Only newer has an explanation, so older must give 404.
        assertEquals(404, get("/explanations/" + older).statusCode());
        for (String path : new String[] { "/executions/", "/decisions/", "/explanations/" }) {
            assertEquals(404, get(path + "unknown").statusCode(), path);
        }
        assertEquals(404, get("/executions/unknown/model").statusCode());
    }

    @Test
    void modelIsNotFoundForAnExecutionOfAnotherModel() throws Exception {
        String id = UUID.randomUUID().toString();
        // The execution is stored, but its model name matches no published model.
        assertEquals("ack", deliver(TraceEventConsumer.class, trace(id, 3000, "never-published")));
        assertEquals(404, get("/executions/" + id + "/model").statusCode());
    }

    @Test
    void unreadablePayloadsAreNackedAndNothingIsStored() throws Exception {
        String id = UUID.randomUUID().toString();
        assertEquals("nack", deliver(TraceEventConsumer.class, "not json"));
        // This payload has an id but lacks modelNamespace, so it is nacked and the route below
        // must not find it.
        assertEquals("nack", deliver(TraceEventConsumer.class, "{\"executionId\":\"" + id + "\",\"modelName\":\"m\"}"));
        assertEquals(404, get("/executions/" + id).statusCode());
        // The tests expect a nack for a model without a definition and for a result without status
        // or explanation.
        assertEquals("nack", deliver(ModelEventConsumer.class, "{\"name\":\"m\",\"namespace\":\"n\"}"));
        assertEquals("nack", deliver(ExplainabilityResultConsumer.class, "{\"executionId\":\"" + id + "\"}"));
        assertEquals(404, get("/explanations/" + id).statusCode());
    }

    @Test
    void openApiDocumentListsEveryPathInBothFormats() throws Exception {
        String yaml = get("/q/openapi").body();
        JsonNode json = json("/q/openapi?format=json");
        for (String path : new String[] { "/executions", "/executions/{executionId}", "/executions/{executionId}/model",
                "/decisions/{executionId}", "/explanations/{executionId}" }) {
            // The two-space indent plus colon matches a key directly under paths, not a mention
            // elsewhere in the YAML.
            assertTrue(yaml.contains("  " + path + ":"), path);
            assertTrue(json.get("paths").has(path), path);
        }
    }

    @Test
    void corsPreflightIsAnsweredByTheFilter() throws Exception {
        // A preflight request needs both Origin and Access-Control-Request-Method. The test
        // expects a 200 reply that echoes the origin.
        HttpResponse<String> response = TestService.send(HttpRequest
                .newBuilder(URI.create("http://localhost:" + System.getProperty("quarkus.http.port") + "/executions"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://example.org")
                .header("Access-Control-Request-Method", "GET"));
        assertEquals(200, response.statusCode());
        assertEquals("http://example.org", response.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
    }
}
