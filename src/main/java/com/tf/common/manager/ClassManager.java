package com.tf.common.manager;

/**
 * Loads classes by name, for code that reaches optional libraries through reflection.
 */
public final class ClassManager {

	private static final ClassManager instance = new ClassManager();

	private ClassManager() {
	}

	/**
	 * @return the shared instance.
	 */
	public static ClassManager getInstance() {
		return instance;
	}

	/**
	 * Loads a class with the context class loader, or with this class's loader if there is none.
	 * @param name the fully qualified class name
	 * @return the class
	 * @throws ClassNotFoundException the class is not available
	 */
	public Class getClassForName(String name) throws ClassNotFoundException {
		// The context loader can see application classes that this class's own loader may not.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = ClassManager.class.getClassLoader();
		}
		// true initialises the class, so its static initialisers run here.
		return Class.forName(name, true, loader);
	}
}
