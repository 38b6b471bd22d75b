/*
 * Lets the messaging runtime obtain the outgoing explainability-request stream. invoke ignores all
 * of its arguments and returns the buffered publisher from getEventPublisher.
 */
package org.kie.kogito.trusty.service.common.messaging.outgoing;

import io.smallrye.reactive.messaging.Invoker;

/** Calls ExplainabilityRequestProducer.getEventPublisher for the messaging runtime. */
public class ExplainabilityRequestProducer_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e implements Invoker {

    private final ExplainabilityRequestProducer bean;

    public ExplainabilityRequestProducer_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e(Object bean) {
        // A bean of any other type fails here with ClassCastException.
        this.bean = (ExplainabilityRequestProducer) bean;
    }

    public Object invoke(Object... args) {
        return bean.getEventPublisher();
    }
}
