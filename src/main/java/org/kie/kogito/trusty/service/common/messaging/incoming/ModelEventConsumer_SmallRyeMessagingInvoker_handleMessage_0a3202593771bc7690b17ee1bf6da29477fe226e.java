/*
 * Adapts the runtime's untyped Invoker call to ModelEventConsumer. The constructor casts the bean
 * it is handed, and invoke passes the first argument to handleMessage as a Message and returns its
 * result.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import org.eclipse.microprofile.reactive.messaging.Message;

import io.smallrye.reactive.messaging.Invoker;

/** Calls ModelEventConsumer.handleMessage for the messaging runtime. */
public class ModelEventConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e implements Invoker {

    private final ModelEventConsumer bean;

    public ModelEventConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e(Object bean) {
        this.bean = (ModelEventConsumer) bean;
    }

    public Object invoke(Object... args) {
        // Any arguments after the first are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return bean.handleMessage((Message) args[0]);
    }
}
