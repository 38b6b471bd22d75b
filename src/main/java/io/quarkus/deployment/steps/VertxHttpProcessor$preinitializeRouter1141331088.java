/*
 * Creates the root HTTP router and its Mutiny counterpart. initializeRouter builds a router from
 * the Vert.x supplier and stores it under "proxykey82". createMutinyRouter then wraps that stored
 * router, and the result is stored under "proxykey83". The initializeRouter and finalizeRouter
 * tasks read these keys, so this task has to run before both of them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
		Object[] slots = new Object[4];
		deploy_0(context, slots);
	}

	public void deploy_0(StartupContext context, Object[] slots) {
		slots[2] = Config.HttpBuildTimeConfig;
		slots[3] = Config.HttpConfiguration_2;
		HttpBuildTimeConfig config = (HttpBuildTimeConfig) slots[2];
		HttpConfiguration httpConf = (HttpConfiguration) slots[3];

		RuntimeValue httpConfigurationValue = new RuntimeValue(httpConf);
		slots[0] = new VertxHttpRecorder(config, httpConfigurationValue);

		Object vertx = context.getValue("proxykey58");
		VertxHttpRecorder httpRecorder = (VertxHttpRecorder) slots[0];
		RuntimeValue routerResult = httpRecorder.initializeRouter((Supplier) vertx);

		context.putValue("proxykey82", routerResult);

		// The Mutiny router is built from the value under "proxykey82", which is the router stored
		// on the previous line.
		RuntimeValue mutinyResult = httpRecorder.createMutinyRouter((RuntimeValue) context.getValue("proxykey82"));

		context.putValue("proxykey83",mutinyResult);
	}


}
