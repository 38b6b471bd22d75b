/*
 * Configures and starts Vert.x. A VertxRecorder's configureVertx receives the Vert.x supplier
 * under "proxykey58", two new empty HashMaps for message-consumer configurations and codecs by
 * class, launch mode NORMAL and the shutdown context. forceStart is then called with the same
 * supplier, and its RuntimeValue is stored under "proxykey120".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {

	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxProcessor.build");
		Object[] slots = new Object[6];
		deploy_0(context, slots);
	}

	public void deploy_0(StartupContext context, Object[] slots) {
		slots[0] = new VertxRecorder();

		slots[2] = new HashMap();
		slots[3] = (HashMap) slots[2];

		slots[4] = new HashMap();
		slots[5] = (HashMap) slots[4];

		Object vertx = context.getValue("proxykey58");

		HashMap messageConsumerConfigurations = (HashMap)slots[3];

		LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

		Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
		HashMap codecByClass = (HashMap)slots[5];
		VertxRecorder recorder = (VertxRecorder) slots[0];
		// Both maps are empty, so configureVertx receives no consumer configurations or codecs
		// from this task.
		recorder.configureVertx((Supplier) vertx,
				messageConsumerConfigurations,
				launchMode, (ShutdownContext) shutdownContext,
				codecByClass);


		// This is the same key as vertx, so forceStart gets the same supplier configureVertx
		// used.
		RuntimeValue value = recorder.forceStart((Supplier) context.getValue("proxykey58"));
		context.putValue("proxykey120", value);
	}


}
