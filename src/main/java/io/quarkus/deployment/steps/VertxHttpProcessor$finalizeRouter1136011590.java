/*
 * Finishes the HTTP router setup at startup from values that earlier tasks left in the
 * StartupContext under "proxykey" keys. It stores a graceful-shutdown filter, passes the routers
 * under keys 62 and 120 with "/q/" to mountFrameworkRouter, wraps three context handlers in
 * prioritized filters and hands all of it to finalizeRouter. Key 120 is written by the
 * initializeRouter task, so this task must run after that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(startupContext, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Each task builds its own recorder, so it shares state with other tasks only through the
        // static Config holder and the startup context.
        VertxHttpRecorder recorder = new VertxHttpRecorder(Config.HttpBuildTimeConfig, new RuntimeValue(Config.HttpConfiguration));
        // The shutdown filter is stored first because finalizeRouter below reads it back under the
        // same key, "proxykey122".
        startupContext.putValue("proxykey"+122, recorder.createGracefulShutdownHandler());
        recorder.mountFrameworkRouter((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey"+62), (io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey"+120), "/q/");
        // Capacity 3 matches the three filters added below, and the list keeps insertion order
        // rather than priority order.
        java.util.ArrayList filters = new java.util.ArrayList(3);
        Filters.SimpleFilter authenticationFilter = new Filters.SimpleFilter();
        authenticationFilter.setHandler((Handler) startupContext.getValue("proxykey"+33));
        // In insertion order the priorities are 200, 100 and 300, and nothing in this method sorts
        // them.
        authenticationFilter.setPriority(200);
        filters.add(authenticationFilter);
        Filters.SimpleFilter permissionCheckFilter = new Filters.SimpleFilter();
        permissionCheckFilter.setHandler((Handler) startupContext.getValue("proxykey"+37));
        permissionCheckFilter.setPriority(100);
        filters.add(permissionCheckFilter);
        Filters.SimpleFilter corsFilter = new Filters.SimpleFilter();
        corsFilter.setHandler((Handler) startupContext.getValue("proxykey"+41));
        corsFilter.setPriority(300);
        filters.add(corsFilter);
        // Key 62 is read again here, and key 122 is the filter stored at the top of this method.
        // The literals pass "/" as the root path, NORMAL as the launch mode parsed by enum name,
        // Optional.empty(), false and null.
        recorder.finalizeRouter((BeanContainer) startupContext.getValue("proxykey"+108),
                (Consumer) startupContext.getValue("proxykey"+115), filters, (Supplier) startupContext.getValue("proxykey"+50),
                Config.LiveReloadConfig, Optional.empty(), (RuntimeValue) startupContext.getValue("proxykey"+62),
                (RuntimeValue) startupContext.getValue("proxykey"+63), "/", LaunchMode.valueOf("NORMAL"), false, null,
                (GracefulShutdownFilter) startupContext.getValue("proxykey"+122), Config.ShutdownConfig,
                (Executor) startupContext.getValue("proxykey"+43));
    }
    
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

}
