package com.valtetro.android.rest;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.io.File;

import retrofit.client.Response;
import stubs.ordering.OrderingApiServer;

/**
 * Runs the ordering API stand-in on 443 for each test (ApiManager's https host names reach it
 * through the hosts file), and waits for Retrofit's answers on the main looper.
 */
public final class OrderingServerRule extends ExternalResource {
    public static final String API_KEY = "test-api-key";
    public OrderingApiServer server;

    @Override
    protected void before() throws Exception {
        // Port 443 is this machine's: a run in another worktree may hold it for a while.
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = new OrderingApiServer(new File("stubs/ordering/ordering-data.json"), 443,
                        new File("target/stub-tls/server.p12"), "changeit");
            } catch (java.net.BindException busy) {
                if (attempt == 300) throw busy;
                Thread.sleep(1000);
            }
        }
        server.start();
        ApiManager.initialize(false);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Captures one answer: the parsed value or the message that reached onError. */
    public static class Answer<T> extends RestCallback<T> {
        public T value;
        public String error;
        boolean done;

        @Override
        public void success(T t, Response response) {
            value = t;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }

        public Answer<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            if (!done) throw new AssertionError("no answer");
            return this;
        }
    }
}
