package com.weltavio.snafu;

/**
 * D is false for release builds; set it true to enable debug behaviour.
 */
public class Debug {
	/**
	 * Set this true if we want to make this debug enabled
	 */
		public final static boolean D = false; // Release
}
