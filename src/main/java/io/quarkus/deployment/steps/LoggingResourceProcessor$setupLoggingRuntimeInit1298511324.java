/*
 * Initializes logging at runtime and stores nothing in the startup context. deploy_0 passes the
 * log and build-time log configs, false, two RuntimeValues holding Optional.empty, three new empty
 * lists and the NORMAL launch mode to initializeLogging. The recorder holds the console runtime
 * config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.Optional;

public class LoggingResourceProcessor$setupLoggingRuntimeInit1298511324 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        LoggingSetupRecorder recorder = new LoggingSetupRecorder(new RuntimeValue(Config.ConsoleRuntimeConfig));
        // LaunchMode.valueOf looks the constant up by name at startup; a name with no matching
        // constant throws IllegalArgumentException.
        recorder.initializeLogging(Config.LogConfig, Config.LogBuildTimeConfig, false, new RuntimeValue(Optional.empty()),
                new ArrayList(), new ArrayList(), new ArrayList(), new RuntimeValue(Optional.empty()), LaunchMode.valueOf("NORMAL"));
    }
}
