/*
 * Keeps scopes keyed by id in a LinkedHashMap. closeScope removes and closes one scope; close
 * closes all of them in insertion order and then empties the map.
 */
package app.registry;

import app.core.Scope;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open scopes of a hub by id, in the order they were made.
 */
public final class ScopeRegistry {
	private final Map<String, Scope> scopes = new LinkedHashMap<>();

	public void add(Scope scope) {
		// A repeated id replaces the earlier scope but keeps that id's original place in the
		// order.
		this.scopes.put(scope.getId(), scope);
	}

	public Scope getScope(String scopeId) {
		return this.scopes.get(scopeId);
	}

	// An id with no open scope is ignored.
	public void closeScope(String scopeId) {
		Scope scope = this.scopes.remove(scopeId);
		if (scope != null) {
			scope.close();
		}
	}

	public void close() {
		for (Scope scope : new ArrayList<>(this.scopes.values())) {
			scope.close();
		}
		this.scopes.clear();
	}
}
