/*
 * Builds a router with initializeRouter, from the Supplier under proxykey50, then a second one
 * with createMutinyRouter, and stores them under proxykey62 and proxykey63. The order of the two
 * puts is required, because createMutinyRouter takes its input from proxykey62.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxHttpRecorder recorder = new VertxHttpRecorder(Config.HttpBuildTimeConfig, new RuntimeValue(Config.HttpConfiguration));
        startupContext.putValue("proxykey62", recorder.initializeRouter((Supplier)startupContext.getValue("proxykey50")));
        // Reads back the value stored one line above; run before that put, this would pass
        // whatever the context held under proxykey62 at that point.
        startupContext.putValue("proxykey63", recorder.createMutinyRouter((RuntimeValue)startupContext.getValue("proxykey62")));
    }
}
