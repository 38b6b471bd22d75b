package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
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

		// Both maps reach configureVertx empty.
		slots[2] = new HashMap();
		slots[3] = (HashMap) slots[2];

		slots[4] = new HashMap();
		slots[5] = (HashMap) slots[4];

		Object supplierRes = context.getValue("proxykey58");

		HashMap temp = (HashMap)slots[3];

		LaunchMode lm = LaunchMode.valueOf("NORMAL");

		Object temp2 = context.getValue("io.quarkus.runtime.ShutdownContext");
		HashMap temp3 = (HashMap)slots[5];
		VertxRecorder recorder = (VertxRecorder) slots[0];
		recorder.configureVertx((Supplier) supplierRes,
				(Map) temp,
				lm, ((ShutdownContext) temp2),
				(Map) temp3);


		// This is the same key as supplierRes, so forceStart gets the same supplier configureVertx
		// used.
		Object proxy20 =  context.getValue("proxykey58");

		RuntimeValue value = recorder.forceStart((Supplier) proxy20);
		// The result of forceStart is stored for later tasks under proxykey120.
		context.putValue("proxykey120", value);
	}


}
