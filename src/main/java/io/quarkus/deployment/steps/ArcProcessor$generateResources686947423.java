/*
 * Builds the ArC container from the stored shutdown context and initializes a bean container with
 * two listeners, publishing both results in the startup context. deploy records the step name,
 * then runs deploy_0. Every value it reads must already have been stored by earlier startup tasks.
 */
package io.quarkus.deployment.steps;

public  class ArcProcessor$generateResources686947423 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, java.lang.Object[] args) {
        try {
            io.quarkus.arc.runtime.ArcRecorder recorder = new io.quarkus.arc.runtime.ArcRecorder();
            // The container is stored here and read back under the same key on the next step.
            startupContext.putValue("proxykey106", recorder.getContainer((io.quarkus.runtime.ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext")));

            java.util.ArrayList listeners = new java.util.ArrayList(2);
            listeners.add(startupContext.getValue("proxykey39"));
            listeners.add(startupContext.getValue("proxykey85"));
            startupContext.putValue("proxykey108", recorder.initBeanContainer((io.quarkus.arc.ArcContainer)startupContext.getValue("proxykey106"), listeners));
        } catch (java.lang.Throwable e) {
            // rethrow throws the original throwable unchanged, so checked exceptions propagate
            // without wrapping.
            throw rethrow(e);
        }
    }

    public java.lang.Object[] $quarkus$createArray() {
        // deploy_0 never reads args, so an empty array suffices.
        return new java.lang.Object[0];
    }

    // Rethrows any throwable without requiring it to be declared
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable ex) throws T {
        throw (T) ex;
    }

}
