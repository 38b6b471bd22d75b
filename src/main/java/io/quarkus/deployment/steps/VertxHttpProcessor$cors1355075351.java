/*
 * Creates the CORS handler from the runtime HttpConfiguration through a CORSRecorder and stores it
 * in the StartupContext under "proxykey71". The finalizeRouter task in this package reads that key
 * and wraps the handler as its priority-300 filter.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.vertx.core.Handler;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {

	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.cors");
		Object[] slots = new Object[3];
		deploy_0(context, slots);
	}

	public void deploy_0(StartupContext context, Object[] slots) {

		slots[2] = Config.HttpConfiguration_2;

		HttpConfiguration httpConf = (HttpConfiguration) slots[2];

		slots[0] = new CORSRecorder(httpConf);

		Handler result = ((CORSRecorder) slots[0]).corsHandler();

		context.putValue("proxykey71", result);
	}

}
