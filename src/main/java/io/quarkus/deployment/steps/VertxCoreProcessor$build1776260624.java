/*
 * Configures the Vert.x instance and exposes its event-loop suppliers. deploy_0 passes the
 * VertxConfiguration, the NORMAL launch mode, the shutdown context, an empty list and the executor
 * under proxykey43 to configureVertx, and stores the result under proxykey50. It then stores
 * mainSupplier and bossSupplier under proxykey53 and proxykey55, which
 * SyntheticBeansProcessor.initRuntime maps to its two EventLoopGroup entries.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxCoreRecorder recorder = new VertxCoreRecorder();
        VertxConfiguration configuration = Config.VertxConfiguration;
        startupContext.putValue(
            "proxykey50",
            recorder.configureVertx(
                configuration,
                LaunchMode.valueOf("NORMAL"),
                (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                new ArrayList(),
                (ExecutorService)startupContext.getValue("proxykey43")));
        // These suppliers are fetched after configureVertx returns; proxykey50 is what the Vertx
        // bean entry in initRuntime supplies.
        startupContext.putValue("proxykey53", recorder.mainSupplier());
        startupContext.putValue("proxykey55", recorder.bossSupplier());
    }
}
