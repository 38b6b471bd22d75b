/*
 * Message consumer that turns an explainability result into an Explanation row keyed by execution
 * id and writes it through StorageService on a worker thread, using MessageHandler for parsing,
 * checks and acknowledgement.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.trusty.service.common.storage.Explanation;
import org.kie.kogito.trusty.service.common.storage.StorageService;

import io.smallrye.mutiny.infrastructure.Infrastructure;

/** Stores explainability results for executions. */
@ApplicationScoped
public class ExplainabilityResultConsumer {

    private final StorageService storage;

    @Inject
    public ExplainabilityResultConsumer(StorageService storage) {
        this.storage = storage;
    }

    /** Stores on a worker thread: storage blocks and the caller may be an event loop. */
    public CompletionStage<Void> handleMessage(Message<String> message) {
        // Only executionId and status are checked as non-blank text, so the two get calls for them
        // below never return null.
        return MessageHandler.handle(message, Infrastructure.getDefaultWorkerPool(), node -> {
            Explanation explanation = new Explanation();
            explanation.executionId = node.get("executionId").asText();
            explanation.status = node.get("status").asText();
            // The explanation node is kept as JSON text; if it is absent, String.valueOf gives the
            // text null.
            explanation.explanation = String.valueOf(node.get("explanation"));
            // merge inserts a new row or overwrites the one with the same execution id, so a
            // repeated result replaces the earlier one.
            storage.inTransaction(session -> session.merge(explanation));
        }, "executionId", "status");
    }
}
