/*
 * Configures and starts Vert.x at startup. configureVertx gets the supplier under key 50, NORMAL
 * launch mode, the shutdown context stored under its class name and two new empty maps. The result
 * of forceStart is then stored under key 103 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxRecorder recorder = new VertxRecorder();
        recorder.configureVertx((Supplier) startupContext.getValue("proxykey"+50),new HashMap(),
                                    LaunchMode.valueOf("NORMAL"),
                                    (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                                    new HashMap());
        // Key 50 is looked up again here, so both calls receive whatever supplier that key holds.
        startupContext.putValue("proxykey"+103, recorder.forceStart((Supplier) startupContext.getValue("proxykey"+50)));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }

}
