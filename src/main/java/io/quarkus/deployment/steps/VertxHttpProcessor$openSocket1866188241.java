package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
    public void deploy(StartupContext $quarkus$start$context) {
        $quarkus$start$context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0($quarkus$start$context, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext $$$quarkus$context, Object[] $$$quarkusParams) { 
        // Any Throwable, checked or not, leaves this method unchanged through rethrow$, without
        // wrapping.
        try {
            io.quarkus.vertx.http.runtime.HttpBuildTimeConfig config = ((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) Config.HttpBuildTimeConfig);
            io.quarkus.vertx.http.runtime.HttpConfiguration c = ((io.quarkus.vertx.http.runtime.HttpConfiguration) Config.HttpConfiguration);
            io.quarkus.runtime.RuntimeValue config$2 = new io.quarkus.runtime.RuntimeValue(c);
            VertxHttpRecorder res = new VertxHttpRecorder(config,config$2);
            ArrayList l = new ArrayList();
            res.startServer((java.util.function.Supplier) $$$quarkus$context.getValue("proxykey"+50),(ShutdownContext) $$$quarkus$context.getValue("io.quarkus.runtime.ShutdownContext"),LaunchMode.valueOf("NORMAL"),false, true, (java.util.function.Supplier) $$$quarkus$context.getValue("proxykey"+45), l, false);
        } catch (Throwable undeclared$) {
            // rethrow$ never returns. The throw keyword only satisfies Java's rule that the method
            // must end here.
            throw rethrow$(undeclared$);
        }
    }
    
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is.
        throw (T) thrown;
    }

}
