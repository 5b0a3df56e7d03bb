package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // Any Throwable, checked or not, leaves this method unchanged through rethrow, without
        // wrapping.
        try {
            VertxHttpRecorder recorder = new VertxHttpRecorder(Config.HttpBuildTimeConfig, new RuntimeValue(Config.HttpConfiguration));
            ArrayList websocketSubProtocols = new ArrayList();
            recorder.startServer((java.util.function.Supplier) startupContext.getValue("proxykey"+50),(ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),LaunchMode.valueOf("NORMAL"),false, true, (java.util.function.Supplier) startupContext.getValue("proxykey"+45), websocketSubProtocols, false);
        } catch (Throwable e) {
            // rethrow never returns. The throw keyword only satisfies Java's rule that the method
            // must end here.
            throw rethrow(e);
        }
    }
    
    public Object[] $quarkus$createArray() {
      return new Object[] {  };
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is.
        throw (T) ex;
    }

}
