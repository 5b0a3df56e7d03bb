/*
 * Prepares a RESTEasy deployment during static init and passes it to the recorder's staticInit
 * together with the path "/". The deployment is fully configured before that call: built-in
 * registration is switched on and the injector factory is set. Nothing is stored in the startup
 * context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class ResteasyStandaloneBuildStep$staticInit345281060 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public Object[] $quarkus$createArray() {
        Object[] args = new Object[0];
        return args;
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ResteasyStandaloneRecorder recorder = new ResteasyStandaloneRecorder(new RuntimeValue(Config.HttpConfiguration));
        QuarkusResteasyDeployment deployment = new QuarkusResteasyDeployment();
        deployment.setRegisterBuiltin(true);
        // The injector factory is given as a class name string, not as a Class object.
        deployment.setInjectorFactoryClass(QuarkusInjectorFactory.class.getName());
        recorder.staticInit(deployment, "/");
    }
}
