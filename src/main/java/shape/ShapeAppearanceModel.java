/*
 * Holds the four corner treatments, four corner sizes and four edge treatments that describe a
 * shape, together with a builder that produces it. Models come from the builder, from a theme
 * style plus an optional overlay, or from view attributes that name such styles. The resource path
 * reads one corner family and size for the whole shape and lets per-corner attributes override
 * each corner. The with and transform methods copy the fields into a new builder, change the sizes
 * and build a fresh model. Setting a rounded or cut treatment also replaces that corner's size
 * with the size the treatment reports, unless it reports -1.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;

/**
 * Defines four {@link CornerTreatment}s and {@link CornerSize}s for the corners, and four
 * {@link EdgeTreatment}s for the edges between the corners.
 *
 * <p>ShapeAppearanceModel objects can be created via {@link ShapeAppearanceBuilder}.
 */
public class ShapeAppearanceModel {

  /** A relative CornerSize of 0.5. */
  public static final CornerSize CORNER_SIZE_HALF = new RelativeCornerSize(0.5f);

  /**
   * Package-private so the builder's copy constructor can read them directly.
   */
  CornerTreatment topLeftCornerTreatment;
  CornerTreatment topRightCornerTreatment;
  CornerTreatment bottomRightCornerTreatment;
  CornerTreatment bottomLeftCornerTreatment;

  /**
   * A CornerSize can be absolute pixels or a fraction, resolved only when getCornerSize is called
   * with bounds.
   */
  CornerSize topLeftCornerSize;
  CornerSize topRightCornerSize;
  CornerSize bottomRightCornerSize;
  CornerSize bottomLeftCornerSize;

  /**
   * Plain EdgeTreatment instances by default; isRoundRect depends on their exact class.
   */
  EdgeTreatment topEdge;
  EdgeTreatment rightEdge;
  EdgeTreatment bottomEdge;
  EdgeTreatment leftEdge;

  /**
   * Copies references, so a model shares its treatment and size objects with the builder that made
   * it.
   */
  private ShapeAppearanceModel(ShapeAppearanceBuilder builder) {
    topLeftCornerTreatment = builder.topLeftCornerTreatment;
    topRightCornerTreatment = builder.topRightCornerTreatment;
    bottomRightCornerTreatment = builder.bottomRightCornerTreatment;
    bottomLeftCornerTreatment = builder.bottomLeftCornerTreatment;

    topLeftCornerSize = builder.topLeftCornerSize;
    topRightCornerSize = builder.topRightCornerSize;
    bottomRightCornerSize = builder.bottomRightCornerSize;
    bottomLeftCornerSize = builder.bottomLeftCornerSize;

    topEdge = builder.topEdge;
    rightEdge = builder.rightEdge;
    bottomEdge = builder.bottomEdge;
    leftEdge = builder.leftEdge;
  }

  /**
   * Same defaults as a fresh builder: rounded corners of size 0 and plain edges, which draw as a
   * sharp rectangle.
   */
  public ShapeAppearanceModel() {
    topLeftCornerTreatment = ShapeUtils.createDefaultCornerTreatment();
    topRightCornerTreatment = ShapeUtils.createDefaultCornerTreatment();
    bottomRightCornerTreatment = ShapeUtils.createDefaultCornerTreatment();
    bottomLeftCornerTreatment = ShapeUtils.createDefaultCornerTreatment();

    topLeftCornerSize = new AbsoluteCornerSize(0);
    topRightCornerSize = new AbsoluteCornerSize(0);
    bottomRightCornerSize = new AbsoluteCornerSize(0);
    bottomLeftCornerSize = new AbsoluteCornerSize(0);

    topEdge = ShapeUtils.createEdgeTreatment();
    rightEdge = ShapeUtils.createEdgeTreatment();
    bottomEdge = ShapeUtils.createEdgeTreatment();
    leftEdge = ShapeUtils.createEdgeTreatment();
  }

  public static ShapeAppearanceBuilder builder() {
    return new ShapeAppearanceBuilder();
  }

  /**
   * Returns a ShapeAppearanceBuilder with the corner families and corner sizes read from the given
   * theme style and overlay style.
   *
   * @param context the context of shape.
   * @param themeResId ID of a style resource that supplies the attribute values.
   * @param defaultOverlayResId ID of an overlay style applied on top, or 0 for none.
   * @return The resulting ShapeAppearanceModel Builder.
   */
  public static ShapeAppearanceBuilder builderWithStyle(
      Context context, int themeResId, int defaultOverlayResId) {
    // A corner size of 0 pixels is used wherever the style sets none.
    return builderWithAttrs(context, themeResId, defaultOverlayResId, 0);
  }

