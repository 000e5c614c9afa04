/*
 * KruxSegments implementation handed to the Krux aggregator, holding the OpenPlayerRunnable that
 * created it.
 */
package com.bridania.master;

final class NewsReadTracker implements com.krux.androidsdk.aggregator.KruxSegments {
    final OpenPlayerRunnable owner;

    NewsReadTracker(OpenPlayerRunnable owner) {
        this.owner = owner;
    }
}
