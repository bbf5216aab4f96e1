/*
 * Runs when a successful user response carries no user. It logs the error and finishes the hosting
 * SDK activity, which ends the verification flow.
 */
package unnamed;

import android.util.Log;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class UserNullHandler extends Lambda implements Function0 {
    final VerifyPhoneFragment fragment;

    UserNullHandler(VerifyPhoneFragment verifyPhoneFragment) {
        super(0);
        this.fragment = verifyPhoneFragment;
    }

    @Override
    public Object invoke() {
        onNullUser();
        return Unit.INSTANCE;
    }

    public final void onNullUser() {
        Log.e("[SDK_LOG_ERROR]", "user: null");
        this.fragment.getMainSDKActivity().finish();
    }
}
