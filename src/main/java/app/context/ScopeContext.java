/*
 * One static instance holds the process's current ScopeHub; register overwrites any earlier hub,
 * and the volatile field makes the latest one visible to all threads.
 */
package app.context;

import app.scope.ScopeHub;

/**
 * The process-wide place where the running ScopeHub is registered.
 */
public final class ScopeContext {
	private static final ScopeContext INSTANCE = new ScopeContext();
	private volatile ScopeHub hub;

	private ScopeContext() {
	}

	public static ScopeContext get() {
		return INSTANCE;
	}

	public void register(ScopeHub hub) {
		this.hub = hub;
	}

	// null until a hub is registered.
	public ScopeHub getHub() {
		return this.hub;
	}
}
