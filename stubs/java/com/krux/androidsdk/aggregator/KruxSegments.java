// Stand-in for the Krux data-collection SDK (com.krux.androidsdk.aggregator): the callback given
// with the config at start. The app calls none of its members.
package com.krux.androidsdk.aggregator;

public interface KruxSegments {
}
