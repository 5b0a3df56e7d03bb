/*
 * Builds the security-check table for the four security interceptors at startup. deploy names the
 * step and runs deploy_0. That method creates eight SecurityCheck values, two each of
 * roles-allowed, permit-all, authenticated and deny-all, plus a builder, and parks each in the
 * StartupContext under a proxykey name. It then reads them back to register one check per
 * interceptor constructor and intercept method. Every check key and the builder under proxykey97
 * must be stored before the addMethod calls read them, and create comes last.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * Returns an empty argument array; deploy_0 never reads args, so its size has no effect here.
     */
    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        SecurityCheckRecorder recorder = new SecurityCheckRecorder();
        // Each rolesAllowed call gets its own one-element role array, so the constructor check and
        // the intercept check are built separately.
        String[] roles = new String[1];
        roles[0] = "";
        startupContext.putValue("proxykey88", recorder.rolesAllowed(roles));
        String[] interceptRoles = new String[1];
        interceptRoles[0] = "";
        startupContext.putValue("proxykey89", recorder.rolesAllowed(interceptRoles));
        startupContext.putValue("proxykey90", recorder.permitAll());
        startupContext.putValue("proxykey91", recorder.permitAll());
        startupContext.putValue("proxykey92", recorder.authenticated());
        startupContext.putValue("proxykey93", recorder.authenticated());
        startupContext.putValue("proxykey94", recorder.denyAll());
        startupContext.putValue("proxykey95", recorder.denyAll());
        // Every addMethod call below fetches this builder by the same key, so all eight
        // registrations land on one builder.
        startupContext.putValue("proxykey97", recorder.newBuilder());
        // Constructors are registered as "<init>" with an empty parameter list and intercept
        // methods with a single InvocationContext parameter type, which is why parameterTypes is
        // rebuilt before each call.
        String[] parameterTypes = new String[0];
        // Each interceptor gets distinct check objects for its constructor and its intercept
        // method, for example proxykey92 for the AuthenticatedInterceptor constructor and
        // proxykey93 for its intercept.
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
            "<init>",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey92"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
            "intercept",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey93"));
        parameterTypes = new String[0];
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
            "<init>",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey94"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
            "intercept",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey95"));
        parameterTypes = new String[0];
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
            "<init>",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey88"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
            "intercept",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey89"));
        parameterTypes = new String[0];
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
            "<init>",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey90"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        recorder.addMethod(
            (RuntimeValue)startupContext.getValue("proxykey97"),
            "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
            "intercept",
            parameterTypes,
            (SecurityCheck)startupContext.getValue("proxykey91"));
        // Called last, once all eight methods are on the builder; its result is not stored in the
        // context.
        recorder.create((RuntimeValue)startupContext.getValue("proxykey97"));
    }
}
