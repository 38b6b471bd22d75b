/*
 * Keeps the fixed metadata of one observer method (bean class, observed type, qualifiers and
 * priority) exactly as the constructor received it, and answers each query from those fields.
 * Delivery needs no lookup: notify takes the payload out of the event context and passes it to the
 * stored Consumer.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.InjectableObserverMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Consumer;

import javax.enterprise.inject.spi.EventContext;

/**
 * One observer method of the hand-written registry: the event type and qualifiers it observes, its
 * priority, and the call it makes on its bean.
 */
public class Default_Observer implements InjectableObserverMethod<Object> {
    private final Class<?> beanClass;
    private final Type observedType;
    private final Set<Annotation> qualifiers;
    private final int priority;
    /**
     * Receives only the event payload, never the EventContext, so it cannot see the event's
     * metadata.
     */
    private final Consumer<Object> action;

    public Default_Observer(Class<?> beanClass, Type observedType, Set<Annotation> qualifiers, int priority,
            Consumer<Object> action) {
        this.beanClass = beanClass;
        this.observedType = observedType;
        this.qualifiers = qualifiers;
        this.priority = priority;
        this.action = action;
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        // Derived from the bean class, so two observers on one bean class report the same
        // identifier.
        return beanClass.getName();
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Set<Annotation> getObservedQualifiers() {
        return qualifiers;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void notify(EventContext<Object> eventContext) {
        // Any exception thrown by the action propagates out of notify.
        action.accept(eventContext.getEvent());
    }
}
