/*
 * Sets up context propagation on the executor that ThreadPoolSetup.createExecutor stored under
 * proxykey43, so that step must run first. deploy_0 configures the runtime with that executor and
 * the shutdown context. It then wraps the same executor as a managed executor stored under
 * proxykey52, which SyntheticBeansProcessor.initRuntime registers as the SmallRyeManagedExecutor
 * supplier.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        SmallRyeContextPropagationRecorder recorder = new SmallRyeContextPropagationRecorder();
        // Both calls look up proxykey43 separately and so receive the same executor.
        recorder.configureRuntime((ExecutorService)startupContext.getValue("proxykey43"), (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"));
        startupContext.putValue("proxykey52", recorder.initializeManagedExecutor((ExecutorService)startupContext.getValue("proxykey43")));
    }
}
