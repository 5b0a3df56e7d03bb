package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

/**
 * Startup task that only builds the request body handler and publishes it in the startup context.
 */
public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0(startupContext, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Both config objects come from the shared Config holder; each call builds a new recorder
        // and RuntimeValue wrapper.
        // "proxykey"+60 concatenates to the key "proxykey60"; other tasks must read the handler
        // under that exact key.
        startupContext.putValue("proxykey"+60,
                new VertxHttpRecorder(Config.HttpBuildTimeConfig, new RuntimeValue(Config.HttpConfiguration)).createBodyHandler());
    }
    
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

}
