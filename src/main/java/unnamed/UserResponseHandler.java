/*
 * Runs when a successful user response carries data. It stores the returned user in the activity's
 * user manager, then reopens the verify dialog for that user.
 */
package unnamed;

import kotlin.Unit;

import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserResponseHandler extends Lambda implements Function1 {
    final VerifyPhoneFragment fragment;

    UserResponseHandler(VerifyPhoneFragment verifyPhoneFragment) {
        super(1);
        this.fragment = verifyPhoneFragment;
    }

    @Override
    public Object invoke(Object response) {
        handleResponse((ServiceResponse) response);
        return Unit.INSTANCE;
    }

    public final void handleResponse(ServiceResponse<UserModel> serviceResponse) {
        // storeUser must come before showVerifyDialog, because the dialog reads the user back from
        // the same user manager.
        Intrinsics.checkNotNullParameter(serviceResponse, "response");
        this.fragment.getMainSDKActivity().getUserManager().storeUser(serviceResponse.getData());
        this.fragment.showVerifyDialog();
    }
}
