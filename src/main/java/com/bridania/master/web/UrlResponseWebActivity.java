package com.bridania.master.web;

/**
 * A {@link com.bridania.master.web.WebActivity} that implements {@link com.bridania.master.web.UrlResponseCallback}.
 *
 */
public abstract class UrlResponseWebActivity extends WebActivity implements UrlResponseCallback {

}
