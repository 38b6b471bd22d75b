package org.kie.kogito.trusty.service.common.messaging.incoming;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.microprofile.reactive.messaging.Message;
import org.jboss.logging.Logger;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** Shared consumer skeleton: reads the JSON payload, stores it on an executor, then acks or nacks. */
final class MessageHandler {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Logger LOG = Logger.getLogger(MessageHandler.class);

    private MessageHandler() {
    }

    /** Nacks without storing when the payload is not JSON or a required text field is missing or blank. */
    static CompletionStage<Void> handle(Message<String> message, Executor executor, Consumer<JsonNode> store,
            String... required) {
        JsonNode node;
        try {
            node = MAPPER.readTree(message.getPayload());
            for (String field : required) {
                if (!node.path(field).isTextual() || node.path(field).asText().isBlank()) {
                    throw new IllegalArgumentException("Missing required field " + field);
                }
            }
        } catch (Exception e) {
            LOG.warnf("Rejected unreadable message: %s", e.getMessage());
            return message.nack(e);
        }
        return CompletableFuture.runAsync(() -> store.accept(node), executor)
                .handle((done, e) -> e == null ? message.ack() : message.nack(e))
                .thenCompose(Function.identity());
    }
}
