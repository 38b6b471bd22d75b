/*
 * Turns each incoming trace message into a stored Decision row, then forwards a trimmed copy of
 * the trace as an explainability request. handleMessage gives MessageHandler.handle the message,
 * the executor, the callback and the three required field names. The tests expect a trace that
 * lacks one of those names to be nacked and not stored.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.trusty.service.common.messaging.outgoing.ExplainabilityRequestProducer;
import org.kie.kogito.trusty.service.common.storage.Decision;
import org.kie.kogito.trusty.service.common.storage.StorageService;

import com.fasterxml.jackson.databind.node.ObjectNode;

/** Stores decision traces and requests their explanation. */
@ApplicationScoped
public class TraceEventConsumer {

    private final StorageService storage;
    private final ManagedExecutor executor;
    private final ExplainabilityRequestProducer producer;

    @Inject
    public TraceEventConsumer(StorageService storage, ManagedExecutor executor, ExplainabilityRequestProducer producer) {
        this.storage = storage;
        this.executor = executor;
        this.producer = producer;
    }

    public CompletionStage<Void> handleMessage(Message<String> message) {
        return MessageHandler.handle(message, executor, node -> {
            Decision decision = new Decision();
            decision.executionId = node.get("executionId").asText();
            // path returns a missing node whose asLong is 0, so a trace without executionTimestamp
            // is stored with 0. The get calls on the other lines return null for an absent field.
            decision.executionTimestamp = node.path("executionTimestamp").asLong();
            decision.modelName = node.get("modelName").asText();
            decision.modelNamespace = node.get("modelNamespace").asText();
            // String.valueOf writes a node as its JSON text, so {"age":30} is stored as that text.
            // An absent field is stored as the text "null".
            decision.inputs = String.valueOf(node.get("inputs"));
            decision.outcomes = String.valueOf(node.get("outcomes"));
            // merge inserts a new row or overwrites the row with the same executionId. Because the
            // row is committed first, a storage failure throws before any request is sent.
            storage.inTransaction(session -> session.merge(decision));
            // retain edits the parsed node in place and drops executionTimestamp and any other
            // fields. The cast needs the root of the payload to be a JSON object.
            producer.sendEvent(((ObjectNode) node)
                    .retain("executionId", "modelName", "modelNamespace", "inputs", "outcomes").toString());
        }, "executionId", "modelName", "modelNamespace");
    }
}
