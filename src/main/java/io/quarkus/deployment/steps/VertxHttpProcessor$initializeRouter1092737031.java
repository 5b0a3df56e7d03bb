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

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(startupContext, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxHttpRecorder recorder = new VertxHttpRecorder(Config.HttpBuildTimeConfig, new RuntimeValue(Config.HttpConfiguration));
        startupContext.putValue("proxykey"+120, recorder.initializeRouter((Supplier) startupContext.getValue("proxykey"+50)));
    
        // One variable is reused, but each path gets a new BasicRoute through assignment inside
        // the expression, so the next setPath does not alter routes already passed to addRoute.
        BasicRoute route;
        (route = new BasicRoute()).setPath("/health");
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();
        // HandlerType.valueOf parses the enum constant by its name, and a name that matches no
        // constant throws IllegalArgumentException during startup.
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, healthHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, livenessHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, readinessHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/group");
        SmallRyeHealthGroupHandler groupHandler = new SmallRyeHealthGroupHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, groupHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, wellnessHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, startupHandler, HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/openapi");
        // All four OpenAPI paths use the same key-73 handler, but only "/openapi" is BLOCKING; the
        // .json, .yaml and .yml variants are NORMAL.
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, (Handler) startupContext.getValue("proxykey"+73), HandlerType.valueOf("BLOCKING"));
        (route = new BasicRoute()).setPath("/openapi.json");
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, (Handler) startupContext.getValue("proxykey"+73), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/openapi.yaml");
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, (Handler) startupContext.getValue("proxykey"+73), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/openapi.yml");
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+120), route, (Handler) startupContext.getValue("proxykey"+73), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/");
        // Only these two routes set an order, 10001, and every other route keeps whatever default
        // BasicRoute has.
        route.setOrder(10001);
        // These two routes go to the router under key 62, not 120. That is the router
        // finalizeRouter passes to mountFrameworkRouter together with key 120 and "/q/".
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+62), route, (Handler) startupContext.getValue("proxykey"+118), HandlerType.valueOf("NORMAL"));
        (route = new BasicRoute()).setPath("/*");
        route.setOrder(10001);
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey"+62), route, (Handler) startupContext.getValue("proxykey"+118), HandlerType.valueOf("NORMAL"));
    }
    
      
    /**
     * Returns a new empty array on each call, and deploy passes it to deploy_0 as args.
     */
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

}
