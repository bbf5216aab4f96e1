/*
 * Registers the SDK's view models with Koin and adds a debounce extension for LiveData. The module
 * is a list of factories, and each one builds its view model with a no-argument constructor. The
 * debounce extension wraps a source LiveData in a MediatorLiveData and restarts a main-thread
 * timer on every emission.
 */
package online.drasavel.sdk.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.ui.view_model.check_update.PostCheckUpdateVM
import online.drasavel.sdk.ui.view_model.event_config.GetEventConfigVM
import online.drasavel.sdk.ui.view_model.payment.GetChargeToGameVM
import online.drasavel.sdk.ui.view_model.payment.GetCreateTransVM
import online.drasavel.sdk.ui.view_model.payment.GetDefinePackageVM
import online.drasavel.sdk.ui.view_model.payment.PostIAPTrackVM
import online.drasavel.sdk.ui.view_model.user.PostForgotPasswordVM
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.view_model.user.PostLoginFacebookVM
import online.drasavel.sdk.ui.view_model.user.PostLoginGoogleVM
import online.drasavel.sdk.ui.view_model.user.PostLoginQuickDeviceVM
import online.drasavel.sdk.ui.view_model.user.PostLoginVM
import online.drasavel.sdk.ui.view_model.user.PostRegisterVM
import online.drasavel.sdk.ui.view_model.user.PostSyncAccountVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each entry registers one of the fifteen view models, and Koin calls that factory when a screen
 * requests the view model.
 */
val viewModelModule = module {
    viewModel { PostLoginVM() }
    viewModel { GetEventConfigVM() }
    viewModel { GetConfigVM() }
    viewModel { PostLoginQuickDeviceVM() }
    viewModel { PostLoginGoogleVM() }
    viewModel { PostLoginFacebookVM() }
    viewModel { PostGetUserByAccessTokenVM() }
    viewModel { PostForgotPasswordVM() }
    viewModel { PostRegisterVM() }
    viewModel { GetDefinePackageVM() }
    viewModel { GetCreateTransVM() }
    viewModel { GetChargeToGameVM() }
    viewModel { PostCheckUpdateVM() }
    viewModel { PostIAPTrackVM() }
    viewModel { PostSyncAccountVM() }

}

// Forwards the source's latest value only after no new value has arrived for delayMillis.
fun <T> LiveData<T>.debounce(delayMillis: Long = 1000L): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()
    // Holds the pending timer, and every emission seen by this result shares it.
    var job: Job? = null
    result.addSource(this) {
        // Cancelling the previous timer restarts the wait: with 1000 ms, values at 0 and 600 ms
        // give one emission at 1600 ms.
        job?.cancel()
        // Dispatchers.Main is used because LiveData's value setter must run on the main thread.
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(delayMillis)
            // Reads the source's current value when the timer fires.
            result.value = value
        }
    }
    return result
}
