/*
 * Creates the main executor from ThreadPoolConfig and stores it under proxykey43.
 * SmallRyeContextPropagationProcessor.build and VertxCoreProcessor.build read that key, so this
 * step has to run before both. setupRunTime receives the shutdown context, the NORMAL launch mode,
 * and the thread factory and context handler stored under proxykey27 and proxykey23.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ThreadPoolConfig config = Config.ThreadPoolConfig;
        ExecutorRecorder recorder = new ExecutorRecorder(config);
        // LaunchMode.valueOf throws IllegalArgumentException for a name that matches no constant;
        // here it is always the literal NORMAL.
        startupContext.putValue(
            "proxykey43",
            recorder.setupRunTime(
                (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                LaunchMode.valueOf("NORMAL"),
                (ThreadFactory)startupContext.getValue("proxykey27"),
                (ContextHandler)startupContext.getValue("proxykey23")));
    }
}
