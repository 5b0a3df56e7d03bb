/*
 * Stores the supplier that the validator recorder returns from resteasyConfigSupportSupplier(true)
 * in the startup context under proxykey25. deploy sets the context's current step name before
 * deploy_0 does the work; no other context value is read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateValidatorProcessor$registerAdditionalBeans1546186032 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HibernateValidatorProcessor.registerAdditionalBeans");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        HibernateValidatorRecorder recorder = new HibernateValidatorRecorder();
        startupContext.putValue("proxykey25", recorder.resteasyConfigSupportSupplier(true));
    }
}
