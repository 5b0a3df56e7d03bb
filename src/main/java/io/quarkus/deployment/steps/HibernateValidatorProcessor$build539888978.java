/*
 * Builds the validator factory and stores the recorder's result in the startup context under
 * proxykey85. deploy sets the step name first, then deploy_0 passes two new empty sets, two false
 * flags, the shutdown context and the locale and validator build-time configs to
 * initializeValidatorFactory.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashSet;

public class HibernateValidatorProcessor$build539888978 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HibernateValidatorProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        HibernateValidatorRecorder recorder = new HibernateValidatorRecorder();
        // The shutdown context is looked up with its class name as the key; if another type sits
        // under that key, the cast throws ClassCastException before the factory is built.
        startupContext.putValue("proxykey85", recorder.initializeValidatorFactory(new HashSet(), new HashSet(), false, false,
                (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                Config.LocalesBuildTimeConfig, Config.HibernateValidatorBuildTimeConfig));
    }
}
