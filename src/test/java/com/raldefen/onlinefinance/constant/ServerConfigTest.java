/*
 * Saves the custom server mode with one local host and checks the URL that each getter of
 * ServerConfig and ServerUrlConfig derives from it.
 */
package com.raldefen.onlinefinance.constant;

import static org.junit.Assert.assertEquals;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The custom server mode (what IPCfgAct saves) points every backend at the typed hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void customModeBuildsPlainHttpUrlsOnTheSavedHosts() {
        String host = "127.0.0.1:18080";
        // The third entry already carries the http scheme, the others are bare hosts, and no URL
        // below comes out with the scheme doubled.
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});

        // The API, base and business getters all resolve to the /civet/ path, the IM getters to
        // /im/, and the H5 URL is the bare host with no trailing slash.
        assertEquals("http://127.0.0.1:18080/civet/", ServerConfig.getApiUrl());
        assertEquals("http://127.0.0.1:18080/civet/", ServerConfig.getBaseUrl());
        assertEquals("http://127.0.0.1:18080/civet/", ServerConfig.getBusinessUrl());
        assertEquals("http://127.0.0.1:18080/im/", ServerConfig.getImUrl());
        assertEquals("http://127.0.0.1:18080", ServerConfig.getH5Url());
        // ApiRequest builds its URLs from ServerUrlConfig, which reads the same saved mode
        assertEquals("http://127.0.0.1:18080/im/", ServerUrlConfig.getImSocketUrl());
        assertEquals("http://127.0.0.1:18080/im/", ServerUrlConfig.getImUrl());
        assertEquals("http://127.0.0.1:18080/civet/", ServerUrlConfig.getCivetUrl());
    }
}
