package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {

	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
		Object[] slots = new Object[34];
		deploy_0(context, slots);
	}

	public void deploy_0(StartupContext context,Object[] slots){
		slots[32] = Config.HttpBuildTimeConfig;
		slots[33] = Config.HttpConfiguration_2;
		HttpBuildTimeConfig config = (HttpBuildTimeConfig)slots[32];
		HttpConfiguration httpConf = (HttpConfiguration)slots[33];

		RuntimeValue httpConfigurationValue = new RuntimeValue(httpConf);
		slots[0] = new VertxHttpRecorder(config, httpConfigurationValue);

		Object vertx = context.getValue("proxykey58");

		VertxHttpRecorder httpRecorder = (VertxHttpRecorder) slots[0];
		// This router is a separate instance from the root router under "proxykey82". The
		// finalizeRouter task attaches it beneath "/q/".
		RuntimeValue routerResult = httpRecorder.initializeRouter((Supplier) vertx);

		context.putValue("proxykey159",routerResult);

		//health
		slots[2] = new BasicRoute();
		BasicRoute basicRoute = (BasicRoute) slots[2];
		basicRoute.setPath("/health");
		slots[3] = basicRoute;

		slots[4] = new SmallRyeHealthHandler();
		slots[5] = (SmallRyeHealthHandler) slots[4];

		// Every framework-router route below is added to the value that was just put under
		// "proxykey159".
		Object frameworkRouter = context.getValue("proxykey159");

		SmallRyeHealthHandler healthHandler = (SmallRyeHealthHandler) slots[5];


		// The health and openapi routes are all BLOCKING, while the two root-router routes at the
		// end use NORMAL.
		HandlerType type = HandlerType.valueOf("BLOCKING");
		// The BasicRoute is passed as the Function argument, which is how addRoute receives its
		// path and any order setting.
		httpRecorder.addRoute((RuntimeValue) frameworkRouter, (Function) basicRoute, (Handler) healthHandler, type);

		//health/live
		slots[6] = new BasicRoute();
		BasicRoute livenessRoute = (BasicRoute) slots[6];
		livenessRoute.setPath("/health/live");
		slots[7] = livenessRoute;

		slots[8] = new SmallRyeLivenessHandler();
		slots[9] = (SmallRyeLivenessHandler) slots[8];

		frameworkRouter = context.getValue("proxykey159");
		SmallRyeLivenessHandler livenessHandler = (SmallRyeLivenessHandler) slots[9];


		HandlerType type1 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) frameworkRouter, (Function) livenessRoute, (Handler) livenessHandler, type1);

		//health/ready
		slots[10] = new BasicRoute();
		BasicRoute readinessRoute = (BasicRoute) slots[10];
		readinessRoute.setPath("/health/ready");
		slots[11] = readinessRoute;

		slots[12] = new SmallRyeReadinessHandler();
		slots[13] = (SmallRyeReadinessHandler) slots[12];

		frameworkRouter = context.getValue("proxykey159");

		SmallRyeReadinessHandler readinessHandler = (SmallRyeReadinessHandler) slots[13];


		HandlerType type2 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) frameworkRouter, (Function) readinessRoute, (Handler) readinessHandler, type2);

		//health/group
		slots[14] = new BasicRoute();
		BasicRoute groupRoute = (BasicRoute) slots[14];
		groupRoute.setPath("/health/group");
		slots[15] = groupRoute;

		slots[16] = new SmallRyeHealthGroupHandler();
		slots[17] = (SmallRyeHealthGroupHandler) slots[16];

		frameworkRouter = context.getValue("proxykey159");

		SmallRyeHealthGroupHandler groupHandler = (SmallRyeHealthGroupHandler) slots[17];


		HandlerType type3 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) frameworkRouter, (Function) groupRoute, (Handler) groupHandler, type3);

		//health/well
		slots[18] = new BasicRoute();
		BasicRoute wellnessRoute = (BasicRoute) slots[18];
		wellnessRoute.setPath("/health/well");
		slots[19] = wellnessRoute;

		slots[20] = new SmallRyeWellnessHandler();
		slots[21] = (SmallRyeWellnessHandler) slots[20];

		frameworkRouter = context.getValue("proxykey159");

		SmallRyeWellnessHandler wellnessHandler = (SmallRyeWellnessHandler) slots[21];


		HandlerType type4 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) frameworkRouter, (Function) wellnessRoute, (Handler) wellnessHandler, type4);

		//health/started
		slots[22] = new BasicRoute();
		BasicRoute startupRoute = (BasicRoute) slots[22];
		startupRoute.setPath("/health/started");
		slots[23] = startupRoute;

		slots[24] = new SmallRyeStartupHandler();
		slots[25] = (SmallRyeStartupHandler) slots[24];

		frameworkRouter = context.getValue("proxykey159");

		SmallRyeStartupHandler startupHandler = (SmallRyeStartupHandler) slots[25];


		HandlerType type5 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) frameworkRouter, (Function) startupRoute, (Handler) startupHandler, type5);

		//openapi
		slots[26] = new BasicRoute();
		BasicRoute openApiRoute = (BasicRoute) slots[26];
		openApiRoute.setPath("/openapi");
		slots[27] = openApiRoute;

		frameworkRouter = context.getValue("proxykey159");

		// The openapi handler is not created here; it comes from "proxykey94", put there by an
		// earlier startup task.
		Object openApiHandler = context.getValue("proxykey94");

		HandlerType type6 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) frameworkRouter, (Function) openApiRoute, (Handler) openApiHandler, type6);

		// routes on the main router, registered with order 10001
		slots[28] = new BasicRoute();
		BasicRoute rootRoute = (BasicRoute) slots[28];
		rootRoute.setPath("/");
		// With order 10001, Vert.x tries these catch-all routes only after routes on the same
		// router that have a lower order.
		rootRoute.setOrder(10001);
		slots[29] = rootRoute;

		Object httpRouter = context.getValue("proxykey82");

		Object resteasyHandler = context.getValue("proxykey155");

		HandlerType type8 = HandlerType.valueOf("NORMAL");
		httpRecorder.addRoute((RuntimeValue) httpRouter, (Function) rootRoute, (Handler) resteasyHandler, type8);

		slots[30] = new BasicRoute();
		BasicRoute subpathRoute = (BasicRoute) slots[30];
		subpathRoute.setPath("/*");
		subpathRoute.setOrder(10001);
		slots[31] = subpathRoute;

		httpRouter = context.getValue("proxykey82");

		resteasyHandler = context.getValue("proxykey155");

		HandlerType type9 = HandlerType.valueOf("NORMAL");
		httpRecorder.addRoute((RuntimeValue) httpRouter, (Function) subpathRoute, (Handler) resteasyHandler, type9);
	}



}
