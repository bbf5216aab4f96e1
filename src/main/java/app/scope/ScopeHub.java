/*
 * Owns one ScopeRegistry, one Dispatcher and a root Scope named "-Root-" that receives this hub
 * when constructed. start starts only the root scope, and destroy closes the registry, then the
 * root scope, then the dispatcher.
 */
package app.scope;

import app.core.Scope;
import app.registry.Dispatcher;
import app.registry.ScopeRegistry;

public final class ScopeHub {
	private final ScopeRegistry registry = new ScopeRegistry();
	private final Dispatcher dispatcher = new Dispatcher();
	private final Scope rootScope = new Scope("-Root-", true, this);

	public final void destroy() {
		this.registry.close();
		this.rootScope.close();
		this.dispatcher.close();
	}

	public final void start() {
		this.rootScope.start();
	}

	public final void closeScope(String scopeId) {
		this.registry.closeScope(scopeId);
	}

	public final Scope getRootScope() {
		return this.rootScope;
	}

	public final ScopeRegistry getRegistry() {
		return this.registry;
	}
}
