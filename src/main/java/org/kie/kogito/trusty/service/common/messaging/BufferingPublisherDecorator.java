package org.kie.kogito.trusty.service.common.messaging;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.reactive.messaging.Message;

import io.smallrye.mutiny.Multi;
import io.smallrye.reactive.messaging.providers.PublisherDecorator;

/**
 * Buffers each channel's messages while its consumer is busy: the broker connection is shared by the
 * channels and hands every message to all of them at once, so an unbuffered busy channel would fail.
 */
@ApplicationScoped
public class BufferingPublisherDecorator implements PublisherDecorator {

    @Override
    public Multi<? extends Message<?>> decorate(Multi<? extends Message<?>> publisher, String channelName) {
        return publisher.onOverflow().buffer();
    }
}
