package shape;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

/** Factory methods for shape treatments and helpers for {@link MaterialShapeDrawable} backgrounds. */
public abstract class ShapeUtils {

  // 0 selects a rounded corner, 1 a cut corner; anything else falls back to the default.
  static CornerTreatment createCornerTreatment(int cornerTreatmentType) {
    switch (cornerTreatmentType) {
      case 0:
        return new RoundedCornerTreatment();
      case 1:
        return new CutCornerTreatment();
      default:
        return createDefaultCornerTreatment();
    }
  }

  /**
   * Corners default to rounded; the no-arg constructors of ShapeAppearanceModel and
   * ShapeAppearanceBuilder both start from this.
   */
  static CornerTreatment createDefaultCornerTreatment() {
    return new RoundedCornerTreatment();
  }

  /** Returns a new {@link EdgeTreatment}. */
  static EdgeTreatment createEdgeTreatment() {
    // A plain EdgeTreatment. isRoundRect counts an edge as straight only if it is exactly this
    // class, so a subclass here would change its result.
    return new EdgeTreatment();
  }

  /** Passes the value to the view's background if it is a {@link MaterialShapeDrawable}. */
  public static void setInterpolation(View view, float interpolation) {
    Drawable background = view.getBackground();
    if (background instanceof MaterialShapeDrawable) {
      ((MaterialShapeDrawable) background).setInterpolation(interpolation);
    }
  }

  // Applies the elevation overlay if the view's background is a MaterialShapeDrawable.
  public static void refreshElevationOverlay(View view) {
    Drawable background = view.getBackground();
    if (background instanceof MaterialShapeDrawable) {
      applyElevationOverlay(view, (MaterialShapeDrawable) background);
    }
  }

  /**
   * Does nothing unless the drawable has the elevation overlay enabled.
   */
  public static void applyElevationOverlay(View view, MaterialShapeDrawable materialShapeDrawable) {
    if (materialShapeDrawable.isElevationOverlayEnabled()) {
      materialShapeDrawable.setParentAbsoluteElevation(ViewUtils.getParentAbsoluteElevation(view));
    }
  }
}
