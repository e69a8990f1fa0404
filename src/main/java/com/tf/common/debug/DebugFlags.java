package com.tf.common.debug;

/**
 * Debug switches of the library. Both are read from the system property
 * <code>tfo.debug</code> when the class loads; <code>enabled</code> may be changed at run time.
 */
public final class DebugFlags {

	/** Whether stack traces of handled failures are printed. */
	public static final boolean DEBUG = Boolean.getBoolean("tfo.debug");

	/** Whether diagnostic messages are printed. */
	public static boolean enabled = DEBUG;

	private DebugFlags() {
	}

	/**
	 * Prints a diagnostic message.
	 * @param message the message
	 */
	public static void log(String message) {
		// This prints whatever the value of enabled; the flag is not checked here.
		System.out.println(message);
	}
}
