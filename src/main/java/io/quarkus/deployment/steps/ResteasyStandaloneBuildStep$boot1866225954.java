/*
 * Creates the RESTEasy request handler for Vert.x, stores it under proxykey118 and then starts the
 * RESTEasy recorder. The handler is built from the Supplier under proxykey50, the Executor under
 * proxykey43 and the RESTEasy Vert.x config. start gets the shutdown context, looked up by its
 * class name, and false.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1866225954 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ResteasyStandaloneRecorder recorder = new ResteasyStandaloneRecorder(new RuntimeValue(Config.HttpConfiguration));
        // Both context values are cast before the call; a value of another type under either key
        // throws ClassCastException here.
        startupContext.putValue("proxykey118", recorder.vertxRequestHandler((Supplier)startupContext.getValue("proxykey50"),
                (Executor)startupContext.getValue("proxykey43"), Config.ResteasyVertxConfig));
        // Runs after the handler is stored, so the handler is in the context by the time start
        // runs.
        recorder.start((ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"), false);
    }
}
