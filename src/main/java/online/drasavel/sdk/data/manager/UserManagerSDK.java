/*
 * Persists the logged-in user, the SDK config and several login-state flags in the private
 * preferences file user-manager-sdk. User and config go through Gson to JSON and then HashUtilsSDK
 * encryption, and reads reverse those steps. Each instance opens the file from the Context given
 * to its constructor, so no init call is needed; writes use apply, which returns before the disk
 * write, except clearUser, which commits. logout ties this class to SessionManagerSDK by marking
 * the session as no longer first login.
 */
package online.drasavel.sdk.data.manager;

import com.facebook.login.LoginManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import online.drasavel.sdk.data.model.ConfigModel;
import online.drasavel.sdk.data.model.InputRegisterModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.utils.AppFuncSDKKt;
import online.drasavel.sdk.utils.HashUtilsSDK;

public final class UserManagerSDK {
  public static final Companion Companion = new Companion();
  private static final String KEY_SHARED_PREFERENCES_CONFIG = "config-sdk";
  private static final String KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS = "need-sync-account-status";
  private static final String KEY_SHARED_PREFERENCES_SDK = "user-manager-sdk";
  private static final String KEY_USERNAME_LOGIN_LAST = "user-login_last";
  private static final String KEY_SHARED_PREFERENCES_LOG_DEBUG = "log-debug";
  private static final String KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW = "login-play-now";
  private static final String KEY_SHARED_PREFERENCES_LOGIN_FAIL = "login-fail";

  private static final String KEY_SHARED_PREFERENCES_USER = "user-sdk";
  private final SharedPreferences sharedPreferences;
  private final Gson gson;

  public UserManagerSDK(Context context) {
    this.sharedPreferences = context.getSharedPreferences(KEY_SHARED_PREFERENCES_SDK, Context.MODE_PRIVATE);
    this.gson = new Gson();
  }

  /**
   * 0 when no code has been stored.
   */
  public final int getLoginFailStatus() {
    return sharedPreferences.getInt(KEY_SHARED_PREFERENCES_LOGIN_FAIL, 0);
  }

  public final boolean getLoginPlayNowStatus() {
    return sharedPreferences.getBoolean(KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW, false);
  }

  public final boolean getNeedSyncAccountStatus() {
    // Defaults to true until a value is stored.
    return sharedPreferences.getBoolean(KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS, true);
  }

  /**
   * Any failure while decrypting or parsing is caught and reported as not logged in; only a
   * successfully parsed, non-null user counts.
   */
  public final boolean isLogged() {
    boolean status = false;
    try {
      String data = sharedPreferences.getString(KEY_SHARED_PREFERENCES_USER, null);
      UserModel item = gson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(data), UserModel.class);
      if (item != null) {
        status = true;
      }
    } catch (Exception e) {
    }

    return status;
  }

  /**
   * Unlike isLogged, this and getUser let decrypt or parse failures reach the caller.
   */
  public final ConfigModel getConfig() {
    String configString = sharedPreferences.getString(KEY_SHARED_PREFERENCES_CONFIG, null);
    return gson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(configString), ConfigModel.class);
  }

  public final UserModel getUser() {
    String data = sharedPreferences.getString(KEY_SHARED_PREFERENCES_USER, null);
    return gson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(data), UserModel.class);

  }

  public final void storeLoginFailStatus(int loginFailCode) {
    sharedPreferences.edit().putInt(KEY_SHARED_PREFERENCES_LOGIN_FAIL, loginFailCode).apply();
  }

  public final void storeLoginPlayNowStatus(boolean loggedPlayNow) {
    sharedPreferences.edit().putBoolean(KEY_SHARED_PREFERENCES_LOGIN_PLAY_NOW, loggedPlayNow).apply();
  }

  public final void storeNeedSyncAccountStatus(boolean needSyncAccountStatus) {
    sharedPreferences.edit().putBoolean(KEY_SHARED_PREFERENCES_NEED_SYNC_ACCOUNT_STATUS, needSyncAccountStatus).apply();
  }

  public final void storeUser(UserModel user) {
    String dataJSON = gson.toJson(user);
    sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_USER, HashUtilsSDK.INSTANCE.encryptAES(dataJSON)).apply();
  }

  public final String getUserNameLoginLast() {
    String username = sharedPreferences.getString(KEY_USERNAME_LOGIN_LAST, "");
    return AppFuncSDKKt.checkNull(username);
  }

  public final void storeUserNameLoginLast(String userName) {
    sharedPreferences.edit().putString(KEY_USERNAME_LOGIN_LAST, userName).apply();
  }


  /**
   * Mutates the passed config: each input item's dataJsElement is folded into its data string and
   * then nulled, so only the string form is serialized; an item with no element keeps its existing
   * data.
   */
  public final void storeConfig(ConfigModel config) {
    for (InputRegisterModel item : config.getInputRegister()) {
      if (item.getDataJsElement() != null) {
        item.setData(String.valueOf(item.getDataJsElement()));
      }
      item.setDataJsElement(null);
    }
    String dataJSON = gson.toJson(config);
    sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_CONFIG, HashUtilsSDK.INSTANCE.encryptAES(dataJSON)).apply();
  }

  public final void clearUser() {
    // commit rather than apply, so the user is removed from disk before logout goes on.
    sharedPreferences.edit().remove(KEY_SHARED_PREFERENCES_USER).commit();
  }

  public final void clearConfig() {
    // SharedPreferences treats a null value as removal of the key.
    sharedPreferences.edit().putString(KEY_SHARED_PREFERENCES_CONFIG, null).apply();
  }

  public final void logout() {
    try {
      // Runs first, so if it throws, the user stays stored and the first-login flag is untouched;
      // the exception is only logged.
      LoginManager.getInstance().logOut();

      clearUser();
      SessionManagerSDK.Companion.getInstance().setSessionIsFirstLogin(false);
    } catch (Exception exception) {
      Log.d("[SDK_LOG_ERROR]", AppFuncSDKKt.checkNull(exception.getMessage()));
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
