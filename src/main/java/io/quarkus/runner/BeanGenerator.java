/*
 * Creates CDI bean classes with ArC and writes them under the directory given as the first
 * argument. main works through a queue that starts with the listed bean, annotation and supplied
 * class names. It indexes each class found on the context class loader and queues the class's
 * supertype, interfaces, annotations and produced types, so the index also covers what those
 * classes reference. The index then feeds BeanProcessor, along with four extra interceptor
 * bindings, a transformer for UNPROXYABLE types and registerSyntheticBeans.
 */
package io.quarkus.runner;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Dependent;
import javax.inject.Singleton;

import org.jboss.jandex.AnnotationInstance;
import org.jboss.jandex.AnnotationTarget;
import org.jboss.jandex.AnnotationValue;
import org.jboss.jandex.ClassInfo;
import org.jboss.jandex.DotName;
import org.jboss.jandex.Index;
import org.jboss.jandex.Indexer;
import org.jboss.jandex.Type;

import io.quarkus.arc.processor.AnnotationsTransformer;
import io.quarkus.arc.processor.BeanConfigurator;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.BuiltinScope;
import io.quarkus.arc.processor.InterceptorBindingRegistrar;
import io.quarkus.arc.processor.ResourceOutput;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.gizmo.FieldDescriptor;
import io.quarkus.gizmo.MethodDescriptor;

/**
 * Build step (process-classes): generates the ArC bean classes into the classes directory given as argument. The
 * beans are those that the extensions register, and the synthetic beans that the startup tasks supply.
 */
public class BeanGenerator {

