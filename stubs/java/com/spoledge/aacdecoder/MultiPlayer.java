// Stand-in for the AAC stream decoder library (com.spoledge.aacdecoder): plays a stream on its own
// thread. The stand-in has no audio output: it reads the stream and reports its in-stream
// metadata (e.g. StreamTitle), start and stop to the callback set at the time of each report.
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiPlayer {
    private static final Pattern FIELD = Pattern.compile("(\\w+)='(.*?)';");
    private volatile PlayerCallback callback;
    private volatile boolean stopped;
    private Thread thread;

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public synchronized void playAsync(final String url) {
        stop();
        stopped = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                play(url);
            }
        }, "MultiPlayer");
        thread.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void play(String url) {
        InputStream in = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            in = connection.getInputStream();
            int metaInterval = connection.getHeaderFieldInt("icy-metaint", 0);
            PlayerCallback cb = callback;
            if (cb != null) {
                cb.playerStarted();
            }
            byte[] buffer = new byte[4096];
            int untilMeta = metaInterval;
            while (!stopped) {
                int want = metaInterval > 0 ? Math.min(buffer.length, untilMeta) : buffer.length;
                int n = in.read(buffer, 0, want);
                if (n < 0) {
                    break;
                }
                untilMeta -= n;
                if (metaInterval > 0 && untilMeta == 0) {
                    readMetadata(in);
                    untilMeta = metaInterval;
                }
            }
        } catch (IOException e) {
            PlayerCallback cb = callback;
            if (!stopped && cb != null) {
                cb.playerException(e);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // closing a finished stream
                }
            }
            PlayerCallback cb = callback;
            if (cb != null) {
                cb.playerStopped(0);
            }
        }
    }

    /** A metadata block: one length byte (times 16), then fields like StreamTitle='...';. */
    private void readMetadata(InputStream in) throws IOException {
        int length = in.read() * 16;
        if (length <= 0) {
            return;
        }
        byte[] meta = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(meta, read, length - read);
            if (n < 0) {
                throw new IOException("Stream ended in metadata");
            }
            read += n;
        }
        Matcher m = FIELD.matcher(new String(meta, "UTF-8"));
        while (m.find()) {
            PlayerCallback cb = callback;
            if (cb != null) {
                cb.playerMetadata(m.group(1), m.group(2));
            }
        }
    }
}
