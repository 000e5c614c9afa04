package com.bridania.master;

/**
 * Callers of MapConfigurationTask must supply one, because a null callback makes it throw.
 */
interface MapConfigurationCallback {
    /**
     * Called once {@link MapConfigurationTask} has finished loading the map configuration.
     */
    void onComplete();
}
