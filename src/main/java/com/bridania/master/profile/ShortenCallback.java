/*
 * Outcome of a link shortening: the short link on success, or a bare error signal.
 */
package com.bridania.master.profile;

interface ShortenCallback {
	abstract void onSuccess(String url);
	abstract void onError();
}
