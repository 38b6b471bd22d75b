/*
 * Completes the main HTTP router from values that earlier startup tasks left in the
 * StartupContext. It creates a graceful-shutdown filter and stores it, then attaches the framework
 * router ("proxykey159") to the root router ("proxykey82") under "/q/". Next it wraps three
 * handlers, the CORS one first, in prioritized filters, and hands everything to finalizeRouter
 * with a fixed launch mode and fixed flags. Because it reads keys put by the preinitializeRouter,
 * initializeRouter and cors tasks, it has to run after all three.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {

	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
		Object[] slots = new Object[15];
		deploy_0(context, slots);
	}

	public void deploy_0(StartupContext context, Object[] slots) {
		slots[13] = Config.HttpBuildTimeConfig;
		slots[14] = Config.HttpConfiguration_2;
		HttpBuildTimeConfig config = (HttpBuildTimeConfig) slots[13];
		HttpConfiguration httpConf = (HttpConfiguration) slots[14];

		RuntimeValue httpConfigurationValue = new RuntimeValue(httpConf);
		slots[0] = new VertxHttpRecorder(config, httpConfigurationValue);

		VertxHttpRecorder httpRecorder = (VertxHttpRecorder) slots[0];
		GracefulShutdownFilter gracefulShutdownFilter = httpRecorder.createGracefulShutdownHandler();
		// The filter is stored under "proxykey161" and read back further down for the
		// finalizeRouter call, so one object serves both uses.
		context.putValue("proxykey161", gracefulShutdownFilter);

		Object root = context.getValue("proxykey82");
		Object frameworkRouter = context.getValue("proxykey159");

		// The framework router filled by the initializeRouter task is mounted on the root router
		// with the "/q/" prefix.
		httpRecorder.mountFrameworkRouter((RuntimeValue) root, (RuntimeValue) frameworkRouter, "/q/");

		// The capacity of 3 matches the three filters added below. They go in with descending
		// priorities 300, 200 and 100, so the CORS handler from "proxykey71" is first in the list.
		slots[8] = new ArrayList(3);

		slots[2] = new Filters.SimpleFilter();
		Filters.SimpleFilter filter1 = (Filters.SimpleFilter) slots[2];
        filter1.setHandler((Handler) context.getValue("proxykey71"));
        filter1.setPriority(300);
        slots[3] = filter1;

        slots[4] = new Filters.SimpleFilter();
		Filters.SimpleFilter filter2 = (Filters.SimpleFilter) slots[4];
        filter2.setHandler((Handler) context.getValue("proxykey73"));
        filter2.setPriority(200);
        slots[5] = filter2;

        slots[6] = new Filters.SimpleFilter();
		Filters.SimpleFilter filter3 = (Filters.SimpleFilter) slots[6];
        filter3.setHandler((Handler) context.getValue("proxykey74"));
        filter3.setPriority(100);
        slots[7] = filter3;

        List filters = (List) slots[8];
		filters.add((Filters.SimpleFilter) slots[3]);
		filters.add((Filters.SimpleFilter) slots[5]);
		filters.add((Filters.SimpleFilter) slots[7]);

		slots[9] = filters;

		slots[10] = Config.LiveReloadConfig_2;
		// No separate main router is supplied, so finalizeRouter receives Optional.empty() for
		// that argument.
		slots[11] = Optional.empty();
		slots[12]= Config.ShutdownConfig;

		Object beanContainerBuildRes = context.getValue("proxykey147");
		Object defaultRouteHandler = context.getValue("proxykey157");

		List filterList = (List) slots[9];
		Object vertx = context.getValue("proxykey58");
		LiveReloadConfig liveReloadConfig = (LiveReloadConfig) slots[10];
		Optional mainRouterRuntimeValue = (Optional) slots[11];
		Object httpRouter = context.getValue("proxykey82");
		Object mutinyRouter = context.getValue("proxykey83");

		String rootPath = "/";
		// The launch mode is fixed to NORMAL and requireBodyHandler to false, and the twelfth
		// argument of finalizeRouter is a literal null.
		LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
		boolean requireBodyHandler = false;

		Object gracefulShutdownfilter = context.getValue("proxykey161");

		ShutdownConfig shutdownConfig = (ShutdownConfig) slots[12];

		// The value under "proxykey53" is cast to Executor and becomes the last argument.
		Object executor = context.getValue("proxykey53");

		VertxHttpRecorder recorder = (VertxHttpRecorder) slots[0];

		recorder.finalizeRouter(
				 	(BeanContainer) beanContainerBuildRes
				,(Consumer)defaultRouteHandler
				,filterList
				,(Supplier)vertx
				,liveReloadConfig
				,mainRouterRuntimeValue
				,(RuntimeValue)httpRouter
				,(RuntimeValue)mutinyRouter
				,rootPath
				,launchMode,requireBodyHandler,null
				,(GracefulShutdownFilter)gracefulShutdownfilter
				,shutdownConfig
				,(Executor) executor
		);
	}

}
