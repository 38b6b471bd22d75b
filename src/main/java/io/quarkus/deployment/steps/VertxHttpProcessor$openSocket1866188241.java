/*
 * Starts the HTTP server. A VertxHttpRecorder is built from the HTTP configuration as in the other
 * tasks. The task then collects the Vert.x supplier ("proxykey58"), the shutdown context and the
 * supplier under "proxykey36". It calls startServer with launch mode NORMAL, the fixed flags false
 * and true, an empty list, and auxiliaryApplication set to false.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {

	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
		Object[] slots = new Object[6];
		deploy_0(context, slots);
	}

	public void deploy_0(StartupContext context, Object[] slots) {

		slots[4] = Config.HttpBuildTimeConfig;
		slots[5] = Config.HttpConfiguration_2;
		HttpBuildTimeConfig config = (HttpBuildTimeConfig) slots[4];
		HttpConfiguration httpConf = (HttpConfiguration) slots[5];

		RuntimeValue httpConfigurationValue = new RuntimeValue(httpConf);
		slots[0] = new VertxHttpRecorder(config, httpConfigurationValue);

		// An empty ArrayList is passed as the list argument, so startServer gets no entries from
		// it.
		slots[2] = new ArrayList();
		slots[3] = (List) slots[2];

		Object vertx = context.getValue("proxykey58");

		Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");

		LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

		Object eventLoopCount = context.getValue("proxykey36");

		boolean auxiliaryApplication = false;
		VertxHttpRecorder httpRecorder = (VertxHttpRecorder) slots[0];
		// Anything startServer throws, checked or not, is caught and rethrown unchanged through
		// sneakyThrow, because deploy_0 declares no checked exceptions.
		try {
			httpRecorder.startServer((Supplier) vertx,
					(ShutdownContext) shutdownContext,
					launchMode,
					false,
					true,
					(Supplier) eventLoopCount,
					(List) slots[3],
					auxiliaryApplication);
		} catch (Throwable ex) {

			// sneakyThrow never returns. The throw keyword here only lets Java's flow analysis see
			// the catch block as ending abruptly.
			throw sneakyThrow(ex);
		}
	}

	// rethrows any throwable, checked or not, without wrapping it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// The cast to T is erased at runtime, so the original throwable object is what gets
		// thrown. At the call site T is inferred as RuntimeException, which is why no throws
		// clause is needed there.
		throw (T) throwable;
	}



}
