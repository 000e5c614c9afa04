package com.bridania.master.social;

import java.io.Serializable;

/**
 * The user's social profile, kept serialized in the core preferences.
 */
public class SocialProfile implements Serializable {
}