    /**
     * Starting points of the walk; the list mixes bean classes with annotation types such as
     * Default, Any and Named, which are indexed the same way. A name with no class file on the
     * class path is skipped without error, because getResourceAsStream then returns null.
     */
    static final String[] BEANS = {
            "io.smallrye.config.inject.ConfigProducer", "io.quarkus.arc.runtime.LaunchModeProducer",
            "io.quarkus.arc.runtime.LoggerProducer", "io.quarkus.runtime.annotations.CommandLineArguments",
            "io.quarkus.vertx.runtime.VertxProducer", "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.http.runtime.CurrentRequestProducer", "io.quarkus.netty.BossEventLoopGroup",
            "io.quarkus.netty.MainEventLoopGroup", "io.quarkus.security.runtime.interceptor.SecurityHandler",
            "io.quarkus.security.runtime.interceptor.SecurityConstrainer",
            "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
            "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
            "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
            "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.runtime.SecurityIdentityProxy", "io.quarkus.security.runtime.X509IdentityProvider",
            "io.quarkus.security.spi.runtime.AuthorizationController",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.oidc.runtime.OidcAuthenticationMechanism", "io.quarkus.oidc.runtime.OidcJsonWebTokenProducer",
            "io.quarkus.oidc.runtime.OidcTokenCredentialProducer",
            "io.quarkus.oidc.runtime.OidcConfigurationMetadataProducer", "io.quarkus.oidc.runtime.OidcIdentityProvider",
            "io.quarkus.oidc.runtime.DefaultTenantConfigResolver", "io.quarkus.oidc.runtime.DefaultTokenStateManager",
            "io.quarkus.oidc.runtime.OidcSessionImpl",
            "io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory",
            "io.smallrye.health.SmallRyeHealthReporter", "io.smallrye.health.registry.LivenessHealthRegistry",
            "io.smallrye.health.registry.ReadinessHealthRegistry", "io.smallrye.health.registry.StartupHealthRegistry",
            "io.smallrye.health.registry.WellnessHealthRegistry", "io.smallrye.health.api.HealthGroup",
            "io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService",
            "io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider",
            "io.quarkus.hibernate.validator.runtime.ValidatorProvider",
            "io.quarkus.hibernate.validator.runtime.interceptor.MethodValidationInterceptor",
            "javax.enterprise.inject.Default", "javax.enterprise.inject.Any", "javax.inject.Named" };
    // bean class, scope, qualifier, more types: the keys of ArcRecorder.supplierMap that the tasks put
    static final String[][] SUPPLIED = { { "io.vertx.core.Vertx", "javax.inject.Singleton" },
            { "io.vertx.ext.web.Router", "javax.enterprise.context.ApplicationScoped" },
            { "io.vertx.mutiny.ext.web.Router", "javax.enterprise.context.ApplicationScoped" },
            { "io.netty.channel.EventLoopGroup", "javax.inject.Singleton", "io.quarkus.netty.BossEventLoopGroup" },
            { "io.netty.channel.EventLoopGroup", "javax.inject.Singleton", "io.quarkus.netty.MainEventLoopGroup" },
            { "org.eclipse.microprofile.openapi.OASFilter", "javax.enterprise.context.Dependent" },
            { "io.smallrye.context.SmallRyeManagedExecutor", "javax.inject.Singleton", null,
                    "org.eclipse.microprofile.context.ManagedExecutor" },
            { "io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism", "javax.inject.Singleton", null,
                    "io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism" },
            { "java.lang.Object", "javax.enterprise.context.Dependent", "io.quarkus.runtime.annotations.CommandLineArguments" },
            { "io.quarkus.oidc.runtime.TenantConfigBean", "javax.inject.Singleton" },
            { "io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache", "javax.inject.Singleton", null,
                    "io.quarkus.oidc.TokenIntrospectionCache", "io.quarkus.oidc.UserInfoCache" },
            { "io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport", "javax.inject.Singleton" } };
    // normal-scoped beans without a constructor free of parameters, which no client proxy can extend
    static final Set<String> UNPROXYABLE = Set.of("io.quarkus.oidc.runtime.OidcAuthenticationMechanism",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService", "io.quarkus.oidc.OidcConfigurationMetadata");
    /**
     * Only targets of this annotation add produced types to the queue; a producer declared with
     * any other annotation is not followed.
     */
    static final DotName PRODUCES = DotName.createSimple("javax.enterprise.inject.Produces");
    /**
     * Queued for indexing like the rest and registered in registerSyntheticBeans as an
     * application-scoped bean whose creator calls SecurityCheckRecorder.getStorage.
     */
    static final String STORAGE = "io.quarkus.security.spi.runtime.SecurityCheckStorage";

    /**
     * args[0] is read only inside the output lambda, so a missing argument surfaces as
     * ArrayIndexOutOfBoundsException at the first resource written, not at startup.
     */
    public static void main(String[] args) throws Exception {
        Indexer indexer = new Indexer();
        // Queue order is BEANS, then STORAGE, then each SUPPLIED bean class; a name may be queued
        // many times, and the seen set filters the repeats.
        Deque<String> queue = new ArrayDeque<>(List.of(BEANS));
        queue.add(STORAGE);
        for (String[] bean : SUPPLIED) {
            queue.add(bean[0]);
        }
        // a class comes with its supertypes, the annotations it uses and the types it produces
        Set<String> seen = new HashSet<>();
        // Every class to be indexed must be visible to this loader; one it cannot see is skipped,
        // along with everything only that class would have brought in.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        while (!queue.isEmpty()) {
            String name = queue.poll();
            // seen.add returns false for a name already visited, so the stream is null and nothing
            // is indexed; try-with-resources accepts a null resource and skips closing it. This
            // way each class is indexed at most once, even when many classes share a supertype or
            // an annotation refers back to itself.
            try (InputStream in = seen.add(name) ? loader.getResourceAsStream(name.replace('.', '/') + ".class") : null) {
                if (in != null) {
                    ClassInfo info = indexer.index(in);
                    // superName is null for java.lang.Object, which ends the walk upward.
                    if (info.superName() != null) {
                        queue.add(info.superName().toString());
                    }
                    info.interfaceNames().forEach(n -> queue.add(n.toString()));
                    // The keys cover annotations anywhere in the class, on its methods, fields and
                    // parameters as well as on the class itself.
                    info.annotations().keySet().forEach(n -> queue.add(n.toString()));
                    // A producer method queues its return type and a producer field its declared
                    // type. name() of a parameterized type is the raw class, so a producer of
                    // List<String> queues java.util.List. A primitive or array name finds no class
                    // file and is skipped.
                    for (AnnotationInstance produces : info.annotations().getOrDefault(PRODUCES, List.of())) {
                        AnnotationTarget target = produces.target();
                        queue.add((target.kind() == AnnotationTarget.Kind.METHOD ? target.asMethod().returnType()
                                : target.asField().type()).name().toString());
                    }
                }
            }
        }
        // The same index serves as both the bean archive index and the application index.
        Index index = indexer.complete();
        // Service-provider files go to META-INF/services under args[0]; every other resource is
        // written relative to args[0] itself.
        BeanProcessor.builder().setName("app").setBeanArchiveIndex(index).setApplicationIndex(index)
                .setOutput(resource -> resource.writeTo(new File(args[0],
                        resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER ? "META-INF/services" : "")))
                .addInterceptorBindingRegistrar(new InterceptorBindingRegistrar() {
                    @Override
                    public List<InterceptorBinding> getAdditionalBindings() {
                        // The set gives value as the nonbinding member of RolesAllowed, so one
                        // interceptor matches whatever roles are listed; the other three bindings
                        // have no members to ignore.
                        return List.of(InterceptorBinding.of(javax.annotation.security.RolesAllowed.class, Set.of("value")),
                                InterceptorBinding.of(io.quarkus.security.Authenticated.class),
                                InterceptorBinding.of(javax.annotation.security.DenyAll.class),
                                InterceptorBinding.of(javax.annotation.security.PermitAll.class));
                    }
                })
                .addAnnotationTransformer(new AnnotationsTransformer() {
                    @Override
                    public boolean appliesTo(AnnotationTarget.Kind kind) {
                        // Only classes and methods reach transform, so fields are never rewritten,
                        // not even a producer field of an UNPROXYABLE type.
                        return kind == AnnotationTarget.Kind.CLASS || kind == AnnotationTarget.Kind.METHOD;
                    }

                    // an unproxyable class bean turns @Singleton, a producer method @Dependent
                    @Override
                    public void transform(TransformationContext context) {
                        AnnotationTarget target = context.getTarget();
                        // A class is matched on its own name and a method on its return type. For
                        // example, the OidcAuthenticationMechanism class is matched by name, and a
                        // method returning OidcConfigurationMetadata is matched by that return
                        // type.
                        if (UNPROXYABLE.contains((context.isClass() ? target.asClass().name()
                                : target.asMethod().returnType().name()).toString())) {
                            // Removes every annotation whose name starts with
                            // javax.enterprise.context., Dependent included, then adds one. For
                            // example, an @ApplicationScoped OpenApiDocumentService ends up
                            // @Singleton, and a matching method ends up @Dependent.
                            context.transform().remove(a -> a.name().toString().startsWith("javax.enterprise.context."))
                                    .add(context.isClass() ? Singleton.class : Dependent.class).done();
                        }
                    }
                })
                .addBeanRegistrar(BeanGenerator::registerSyntheticBeans)
                .build().process();
    }