  private static ShapeAppearanceBuilder builderWithAttrs(
      Context context, int themeResId, int defaultOverlayResId, int defaultCornerSize) {
    // The int default becomes an absolute pixel size.
    CornerSize cornerSize = new AbsoluteCornerSize(defaultCornerSize);
    return builderFromResources(context, themeResId, defaultOverlayResId, cornerSize);
  }

  private static ShapeAppearanceBuilder builderFromResources(
      Context context,
      int themeResId,
      int defaultOverlayResId,
      CornerSize defaultCornerSize) {
    // Wrapping the context makes the style's attributes visible to obtainStyledAttributes below.
    Context wrappedContext = new ContextThemeWrapper(context, themeResId);

    if (defaultOverlayResId != 0) {
      // The overlay style is applied on top of the theme style.
      wrappedContext = new ContextThemeWrapper(wrappedContext, defaultOverlayResId);
    }

    // Reads the ShapeAppearance attributes from the wrapped theme, including the overlay when one
    // was applied.
    TypedArray array = wrappedContext.obtainStyledAttributes(R.styleable.ShapeAppearance);
    try {
      // cornerFamily defaults to 0, which createCornerTreatment turns into a rounded corner, and
      // each per-corner family falls back to it; cornerFamily 1 with only cornerFamilyTopLeft 0
      // gives a rounded top left and three cut corners.
      int cornerFamily = array.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
      int cornerFamilyTopLeft = array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
      int cornerFamilyTopRight = array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
      int cornerFamilyBottomRight = array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
      int cornerFamilyBottomLeft = array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);

      // Sizes cascade like families: per-corner size, else cornerSize, else the caller's default.
      CornerSize cornerSize = readCornerSize(array, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);

      CornerSize topLeftCornerSize = readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
      CornerSize topRightCornerSize = readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
      CornerSize bottomRightCornerSize = readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
      CornerSize bottomLeftCornerSize = readCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);

