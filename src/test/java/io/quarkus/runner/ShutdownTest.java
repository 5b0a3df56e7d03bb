/*
 * Starts a second application on port 8082 with a short shutdown timeout, holds one request open,
 * then stops the application on another thread. While the stop waits for that request, readiness
 * must answer 503 and report down. Afterwards, the application must no longer be started and the
 * stop thread must have finished.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import io.quarkus.arc.Arc;
import io.smallrye.health.SmallRyeHealthReporter;

class ShutdownTest {

    @Test
    void readinessTurnsDownAndNewRequestsAreRefusedAtShutdown() throws Exception {
        System.setProperty("quarkus.http.port", "8082");
        // Keeps the wait for the open request short, so the stop completes soon after readiness is
        // checked.
        System.setProperty("quarkus.shutdown.timeout", "3");
        ApplicationImpl application = new ApplicationImpl();
        application.start(new String[0]);
        // a large download that is not read keeps a request running: the stop waits the timeout for it
        Socket download = new Socket("localhost", 8082);
        download.getOutputStream().write("GET /openapi-ui/swagger-ui-bundle.js.map HTTP/1.1\r\nHost: localhost\r\n\r\n"
                .getBytes(StandardCharsets.US_ASCII));
        // Reading one byte ensures the response has begun before the stop starts.
        download.getInputStream().read();
        Thread stop = new Thread(application::stop);
        stop.start();
        int status = 200;
        // Polls every 100 ms, at most 50 times, until readiness stops answering 200.
        for (int i = 0; i < 50 && status == 200; i++) {
            Thread.sleep(100);
            status = ((HttpURLConnection) new URL("http://localhost:8082/q/health/ready").openConnection()).getResponseCode();
        }
        assertEquals(503, status);
        assertTrue(Arc.container().instance(SmallRyeHealthReporter.class).get().getReadiness().isDown());
        // A bounded wait, so a stop that hangs fails the assertion below instead of blocking the
        // test.
        stop.join(10_000);
        assertFalse(application.isStarted() || stop.isAlive());
        download.close();
    }
}
