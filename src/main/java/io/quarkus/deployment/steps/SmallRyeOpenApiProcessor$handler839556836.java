/*
 * Stores two OpenAPI values in the startup context: the result of autoSecurityFilterSupplier,
 * called with null, under proxykey71, and the handler built from the OpenAPI runtime config under
 * proxykey73. The recorder holds the runtime HTTP configuration, wrapped in a RuntimeValue.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;

public class SmallRyeOpenApiProcessor$handler839556836 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        OpenApiRecorder recorder = new OpenApiRecorder(new RuntimeValue(Config.HttpConfiguration));
        startupContext.putValue("proxykey71", recorder.autoSecurityFilterSupplier(null));
        startupContext.putValue("proxykey73", recorder.handler(Config.OpenApiRuntimeConfig));
    }
}
