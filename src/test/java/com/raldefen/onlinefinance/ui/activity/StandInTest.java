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
        BackendServer.stop();
        AppState.finishRequests();
    }
}
