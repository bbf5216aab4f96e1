/*
 * Runs a phone-verification step inside the SDK activity. initValue subscribes to the user-refresh
 * view model and shows a dialog built from the stored user's verify data. Confirming the dialog
 * opens a verification URL and sets returnedFromBrowser. When the fragment next resumes with that
 * flag set, it requests a fresh user by access token. The observed result passes through
 * handleUserResponse, whose handlers store the user and show the dialog again. The activity is
 * finished on errors, on missing user or verify data, when isVerify() is 0, and right after
 * confirming when it is 1.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.Date;

import online.drasavel.sdk.R;
import online.drasavel.sdk.data.manager.SessionManagerSDK;
import online.drasavel.sdk.data.manager.WebViewManager;
import online.drasavel.sdk.data.model.ConfigModel;
import online.drasavel.sdk.data.model.DataVerifyModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI;
import online.drasavel.sdk.data.network.utils_network.Resource;
import online.drasavel.sdk.data.network.utils_network.ResourceKt;
import online.drasavel.sdk.databinding.FragmentVerifyPhoneSdkBinding;
import online.drasavel.sdk.ui.SDKManager;
import online.drasavel.sdk.ui.base.BaseFragmentSDK;
import online.drasavel.sdk.ui.main.activity.MainSDKActivity;
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM;
import online.drasavel.sdk.utils.AppFuncSDKKt;
import online.drasavel.sdk.utils.AppMessage;
import online.drasavel.sdk.utils.DateTimeUtilsSDK;
import online.drasavel.sdk.utils.HashUtilsSDK;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyPhoneFragment extends BaseFragmentSDK<FragmentVerifyPhoneSdkBinding> {
    public static final Companion Companion = new Companion();
    /**
     * Created on first access through ViewModelLazyInit, with no qualifier and no parameters.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new ViewModelLazyInit(this, null, null));
    /**
     * Set when the dialog is confirmed, and consumed by the next onResume.
     */
    private boolean returnedFromBrowser;

    /**
     * Does nothing when the context, the stored user or the config is null, so no request is sent
     * and no observer fires.
     */
    private final void callAPIRefreshUser() {
        Context context = getContext();
        if (context != null) {
            UserModel user = getMainSDKActivity().getUserManager().getUser();
            if (user != null) {
                ConfigModel config = getMainSDKActivity().getConfig();
                if (config != null) {
                    // The same timeNumber goes into both the request and its hash, so the two
                    // match.
                    String timeNumber = DateTimeUtilsSDK.INSTANCE.formatTimeToNumber(new Date());
                    DataGetUserByAccessTokenPostAPI param = new DataGetUserByAccessTokenPostAPI(SDKManager.INSTANCE.getVersionCodeGame(), SDKManager.INSTANCE.getVersionCodeGame(), SDKManager.INSTANCE.getVersionNameGame(), SDKManager.INSTANCE.getPackageNameGame(), config.getDomainApi() + "/" + config.getUrlGetUserToken(), getString(R.string.APP_KEY), user.getAccessToken(), AppFuncSDKKt.getMyDeviceId(context), "", AppFuncSDKKt.getLocalIpAddress(), "android", timeNumber, HashUtilsSDK.INSTANCE.getHashCodeGetUser(context, user.getAccessToken(), timeNumber), SessionManagerSDK.Companion.getInstance().getSessionDataCPCode());
                    getPostGetUserByAccessTokenVM().callAPI(param);
                }
            }
        }
    }

    private final PostGetUserByAccessTokenVM getPostGetUserByAccessTokenVM() {
        return (PostGetUserByAccessTokenVM) this.viewModelLazy.getValue();
    }

    private final void initAPI() {
        // The fragment itself is the lifecycle owner. Each emission of the response LiveData is
        // passed to handleUserResponse.
        getPostGetUserByAccessTokenVM().getResponse().observe(this, resource -> handleUserResponse(this, (Resource) resource));
    }

    final void showVerifyDialog() {
        // Used as a marker: it stays null when the user or the verify data is missing, which
        // selects the log-and-finish branches below.
        Unit unit = null;
        UserModel user = getMainSDKActivity().getUserManager().getUser();
        if (user != null) {
            final DataVerifyModel verifyPhoneData = user.getVerifyPhoneData();
            if (verifyPhoneData != null) {
                // When isVerify() is 0, the activity finishes without showing any dialog.
                if (verifyPhoneData.isVerify() == 0) {
                    getMainSDKActivity().finish();
                    return;
                }
                String msg = verifyPhoneData.getMessage();
                // An empty server message falls back to the bundled prompt string.
                if (msg.length() == 0) {
                    msg = getString(R.string.please_update_phone_number);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.please_update_phone_number)");
                }
                AppFuncSDKKt.logMsg("showVerify");
                MainSDKActivity mainSDKActivity = getMainSDKActivity();
                AppMessage.ShowMessage showMessage = new AppMessage.ShowMessage(mainSDKActivity, null, null, null, null);
                String notification = getString(R.string.notification);
                Intrinsics.checkNotNullExpressionValue(notification, "getString(R.string.notification)");
                showMessage.setTitle(notification);
                showMessage.setMessage(msg);
                showMessage.setListener(new AppMessage.EventMessage() {
                    @Override
                    public void onClickCancel() {
                        AppMessage.EventMessage.DefaultImpls.onClickCancel(this);
                    }

                    @Override
                    public void onClickConfirm() {
                        AppMessage.EventMessage.DefaultImpls.onClickConfirm(this);
                        AppFuncSDKKt.navigateToUrl(getMainSDKActivity(), WebViewManager.INSTANCE.getUrlVerify(verifyPhoneData.getUrl(), user.getAccessToken()));
                        // Refresh the user in onResume once the browser returns
                        returnedFromBrowser = true;
                        // For 1, the activity finishes right after the browser opens. For other
                        // nonzero values the fragment stays, so onResume can refresh the user.
                        if (verifyPhoneData.isVerify() == 1) {
                            getMainSDKActivity().finish();
                        }
                    }
                });
                showMessage.show();
                unit = Unit.INSTANCE;
            }
            // Reached only when the verify data is null, because the dialog branch has already set
            // unit.
            if (unit == null) {
                Log.e("[SDK_LOG_DEBUG]", "data verify null");
                getMainSDKActivity().finish();
            }
            // Setting unit here keeps the user-null branch below from finishing the activity a
            // second time.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Log.e("[SDK_LOG_ERROR]", "user null");
            getMainSDKActivity().finish();
        }
    }

    /**
     * Only SUCCESS has its payload unpacked. ERROR logs the message and finishes the
     * activity. Any other status is ignored, and the fragment waits for the next emission.
     */
    private static final void handleUserResponse(VerifyPhoneFragment fragment, Resource resource) {
        int status = resource.getStatus();
        if (status != Resource.SUCCESS) {
            if (status == Resource.ERROR) {
                String errorMsg = resource.getMessage();
                Log.e("[SDK_LOG_ERROR]", "message: " + errorMsg);
                fragment.getMainSDKActivity().finish();
                return;
            }
            return;
        }
        Intrinsics.checkNotNullExpressionValue(resource, "resource");
        // Both handlers capture this fragment, so they can reach its activity and call
        // showVerifyDialog.
        ResourceKt.getResponse(resource, new UserResponseHandler(fragment), new UserNullHandler(fragment));
    }

    @Override
    public Function3 getBindingInflater() {
        return BindingInflater.INSTANCE;
    }

    @Override
    public void initValue(View view, Bundle bundle) {
        getMainSDKActivity().hideShowScreen(false);
        // The observer is registered before the first dialog, so a refresh started later is always
        // observed.
        initAPI();
        showVerifyDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.returnedFromBrowser) {
            // The flag is cleared before the request, so a later resume without a new confirm
            // sends no second request.
            this.returnedFromBrowser = false;
            AppFuncSDKKt.logMsg("returnFromBrowser");
            callAPIRefreshUser();
        }
    }

    /**
     * Static bridge to Companion.newInstance, which attaches an empty arguments bundle.
     */
    public static VerifyPhoneFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final VerifyPhoneFragment newInstance() {
            VerifyPhoneFragment verifyPhoneFragment = new VerifyPhoneFragment();
            verifyPhoneFragment.setArguments(new Bundle());
            return verifyPhoneFragment;
        }
    }
}
