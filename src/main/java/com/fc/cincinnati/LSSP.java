/*
 * Empty subclass of LineupSearchSuggestionProvider that inherits all of its behavior.
 */
package com.fc.cincinnati;

import com.bridania.master.lineup.lineup.LineupSearchSuggestionProvider;

public class LSSP extends LineupSearchSuggestionProvider { }
