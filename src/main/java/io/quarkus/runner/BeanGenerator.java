package io.quarkus.runner;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.lang.annotation.Annotation;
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
import io.quarkus.arc.processor.InterceptorBindingRegistrar;
import io.quarkus.arc.processor.ResourceOutput;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.gizmo.FieldDescriptor;
import io.quarkus.gizmo.MethodDescriptor;
import io.quarkus.gizmo.ResultHandle;

/**
 * Generates the ArC bean classes of the application into the given classes directory at build time: the beans
 * that the extensions register, the synthetic beans whose suppliers the startup tasks put into
 * {@link ArcRecorder#supplierMap}, and the security-check storage.
 */
public class BeanGenerator {

    static final String[] BEANS = {
            "io.smallrye.config.inject.ConfigProducer", "io.quarkus.arc.runtime.LaunchModeProducer",
            "io.quarkus.arc.runtime.LoggerProducer", "io.quarkus.runtime.annotations.CommandLineArguments",
            "io.quarkus.vertx.runtime.VertxProducer", "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.http.runtime.CurrentRequestProducer", "io.quarkus.netty.BossEventLoopGroup",
            "io.quarkus.netty.MainEventLoopGroup",
            "io.quarkus.security.runtime.interceptor.SecurityHandler",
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
    };

