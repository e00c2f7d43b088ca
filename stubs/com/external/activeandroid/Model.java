package com.external.activeandroid;

/**
 * Replacement of the unserved ActiveAndroid library: only the base class the protocol classes
 * extend. Nothing in the app saves or queries these objects.
 */
public class Model {

	public Model() {
	}
}
