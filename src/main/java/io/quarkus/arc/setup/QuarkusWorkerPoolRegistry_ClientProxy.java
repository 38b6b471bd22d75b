package io.quarkus.arc.setup;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry;
import io.smallrye.mutiny.Uni;

/**
 * Client proxy of the worker pool registry: the registry needs Vert.x, which exists only at run time,
 * while the messaging lifecycle takes it at static init.
 */
public class QuarkusWorkerPoolRegistry_ClientProxy extends QuarkusWorkerPoolRegistry implements ClientProxy {
    private final Default_Bean bean;

    public QuarkusWorkerPoolRegistry_ClientProxy(Default_Bean bean) {
        this.bean = bean;
    }

    private QuarkusWorkerPoolRegistry arc$delegate() {
        return (QuarkusWorkerPoolRegistry) bean.contextualInstance();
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
    public <T> Uni<T> executeWork(Uni<T> uni, String workerName, boolean ordered) {
        return arc$delegate().executeWork(uni, workerName, ordered);
    }

    @Override
    public void defineWorker(String className, String method, String poolName) {
        arc$delegate().defineWorker(className, method, poolName);
    }
}
