/*
 * Forwards every CurrentVertxRequest call to the instance held by the request context that is
 * active at that moment. One proxy object can therefore be injected into longer-lived beans, while
 * each request still reads and sets its own routing context and extra HTTP object.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.vertx.ext.web.RoutingContext;

/**
 * Client proxy of the request-scoped CurrentVertxRequest: each call goes to the instance of the
 * active request context.
 */
public class CurrentVertxRequest_ClientProxy extends CurrentVertxRequest implements ClientProxy {
    private final Default_Bean bean;

    public CurrentVertxRequest_ClientProxy(Default_Bean bean) {
        // The bean passed in must be the CurrentVertxRequest bean, because its contextual instance
        // is cast to that type on every call.
        this.bean = bean;
    }

    /**
     * The instance is resolved anew on each call and never stored, so each call reaches whichever
     * request is current; a call needs an active request context.
     */
    private CurrentVertxRequest arc$delegate() {
        return (CurrentVertxRequest) bean.contextualInstance();
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }

    @Override
    public RoutingContext getCurrent() {
        return arc$delegate().getCurrent();
    }

    @Override
    public CurrentVertxRequest setCurrent(RoutingContext current) {
        return arc$delegate().setCurrent(current);
    }

    @Override
    public CurrentVertxRequest setCurrent(RoutingContext current, Object otherHttpContextObject) {
        return arc$delegate().setCurrent(current, otherHttpContextObject);
    }

    @Override
    public Object getOtherHttpContextObject() {
        return arc$delegate().getOtherHttpContextObject();
    }

    @Override
    public void setOtherHttpContextObject(Object otherHttpContextObject) {
        arc$delegate().setOtherHttpContextObject(otherHttpContextObject);
    }
}
