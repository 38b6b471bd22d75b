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

	/**
	 * This reads proxykey82, so preinitializeRouter must have stored the main router first.
	 */
	public void deploy_0(StartupContext context,Object[] slots){
		slots[32] = Config.HttpBuildTimeConfig;
		slots[33] = Config.HttpConfiguration_2;
		HttpBuildTimeConfig config = (HttpBuildTimeConfig)slots[32];
		HttpConfiguration httpConf = (HttpConfiguration)slots[33];

		RuntimeValue httpConfigurationValue = new RuntimeValue(httpConf);
		slots[0] = new VertxHttpRecorder(config, httpConfigurationValue);

		Object vertx = context.getValue("proxykey58");

		VertxHttpRecorder httpRecorder = (VertxHttpRecorder) slots[0];
		// This second router is kept under proxykey159, and finalizeRouter passes it to
		// mountFrameworkRouter with "/q/".
		RuntimeValue routerResult = httpRecorder.initializeRouter((Supplier) vertx);

		context.putValue("proxykey159",routerResult);

		//health
		slots[2] = new BasicRoute();
		// Each health route follows the same steps: set the path, create the handler, read the
		// router back, then call addRoute as BLOCKING.
		BasicRoute basicRoute = (BasicRoute) slots[2];
		basicRoute.setPath("/health");
		slots[3] = basicRoute;

		slots[4] = new SmallRyeHealthHandler();
		slots[5] = (SmallRyeHealthHandler) slots[4];

		// This reads back the router stored just above, and every later route rereads proxykey159
		// and gets the same value.
		Object rbsRes = context.getValue("proxykey159");

		BasicRoute temp1 = (BasicRoute) slots[3];
		SmallRyeHealthHandler temp2 = (SmallRyeHealthHandler) slots[5];


		// valueOf throws IllegalArgumentException for an unknown name, and every health route is
		// registered as blocking.
		HandlerType type = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) rbsRes, (Function) temp1, (Handler) temp2, type);

		//health/live
		slots[6] = new BasicRoute();
		BasicRoute route1 = (BasicRoute) slots[6];
		route1.setPath("/health/live");
		slots[7] = route1;

		slots[8] = new SmallRyeLivenessHandler();
		slots[9] = (SmallRyeLivenessHandler) slots[8];

		Object rbsRes1 = context.getValue("proxykey159");
		BasicRoute temp3 = (BasicRoute) slots[7];
		SmallRyeLivenessHandler temp4 = (SmallRyeLivenessHandler) slots[9];


		HandlerType type1 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) rbsRes1, (Function) temp3, (Handler) temp4, type1);

		//health/ready
		slots[10] = new BasicRoute();
		BasicRoute temp5 = (BasicRoute) slots[10];
		temp5.setPath("/health/ready");
		slots[11] = temp5;

		slots[12] = new SmallRyeReadinessHandler();
		slots[13] = (SmallRyeReadinessHandler) slots[12];

		Object rbsRes2 = context.getValue("proxykey159");

		BasicRoute temp6 = (BasicRoute) slots[11];
		SmallRyeReadinessHandler temp7 = (SmallRyeReadinessHandler) slots[13];


		HandlerType type2 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) rbsRes2, (Function) temp6, (Handler) temp7, type2);

		//health/group
		slots[14] = new BasicRoute();
		BasicRoute temp8 = (BasicRoute) slots[14];
		temp8.setPath("/health/group");
		slots[15] = temp8;

		slots[16] = new SmallRyeHealthGroupHandler();
		slots[17] = (SmallRyeHealthGroupHandler) slots[16];

		Object rbsRes3 = context.getValue("proxykey159");

		BasicRoute temp9 = (BasicRoute) slots[15];
		SmallRyeHealthGroupHandler temp10 = (SmallRyeHealthGroupHandler) slots[17];


		HandlerType type3 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) rbsRes3, (Function) temp9, (Handler) temp10, type3);

		//health/well
		slots[18] = new BasicRoute();
		BasicRoute temp11 = (BasicRoute) slots[18];
		temp11.setPath("/health/well");
		slots[19] = temp11;

		slots[20] = new SmallRyeWellnessHandler();
		slots[21] = (SmallRyeWellnessHandler) slots[20];

		Object rbsRes4 = context.getValue("proxykey159");

		BasicRoute temp12 = (BasicRoute) slots[19];
		SmallRyeWellnessHandler temp13 = (SmallRyeWellnessHandler) slots[21];


		HandlerType type4 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) rbsRes4, (Function) temp12, (Handler) temp13, type4);

		//health/started
		slots[22] = new BasicRoute();
		BasicRoute temp14 = (BasicRoute) slots[22];
		temp14.setPath("/health/started");
		slots[23] = temp14;

		slots[24] = new SmallRyeStartupHandler();
		slots[25] = (SmallRyeStartupHandler) slots[24];

		Object rbsRes5 = context.getValue("proxykey159");

		BasicRoute temp15 = (BasicRoute) slots[23];
		SmallRyeStartupHandler temp16 = (SmallRyeStartupHandler) slots[25];


		HandlerType type5 = HandlerType.valueOf("BLOCKING");
		httpRecorder.addRoute((RuntimeValue) rbsRes5, (Function) temp15, (Handler) temp16, type5);

		//openapi
		slots[26] = new BasicRoute();
		BasicRoute temp17 = (BasicRoute) slots[26];
		temp17.setPath("/openapi");
		slots[27] = temp17;

		Object rbsRes6 = context.getValue("proxykey159");

		BasicRoute temp18 = (BasicRoute) slots[27];
		// The openapi handler is not built here but taken from the context under proxykey94, so
		// the task that stores it must run first.
		Object temp19 = context.getValue("proxykey94");

		HandlerType type6 = HandlerType.valueOf("BLOCKING");
		// Like the health routes, openapi goes on the proxykey159 router as a blocking route.
		httpRecorder.addRoute((RuntimeValue) rbsRes6, (Function) temp18, (Handler) temp19, type6);

		// routes on the main router, registered with order 10001
		slots[28] = new BasicRoute();
		BasicRoute temp20 = (BasicRoute) slots[28];
		temp20.setPath("/");
		temp20.setOrder(10001);
		slots[29] = temp20;

		// These two routes go on the main router from proxykey82, not on the proxykey159 one, and
		// are registered as NORMAL rather than BLOCKING.
		Object rbsRes8 = context.getValue("proxykey82");

		BasicRoute temp22 = (BasicRoute) slots[29];
		Object temp23 = context.getValue("proxykey155");

		HandlerType type8 = HandlerType.valueOf("NORMAL");
		httpRecorder.addRoute((RuntimeValue) rbsRes8, (Function) temp22, (Handler) temp23, type8);

		slots[30] = new BasicRoute();
		BasicRoute temp24 = (BasicRoute) slots[30];
		temp24.setPath("/*");
		temp24.setOrder(10001);
		slots[31] = temp24;

		Object rbsRes9 = context.getValue("proxykey82");

		BasicRoute temp25 = (BasicRoute) slots[31];
		Object temp26 = context.getValue("proxykey155");

		HandlerType type9 = HandlerType.valueOf("NORMAL");
		httpRecorder.addRoute((RuntimeValue) rbsRes9, (Function) temp25, (Handler) temp26, type9);
	}



}
