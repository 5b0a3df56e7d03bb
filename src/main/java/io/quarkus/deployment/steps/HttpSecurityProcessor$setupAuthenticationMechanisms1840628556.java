/*
 * Prepares three HTTP security values and stores each in the startup context: the authentication
 * handler under proxykey33, the permission-check handler under proxykey37 and the permission setup
 * under proxykey39. The handler gets the build-time proactive-authentication flag. The permission
 * setup gets the build-time HTTP config and a map of named policies.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.HashMap;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        HttpSecurityRecorder recorder = new HttpSecurityRecorder(new RuntimeValue(Config.HttpConfiguration), Config.HttpBuildTimeConfig);
        startupContext.putValue("proxykey33", recorder.authenticationMechanismHandler(Config.HttpBuildTimeConfig.auth.proactive));
        startupContext.putValue("proxykey37", recorder.permissionCheckHandler());
        // Each policy name maps to a SupplierImpl wrapping one policy instance; HashMap keeps one
        // value per key, so a second put with the same name would replace the first.
        HashMap policies = new HashMap();
        policies.put("deny", new SupplierImpl(new DenySecurityPolicy()));
        policies.put("permit", new SupplierImpl(new PermitSecurityPolicy()));
        policies.put("authenticated", new SupplierImpl(new AuthenticatedHttpSecurityPolicy()));
        startupContext.putValue("proxykey39", recorder.initPermissions(Config.HttpBuildTimeConfig, policies));
    }
}
