package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Annotation;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.enterprise.util.AnnotationLiteral;
import javax.validation.Validator;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.openapi.OASFilter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ArcContainerImpl;
import io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyConfigSupport;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.security.spi.runtime.SecurityCheckStorage;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.smallrye.jwt.build.Jwt;
import io.smallrye.jwt.util.KeyUtils;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

class ApplicationTest {

    static final String[] ARGS = { "first", "second" };
    static final HttpClient CLIENT = HttpClient.newHttpClient();

    @BeforeAll
    static void start() {
        System.setProperty("quarkus.http.port", "8081");
        new ApplicationImpl().start(ARGS);
    }

    static HttpResponse<String> get(String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:8081" + path));
        return CLIENT.send(headers.length == 0 ? request.build() : request.headers(headers).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    static String token(PrivateKey key, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        return "Bearer " + Jwt.upn("alice").issuedAt(now - 60).expiresAt(now + seconds).sign(key);
    }

    @SuppressWarnings("unchecked")
    static <T> T bean(Class<T> type, Annotation... qualifiers) {
        Object instance = Arc.container().instance(type, qualifiers).get();
        return (T) (instance instanceof ClientProxy ? ((ClientProxy) instance).arc_contextualInstance() : instance);
    }

    @Test
    void servesTheTemplate() throws Exception {
        HttpResponse<String> response = get("/template/");
        assertEquals(200, response.statusCode());
        assertTrue(response.body().contains("<html"));
    }

    @Test
    void healthRoutesAnswerUp() throws Exception {
        for (String path : new String[] { "", "/live", "/ready", "/started", "/well", "/group" }) {
            HttpResponse<String> response = get("/q/health" + path);
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.body().contains("\"status\": \"UP\""), path);
        }
        assertTrue(get("/q/health/ready").body().contains("Graceful Shutdown"));
    }

    @Test
    void openApiDocumentInBothFormats() throws Exception {
        assertTrue(get("/q/openapi").body().contains("openapi: 3.0.3"));
        assertTrue(get("/q/openapi.yml").body().contains("title: service API"));
        assertTrue(get("/q/openapi?format=json").body().contains("\"openapi\" : \"3.0.3\""));
        assertTrue(get("/q/openapi.json").body().contains("\"title\" : \"service API\""));
    }

    @Test
    void staticFilesOfTheListOnly() throws Exception {
        for (String path : new String[] { "/openapi-ui/", "/openapi-ui/index.html", "/health-ui/" }) {
            HttpResponse<String> response = get(path);
            assertEquals(200, response.statusCode(), path);
            assertEquals("text/html;charset=UTF-8", response.headers().firstValue("content-type").get());
        }
        assertEquals("text/javascript;charset=UTF-8",
                get("/health-ui/healthui.js").headers().firstValue("content-type").get());
        // not in the list: falls through to RESTEasy, which has no resource for it
        assertEquals(404, get("/openapi-ui/absent.js").statusCode());
    }

    @Test
    void onlyPermittedPathsGoWithoutAValidToken() throws Exception {
        PrivateKey stubKey = KeyUtils.decodePrivateKey(Files.readString(Path.of("stubs/oidc/privateKey.pem")));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        assertEquals(200, get("/q/health").statusCode());
        assertEquals(401, get("/anything").statusCode());
        assertEquals(404, get("/anything", "Authorization", token(stubKey, 600)).statusCode());
        assertEquals(401, get("/anything", "Authorization", token(stubKey, -30)).statusCode());
        assertEquals(401, get("/anything", "Authorization", token(generator.generateKeyPair().getPrivate(), 600)).statusCode());
    }

    @Test
    void corsPreflight() throws Exception {
        HttpResponse<String> response = get("/anything", "Origin", "http://example.org", "Access-Control-Request-Method", "GET");
        // a GET with these headers is no preflight: the OPTIONS request is
        HttpResponse<String> preflight = CLIENT.send(HttpRequest.newBuilder(URI.create("http://localhost:8081/anything"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", "http://example.org")
                .header("Access-Control-Request-Method", "GET").build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(401, response.statusCode());
        assertEquals("http://example.org", preflight.headers().firstValue("access-control-allow-origin").get());
    }

    @Test
    void securityChecksOfTheFourInterceptors() {
        SecurityCheckStorage storage = bean(SecurityCheckStorage.class);
        Map<String, String> checks = Map.of("RolesAllowed", "RolesAllowedCheck", "PermitAll", "PermitAllCheck",
                "Authenticated", "AuthenticatedCheck", "DenyAll", "DenyAllCheck");
        checks.forEach((annotation, check) -> {
            String interceptor = "io.quarkus.security.runtime.interceptor." + annotation + "Interceptor";
            assertEquals(check, storage.getSecurityCheck(new MethodDescription(interceptor, "<init>", new String[0]))
                    .getClass().getSimpleName());
            assertEquals(check, storage.getSecurityCheck(new MethodDescription(interceptor, "intercept",
                    new String[] { "javax.interceptor.InvocationContext" })).getClass().getSimpleName());
        });
    }

    @Test
    void syntheticBeansHoldWhatTheTasksPut() throws Exception {
        Map<String, Object> context = Map.of("50", ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey50"),
                "53", ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey53"),
                "55", ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey55"));
        assertSame(((Supplier<?>) context.get("50")).get(), bean(Vertx.class));
        assertSame(((RuntimeValue<?>) ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey62")).getValue(), bean(Router.class));
        assertSame(((RuntimeValue<?>) ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey63")).getValue(),
                bean(io.vertx.mutiny.ext.web.Router.class));
        assertSame(((Supplier<?>) context.get("55")).get(), bean(EventLoopGroup.class, new AnnotationLiteral<BossEventLoopGroup>() {
        }));
        assertSame(((Supplier<?>) context.get("53")).get(), bean(EventLoopGroup.class, new AnnotationLiteral<MainEventLoopGroup>() {
        }));
        // the bean's type is String[]; a lookup by String[].class doesn't match it, so it is found by its qualifier
        InjectableBean<?> arguments = ArcContainerImpl.instance().getBeans().stream()
                .filter(b -> b.getQualifiers().contains(new AnnotationLiteral<CommandLineArguments>() {
                })).findFirst().get();
        assertArrayEquals(ARGS, (String[]) Arc.container().instance(arguments).get());
        assertNull(bean(OASFilter.class));
        for (Class<?> type : new Class<?>[] { HttpAuthenticationMechanism.class, TenantConfigBean.class,
                DefaultTokenIntrospectionUserInfoCache.class, ResteasyConfigSupport.class }) {
            assertNotNull(bean(type), type.getName());
        }
        assertTrue(bean(ManagedExecutor.class).supplyAsync(() -> Thread.currentThread().getName())
                .get(10, TimeUnit.SECONDS).startsWith("executor-thread"));
        assertTrue(bean(Validator.class).validate(new Object()).isEmpty());
    }
}
