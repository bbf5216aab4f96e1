/*
 * Gives typed, final fields for each view of the fragment_sdk layout. Both inflate overloads
 * inflate that layout and pass the root to bind. bind looks up each required child by ID in a
 * fixed order, takes the root itself as layoutMain, and builds the holder through the private
 * constructor. The first lookup that returns null stops the sequence and throws a
 * NullPointerException naming that ID, so a FragmentSdkBinding exists only when every view was
 * found with a compatible type.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;

public final class FragmentSdkBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind passes this same object again as layoutMain, so the two
   * fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final WebView fragmentView;

  @NonNull
  public final ImageView imvBgDone;

  /**
   * Declared as a CircularProgressIndicator, so the view under this ID must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator imvBgLock;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final ImageView imvDone;

  @NonNull
  public final ImageView imvLock;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final ConstraintLayout layoutFragmentView;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * Not found by a child lookup. bind assigns the root itself here, so this is the object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout layoutProcessing;

  @NonNull
  public final ConstraintLayout layoutResult;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final ProgressBar pgbLoadingFragment;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the references without further checks.
   */
  private FragmentSdkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTryAgain,
      @NonNull WebView fragmentView, @NonNull ImageView imvBgDone,
      @NonNull CircularProgressIndicator imvBgLock, @NonNull ImageView imvClose,
      @NonNull ImageView imvDone, @NonNull ImageView imvLock, @NonNull LinearLayout layoutClose,
      @NonNull LinearLayout layoutFail, @NonNull ConstraintLayout layoutFragmentView,
      @NonNull LinearLayout layoutLoading, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout layoutProcessing, @NonNull ConstraintLayout layoutResult,
      @NonNull LinearLayout layoutSuccess, @NonNull ProgressBar pgbLoadingFragment,
      @NonNull TextView tvDescription, @NonNull TextView tvFail, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.fragmentView = fragmentView;
    this.imvBgDone = imvBgDone;
    this.imvBgLock = imvBgLock;
    this.imvClose = imvClose;
    this.imvDone = imvDone;
    this.imvLock = imvLock;
    this.layoutClose = layoutClose;
    this.layoutFail = layoutFail;
    this.layoutFragmentView = layoutFragmentView;
    this.layoutLoading = layoutLoading;
    this.layoutMain = layoutMain;
    this.layoutProcessing = layoutProcessing;
    this.layoutResult = layoutResult;
    this.layoutSuccess = layoutSuccess;
    this.pgbLoadingFragment = pgbLoadingFragment;
    this.tvDescription = tvDescription;
    this.tvFail = tvFail;
    this.tvResult = tvResult;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received, already cast to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflated root gets no layout parameters from a
   * parent and is not added to any view tree.
   */
  @NonNull
  public static FragmentSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent without adding the view. Attaching happens separately below.
    View root = inflater.inflate(SdkResources.layout.fragment_sdk, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException. The view is added before bind runs, so if a required ID is
    // missing the view stays attached to parent even though bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one made by inflate, provided every required ID is present
   * with a compatible type.
   */
  @NonNull
  public static FragmentSdkBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step. After a break it still names the missing view,
    // which the code after the block reports.
    int id;
    // Labeled block used as an early exit. Each failed lookup breaks out to the error path, and
    // success returns from inside, so the lines after the block run only on failure.
    missingId: {
      // Lookups run in this fixed order, which decides which ID is reported when several are
      // missing.
      id = SdkResources.id.btnTryAgain;
      // findChildViewById returns null when no view with this ID exists beneath rootView. The
      // result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException instead of breaking out.
      TextView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = SdkResources.id.fragmentView;
      WebView fragmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentView == null) {
        break missingId;
      }

      id = SdkResources.id.imvBgDone;
      ImageView imvBgDone = ViewBindings.findChildViewById(rootView, id);
      if (imvBgDone == null) {
        break missingId;
      }

      id = SdkResources.id.imvBgLock;
      CircularProgressIndicator imvBgLock = ViewBindings.findChildViewById(rootView, id);
      if (imvBgLock == null) {
        break missingId;
      }

      id = SdkResources.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = SdkResources.id.imvDone;
      ImageView imvDone = ViewBindings.findChildViewById(rootView, id);
      if (imvDone == null) {
        break missingId;
      }

      id = SdkResources.id.imvLock;
      ImageView imvLock = ViewBindings.findChildViewById(rootView, id);
      if (imvLock == null) {
        break missingId;
      }

      id = SdkResources.id.layoutClose;
      LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = SdkResources.id.layoutFail;
      LinearLayout layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = SdkResources.id.layoutFragmentView;
      ConstraintLayout layoutFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentView == null) {
        break missingId;
      }

      id = SdkResources.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root stands in for layoutMain with no lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining IDs are checked.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = SdkResources.id.layoutProcessing;
      LinearLayout layoutProcessing = ViewBindings.findChildViewById(rootView, id);
      if (layoutProcessing == null) {
        break missingId;
      }

      id = SdkResources.id.layoutResult;
      ConstraintLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = SdkResources.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = SdkResources.id.pgbLoadingFragment;
      ProgressBar pgbLoadingFragment = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoadingFragment == null) {
        break missingId;
      }

      id = SdkResources.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = SdkResources.id.tvFail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = SdkResources.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The root is passed twice, as rootView
      // and as layoutMain.
      return new FragmentSdkBinding((ConstraintLayout) rootView, btnTryAgain, fragmentView,
          imvBgDone, imvBgLock, imvClose, imvDone, imvLock, layoutClose, layoutFail,
          layoutFragmentView, layoutLoading, layoutMain, layoutProcessing, layoutResult,
          layoutSuccess, pgbLoadingFragment, tvDescription, tvFail, tvResult);
    }
    // Converts the numeric ID into its resource name in package:type/entry form, so the message
    // identifies the view by name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing ID even if several are absent, because the lookups stop at
    // the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
