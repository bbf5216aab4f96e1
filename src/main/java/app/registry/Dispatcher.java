/*
 * A one-way closed flag: it starts false and close sets it, with no way to reopen it.
 */
package app.registry;

/**
 * The hub's dispatcher; it is open until the hub closes it, last.
 */
public final class Dispatcher {
	private boolean closed = false;

	public boolean isClosed() {
		return this.closed;
	}

	public void close() {
		this.closed = true;
	}
}
