/*
 * Registers runtime suppliers for synthetic beans by mapping bean identifier strings to values
 * that earlier steps left in the StartupContext. deploy_0 first wraps the RuntimeValues under
 * proxykey62 and proxykey63 as suppliers stored under proxykey100 and proxykey101. It then builds
 * a map that also reads proxykey50, 53 and 55 from VertxCoreProcessor.build and proxykey52 from
 * the context-propagation step, and passes the map to initRuntimeSupplierBeans. This step
 * therefore has to run after those steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ArcRecorder recorder = new ArcRecorder();
        // The createSupplier calls must come before the map is built, because proxykey100 and
        // proxykey101 are read back into it as the two Router entries.
        startupContext.putValue("proxykey100", recorder.createSupplier((RuntimeValue)startupContext.getValue("proxykey62")));
        startupContext.putValue("proxykey101", recorder.createSupplier((RuntimeValue)startupContext.getValue("proxykey63")));
        HashMap suppliers = new HashMap();
        // Keys are bean identifier strings used as they stand; the two EventLoopGroup entries
        // differ only in suffix and take the boss and main suppliers stored under proxykey55 and
        // proxykey53.
        suppliers.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", startupContext.getValue("proxykey55"));
        suppliers.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey50"));
        suppliers.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey101"));
        suppliers.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey71"));
        suppliers.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey52"));
        suppliers.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey100"));
        suppliers.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey47"));
        // This entry maps to the raw command-line arguments, which the StartupContext holds under
        // its own named key rather than a proxykey.
        suppliers.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        suppliers.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", startupContext.getValue("proxykey53"));
        suppliers.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey65"));
        suppliers.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey67"));
        recorder.initRuntimeSupplierBeans(suppliers);
    }
}
