/*
 * Builds the request-body handler at startup. It reads the build-time and runtime HTTP
 * configuration objects from Config, wraps the runtime one in a RuntimeValue and constructs a
 * VertxHttpRecorder from both. It then stores the handler returned by createBodyHandler in the
 * StartupContext under "proxykey80", where later startup tasks can look it up.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {

	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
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

		Handler result = ((VertxHttpRecorder) slots[0]).createBodyHandler();

		context.putValue("proxykey80", result);
	}

}
