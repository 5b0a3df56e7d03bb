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
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

/**
 * Startup task that creates the framework router. It registers health and OpenAPI routes on that
 * router and catch-all routes on the router stored under "proxykey62".
 */
public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {
    public void deploy(StartupContext $quarkus$start$context) {
        $quarkus$start$context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0($quarkus$start$context, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext $$$quarkus$context, Object[] $$$quarkusParams) { 
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig config = ((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) Config.HttpBuildTimeConfig);
        io.quarkus.vertx.http.runtime.HttpConfiguration c = ((io.quarkus.vertx.http.runtime.HttpConfiguration) Config.HttpConfiguration);
        io.quarkus.runtime.RuntimeValue config$2 = new io.quarkus.runtime.RuntimeValue(c);
        VertxHttpRecorder res;
        // The new router is stored under "proxykey120" before any route is added, because every
        // addRoute call below reads it back from the context.
        $$$quarkus$context.putValue("proxykey"+120, (res = new VertxHttpRecorder(config,config$2)).initializeRouter((java.util.function.Supplier) $$$quarkus$context.getValue("proxykey"+50))); 
    
        BasicRoute route;
        (route = new BasicRoute()).setPath("/health");
        // All six health routes use BLOCKING handlers, each with its own new handler instance.
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, healthHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, livenessHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, readinessHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/group");
        SmallRyeHealthGroupHandler groupHandler = new SmallRyeHealthGroupHandler();
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, groupHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, wellnessHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, startupHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/openapi");
        // One handler from "proxykey73" serves all four OpenAPI paths. Only the bare "/openapi"
        // path is registered as BLOCKING; the suffixed paths use NORMAL.
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, (Handler) $$$quarkus$context.getValue("proxykey"+73), HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/openapi.json");
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, (Handler) $$$quarkus$context.getValue("proxykey"+73), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/openapi.yaml");
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, (Handler) $$$quarkus$context.getValue("proxykey"+73), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/openapi.yml");
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), route, (Handler) $$$quarkus$context.getValue("proxykey"+73), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/");
        route.setOrder(10001);
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+62), route, (Handler) $$$quarkus$context.getValue("proxykey"+118), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/*");
        route.setOrder(10001);
        res.addRoute((RuntimeValue) $$$quarkus$context.getValue("proxykey"+62), route, (Handler) $$$quarkus$context.getValue("proxykey"+118), HandlerType.valueOf("NORMAL"));
    }
    
      
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

}
