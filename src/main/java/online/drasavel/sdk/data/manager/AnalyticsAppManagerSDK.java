/*
 * Sends Firebase Analytics events for an SDK's screens, clicks, login, registration, sync and
 * payment flows. Each public method builds a fresh parameter bundle through getParams, which
 * stamps the device id, OS name, timestamp, SDK level, model and device name. Some methods then
 * add event-specific keys such as message, type, user_id or payment before logging under a fixed
 * event name. The device id is the only mutable state, and the FirebaseAnalytics instance is
 * fetched once in the constructor.
 */
package online.drasavel.sdk.data.manager;

import kotlin.text.StringsKt;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import online.drasavel.sdk.utils.AppFuncSDKKt;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsAppManagerSDK {
   /**
    * Read each time getParams runs, so a change through setDeviceId applies only to events logged
    * afterwards.
    */
   private String deviceId;
   private FirebaseAnalytics firebaseAnalytics;

   public AnalyticsAppManagerSDK(Context context, String deviceId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(deviceId, "deviceId");
      this.deviceId = deviceId;
      // Fetched once here and reused by every logging method below.
      FirebaseAnalytics firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(context);
      Intrinsics.checkNotNullExpressionValue(firebaseAnalyticsInstance, "getInstance(context)");
      this.firebaseAnalytics = firebaseAnalyticsInstance;
   }

   /**
    * Avoids repeating the maker's name: manufacturer "Maker" with model "M1" gives "Maker M1",
    * while model "Maker M1" is returned unchanged.
    */
   private final String getDeviceName() {
      String manufacturer = Build.MANUFACTURER;
      String model = Build.MODEL;
      Intrinsics.checkNotNullExpressionValue(model, "model");
      Intrinsics.checkNotNullExpressionValue(manufacturer, "manufacturer");
      // ignoreCase is false, so a model that starts with the manufacturer in different letter case
      // still gets the prefix added.
      return StringsKt.startsWith(model, manufacturer, false) ? model : manufacturer + ' ' + model;
   }

   /**
    * A new Bundle per call, so keys added by one event never carry over into another.
    */
   private final Bundle getParams() {
      Bundle bundle = new Bundle();
      bundle.putString("device_id", this.deviceId);
      bundle.putString("device_os", "Android");
      // Taken at call time, so each event carries its own timestamp.
      bundle.putString("timestamp", AppFuncSDKKt.getTimeStamp());
      // The SDK level is sent as text, for example 33 becomes "33".
      bundle.putString("device_version_code", String.valueOf(Build.VERSION.SDK_INT));
      String model = Build.MODEL;
      // An empty model text is sent as "Unknown" rather than left blank.
      bundle.putString("device_model", AppFuncSDKKt.checkNull(model).length() == 0 ? "Unknown" : AppFuncSDKKt.checkNull(model));
      // getDeviceName is evaluated twice here; as with the model, an empty name becomes "Unknown".
      bundle.putString("device_name", AppFuncSDKKt.checkNull(getDeviceName()).length() != 0 ? AppFuncSDKKt.checkNull(getDeviceName()) : "Unknown");
      return bundle;
   }

   public final String getDeviceId() {
      return this.deviceId;
   }

   public final void setDeviceId(String deviceId) {
      Intrinsics.checkNotNullParameter(deviceId, "deviceId");
      this.deviceId = deviceId;
   }

   /**
    * Names starting with counter_ mark views and calls, and names starting with event_ mark clicks
    * and outcomes; both kinds use the same base bundle.
    */
   public final void setEventCallCheckUpdate() {
      this.firebaseAnalytics.logEvent("counter_call_check_update", getParams());
   }

   public final void setEventCallSDK() {
      this.firebaseAnalytics.logEvent("counter_call_sdk", getParams());
   }

   public final void setEventClickEvent() {
      this.firebaseAnalytics.logEvent("event_click_event", getParams());
   }

   public final void setEventClickEventDetail() {
      this.firebaseAnalytics.logEvent("event_click_event_detail", getParams());
   }

   public final void setEventClickFeedbackApp() {
      this.firebaseAnalytics.logEvent("event_click_feedback_app", getParams());
   }

   public final void setEventClickForgetPass() {
      this.firebaseAnalytics.logEvent("event_click_forget_pass", getParams());
   }

   public final void setEventClickLogin() {
      this.firebaseAnalytics.logEvent("event_click_login", getParams());
   }

   public final void setEventClickLoginAccount() {
      this.firebaseAnalytics.logEvent("event_click_login_account", getParams());
   }

   public final void setEventClickLoginFacebook() {
      this.firebaseAnalytics.logEvent("event_click_login_facebook", getParams());
   }

   public final void setEventClickLoginGoogle() {
      this.firebaseAnalytics.logEvent("event_click_login_google", getParams());
   }

   public final void setEventClickLogout() {
      this.firebaseAnalytics.logEvent("event_click_logout", getParams());
   }

   public final void setEventClickPayment() {
      this.firebaseAnalytics.logEvent("event_click_payment", getParams());
   }

   public final void setEventClickPlayNow() {
      this.firebaseAnalytics.logEvent("event_click_play_now", getParams());
   }

   public final void setEventClickRegister() {
      this.firebaseAnalytics.logEvent("event_click_register", getParams());
   }

   public final void setEventClickSyncAccount() {
      this.firebaseAnalytics.logEvent("event_click_sync_account", getParams());
   }

   public final void setEventInitSDK() {
      this.firebaseAnalytics.logEvent("counter_init_sdk", getParams());
   }

   public final void setEventLogRoleCreate() {
      this.firebaseAnalytics.logEvent("counter_log_role_create", getParams());
   }

   public final void setEventLogRoleLogin() {
      this.firebaseAnalytics.logEvent("counter_log_role_login", getParams());
   }

   /**
    * message and type are added on top of the common parameters; both must be non-null or the
    * check throws before anything is logged.
    */
   public final void setEventLoginFailed(String message, String type) {
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(type, "type");
      Bundle params = getParams();
      params.putString("message", message);
      params.putString("type", type);
      this.firebaseAnalytics.logEvent("event_login_failed", params);
   }

   /**
    * type is added on top of the common parameters and must be non-null.
    */
   public final void setEventLoginSuccess(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      Bundle params = getParams();
      params.putString("type", type);
      this.firebaseAnalytics.logEvent("event_login_success", params);
   }

   /**
    * user_id and message sit alongside the shared device fields in the same bundle.
    */
   public final void setEventPaymentFailed(String userId, String message) {
      Intrinsics.checkNotNullParameter(userId, "userId");
      Intrinsics.checkNotNullParameter(message, "message");
      Bundle params = getParams();
      params.putString("user_id", userId);
      params.putString("message", message);
      this.firebaseAnalytics.logEvent("event_payment_failed", params);
   }

   public final void setEventPaymentSuccess(String userId) {
      Intrinsics.checkNotNullParameter(userId, "userId");
      Bundle params = getParams();
      params.putString("user_id", userId);
      this.firebaseAnalytics.logEvent("event_payment_success", params);
   }

   /**
    * Only the failure message is added to the common parameters.
    */
   public final void setEventRegisterFailed(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      Bundle params = getParams();
      params.putString("message", message);
      this.firebaseAnalytics.logEvent("event_register_failed", params);
   }

   public final void setEventRegisterSuccess() {
      this.firebaseAnalytics.logEvent("event_register_success", getParams());
   }

   /**
    * Like the other counter_ methods below, this sends only the common parameters.
    */
   public final void setEventShowBanner() {
      this.firebaseAnalytics.logEvent("counter_show_banner", getParams());
   }

   public final void setEventShowEvent() {
      this.firebaseAnalytics.logEvent("counter_show_event", getParams());
   }

   public final void setEventShowEventDetail() {
      this.firebaseAnalytics.logEvent("counter_show_event_detail", getParams());
   }

   public final void setEventShowForgetPass() {
      this.firebaseAnalytics.logEvent("counter_show_forget_pass", getParams());
   }

   public final void setEventShowLogin() {
      this.firebaseAnalytics.logEvent("counter_show_login", getParams());
   }

   public final void setEventShowRegister() {
      this.firebaseAnalytics.logEvent("counter_show_register", getParams());
   }

   public final void setEventShowSync() {
      this.firebaseAnalytics.logEvent("counter_show_sync", getParams());
   }

   public final void setEventShowVipMemberBanner() {
      this.firebaseAnalytics.logEvent("counter_show_vip_member_banner", getParams());
   }

   /**
    * Only the failure message is added to the common parameters.
    */
   public final void setEventSyncAccountFailed(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      Bundle params = getParams();
      params.putString("message", message);
      this.firebaseAnalytics.logEvent("event_sync_account_failed", params);
   }

   public final void setEventSyncAccountSuccess() {
      this.firebaseAnalytics.logEvent("event_sync_account_success", getParams());
   }

   /**
    * payment is stored with putDouble, the only numeric value in any bundle; every other value is
    * a string.
    */
   public final void setEventTotalPayment(double payment, String userId) {
      Intrinsics.checkNotNullParameter(userId, "userId");
      Bundle params = getParams();
      params.putDouble("payment", payment);
      params.putString("user_id", userId);
      this.firebaseAnalytics.logEvent("event_total_payment", params);
   }

   /**
    * Sends only the common parameters.
    */
   public final void setEventVerifyPhone() {
      this.firebaseAnalytics.logEvent("counter_verify_phone", getParams());
   }
}
