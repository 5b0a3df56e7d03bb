package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.vertx.core.Handler;

/**
 * Startup task that completes router setup. It reads values that other tasks stored, so those keys
 * must be present before deploy runs.
 */
public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
    public void deploy(StartupContext $quarkus$start$context) {
        $quarkus$start$context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0($quarkus$start$context, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext $$$quarkus$context, Object[] $$$quarkusParams) { 
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig config = ((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) Config.HttpBuildTimeConfig);
        io.quarkus.vertx.http.runtime.HttpConfiguration c = ((io.quarkus.vertx.http.runtime.HttpConfiguration) Config.HttpConfiguration);
        io.quarkus.runtime.RuntimeValue config$2 = new io.quarkus.runtime.RuntimeValue(c);
        VertxHttpRecorder res;
        // The shutdown filter is stored first because it is read back under the same key,
        // "proxykey122", as par11 below.
        $$$quarkus$context.putValue("proxykey"+122, (res = new VertxHttpRecorder(config,config$2)).createGracefulShutdownHandler());
        // Reads the router stored under "proxykey120" by the initializeRouter task, so that task
        // must run earlier. "/q/" is the prefix passed with it.
        res.mountFrameworkRouter((io.quarkus.runtime.RuntimeValue) $$$quarkus$context.getValue("proxykey"+62), (io.quarkus.runtime.RuntimeValue) $$$quarkus$context.getValue("proxykey"+120), "/q/");
        // Capacity 3 matches the three filters added below.
        java.util.ArrayList list = new java.util.ArrayList(3);
        // Keep each handler key paired with its priority. The insertion order (200, 100, 300) is
        // not sorted.
        Filters.SimpleFilter filter0 = new Filters.SimpleFilter();
        filter0.setHandler((Handler) $$$quarkus$context.getValue("proxykey"+33));
        filter0.setPriority(200);
        list.add(filter0);
        Filters.SimpleFilter filter1 = new Filters.SimpleFilter();
        filter1.setHandler((Handler) $$$quarkus$context.getValue("proxykey"+37));
        filter1.setPriority(100);
        list.add(filter1);
        Filters.SimpleFilter filter2 = new Filters.SimpleFilter();
        filter2.setHandler((Handler) $$$quarkus$context.getValue("proxykey"+41));
        filter2.setPriority(300);
        list.add(filter2);
        io.quarkus.runtime.LiveReloadConfig config$3 = ((io.quarkus.runtime.LiveReloadConfig) Config.LiveReloadConfig);
        java.util.Optional config$4 = java.util.Optional.empty();
        io.quarkus.runtime.shutdown.ShutdownConfig config$5 = ((io.quarkus.runtime.shutdown.ShutdownConfig) Config.ShutdownConfig);
        io.quarkus.arc.runtime.BeanContainer par1 = (io.quarkus.arc.runtime.BeanContainer) $$$quarkus$context.getValue("proxykey"+108);
        java.util.function.Consumer par2 = (java.util.function.Consumer) $$$quarkus$context.getValue("proxykey"+115);
        java.util.List par3 = list;
        java.util.function.Supplier par4 = (java.util.function.Supplier) $$$quarkus$context.getValue("proxykey"+50);
        io.quarkus.runtime.RuntimeValue par5 = (io.quarkus.runtime.RuntimeValue) $$$quarkus$context.getValue("proxykey"+62);
        io.quarkus.runtime.RuntimeValue par6 = (io.quarkus.runtime.RuntimeValue) $$$quarkus$context.getValue("proxykey"+63);
        // valueOf throws IllegalArgumentException if the name is not a LaunchMode constant.
        io.quarkus.runtime.LaunchMode par7 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        String par8 = "/";
        boolean par10 = false;
        io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter par11 = (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) $$$quarkus$context.getValue("proxykey"+122);
        io.quarkus.runtime.shutdown.ShutdownConfig par12 = config$5;
        java.util.concurrent.Executor par13 = (java.util.concurrent.Executor) $$$quarkus$context.getValue("proxykey"+43);
        // Argument order differs from the par numbering. The two config values come between par4
        // and par5, par8 precedes par7, and a null sits before par11.
        res.finalizeRouter(par1, par2, par3, par4, config$3, config$4, par5, par6, par8, par7, par10, null, par11, par12, par13); 
    }
    
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

}
