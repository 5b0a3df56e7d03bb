package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

/**
 * Startup task that only builds the request body handler and publishes it in the startup context.
 */
public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {
    public void deploy(StartupContext $quarkus$start$context) {
        $quarkus$start$context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0($quarkus$start$context, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext $$$quarkus$context, Object[] $$$quarkusParams) { 
        // Both config objects come from the shared Config holder; each call builds a new recorder
        // and RuntimeValue wrapper.
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig config = ((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) Config.HttpBuildTimeConfig);
        io.quarkus.vertx.http.runtime.HttpConfiguration c = ((io.quarkus.vertx.http.runtime.HttpConfiguration) Config.HttpConfiguration);
        io.quarkus.runtime.RuntimeValue config$2 = new io.quarkus.runtime.RuntimeValue(c);
        // "proxykey"+60 concatenates to the key "proxykey60"; other tasks must read the handler
        // under that exact key.
        $$$quarkus$context.putValue("proxykey"+60, new VertxHttpRecorder(config,config$2).createBodyHandler()); 
    }
    
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

}
