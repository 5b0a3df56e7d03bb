package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
    public void deploy(StartupContext $quarkus$start$context) {
        $quarkus$start$context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0($quarkus$start$context, 
      $quarkus$createArray()); 
    }

    public void deploy_0(StartupContext $$$quarkus$context, Object[] $$$quarkusParams) { 
        // configureVertx must run before forceStart. Both read the same supplier under
        // "proxykey50".
        VertxRecorder recorder = new VertxRecorder();
        // Both maps are passed fresh and empty.
        recorder.configureVertx((Supplier) $$$quarkus$context.getValue("proxykey"+50),(Map) new HashMap(),
                                    (LaunchMode) (LaunchMode.valueOf("NORMAL")),
                                    (ShutdownContext) $$$quarkus$context.getValue("io.quarkus.runtime.ShutdownContext"),
                                    (Map) new HashMap() );
        // The forceStart result is published as "proxykey103" for later tasks.
        $$$quarkus$context.putValue("proxykey"+103, recorder.forceStart((Supplier) $$$quarkus$context.getValue("proxykey"+50)));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }

}