    static final Set<String> UNPROXYABLE = Set.of("io.quarkus.oidc.runtime.OidcAuthenticationMechanism",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService", "io.quarkus.oidc.OidcConfigurationMetadata");
    static final DotName PRODUCES = DotName.createSimple("javax.enterprise.inject.Produces");

    public static void main(String[] args) throws Exception {
        Indexer indexer = new Indexer();
        Deque<String> queue = new ArrayDeque<>(List.of(BEANS));
        queue.addAll(List.of("io.vertx.core.Vertx", "io.vertx.ext.web.Router", "io.vertx.mutiny.ext.web.Router",
                "io.netty.channel.EventLoopGroup", "org.eclipse.microprofile.openapi.OASFilter",
                "io.smallrye.context.SmallRyeManagedExecutor", "java.lang.Object",
                "io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism",
                "io.quarkus.oidc.runtime.TenantConfigBean", "io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache",
                "io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport",
                "io.quarkus.security.spi.runtime.SecurityCheckStorage", "javax.enterprise.inject.Default",
                "javax.enterprise.inject.Any", "javax.inject.Named"));
        // each class comes with its supertypes and the annotation types it uses, so that qualifiers,
        // interceptor bindings and bean types are seen
        Set<String> seen = new HashSet<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        while (!queue.isEmpty()) {
            String name = queue.poll();
            try (InputStream in = seen.add(name) ? loader.getResourceAsStream(name.replace('.', '/') + ".class") : null) {
                if (in != null) {
                    ClassInfo info = indexer.index(in);
                    if (info.superName() != null) {
                        queue.add(info.superName().toString());
                    }
                    info.interfaceNames().forEach(n -> queue.add(n.toString()));
                    info.annotations().keySet().forEach(n -> queue.add(n.toString()));
                    for (AnnotationInstance produces : info.annotations().getOrDefault(PRODUCES, List.of())) {
                        AnnotationTarget target = produces.target();
                        queue.add((target.kind() == AnnotationTarget.Kind.METHOD ? target.asMethod().returnType()
                                : target.asField().type()).name().toString());
                    }
                }
            }
        }
        Index index = indexer.complete();
        File output = new File(args[0]);
        BeanProcessor.builder().setName("app").setBeanArchiveIndex(index).setApplicationIndex(index)
                .setOutput(resource -> {
                    if (resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER) {
                        resource.writeTo(new File(output, "META-INF/services"));
                    } else {
                        resource.writeTo(output);
                    }
                })
                .addInterceptorBindingRegistrar(new InterceptorBindingRegistrar() {
                    @Override
                    public List<InterceptorBinding> getAdditionalBindings() {
                        return List.of(InterceptorBinding.of(javax.annotation.security.RolesAllowed.class, Set.of("value")),
                                InterceptorBinding.of(io.quarkus.security.Authenticated.class),
                                InterceptorBinding.of(javax.annotation.security.DenyAll.class),
                                InterceptorBinding.of(javax.annotation.security.PermitAll.class));
                    }
                })
                .addAnnotationTransformer(new AnnotationsTransformer() {
                    @Override
                    public boolean appliesTo(AnnotationTarget.Kind kind) {
                        return kind == AnnotationTarget.Kind.CLASS || kind == AnnotationTarget.Kind.METHOD;
                    }

                    // a normal-scoped bean needs a client proxy, which these classes can't have: no constructor
                    // without parameters; a class bean turns @Singleton, a producer method @Dependent
                    @Override
                    public void transform(TransformationContext context) {
                        AnnotationTarget target = context.getTarget();
                        if (UNPROXYABLE.contains((context.isClass() ? target.asClass().name()
                                : target.asMethod().returnType().name()).toString())) {
                            context.transform().remove(a -> a.name().toString().startsWith("javax.enterprise.context."))
                                    .add(context.isClass() ? Singleton.class : Dependent.class).done();
                        }
                    }
                })
                .addBeanRegistrar(BeanGenerator::registerSyntheticBeans)
                .build().process();
    }

    static void registerSyntheticBeans(BeanRegistrar.RegistrationContext context) {
        supplied(context, "io.vertx.core.Vertx", Singleton.class, null).done();
        supplied(context, "io.vertx.ext.web.Router", ApplicationScoped.class, null).done();
        supplied(context, "io.vertx.mutiny.ext.web.Router", ApplicationScoped.class, null).done();
        supplied(context, "io.netty.channel.EventLoopGroup", Singleton.class, "io.quarkus.netty.BossEventLoopGroup").done();
        supplied(context, "io.netty.channel.EventLoopGroup", Singleton.class, "io.quarkus.netty.MainEventLoopGroup").done();
        supplied(context, "org.eclipse.microprofile.openapi.OASFilter", null, null).done();
        supplied(context, "io.smallrye.context.SmallRyeManagedExecutor", Singleton.class, null,
                "org.eclipse.microprofile.context.ManagedExecutor").defaultBean().done();
        supplied(context, "io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism", Singleton.class, null,
                "io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism").defaultBean().done();
        Type stringArray = Type.create(DotName.createSimple("[Ljava.lang.String;"), Type.Kind.ARRAY);
        supplied(context, "java.lang.Object", null, "io.quarkus.runtime.annotations.CommandLineArguments")
                .types(stringArray).providerType(stringArray).done();
        supplied(context, "io.quarkus.oidc.runtime.TenantConfigBean", Singleton.class, null).done();
        supplied(context, "io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache", Singleton.class, null,
                "io.quarkus.oidc.TokenIntrospectionCache", "io.quarkus.oidc.UserInfoCache").done();
        supplied(context, "io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport", Singleton.class, null).done();
        DotName storage = DotName.createSimple("io.quarkus.security.spi.runtime.SecurityCheckStorage");
        context.configure(storage).addType(storage).scope(ApplicationScoped.class)
                .creator(method -> method.returnValue(method.invokeStaticMethod(MethodDescriptor.ofMethod(
                        "io.quarkus.security.runtime.SecurityCheckRecorder", "getStorage", storage.toString()))))
                .done();
    }

    /**
     * A bean whose instance is {@code ArcRecorder.supplierMap.get(name).get()}, where the name is the bean class and
     * a hash of its qualifiers, as the SyntheticBeansProcessor tasks put it. The caller finishes it with done().
     */
    static BeanConfigurator<Object> supplied(BeanRegistrar.RegistrationContext context, String beanClass,
            Class<? extends Annotation> scope, String qualifier, String... types) {
        DotName name = DotName.createSimple(beanClass);
        BeanConfigurator<Object> bean = context.configure(name).addType(name);
        Set<AnnotationInstance> qualifiers = new HashSet<>();
        if (qualifier != null) {
            qualifiers.add(AnnotationInstance.create(DotName.createSimple(qualifier), null, new AnnotationValue[0]));
            bean.qualifiers(qualifiers.toArray(new AnnotationInstance[0]));
        }
        if (scope != null) {
            bean.scope(scope);
        }
        for (String type : types) {
            bean.addType(DotName.createSimple(type));
        }
        String key;
        try {
            key = beanClass.replace('.', '_') + "_" + String.format("%040x", new BigInteger(1,
                    MessageDigest.getInstance("SHA-1").digest(qualifiers.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        bean.creator(method -> {
            ResultHandle map = method.readStaticField(FieldDescriptor.of(ArcRecorder.class, "supplierMap", Map.class));
            ResultHandle supplier = method.invokeInterfaceMethod(
                    MethodDescriptor.ofMethod(Map.class, "get", Object.class, Object.class), map, method.load(key));
            method.returnValue(method.invokeInterfaceMethod(
                    MethodDescriptor.ofMethod(Supplier.class, "get", Object.class), supplier));
        });
        return bean;
    }
}
