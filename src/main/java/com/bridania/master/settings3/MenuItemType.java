/*
 * Kinds of menu entries, with no codes or behaviour attached here.
 */
package com.bridania.master.settings3;

public enum MenuItemType {

    NEWS,
    SOCIAL,
    WEBVIEW,
    FAQ,
    GROUPME,
    FORUM,
    NEWSLETTER,
    SETTINGS,
    STORE,
    NOTIFICATIONS,
    PHOTO
}
