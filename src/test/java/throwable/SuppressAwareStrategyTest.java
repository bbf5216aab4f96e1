/*
 * Checks that addSuppressed on an empty SuppressAwareStrategy subclass attaches the second
 * throwable to the first as its only suppressed exception.
 */
package throwable;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SuppressAwareStrategyTest {

    @Test
    public void exceptionIsAddedAsSuppressed() {
        Throwable cause = new IllegalStateException("cause");
        Throwable exception = new RuntimeException("while closing");
        new SuppressAwareStrategy() { }.addSuppressed(cause, exception);
        assertArrayEquals(new Throwable[]{exception}, cause.getSuppressed());
    }
}
