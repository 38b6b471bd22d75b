package org.kie.kogito.trusty.service.common.messaging.incoming;

import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.trusty.service.common.storage.Model;
import org.kie.kogito.trusty.service.common.storage.StorageService;

import io.smallrye.mutiny.infrastructure.Infrastructure;

/** Stores model definitions, replacing an earlier one with the same namespace and name. */
@ApplicationScoped
public class ModelEventConsumer {

    private final StorageService storage;

    @Inject
    public ModelEventConsumer(StorageService storage) {
        this.storage = storage;
    }

    /** Stores on a worker thread: storage blocks and the caller may be an event loop. */
    public CompletionStage<Void> handleMessage(Message<String> message) {
        return MessageHandler.handle(message, Infrastructure.getDefaultWorkerPool(), node -> {
            Model model = new Model();
            model.name = node.get("name").asText();
            model.namespace = node.get("namespace").asText();
            model.definition = node.get("definition").asText();
            model.id = model.namespace + ":" + model.name;
            storage.inTransaction(session -> session.merge(model));
        }, "name", "namespace", "definition");
    }
}
