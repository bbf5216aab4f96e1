/*
 * Checks, under Robolectric, that a ShapeAppearanceModel built from a style plus an overlay, and
 * one built by hand, report the corner treatments and sizes expected.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;


import com.google.android.material.R;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceModelTest {
    /**
     * Corner sizes are read against this 100 by 100 box; absolute sizes ignore the box, so the
     * expected values below do not depend on it.
     */
    private final RectF bounds = new RectF(0, 0, 100, 100);

    @Test
    public void styleAndBuilderGiveTheCornersAskedFor() {
        Context context = RuntimeEnvironment.getApplication();
        // Small component: rounded, 4dp; the bottom sheet overlay sets both bottom corners to 0dp.
        ShapeAppearanceModel styled = ShapeAppearanceModel.builderWithStyle(context,
                R.style.ShapeAppearance_MaterialComponents_SmallComponent,
                R.style.ShapeAppearanceOverlay_MaterialComponents_BottomSheet).build();
        // Style sizes are given in dp, so the expected value is 4 times the density: at density 1
        // that is 4 px, at density 2 it is 8 px.
        float px = 4 * context.getResources().getDisplayMetrics().density;
        assertEquals(px, styled.getTopLeftCornerSize().getCornerSize(bounds), 0f);
        assertEquals(px, styled.getTopRightCornerSize().getCornerSize(bounds), 0f);
        assertEquals(0f, styled.getBottomLeftCornerSize().getCornerSize(bounds), 0f);
        // The bottom corners keep the rounded family of the base style, even though the overlay
        // sets their size to zero.
        assertTrue(styled.getBottomRightCorner() instanceof RoundedCornerTreatment);

        // A cut family with its own size; a treatment that carries a size brings it along.
        ShapeAppearanceModel built = ShapeAppearanceModel.builder()
                .setTopLeftCorner(1, new AbsoluteCornerSize(6))
                .setTopRightCornerTreatment(new RoundedCornerTreatment(9))
                .build();
        // Passing a family together with a size sets both the treatment and the size of that
        // corner; the 6 is absolute, so the bounds do not change it.
        assertTrue(built.getTopLeftCorner() instanceof CutCornerTreatment);
        assertEquals(6f, built.getTopLeftCornerSize().getCornerSize(bounds), 0f);
        // The 9 comes only from the RoundedCornerTreatment(9) given above, because no size was set
        // for this corner.
        assertEquals(9f, built.getTopRightCornerSize().getCornerSize(bounds), 0f);
    }
}
