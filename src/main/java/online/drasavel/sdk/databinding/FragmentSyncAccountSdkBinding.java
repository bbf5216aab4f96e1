/*
 * Gives typed, final fields for each view of the fragment_sync_account_sdk layout: Material
 * text-input fields and their layouts, text views, two guidelines, a progress bar, an image view
 * and a custom InputCustomView. inflate inflates the layout and passes the root to bind. bind
 * checks nineteen child IDs in a fixed order, casts the root to ConstraintLayout and builds the
 * holder through the private constructor. A missing ID ends the sequence with a
 * NullPointerException naming it, so a holder exists only when every view was found.
 */
package online.drasavel.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import online.drasavel.sdk.SdkResources;
import online.drasavel.sdk.ui.views.InputCustomView;

public final class FragmentSyncAccountSdkBinding implements ViewBinding {
  /**
   * Root returned by getRoot and cast to ConstraintLayout in bind. layoutMain is not taken from
   * this root but found by its own child lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSync;

  /**
   * Declared as TextInputEditText, so the view under this ID must be that class or a subclass. A
   * plain EditText there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextInputEditText edtPasswordSyncAccount;

  /**
   * Declared as TextInputLayout. This field and the tl-prefixed fields all use that type and are
   * checked the same way as every other view.
   */
  @NonNull
  public final TextInputLayout elUserNameSyncAccount;

  @NonNull
  public final TextInputEditText etConfirmPasswordSyncAccount;

  @NonNull
  public final TextInputEditText etUserNameSyncAccount;

  /**
   * Guideline is a ConstraintLayout helper view. It is still a required lookup, so the layout must
   * contain it or bind throws.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Typed as the SDK's own InputCustomView, so the layout must create that class, or a subclass,
   * under this ID.
   */
  @NonNull
  public final InputCustomView inputCustomView;

  @NonNull
  public final ImageView ivCloseSync;