      // Each setXCorner call sets the treatment first and the size second, so the size read from
      // resources wins over any size the treatment reports.
      return new ShapeAppearanceBuilder()
          .setTopLeftCorner(cornerFamilyTopLeft, topLeftCornerSize)
          .setTopRightCorner(cornerFamilyTopRight, topRightCornerSize)
          .setBottomRightCorner(cornerFamilyBottomRight, bottomRightCornerSize)
          .setBottomLeftCorner(cornerFamilyBottomLeft, bottomLeftCornerSize);
    } finally {
      // Recycled in finally so the TypedArray is released even if reading throws.
      array.recycle();
    }
  }

  public static ShapeAppearanceBuilder builderFromAttributes(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Uses a default corner size of 0 pixels.
    return builderFromAttributesWithDefault(context, attrs, defStyleAttr, defStyleRes, 0);
  }

  public static ShapeAppearanceBuilder builderFromAttributesWithDefault(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      int defaultCornerSize) {
    CornerSize cornerSize = new AbsoluteCornerSize(defaultCornerSize);
    return builderFromAttributesAndDefault(context, attrs, defStyleAttr, defStyleRes, cornerSize);
  }

  public static ShapeAppearanceBuilder builderFromAttributesAndDefault(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      CornerSize defaultCornerSize) {

    // Only the two style references are read here; defStyleAttr and defStyleRes supply them when
    // attrs does not.
    TypedArray shapeAttrs =
        context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);

    // Both are 0 when absent; builderFromResources skips the overlay step when its id is 0.
    int shapeThemeResId = shapeAttrs.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
    int shapeThemeOverlayResId = shapeAttrs.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
    // Released before builderFromResources obtains its own TypedArray.
    shapeAttrs.recycle();

    return builderFromResources(context, shapeThemeResId, shapeThemeOverlayResId, defaultCornerSize);
  }

  private static CornerSize readCornerSize(
      TypedArray attributes, int index, CornerSize defaultValue) {
    // peekValue returns the raw typed value without converting it, so its type can choose between
    // pixels and a fraction.
    TypedValue value = attributes.peekValue(index);

    // Attribute not set: keep the fallback.
    if (value == null) {
      return defaultValue;
    }

    if (value.type == TypedValue.TYPE_DIMENSION) {
      // A dimension becomes whole pixels, for example 8dp at density 2.0 gives 16.
      return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(
          value.data, attributes.getResources().getDisplayMetrics()));
    }

    if (value.type == TypedValue.TYPE_FRACTION) {
      // Fractions are read with base and parent base 1, so 50% becomes a relative size of 0.5.
      return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
    }

    // Any other value type, such as a plain float, is ignored in favour of the fallback.
    return defaultValue;
  }

  public EdgeTreatment getBottomEdge() {
    return bottomEdge;
  }

  public CornerTreatment getBottomLeftCorner() {
    return bottomLeftCornerTreatment;
  }

  public CornerSize getBottomLeftCornerSize() {
    return bottomLeftCornerSize;
  }

  public CornerTreatment getBottomRightCorner() {
    return bottomRightCornerTreatment;
  }

  public CornerSize getBottomRightCornerSize() {
    return bottomRightCornerSize;
  }

  public EdgeTreatment getLeftEdge() {
    return leftEdge;
  }

  public EdgeTreatment getRightEdge() {
    return rightEdge;
  }

  public EdgeTreatment getTopEdge() {
    return topEdge;
  }

  public CornerTreatment getTopLeftCorner() {
    return topLeftCornerTreatment;
  }

  public CornerSize getTopLeftCornerSize() {
    return topLeftCornerSize;
  }

  public CornerTreatment getTopRightCorner() {
    return topRightCornerTreatment;
  }

  public CornerSize getTopRightCornerSize() {
    return topRightCornerSize;
  }

  /**
   * True only for a plain rounded rectangle: the edges must be exactly EdgeTreatment, since
   * subclasses fail the class equality, all corners must resolve to one size for these bounds, and
   * each corner must be a RoundedCornerTreatment or a subclass of it.
   */
  public boolean isRoundRect(RectF bounds) {
    boolean isEdgeTreatment =
        leftEdge.getClass().equals(EdgeTreatment.class)
            && rightEdge.getClass().equals(EdgeTreatment.class)
            && topEdge.getClass().equals(EdgeTreatment.class)
            && bottomEdge.getClass().equals(EdgeTreatment.class);
    // Sizes are compared after being resolved against bounds, so a relative 0.5 and an absolute 50
    // count as equal on a 100 by 100 square.
    float topLeftSize = topLeftCornerSize.getCornerSize(bounds);
    boolean isSameSizes =
        topRightCornerSize.getCornerSize(bounds) == topLeftSize
            && bottomLeftCornerSize.getCornerSize(bounds) == topLeftSize
            && bottomRightCornerSize.getCornerSize(bounds) == topLeftSize;
    boolean isRoundedCorner =
        topRightCornerTreatment instanceof RoundedCornerTreatment
            && topLeftCornerTreatment instanceof RoundedCornerTreatment
            && bottomRightCornerTreatment instanceof RoundedCornerTreatment
            && bottomLeftCornerTreatment instanceof RoundedCornerTreatment;

    return isEdgeTreatment && isSameSizes && isRoundedCorner;
  }

  /**
   * The builder starts from this model's references; changes made through it do not alter this
   * model.
   */
  public ShapeAppearanceBuilder toBuilder() {
    return new ShapeAppearanceBuilder(this);
  }

  /**
   * All four corners get the same absolute size; treatments and edges are kept.
   */
  public ShapeAppearanceModel withCornerSize(float cornerSize) {
    return toBuilder().setAllCornerSizes(cornerSize).build();
  }

  /**
   * All four corners share the given CornerSize instance; treatments and edges are kept.
   */
  public ShapeAppearanceModel withCornerSizeOperator(CornerSize newCornerSize) {
    return toBuilder().setAllCornerSizes(newCornerSize).build();
  }

  /**
   * Treatments and edges carry over unchanged; only the four sizes pass through the operator, one
   * call per corner.
   */
  public ShapeAppearanceModel transformCornerSizes(CornerSizeOperator sizeTransformer) {
    return toBuilder()
        .setTopLeftCornerSize(sizeTransformer.apply(getTopLeftCornerSize()))
        .setTopRightCornerSize(sizeTransformer.apply(getTopRightCornerSize()))
        .setBottomLeftCornerSize(sizeTransformer.apply(getBottomLeftCornerSize()))
        .setBottomRightCornerSize(sizeTransformer.apply(getBottomRightCornerSize()))
        .build();
  }

  /**
   * Lets transformCornerSizes map each corner's size to a new one, for example to scale it.
   */
  public interface CornerSizeOperator {
    /** Computes and returns a corner size based on the given one. */
    CornerSize apply(CornerSize cornerSize);
  }

  /** Builder for {@link ShapeAppearanceModel} */
  public static final class ShapeAppearanceBuilder {
    /**
     * Mutable working copies; build hands their current values to the model's private constructor.
     */
    private CornerTreatment topLeftCornerTreatment;
    private CornerTreatment topRightCornerTreatment;
    private CornerTreatment bottomRightCornerTreatment;
    private CornerTreatment bottomLeftCornerTreatment;

    private CornerSize topLeftCornerSize;
    private CornerSize topRightCornerSize;
    private CornerSize bottomRightCornerSize;
    private CornerSize bottomLeftCornerSize;

    private EdgeTreatment topEdge;
    private EdgeTreatment rightEdge;
    private EdgeTreatment bottomEdge;
    private EdgeTreatment leftEdge;

    /**
     * Rounded corners of size 0 and plain edges until a setter changes them.
     */
    public ShapeAppearanceBuilder() {
      topLeftCornerTreatment = ShapeUtils.createDefaultCornerTreatment();
      topRightCornerTreatment = ShapeUtils.createDefaultCornerTreatment();
      bottomRightCornerTreatment = ShapeUtils.createDefaultCornerTreatment();
      bottomLeftCornerTreatment = ShapeUtils.createDefaultCornerTreatment();

      topLeftCornerSize = new AbsoluteCornerSize(0);
      topRightCornerSize = new AbsoluteCornerSize(0);
      bottomRightCornerSize = new AbsoluteCornerSize(0);
      bottomLeftCornerSize = new AbsoluteCornerSize(0);

      topEdge = ShapeUtils.createEdgeTreatment();
      rightEdge = ShapeUtils.createEdgeTreatment();
      bottomEdge = ShapeUtils.createEdgeTreatment();
      leftEdge = ShapeUtils.createEdgeTreatment();
    }

    /**
     * Starts from an existing model's references; this is what toBuilder uses.
     */
    public ShapeAppearanceBuilder(ShapeAppearanceModel shapeAppearanceModel) {
      topLeftCornerTreatment = shapeAppearanceModel.topLeftCornerTreatment;
      topRightCornerTreatment = shapeAppearanceModel.topRightCornerTreatment;
      bottomRightCornerTreatment = shapeAppearanceModel.bottomRightCornerTreatment;
      bottomLeftCornerTreatment = shapeAppearanceModel.bottomLeftCornerTreatment;

      topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
      topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
      bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
      bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;

      topEdge = shapeAppearanceModel.topEdge;
      rightEdge = shapeAppearanceModel.rightEdge;
      bottomEdge = shapeAppearanceModel.bottomEdge;
      leftEdge = shapeAppearanceModel.leftEdge;
    }

    /**
     * Only rounded and cut treatments can carry a size; any other type reports -1, which callers
     * take as leave the size alone.
     */
    private static float getCornerSizeFromTreatment(CornerTreatment cornerTreatment) {
      if (cornerTreatment instanceof RoundedCornerTreatment) {
        return treatmentSize(cornerTreatment);
      } else if (cornerTreatment instanceof CutCornerTreatment) {
        return treatmentSize(cornerTreatment);
      } else {
        return -1;
      }
    }

    // radius and size are package-private in Material: its own builder reads them into the corner
    // size, which stays -1 when the treatment carries no size.
    private static float treatmentSize(CornerTreatment cornerTreatment) {
      // An empty RectF is enough because the size read back from Material's builder is absolute
      // and ignores bounds.
      return com.google.android.material.shape.ShapeAppearanceModel.builder()
          .setAllCornerSizes(-1)
          .setTopLeftCorner(cornerTreatment)
          .build()
          .getTopLeftCornerSize()
          .getCornerSize(new RectF());
    }

    /**
     * The float is taken as pixels and wrapped as an absolute size.
     */
    public ShapeAppearanceBuilder setTopLeftCornerSize(float cornerSize) {
      this.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    public ShapeAppearanceBuilder setTopLeftCornerSize(CornerSize topLeftCornerSize) {
      this.topLeftCornerSize = topLeftCornerSize;
      return this;
    }

    /**
     * Treatment first, then size, so the explicit size replaces any size taken from the treatment.
     */
    public ShapeAppearanceBuilder setTopRightCorner(
        int cornerFamily, CornerSize topRightCornerSize) {
       return setTopRightCornerTreatment(ShapeUtils.createCornerTreatment(cornerFamily))
              .setTopRightCornerSize(topRightCornerSize);
    }

    /**
     * A size the treatment carries overwrites the current top right size; -1 leaves the size as it
     * was.
     */
    public ShapeAppearanceBuilder setTopRightCornerTreatment(CornerTreatment cornerTreatment) {
      this.topRightCornerTreatment = cornerTreatment;
      float cornerSize = getCornerSizeFromTreatment(topRightCornerTreatment);
      if (cornerSize != -1) {
        setTopRightCornerSize(cornerSize);
      }
      return this;
    }

    public ShapeAppearanceBuilder setTopRightCornerSize(float cornerSize) {
      this.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    /**
     * Stored as given, whether absolute or relative.
     */
    public ShapeAppearanceBuilder setTopRightCornerSize(CornerSize topRightCornerSize) {
      this.topRightCornerSize = topRightCornerSize;
      return this;
    }

    /**
     * The model takes the builder's current references; the builder can still be changed and built
     * again.
     */
    public ShapeAppearanceModel build() {
      return new ShapeAppearanceModel(this);
    }

    /**
     * Each corner becomes absolute, for example 12 gives every corner an AbsoluteCornerSize of 12.
     */
    public ShapeAppearanceBuilder setAllCornerSizes(float cornerSize) {
      return setTopLeftCornerSize(cornerSize)
          .setTopRightCornerSize(cornerSize)
          .setBottomRightCornerSize(cornerSize)
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * The same CornerSize instance is shared by all four corners.
     */
    public ShapeAppearanceBuilder setAllCornerSizes(CornerSize cornerSize) {
      return setTopLeftCornerSize(cornerSize)
          .setTopRightCornerSize(cornerSize)
          .setBottomRightCornerSize(cornerSize)
          .setBottomLeftCornerSize(cornerSize);
    }

    /**
     * Treatment first, then size, so the explicit size wins over one the treatment reports.
     */
    public ShapeAppearanceBuilder setBottomLeftCorner(
        int cornerFamily, CornerSize bottomLeftCornerSize) {
      return setBottomLeftCornerTreatment(ShapeUtils.createCornerTreatment(cornerFamily))
              .setBottomLeftCornerSize(bottomLeftCornerSize);
    }

    /**
     * A size the treatment carries overwrites the bottom left size; -1 leaves it.
     */
    public ShapeAppearanceBuilder setBottomLeftCornerTreatment(CornerTreatment cornerTreatment) {
      this.bottomLeftCornerTreatment = cornerTreatment;
      float cornerSize = getCornerSizeFromTreatment(bottomLeftCornerTreatment);
      if (cornerSize != -1) {
        setBottomLeftCornerSize(cornerSize);
      }
      return this;
    }

    public ShapeAppearanceBuilder setBottomLeftCornerSize(float cornerSize) {
      this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    public ShapeAppearanceBuilder setBottomLeftCornerSize(CornerSize bottomLeftCornerSize) {
      this.bottomLeftCornerSize = bottomLeftCornerSize;
      return this;
    }

    /**
     * Treatment first, then size, so the explicit size wins over one the treatment reports.
     */
    public ShapeAppearanceBuilder setBottomRightCorner(
        int cornerFamily, CornerSize bottomRightCornerSize) {
       return setBottomRightCornerTreatment(ShapeUtils.createCornerTreatment(cornerFamily))
              .setBottomRightCornerSize(bottomRightCornerSize);
    }

    /**
     * A size the treatment carries overwrites the bottom right size; -1 leaves it.
     */
    public ShapeAppearanceBuilder setBottomRightCornerTreatment(CornerTreatment cornerTreatment) {
      this.bottomRightCornerTreatment = cornerTreatment;
      float cornerSize = getCornerSizeFromTreatment(bottomRightCornerTreatment);
      if (cornerSize != -1) {
        setBottomRightCornerSize(cornerSize);
      }
      return this;
    }

    public ShapeAppearanceBuilder setBottomRightCornerSize(float cornerSize) {
      this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    public ShapeAppearanceBuilder setBottomRightCornerSize(CornerSize bottomRightCornerSize) {
      this.bottomRightCornerSize = bottomRightCornerSize;
      return this;
    }

    /**
     * Treatment first, then size, so the explicit size wins over one the treatment reports.
     */
    public ShapeAppearanceBuilder setTopLeftCorner(
        int cornerFamily, CornerSize topLeftCornerSize) {
      return setTopLeftCornerTreatment(ShapeUtils.createCornerTreatment(cornerFamily))
              .setTopLeftCornerSize(topLeftCornerSize);
    }

    /**
     * A size the treatment carries overwrites the top left size; -1 leaves it.
     */
    public ShapeAppearanceBuilder setTopLeftCornerTreatment(CornerTreatment cornerTreatment) {
      this.topLeftCornerTreatment = cornerTreatment;
      float cornerSize = getCornerSizeFromTreatment(topLeftCornerTreatment);
      if (cornerSize != -1) {
        setTopLeftCornerSize(cornerSize);
      }
      return this;
    }
  }
}
