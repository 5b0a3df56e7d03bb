/*
 * Runs Quarkus startup and shutdown through one shared StartupContext. A fixed list of static-init
 * tasks runs when the class loads. doStart stores the command-line arguments and runs the runtime
 * tasks, and doStop closes the context. Every task list goes through deploy, which runs the tasks
 * in the given order and closes the context if any of them throws.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ProfileManager;

/**
 * The application that Quarkus.run loads by name. The static-init tasks run once, when the class is loaded, the
 * runtime tasks on start; each task runs after the tasks that put the context keys it reads.
 */
public class ApplicationImpl extends Application {

    /**
     * Filled by the static initializer and by doStart and closed by doStop or by a failed deploy.
     * Tasks pass values to each other only through the keys they put here.
     */
    public static StartupContext STARTUP_CONTEXT;

    static {
        // Set before any task runs, because java.util.logging reads this property only when its
        // LogManager is first created; a later change would have no effect.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Timing.staticInitStarted(false);
        STARTUP_CONTEXT = new StartupContext();
        // A failure here closes the context and throws a RuntimeException out of the static
        // initializer, which the JVM reports as ExceptionInInitializerError. After that, the class
        // cannot be used.
        deploy(new BlockingOperationControlBuildStep$blockingOP558072755(),
                new SmallRyeContextPropagationProcessor$buildStatic850855720(),
                new VertxCoreProcessor$createVertxContextHandlers784870001(),
                new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                new HibernateValidatorProcessor$registerAdditionalBeans1546186032(),
                new HibernateValidatorProcessor$build539888978(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$generateResources686947423(),
                new SecurityProcessor$gatherSecurityChecks364299317(),
                new ResteasyStandaloneBuildStep$staticInit345281060());
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        Timing.mainStarted();
        // Stored before deploy, so every runtime task already finds the arguments in the context.
        STARTUP_CONTEXT.setCommandLineArguments(args);
        // If a task throws, deploy closes the shared context and none of the later tasks in this
        // list run; logging setup comes first, before any other runtime task.
        deploy(new LoggingResourceProcessor$setupLoggingRuntimeInit1298511324(),
                new VertxCoreProcessor$eventLoopCount1012482323(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new VertxCoreProcessor$build1776260624(),
                new VertxProcessor$build609260703(),
                new SmallRyeContextPropagationProcessor$build1300494616(),
                new VertxHttpProcessor$bodyHandler1176441513(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new HttpSecurityProcessor$initBasicAuth1881575400(),
                new VertxHttpProcessor$cors1355075351(),
                new OidcBuildStep$setup635434700(),
                new OidcBuildStep$addDefaultCacheBean1770137752(),
                new SmallRyeOpenApiProcessor$handler839556836(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new ResteasyStandaloneBuildStep$boot1866225954(),
                new StaticResourcesProcessor$runtimeInit1493424519(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown1209845420(),
                new VertxHttpProcessor$openSocket1866188241());
        // Uses getName for the application name, so changing getName also changes this startup
        // line.
        Timing.printStartupTime(getName(), "1.0.0", "2.7.6.Final", "cdi, hibernate-validator, oidc, resteasy, security, "
                + "smallrye-context-propagation, smallrye-health, smallrye-openapi, swagger-ui, vertx",
                ProfileManager.getActiveProfile(), false, false);
    }

    /**
     * Runs the tasks in array order against the shared context. It catches Throwable, not only
     * Exception, so errors such as NoClassDefFoundError also close the context; the original
     * throwable is kept as the cause of the RuntimeException.
     */
    private static void deploy(StartupTask... tasks) {
        try {
            for (StartupTask task : tasks) {
                task.deploy(STARTUP_CONTEXT);
            }
        } catch (Throwable t) {
            STARTUP_CONTEXT.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected void doStop() {
        // Closes the same context that static init and doStart filled.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // Also the name printed in the startup-time line.
        return "service";
    }
}
