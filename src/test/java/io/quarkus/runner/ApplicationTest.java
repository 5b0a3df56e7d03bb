/*
 * End-to-end tests that start one application on port 8081 before all tests, then check it through
 * real HTTP calls and through its CDI container. send() issues requests, token() signs bearer
 * tokens, bean() looks up a bean and unwraps its client proxy, and context() reads values recorded
 * during startup. Together they let a test compare a bean with what startup stored. Every test
 * shares the one started application, and nothing here stops it.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.enterprise.util.AnnotationLiteral;
import javax.validation.Validator;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.impl.ArcContainerImpl;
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

    @BeforeAll
    static void start() {
        // Set before start() so the server binds the port that send() addresses.
        System.setProperty("quarkus.http.port", "8081");
        new ApplicationImpl().start(ARGS);
    }

    /**
     * Sends a request with no body; headers come as alternating name and value pairs. A new client
     * is made for each call, so requests share no connection.
     */
    static HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:8081" + path))
                .method(method, HttpRequest.BodyPublishers.noBody());
        // headers() is called only when pairs are given, because HttpRequest.Builder rejects an
        // empty array.
        return HttpClient.newHttpClient().send((headers.length == 0 ? request : request.headers(headers)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Signs a token for alice that was issued a minute back and expires the given number of
     * seconds from now. Negative seconds give a token that has already expired: -30 means it
     * expired half a minute ago.
     */
    static String token(PrivateKey key, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        return "Bearer " + Jwt.upn("alice").issuedAt(now - 60).expiresAt(now + seconds).sign(key);
    }

    static Object bean(Class<?> type, Annotation... qualifiers) {
        Object instance = Arc.container().instance(type, qualifiers).get();
        // Client proxies are unwrapped so that assertSame compares the real instance rather than
        // its proxy.
        return instance instanceof ClientProxy ? ((ClientProxy) instance).arc_contextualInstance() : instance;
    }

    static Object context(String key) {
        Object value = ApplicationImpl.STARTUP_CONTEXT.getValue(key);
        // Entries must be either a RuntimeValue or a Supplier; any other type fails with
        // ClassCastException.
        return value instanceof RuntimeValue ? ((RuntimeValue<?>) value).getValue() : ((Supplier<?>) value).get();
    }

    @Test
    void servesTheTemplate() throws Exception {
        HttpResponse<String> response = send("GET", "/template/");
        assertEquals(200, response.statusCode());
        assertTrue(response.body().contains("<html"));
    }

    @Test
    void healthRoutesAnswerUp() throws Exception {
        // The empty path checks the /q/health root itself, and each path doubles as the failure
        // message.
        for (String path : new String[] { "", "/live", "/ready", "/started", "/well", "/group" }) {
            assertTrue(send("GET", "/q/health" + path).body().contains("\"status\": \"UP\""), path);
        }
        // The readiness report must also include a check named Graceful Shutdown.
        assertTrue(send("GET", "/q/health/ready").body().contains("Graceful Shutdown"));
    }

    @Test
    void openApiDocumentInBothFormats() throws Exception {
        assertTrue(send("GET", "/q/openapi.yml").body().contains("openapi: 3.0.3"));
        // The same path returns JSON when the format query parameter asks for it.
        assertTrue(send("GET", "/q/openapi?format=json").body().contains("\"title\" : \"service API\""));
    }

    @Test
    void staticFilesOfTheListOnly() throws Exception {
        for (String path : new String[] { "/openapi-ui/", "/health-ui/index.html", "/health-ui/healthui.js" }) {
            HttpResponse<String> response = send("GET", path);
            assertEquals(200, response.statusCode(), path);
            // Paths ending in .js must come back as text/javascript, and the others as text/html.
            assertTrue(response.headers().firstValue("content-type").get().startsWith(path.endsWith("js") ? "text/javascript" : "text/html"));
        }
        // not in the list: the default route takes it, RESTEasy has no resource for it
        assertEquals(404, send("GET", "/openapi-ui/absent.js").statusCode());
    }

    @Test
    void onlyPermittedPathsGoWithoutAValidToken() throws Exception {
        // Tokens signed with the stub's key are accepted, while the freshly generated RSA key
        // signs tokens that cannot match the configured public key.
        PrivateKey stubKey = KeyUtils.decodePrivateKey(Files.readString(Path.of("stubs/oidc/privateKey.pem")));
        PrivateKey otherKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        assertEquals(401, send("GET", "/anything").statusCode());
        // Expects 404 rather than 401: the token passed, and only the resource is missing.
        assertEquals(404, send("GET", "/anything", "Authorization", token(stubKey, 600)).statusCode());
        assertEquals(401, send("GET", "/anything", "Authorization", token(stubKey, -30)).statusCode());
        assertEquals(401, send("GET", "/anything", "Authorization", token(otherKey, 600)).statusCode());
    }

    @Test
    void corsPreflight() throws Exception {
        // The preflight response must echo the request's origin in access-control-allow-origin.
        assertEquals("http://example.org", send("OPTIONS", "/anything", "Origin", "http://example.org",
                "Access-Control-Request-Method", "GET").headers().firstValue("access-control-allow-origin").get());
    }

    @Test
    void securityChecksOfTheFourInterceptors() {
        // For each interceptor, both its constructor and its intercept(InvocationContext) method
        // must map to the check named after it; for example, RolesAllowedInterceptor gives
        // RolesAllowedCheck.
        SecurityCheckStorage storage = (SecurityCheckStorage) bean(SecurityCheckStorage.class);
        for (String check : new String[] { "RolesAllowed", "PermitAll", "Authenticated", "DenyAll" }) {
            String interceptor = "io.quarkus.security.runtime.interceptor." + check + "Interceptor";
            assertEquals(check + "Check", storage.getSecurityCheck(new MethodDescription(interceptor, "<init>",
                    new String[0])).getClass().getSimpleName());
            assertEquals(check + "Check", storage.getSecurityCheck(new MethodDescription(interceptor, "intercept",
                    new String[] { "javax.interceptor.InvocationContext" })).getClass().getSimpleName());
        }
    }

    @Test
    void syntheticBeansHoldWhatTheTasksPut() throws Exception {
        // Each bean must be the very object stored under its startup-context key.
        assertSame(context("proxykey50"), bean(Vertx.class));
        assertSame(context("proxykey62"), bean(Router.class));
        assertSame(context("proxykey63"), bean(io.vertx.mutiny.ext.web.Router.class));
        assertSame(context("proxykey55"), bean(EventLoopGroup.class, new AnnotationLiteral<BossEventLoopGroup>() {
        }));
        assertSame(context("proxykey53"), bean(EventLoopGroup.class, new AnnotationLiteral<MainEventLoopGroup>() {
        }));
        // a lookup by String[].class doesn't match the bean's array type: it is found by its qualifier
        assertArrayEquals(ARGS, (String[]) Arc.container().instance(ArcContainerImpl.instance().getBeans().stream()
                .filter(b -> b.getQualifiers().contains(new AnnotationLiteral<CommandLineArguments>() {
                })).findFirst().get()).get());
        // These beans only need to resolve to some instance.
        for (Class<?> type : new Class<?>[] { HttpAuthenticationMechanism.class, TenantConfigBean.class,
                DefaultTokenIntrospectionUserInfoCache.class, Validator.class }) {
            assertNotNull(bean(type), type.getName());
        }
        // The task must run on a thread whose name starts with executor-thread and must finish
        // within ten seconds.
        assertTrue(((ManagedExecutor) bean(ManagedExecutor.class)).supplyAsync(() -> Thread.currentThread().getName())
                .get(10, TimeUnit.SECONDS).startsWith("executor-thread"));
    }
}
