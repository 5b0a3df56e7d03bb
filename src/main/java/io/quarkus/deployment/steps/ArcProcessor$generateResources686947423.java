package io.quarkus.deployment.steps;

public  class ArcProcessor$generateResources686947423 implements io.quarkus.runtime.StartupTask {
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] array) {
        try {
            io.quarkus.arc.runtime.ArcRecorder arcRecorder = new io.quarkus.arc.runtime.ArcRecorder();
            // The container must be stored under proxykey106 before the initBeanContainer call
            // below reads that key back.
            context.putValue("proxykey106", arcRecorder.getContainer((io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext")));

            java.util.ArrayList arrayList = new java.util.ArrayList(2);
            java.lang.Object firstValue = context.getValue("proxykey39");
            // The list keeps the order proxykey39, then proxykey85.
            arrayList.add(firstValue);
            java.lang.Object secondValue = context.getValue("proxykey85");
            arrayList.add(secondValue);
            context.putValue("proxykey108", arcRecorder.initBeanContainer((io.quarkus.arc.ArcContainer)context.getValue("proxykey106"), arrayList));
        } catch (java.lang.Throwable e) {
            // rethrow never returns normally. This throw only satisfies the compiler, and the
            // original throwable propagates unwrapped.
            throw rethrow(e);
        }
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }

    // Rethrows any throwable without requiring it to be declared
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable ex) throws T {
        throw (T) ex;
    }

}
