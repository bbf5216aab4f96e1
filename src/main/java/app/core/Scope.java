/*
 * Holds a scope's id and two flags, started and closed, that can be set but never reset. A
 * non-root scope adds itself to its hub's registry before its constructor returns. The hub is read
 * only in that case, so a root scope may be given a null hub.
 */
package app.core;

import app.scope.ScopeHub;

/**
 * A named scope of a ScopeHub. The root scope is the hub's own; any other scope joins the hub's
 * registry when it is made, so that the hub can close it by id.
 */
public final class Scope {
	private final String id;
	private boolean started = false;
	private boolean closed = false;

	public Scope(String id, boolean isRoot, ScopeHub hub) {
		this.id = id;
		if (!isRoot) {
			hub.getRegistry().add(this);
		}
	}

	public String getId() {
		return this.id;
	}

	public boolean isStarted() {
		return this.started;
	}

	public boolean isClosed() {
		return this.closed;
	}

	public void start() {
		this.started = true;
	}

	public void close() {
		this.closed = true;
	}
}
