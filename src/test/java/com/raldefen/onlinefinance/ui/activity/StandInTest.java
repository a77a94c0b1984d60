package com.raldefen.onlinefinance.ui.activity;

import com.raldefen.onlinefinance.AppState;

import org.junit.After;
import org.junit.Before;

import server.BackendServer;

/** The screen tests' common frame: a fresh app state against a running stand-in, stopped after each test. */
public abstract class StandInTest {

    @Before
    public void startStandIn() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
    }

    @After
    public void stopStandIn() {
        // the requests still under way end against the running stand-in, so no failure of theirs is
        // posted after the test's looper is reset (to run in the next test's setup)
        AppState.finishRequests();
        BackendServer.stop();
    }
}
