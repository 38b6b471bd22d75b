package org.kie.kogito.trusty.service.common.messaging.outgoing;

import javax.enterprise.context.ApplicationScoped;

import org.reactivestreams.Publisher;

import io.smallrye.mutiny.operators.multi.processors.BroadcastProcessor;

/** Publishes explainability requests as a stream of JSON strings. */
@ApplicationScoped
public class ExplainabilityRequestProducer {

    private final BroadcastProcessor<String> processor = BroadcastProcessor.create();

    /** Buffers requests so that a slow subscriber does not fail the stream. */
    public Publisher<String> getEventPublisher() {
        return processor.onOverflow().buffer(10_000);
    }

    /** Synchronized because the processor must not receive items concurrently. */
    public synchronized void sendEvent(String request) {
        processor.onNext(request);
    }
}
