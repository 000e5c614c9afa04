/*
 * Stream wrapper whose skip keeps going until n bytes are skipped or the stream ends.
 */
package com.bridania.master.map.update;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream extends FilterInputStream {
	public SkippingInputStream(InputStream i) {
		super(i);
	}

	@Override
	public final long skip(long n) throws IOException {
		long m = 0L;

		while (m < n) {
			long _m = in.skip(n-m);
			
			if (_m == 0L) {
				// When the wrapped skip makes no progress, one byte is read instead; at end of
				// stream the count skipped so far is returned, e.g. 3 of a requested 10.
				if (read() >= 0) _m = 1L;
				else return m;
			}
			
			m += _m;
		}
		
		return m;
	}
}
