/*
 * Empty subclass of MapPinSearchSuggestionProvider that inherits all of its behavior.
 */
package com.fc.cincinnati;

import com.bridania.master.map.MapPinSearchSuggestionProvider;

public class MPSSP extends MapPinSearchSuggestionProvider { }
