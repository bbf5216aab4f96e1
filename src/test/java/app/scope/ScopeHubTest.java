/*
 * Tests one ScopeHub's lifecycle. Once the hub is registered with ScopeContext,
 * ScopeFactory.create returns that same hub to any owner. Closing a scope by id closes and
 * unregisters only that scope, and destroy closes every remaining scope and the root.
 */
package app.scope;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.context.ScopeContext;
import app.core.Scope;

import org.junit.Test;

public class ScopeHubTest {

    @Test
    public void hubStartsClosesScopesByIdAndIsFoundThroughTheContext() {
        ScopeHub hub = new ScopeHub();
        ScopeContext.get().register(hub);
        ScopeOwner owner = new ScopeOwner() {
            @Override
            public ScopeHub getScope() {
                return ScopeFactory.create(this);
            }
        };
        assertSame(hub, owner.getScope());

        hub.start();
        Scope session = new Scope("session", false, hub);
        Scope other = new Scope("other", false, hub);
        hub.closeScope("session");
        assertTrue(session.isClosed());
        assertNull(hub.getRegistry().getScope("session"));
        assertFalse(other.isClosed());

        hub.destroy();
        // After destroy the root still reports started as well as closed, so the two flags are
        // kept separately.
        assertTrue(hub.getRootScope().isStarted());
        assertTrue(other.isClosed());
        assertTrue(hub.getRootScope().isClosed());
    }
}
