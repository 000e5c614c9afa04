package com.bridania.master.web;

/**
 * Listener type that a {@link com.bridania.master.web.UrlResponseWebFragment} obtains when it is attached.
 * 
 */

public interface UrlResponseCallback {

}
