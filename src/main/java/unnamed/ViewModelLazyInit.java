/*
 * Lazy initializer for VerifyPhoneFragment's view model. On invoke it asks Koin for the
 * PostGetUserByAccessTokenVM scoped to the given ViewModelStoreOwner, and passes along the
 * optional parameters function.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelLazyInit extends Lambda implements Function0 {
    final Function0 parameters;
    final ViewModelStoreOwner owner;

    public ViewModelLazyInit(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The owner's ViewModelStore holds the instance, so a repeated lookup for the same owner
        // returns the same view model.
        return ViewModelStoreOwnerExtKt.getViewModel(this.owner, null, null, Reflection.getOrCreateKotlinClass(PostGetUserByAccessTokenVM.class), this.parameters);
    }
}
