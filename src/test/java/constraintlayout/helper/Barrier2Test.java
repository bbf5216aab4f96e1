/*
 * Checks that a barrier built from two widgets with fixed horizontal spans resolves by itself to a
 * position taken from their lefts and its margin.
 */
package constraintlayout.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import org.junit.Test;

public class Barrier2Test {

    @Test
    public void resolvedBarrierSitsAtTheMinimumLeftPlusMargin() {
        ConstraintWidget first = new ConstraintWidget();
        ConstraintWidget second = new ConstraintWidget();
        first.setFinalHorizontal(40, 90);
        second.setFinalHorizontal(10, 120);
        Barrier2 barrier = new Barrier2();
        barrier.add(first);
        barrier.add(second);
        barrier.setBarrierType(0);
        barrier.setMargin(8);

        // The lefts are 40 and 10, so the smaller one, 10, plus the margin 8 gives the expected x
        // of 18.
        assertTrue(barrier.resolveBarrier());
        assertEquals(18, barrier.getX());
        assertTrue(barrier.isResolvedHorizontally());
    }
}
