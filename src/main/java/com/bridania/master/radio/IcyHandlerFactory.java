/*
 * Supplies the handler for "icy" stream URLs. RadioPlayer installs it once. For any other protocol
 * it returns null, so the platform's default handler is used.
 */
package com.bridania.master.radio;

import com.spoledge.aacdecoder.IcyURLStreamHandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

final class IcyHandlerFactory implements URLStreamHandlerFactory {
    final RadioPlayer player;

    IcyHandlerFactory(RadioPlayer player) {
        this.player = player;
    }

    public final URLStreamHandler createURLStreamHandler(String protocol) {
        return "icy".equals(protocol) ? new IcyURLStreamHandler() : null;
    }
}
