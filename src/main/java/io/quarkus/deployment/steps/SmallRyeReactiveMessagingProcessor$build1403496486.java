/*
 * Builds the reactive messaging context at startup from four fixed mediator configurations and
 * publishes it under "proxykey134" in the startup context. deploy names the build step and hands a
 * fresh slot array to deploy_0, which fills the slots in order: a recorder, one
 * QuarkusMediatorConfiguration per mediator method, their parameter-type arrays, and the lists
 * that createContext takes. Three configurations subscribe to an incoming channel and one
 * publishes to an outgoing channel. The step that reads "proxykey134"
 * (SyntheticBeansProcessor.initStatic) must run after this one. Any failure inside deploy_0,
 * including a class that cannot be loaded, leaves it as the same throwable.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

/**
 * Startup task whose deploy method runs once with the shared StartupContext; it keeps no state of
 * its own between calls.
 */
public class SmallRyeReactiveMessagingProcessor$build1403496486
implements StartupTask {
    /**
     * Records the step name before any work, then runs deploy_0 with a slot array of 22 entries,
     * enough for every index from 0 to 21 that deploy_0 writes.
     */
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        this.deploy_0(startupContext, new Object[22]);
    }

    /**
     * Uses slots as scratch storage: each value is written to an index and read back by index, so
     * a new value needs a free index below the array length or an ArrayIndexOutOfBoundsException
     * occurs.
     */
    public void deploy_0(StartupContext startupContext, Object[] slots) {
        try {
            slots[0] = new SmallRyeReactiveMessagingRecorder();
            // The list starts with room for 4 because exactly four configurations are added to it
            // below.
            slots[14] = new ArrayList(4);
            slots[3] = new QuarkusMediatorConfiguration();
            Class[] resultParameterTypes = new Class[1];
            // Passing true initializes the loaded class, and the context class loader is used
            // instead of this class's loader; a missing class throws ClassNotFoundException, which
            // the catch below rethrows.
            resultParameterTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader());
            slots[2] = resultParameterTypes;
            QuarkusMediatorConfiguration resultConfiguration = (QuarkusMediatorConfiguration)slots[3];
            ((Collection)resultConfiguration.getIncoming()).add("trusty-explainability-result");
            resultConfiguration.setParameterTypes((Class[])slots[2]);
            // Enum valueOf needs the exact constant name; a name that does not match throws
            // IllegalArgumentException.
            resultConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            // This mediator only consumes: with Production NONE, the handler's CompletionStage
            // return type is not emitted to any channel.
            resultConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            resultConfiguration.setIngestedPayloadType((Type)Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader()));
            resultConfiguration.setMethodName("handleMessage");
            resultConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            resultConfiguration.setUseBuilderTypes(false);
            resultConfiguration.setBlocking(false);
            resultConfiguration.setInvokerClass((Class)Class.forName("org.kie.kogito.trusty.service.common.messaging.incoming.ExplainabilityResultConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e", true, Thread.currentThread().getContextClassLoader()));
            resultConfiguration.setBlockingExecutionOrdered(false);
            resultConfiguration.setBeanId("3534b193c3c7138938692e04ced476afe3732ec4");
            resultConfiguration.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            // With MANUAL acknowledgment, the invoked method acknowledges each Message itself,
            // which is why it takes the whole Message rather than the String payload.
            resultConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            slots[4] = resultConfiguration;
            slots[6] = new QuarkusMediatorConfiguration();
            // The publisher method takes no arguments, so its parameter-type array is empty rather
            // than null.
            slots[5] = new Class[0];
            QuarkusMediatorConfiguration requestConfiguration = (QuarkusMediatorConfiguration)slots[6];
            // Unlike the other three configurations, this one sets an outgoing channel and adds
            // nothing to the incoming collection.
            requestConfiguration.setOutgoing("trusty-explainability-request");
            requestConfiguration.setParameterTypes((Class[])slots[5]);
            requestConfiguration.setShape(Shape.valueOf("PUBLISHER"));
            // STREAM_OF_PAYLOAD together with the Publisher return type means the method returns a
            // stream of payloads, and these are sent to the outgoing channel.
            requestConfiguration.setProduction(MediatorConfiguration.Production.valueOf("STREAM_OF_PAYLOAD"));
            requestConfiguration.setMethodName("getEventPublisher");
            requestConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("NONE"));
            requestConfiguration.setUseBuilderTypes(false);
            requestConfiguration.setBlocking(false);
            requestConfiguration.setInvokerClass((Class)Class.forName("org.kie.kogito.trusty.service.common.messaging.outgoing.ExplainabilityRequestProducer_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e", true, Thread.currentThread().getContextClassLoader()));
            requestConfiguration.setBlockingExecutionOrdered(false);
            requestConfiguration.setBeanId("5f7226188a0ab485cf6c7173e969c9ecff5f85f3");
            requestConfiguration.setReturnType(Class.forName("org.reactivestreams.Publisher", true, Thread.currentThread().getContextClassLoader()));
            requestConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            slots[7] = requestConfiguration;
            // The second and third subscriber configurations repeat the first one's settings; they
            // differ only in incoming channel, invoker class and bean id.
            slots[9] = new QuarkusMediatorConfiguration();
            Class[] modelParameterTypes = new Class[1];
            modelParameterTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader());
            slots[8] = modelParameterTypes;
            QuarkusMediatorConfiguration modelConfiguration = (QuarkusMediatorConfiguration)slots[9];
            ((Collection)modelConfiguration.getIncoming()).add("kogito-tracing-model");
            modelConfiguration.setParameterTypes((Class[])slots[8]);
            modelConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            modelConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            modelConfiguration.setIngestedPayloadType((Type)Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader()));
            modelConfiguration.setMethodName("handleMessage");
            modelConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            modelConfiguration.setUseBuilderTypes(false);
            modelConfiguration.setBlocking(false);
            modelConfiguration.setInvokerClass((Class)Class.forName("org.kie.kogito.trusty.service.common.messaging.incoming.ModelEventConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e", true, Thread.currentThread().getContextClassLoader()));
            modelConfiguration.setBlockingExecutionOrdered(false);
            modelConfiguration.setBeanId("87bc26cca917bdd58e7cd0c6d2287f576076307b");
            modelConfiguration.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            modelConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            slots[10] = modelConfiguration;
            slots[12] = new QuarkusMediatorConfiguration();
            Class[] traceParameterTypes = new Class[1];
            traceParameterTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader());
            slots[11] = traceParameterTypes;
            QuarkusMediatorConfiguration traceConfiguration = (QuarkusMediatorConfiguration)slots[12];
            ((Collection)traceConfiguration.getIncoming()).add("kogito-tracing-decision");
            traceConfiguration.setParameterTypes((Class[])slots[11]);
            traceConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            traceConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            traceConfiguration.setIngestedPayloadType((Type)Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader()));
            traceConfiguration.setMethodName("handleMessage");
            traceConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            traceConfiguration.setUseBuilderTypes(false);
            traceConfiguration.setBlocking(false);
            traceConfiguration.setInvokerClass((Class)Class.forName("org.kie.kogito.trusty.service.common.messaging.incoming.TraceEventConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e", true, Thread.currentThread().getContextClassLoader()));
            traceConfiguration.setBlockingExecutionOrdered(false);
            traceConfiguration.setBeanId("a0c0f1303713ffd281f8a2d8a46c975c029b128d");
            traceConfiguration.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            traceConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            // The four configurations go into the list in the order result, request, model, trace,
            // matching the order in which they were built.
            slots[13] = traceConfiguration;
            ((Collection)slots[14]).add((QuarkusMediatorConfiguration)slots[4]);
            ((Collection)slots[14]).add((QuarkusMediatorConfiguration)slots[7]);
            ((Collection)slots[14]).add((QuarkusMediatorConfiguration)slots[10]);
            ((Collection)slots[14]).add((QuarkusMediatorConfiguration)slots[13]);
            // The configuration list is placed in slot 15 without copying, so slots 14 and 15
            // refer to the same list.
            slots[15] = slots[14];
            // createContext also takes three more lists, and each one is passed empty here.
            slots[16] = new ArrayList();
            slots[17] = (List)slots[16];
            slots[18] = new ArrayList();
            slots[19] = (List)slots[18];
            slots[20] = new ArrayList();
            slots[21] = (List)slots[20];
            // Stores the created context under "proxykey134"; SyntheticBeansProcessor.initStatic
            // reads that key and puts the value into its bean map.
            startupContext.putValue("proxykey134", ((SmallRyeReactiveMessagingRecorder)slots[0]).createContext((List)slots[15], (List)slots[17], (List)slots[19], (List)slots[21]));
        }
        catch (Throwable throwable) {
            // rethrow never returns, so the throw here exists only so that this branch ends; the
            // original throwable reaches the caller without being wrapped.
            throw SmallRyeReactiveMessagingProcessor$build1403496486.rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable, checked or
        // not, is thrown unchanged.
        throw (T) throwable;
    }
}
