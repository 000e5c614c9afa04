// Stand-in for the AAC stream decoder library (com.spoledge.aacdecoder): "icy" URLs (SHOUTcast
// streams) are opened as HTTP on the same host, port and path, asking for in-stream metadata.
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class IcyURLStreamHandler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        URLConnection connection = new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
        connection.setRequestProperty("Icy-MetaData", "1");
        return connection;
    }
}
