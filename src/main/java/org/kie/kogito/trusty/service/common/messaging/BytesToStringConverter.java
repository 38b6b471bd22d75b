package org.kie.kogito.trusty.service.common.messaging;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.reactive.messaging.Message;

import io.smallrye.reactive.messaging.MessageConverter;

/** Turns the bytes that the broker delivers into the JSON text that the consumers read. */
@ApplicationScoped
public class BytesToStringConverter implements MessageConverter {

    @Override
    public boolean canConvert(Message<?> in, Type target) {
        return target == String.class && in.getPayload() instanceof byte[];
    }

    @Override
    public Message<?> convert(Message<?> in, Type target) {
        return in.withPayload(new String((byte[]) in.getPayload(), StandardCharsets.UTF_8));
    }
}
