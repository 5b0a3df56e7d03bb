package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;

import org.junit.jupiter.api.Test;

import io.quarkus.arc.Arc;
import io.smallrye.health.SmallRyeHealthReporter;

class ShutdownTest {

    @Test
    void readinessTurnsDownAndNewRequestsAreRefusedAtShutdown() throws Exception {
        System.setProperty("quarkus.http.port", "8082");
        System.setProperty("quarkus.shutdown.timeout", "10");
        ApplicationImpl application = new ApplicationImpl();
        application.start(new String[0]);
        // a download that is read slowly keeps a request running, so the shutdown waits for it
        InputStream download = new URL("http://localhost:8082/openapi-ui/swagger-ui-bundle.js.map").openStream();
        download.read();
        Thread stop = new Thread(application::stop);
        stop.start();
        int status = 200;
        for (int i = 0; i < 50 && status == 200; i++) {
            Thread.sleep(100);
            status = ((java.net.HttpURLConnection) new URL("http://localhost:8082/q/health/ready").openConnection())
                    .getResponseCode();
        }
        assertEquals(503, status);
        assertTrue(Arc.container().instance(SmallRyeHealthReporter.class).get().getReadiness().isDown());
        download.close();
        stop.join(10_000);
        assertTrue(!stop.isAlive() && !application.isStarted());
    }
}
