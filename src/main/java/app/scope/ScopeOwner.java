package app.scope;

import app.context.ScopeContext;

/**
 * ScopeFactory.create returns the same shared hub for every owner.
 */
public interface ScopeOwner {
	ScopeHub getScope();

	abstract class ScopeFactory {
		// Returns the globally registered hub; the owner itself is not consulted
		public static ScopeHub create(ScopeOwner owner) {
			return ScopeContext.get().getHub();
		}
	}
}
