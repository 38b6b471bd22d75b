/*
 * Describes one container bean for the hand-built registry and decides what an injection point
 * receives. get returns a shared client proxy when a proxy function was set. For Dependent scope
 * it creates a new instance; otherwise it asks the active context of the bean's scope, which calls
 * create, and so the creator function, when it holds no instance yet. A proxy reaches the real
 * object through contextualInstance on each call.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;

/**
 * One bean of the hand-written registry: its identifier, bean class, scope, qualifiers and types,
 * and the function that creates an instance. A bean that is held by reference before its context
 * is active gets a client proxy from its proxy function.
 */
public class Default_Bean implements InjectableBean<Object> {
    private final String identifier;
    private final Class<?> beanClass;
    private final Class<? extends Annotation> scope;
    private final Set<Annotation> qualifiers = new HashSet<>();
    private final Set<Type> types = new HashSet<>();
    private final Function<CreationalContext<Object>, Object> creator;
    private Function<Default_Bean, Object> proxyFactory;
    /**
     * Built by get on first use and then returned for every later injection.
     */
    private volatile Object proxy;

    /**
     * Each extra is a qualifier, when it is an annotation, or else a further bean type. A bean with no
     * qualifier has the default one.
     */
    public Default_Bean(String identifier, Class<?> beanClass, Class<? extends Annotation> scope,
            Function<CreationalContext<Object>, Object> creator, Object... qualifiersAndTypes) {
        this.identifier = identifier;
        this.beanClass = beanClass;
        this.scope = scope;
        this.creator = creator;
        // Object and the bean class are always among the types, so a lookup by either finds this
        // bean without listing them as extras.
        this.types.add(Object.class);
        this.types.add(beanClass);
        for (Object extra : qualifiersAndTypes) {
            if (extra instanceof Annotation) {
                this.qualifiers.add((Annotation) extra);
            } else {
                this.types.add((Type) extra);
            }
        }
        // Default is added only when no annotation was passed. Passing Readiness.Literal.INSTANCE
        // gives {Readiness, Any}, while passing only types gives {Default, Any}.
        if (this.qualifiers.isEmpty()) {
            this.qualifiers.add(Default.Literal.INSTANCE);
        }
        this.qualifiers.add(Any.Literal.INSTANCE);
    }

    public Default_Bean(Class<?> beanClass, Class<? extends Annotation> scope,
            Function<CreationalContext<Object>, Object> creator, Object... qualifiersAndTypes) {
        this(beanClass.getName(), beanClass, scope, creator, qualifiersAndTypes);
    }

    public Default_Bean withClientProxy(Function<Default_Bean, Object> proxyFactory) {
        this.proxyFactory = proxyFactory;
        return this;
    }

    public Default_Bean withClientProxy(Class<?> type) {
        // Proxy.newProxyInstance accepts only interfaces, so the given type must be one; the proxy
        // implements it together with ClientProxy.
        return withClientProxy(bean -> Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type, ClientProxy.class },
                (proxy, method, args) -> {
                    // Here this is the enclosing bean, so arc_bean answers without touching any
                    // context; every other method first resolves the current contextual instance.
                    Object instance = method.getName().equals("arc_bean") ? this : contextualInstance();
                    try {
                        // ClientProxy methods return the resolved object itself: the bean for
                        // arc_bean, the contextual instance otherwise. Any other method runs on
                        // that instance.
                        return method.getDeclaringClass() == ClientProxy.class ? instance : method.invoke(instance, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper, so callers see the exception the real
                        // method threw.
                        throw e.getCause();
                    }
                }));
    }

    /**
     * The instance of the active context, for client proxies.
     */
    public Object contextualInstance() {
        return Arc.container().getActiveContext(scope).get(this, Arc.container().beanManager().createCreationalContext(this));
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return scope;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }

    @Override
    public Object create(CreationalContext<Object> creationalContext) {
        return creator.apply(creationalContext);
    }

    @Override
    public Object get(CreationalContext<Object> creationalContext) {
        // A proxied bean never returns its real instance here; the proxy reaches it later through
        // contextualInstance.
        if (proxyFactory != null) {
            if (proxy == null) {
                proxy = proxyFactory.apply(this);
            }
            return proxy;
        }
        // Dependent beans are built anew on each call; beans of other scopes share the instance
        // kept by their active context.
        return scope == Dependent.class ? create(creationalContext)
                : Arc.container().getActiveContext(scope).get(this, creationalContext);
    }
}
