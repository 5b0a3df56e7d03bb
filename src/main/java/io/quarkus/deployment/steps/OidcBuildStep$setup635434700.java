/*
 * Runs OIDC setup with the OIDC config, the Supplier under proxykey50 and the TLS config, and
 * stores the result under proxykey65. Runs before addDefaultCacheBean; the two share proxykey50,
 * and neither reads the other's key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup635434700 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OidcBuildStep.setup");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        OidcRecorder recorder = new OidcRecorder();
        startupContext.putValue("proxykey65", recorder.setup(Config.OidcConfig, (Supplier)startupContext.getValue("proxykey50"), Config.TlsConfig));
    }
}
