/*
 * Builds the CORS handler and stores it in the startup context under proxykey41. CORSRecorder
 * takes the runtime HTTP configuration directly, whereas the other HTTP recorders here take it
 * wrapped in a RuntimeValue.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        CORSRecorder recorder = new CORSRecorder(Config.HttpConfiguration);
        startupContext.putValue("proxykey41", recorder.corsHandler());
    }
}