    /**
     * Each bean of SUPPLIED is {@code ArcRecorder.supplierMap.get(name).get()}, under the name that the
     * SyntheticBeansProcessor tasks give it: the bean class and the SHA-1 of its qualifiers.
     */
    static void registerSyntheticBeans(BeanRegistrar.RegistrationContext context) {
        // Row layout: [0] bean class, [1] scope annotation, optional [2] qualifier or null, then
        // [3] onward as extra bean types. For example, the DefaultTokenIntrospectionUserInfoCache
        // row has no qualifier and two extra types.
        for (String[] supplied : SUPPLIED) {
            BeanConfigurator<Object> bean = context.configure(DotName.createSimple(supplied[0]))
                    .scope(BuiltinScope.from(DotName.createSimple(supplied[1])).getInfo());
            Set<AnnotationInstance> qualifiers = new HashSet<>();
            // A row may hold null in [2] so that it can still list extra types after it; no row
            // has more than one qualifier.
            if (supplied.length > 2 && supplied[2] != null) {
                // Created with a null target and no values, as a marker annotation.
                qualifiers.add(AnnotationInstance.create(DotName.createSimple(supplied[2]), null, new AnnotationValue[0]));
                bean.qualifiers(qualifiers.toArray(new AnnotationInstance[0]));
            }
            // The bean class is always one of the bean's types; the extra types follow from index
            // 3.
            bean.addType(DotName.createSimple(supplied[0]));
            for (int i = 3; i < supplied.length; i++) {
                bean.addType(DotName.createSimple(supplied[i]));
            }
            // The Object row, the one qualified with CommandLineArguments, gets String[] as its
            // bean type and provider type. The ManagedExecutor and BasicAuthenticationMechanism
            // rows are matched by name suffix instead.
            if (supplied[0].equals("java.lang.Object")) {
                Type stringArray = Type.create(DotName.createSimple("[Ljava.lang.String;"), Type.Kind.ARRAY);
                bean.types(stringArray).providerType(stringArray);
            } else if (supplied[0].endsWith("ManagedExecutor") || supplied[0].endsWith("BasicAuthenticationMechanism")) {
                bean.defaultBean(); // used unless the application has a bean of its own
            }
            // The bean class with dots turned into underscores, plus the SHA-1 of the qualifier
            // set's toString. For the Vertx row, the set is empty, so the key is
            // io_vertx_core_Vertx_ followed by the hash of "[]". Each set holds at most one
            // element, so HashSet ordering never changes the string.
            String key = supplied[0].replace('.', '_') + "_" + sha1(qualifiers.toString());
            // The creator reads ArcRecorder.supplierMap, gets the Supplier under key and returns
            // its get() result. This lookup runs each time the bean is created, so a Dependent
            // bean calls the Supplier once per instance. If the key is absent, Map.get returns
            // null and the get() call throws NullPointerException.
            bean.creator(method -> method.returnValue(method.invokeInterfaceMethod(
                    MethodDescriptor.ofMethod(Supplier.class, "get", Object.class),
                    method.invokeInterfaceMethod(MethodDescriptor.ofMethod(Map.class, "get", Object.class, Object.class),
                            method.readStaticField(FieldDescriptor.of(ArcRecorder.class, "supplierMap", Map.class)),
                            method.load(key))))).done();
        }
        // Registered with its own class as its type and application scope; the creator delegates
        // to the static getStorage method instead of to supplierMap.
        context.configure(DotName.createSimple(STORAGE)).addType(DotName.createSimple(STORAGE)).scope(ApplicationScoped.class)
                .creator(method -> method.returnValue(method.invokeStaticMethod(MethodDescriptor.ofMethod(
                        "io.quarkus.security.runtime.SecurityCheckRecorder", "getStorage", STORAGE))))
                .done();
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex digits.
     */
    static String sha1(String value) {
        try {
            // Signum 1 makes the digest a positive number, and %040x pads it back with leading
            // zeros. A digest whose first byte is 0x0a therefore still gives 40 characters,
            // starting with 0a.
            return String.format("%040x", new BigInteger(1,
                    MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