  /**
   * Found by a child lookup in bind, not taken from the root, so the layout needs a descendant
   * with this ID.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ProgressBar pgbLoading;

  @NonNull
  public final TextInputLayout tlConfirmPasswordSyncAccount;

  @NonNull
  public final TextInputLayout tlPasswordSyncAccount;

  @NonNull
  public final TextView tvConfirmPasswordSyncAccountFail;

  @NonNull
  public final TextView tvPasswordSyncAccountFail;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvTitleSyncAccount;

  @NonNull
  public final TextView tvUserNameSyncAccountFail;

  /**
   * Private, so holders come only from bind after every reference has passed its null check. The
   * constructor stores them unchanged.
   */
  private FragmentSyncAccountSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSync,
      @NonNull TextInputEditText edtPasswordSyncAccount,
      @NonNull TextInputLayout elUserNameSyncAccount,
      @NonNull TextInputEditText etConfirmPasswordSyncAccount,
      @NonNull TextInputEditText etUserNameSyncAccount, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull InputCustomView inputCustomView,
      @NonNull ImageView ivCloseSync, @NonNull ConstraintLayout layoutMain,
      @NonNull ProgressBar pgbLoading, @NonNull TextInputLayout tlConfirmPasswordSyncAccount,
      @NonNull TextInputLayout tlPasswordSyncAccount,
      @NonNull TextView tvConfirmPasswordSyncAccountFail,
      @NonNull TextView tvPasswordSyncAccountFail, @NonNull TextView tvSupport,
      @NonNull TextView tvTitleSyncAccount, @NonNull TextView tvUserNameSyncAccountFail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSync = btnSync;
    this.edtPasswordSyncAccount = edtPasswordSyncAccount;
    this.elUserNameSyncAccount = elUserNameSyncAccount;
    this.etConfirmPasswordSyncAccount = etConfirmPasswordSyncAccount;
    this.etUserNameSyncAccount = etUserNameSyncAccount;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.inputCustomView = inputCustomView;
    this.ivCloseSync = ivCloseSync;
    this.layoutMain = layoutMain;
    this.pgbLoading = pgbLoading;
    this.tlConfirmPasswordSyncAccount = tlConfirmPasswordSyncAccount;
    this.tlPasswordSyncAccount = tlPasswordSyncAccount;
    this.tvConfirmPasswordSyncAccountFail = tvConfirmPasswordSyncAccountFail;
    this.tvPasswordSyncAccountFail = tvPasswordSyncAccountFail;
    this.tvSupport = tvSupport;
    this.tvTitleSyncAccount = tvTitleSyncAccount;
    this.tvUserNameSyncAccountFail = tvUserNameSyncAccountFail;
  }

  /**
   * Satisfies ViewBinding by returning the root passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentSyncAccountSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncAccountSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while attachToRoot stays false. Attaching is done by hand
    // below.
    View root = inflater.inflate(SdkResources.layout.fragment_sync_account_sdk, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    // The view is added before bind runs, so it stays attached to parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree with the required IDs and types, not only one from inflate.
   */
  @NonNull
  public static FragmentSyncAccountSdkBinding bind(@NonNull View rootView) {
    // Last ID attempted. After a break it names the view that was not found.
    int id;
    // Labeled block acting as an early exit. A failed lookup breaks to the error path, and success
    // returns from inside.
    missingId: {
      // Fixed lookup order. When several IDs are missing, the first in this sequence is the one
      // reported.
      id = SdkResources.id.btnCancel;
      // findChildViewById returns null when no descendant has this ID. A view of the wrong class
      // throws ClassCastException on assignment rather than breaking out.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = SdkResources.id.btnSync;
      TextView btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = SdkResources.id.edtPasswordSyncAccount;
      TextInputEditText edtPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordSyncAccount == null) {
        break missingId;
      }

      id = SdkResources.id.elUserNameSyncAccount;
      TextInputLayout elUserNameSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (elUserNameSyncAccount == null) {
        break missingId;
      }

      id = SdkResources.id.etConfirmPasswordSyncAccount;
      TextInputEditText etConfirmPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPasswordSyncAccount == null) {
        break missingId;
      }

      id = SdkResources.id.etUserNameSyncAccount;
      TextInputEditText etUserNameSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (etUserNameSyncAccount == null) {
        break missingId;
      }

      id = SdkResources.id.guidelineBegin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = SdkResources.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = SdkResources.id.inputCustomView;
      InputCustomView inputCustomView = ViewBindings.findChildViewById(rootView, id);
      if (inputCustomView == null) {
        break missingId;
      }

      id = SdkResources.id.ivCloseSync;
      ImageView ivCloseSync = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSync == null) {
        break missingId;
      }

      // Looked up like any other child view, even though the root is also a ConstraintLayout.
      id = SdkResources.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = SdkResources.id.pgbLoading;
      ProgressBar pgbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoading == null) {
        break missingId;
      }

      id = SdkResources.id.tlConfirmPasswordSyncAccount;
      TextInputLayout tlConfirmPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmPasswordSyncAccount == null) {
        break missingId;
      }

      id = SdkResources.id.tlPasswordSyncAccount;
      TextInputLayout tlPasswordSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tlPasswordSyncAccount == null) {
        break missingId;
      }

      id = SdkResources.id.tvConfirmPasswordSyncAccountFail;
      TextView tvConfirmPasswordSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordSyncAccountFail == null) {
        break missingId;
      }

      id = SdkResources.id.tvPasswordSyncAccountFail;
      TextView tvPasswordSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSyncAccountFail == null) {
        break missingId;
      }

      id = SdkResources.id.tvSupport;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = SdkResources.id.tvTitleSyncAccount;
      TextView tvTitleSyncAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSyncAccount == null) {
        break missingId;
      }

      id = SdkResources.id.tvUserNameSyncAccountFail;
      TextView tvUserNameSyncAccountFail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameSyncAccountFail == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here, after every ID has been checked.
      return new FragmentSyncAccountSdkBinding((ConstraintLayout) rootView, btnCancel, btnSync,
          edtPasswordSyncAccount, elUserNameSyncAccount, etConfirmPasswordSyncAccount,
          etUserNameSyncAccount, guidelineBegin, guidelineEnd, inputCustomView, ivCloseSync,
          layoutMain, pgbLoading, tlConfirmPasswordSyncAccount, tlPasswordSyncAccount,
          tvConfirmPasswordSyncAccountFail, tvPasswordSyncAccountFail, tvSupport,
          tvTitleSyncAccount, tvUserNameSyncAccountFail);
    }
    // Resolves the numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID appears, since the lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
