// Stand-in for the Mato APM SDK's HTTP hook (com.mato.sdk.instrumentation), which no registry
// serves. It measures nothing and hands the call on to the real URL.openConnection.
package com.mato.sdk.instrumentation;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
