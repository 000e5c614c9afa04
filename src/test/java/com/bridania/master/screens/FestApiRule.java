package com.bridania.master.screens;

import org.junit.rules.ExternalResource;

import java.io.File;

import stubs.festapi.FestApiServer;

/**
 * Runs the festival API stand-in on port 80 (the app's host names reach it through the hosts file)
 * for each test, or between a test's own calls of before and after.
 */
public final class FestApiRule extends ExternalResource {
    public FestApiServer server;

    @Override
    public void before() throws Exception {
        server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
    }

    @Override
    public void after() {
        server.stop();
    }
}
