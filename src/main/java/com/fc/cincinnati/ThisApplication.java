/*
 * Empty subclass of MyApplication that inherits all of its behavior.
 */
package com.fc.cincinnati;

import com.bridania.master.MyApplication;

public class ThisApplication extends MyApplication { }
