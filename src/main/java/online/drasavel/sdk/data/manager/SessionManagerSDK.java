/*
 * Stores session state for the SDK in a private SharedPreferences file: debug and first-login
 * flags, referrer and CP code strings, a DataVerifyModel as JSON, and a list of ChargeToGameModel
 * records as JSON passed through HashUtilsSDK encryption. init must run once before any other
 * call, because it creates the preferences, the one editor every setter shares, the Gson instance
 * and the application context. The add and delete helpers read the whole list, change it in memory
 * and write it back in full, and every setter commits synchronously.
 */
package online.drasavel.sdk.data.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import online.drasavel.sdk.R;
import online.drasavel.sdk.data.model.ChargeToGameModel;
import online.drasavel.sdk.data.model.DataVerifyModel;
import online.drasavel.sdk.utils.AppFuncSDKKt;
import online.drasavel.sdk.utils.HashUtilsSDK;

public final class SessionManagerSDK {
  /**
   * Kept above instance because static fields initialize in order and getInstance() goes through
   * Companion.
   */
  public static final Companion Companion = new Companion();
  /**
   * The same singleton as getInstance(), for Kotlin callers (SessionManagerSDK.instance).
   */
  public static final SessionManagerSDK instance = getInstance();
  private SharedPreferences mPref;
  private SharedPreferences.Editor mEditor;
  private Gson mGson;
  private Context mContext;

  private final String PREF_NAME = "SessionManager";

  private final String dataIsDebugAPI = "SessionIsDebugAPI";
  private final String dataIsFirstLogin = "SessionIsFirstLogin";
  private final String dataReferrer = "SessionDataReferrer";
  private final String dataCPCode = "SessionDataCPCode";
  private final String chargeToGame = "SessionChargeToGame";
  private final String dataVerify = "SessionDataVerify";

  public SessionManagerSDK() {
  }

  public static final SessionManagerSDK getInstance() {
    return Companion.getInstance();
  }

  private static class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private static final SessionManagerSDK instance = new SessionManagerSDK();

    public final SessionManagerSDK getInstance() {
      return instance;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public final SessionManagerSDK getInstance() {
      return SingletonHolder.INSTANCE.getInstance();
    }
  }

  @SuppressLint("CommitPrefEdits")
  public final void init(Context context) {
    mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    mEditor = mPref.edit();
    mGson = new Gson();
    // Application context, so no Activity is held past its lifetime; used for resource lookups.
    mContext = context.getApplicationContext();
  }

  /**
   * Base of the event-button config service, from the setting URL_EVENT_CONFIG.
   */
  public final String getEventConfigBaseUrl() {
    // Throws if init has not run, since mContext is only set there.
    return mContext.getString(R.string.URL_EVENT_CONFIG);
  }

  public final String getSessionDataCPCode() {
    String data = mPref.getString(dataCPCode, "");
    return AppFuncSDKKt.checkNull(data);
  }

  public final String getSessionDataReferrer() {
    String data = mPref.getString(dataReferrer, "");
    return AppFuncSDKKt.checkNull(data);
  }

  public final boolean getSessionIsDebugAPI() {
    return mPref.getBoolean(dataIsDebugAPI, false);
  }

  public final boolean getSessionIsFirstLogin() {
    // Defaults to true until a value is stored; logout in UserManagerSDK stores false.
    return mPref.getBoolean(dataIsFirstLogin, true);
  }

  public final DataVerifyModel getSessionDataVerify() {
    String data = mPref.getString(dataVerify, "");
    // Missing data yields an empty model, not null.
    if (data == null || data.length() == 0) {
      return new DataVerifyModel();
    } else {
      return mGson.fromJson(data, DataVerifyModel.class);
    }
  }

  public final List<ChargeToGameModel> getSessionChargeToGame() {
    String dataString = mPref.getString(chargeToGame, "");
    if (dataString == null || dataString.length() == 0) {
      return new ArrayList<>();
    } else {
      // An anonymous subclass keeps the generic list type for deserialization
      final Type type = (new ArrayList<ChargeToGameModel>() {
      }).getClass().getGenericSuperclass();

      // The stored text is the encrypted form written by setSessionChargeToGame, so it is
      // decrypted before Gson parses it into an ArrayList.
      return mGson.fromJson(HashUtilsSDK.INSTANCE.decryptAES(dataString), type);
    }
  }


  public final void setSessionDataCPCode(String value) {
    mEditor.putString(dataCPCode, value);
    mEditor.commit();
  }

  public final void setSessionDataReferrer(String value) {
    mEditor.putString(dataReferrer, value);
    mEditor.commit();
  }

  public final void setSessionIsDebugAPI(boolean value) {
    mEditor.putBoolean(dataIsDebugAPI, value);
    mEditor.commit();
  }

  public final void setSessionIsFirstLogin(boolean value) {
    mEditor.putBoolean(dataIsFirstLogin, value);
    mEditor.commit();
  }

  public final void setSessionDataVerify(DataVerifyModel value) {
    String data = mGson.toJson(value);

    mEditor.putString(dataVerify, data);
    mEditor.commit();
  }

  public final void setSessionChargeToGame(List<ChargeToGameModel> value) {
    String data = mGson.toJson(value);

    if (data == null || data.length() == 0) {
      mEditor.putString(chargeToGame, null);
    } else {
      mEditor.putString(chargeToGame, HashUtilsSDK.INSTANCE.encryptAES(data));
    }
    mEditor.commit();
  }

  /**
   * Upserts by order ID: with stored orders A, B, C, an item carrying B's order ID replaces B at
   * index 1 and the list stays at three; an unknown order ID is appended as the fourth.
   */
  public final void handleAddItemChargeToGame(ChargeToGameModel itemChargeToGame) {
    List<ChargeToGameModel> data = getSessionChargeToGame();
    Iterator<ChargeToGameModel> iterator = data.iterator();
    int index = 0;

    boolean isNewItem = true;
    while (iterator.hasNext()) {
      ChargeToGameModel item = iterator.next();

      // Objects.equals lets a null order ID match a stored null one; only the first match is
      // replaced.
      if (java.util.Objects.equals(item.getOrderID(), itemChargeToGame.getOrderID())) {
        // set swaps the element in place without a structural change, and break stops the
        // iteration immediately.
        data.set(index, itemChargeToGame);
        isNewItem = false;
        break;
      }
      index++;
    }
    if (isNewItem) {
      data.add(itemChargeToGame);
    }

    setSessionChargeToGame(data);
  }

  /**
   * Removes the first record whose order ID matches; a null orderID clears every record instead.
   */
  public final void handleDeleteItemChargeToGame(String orderID) {
    List<ChargeToGameModel> data = getSessionChargeToGame();
    if (orderID != null) {
      Iterator<ChargeToGameModel> iterator = data.iterator();
      int index = 0;
      while (iterator.hasNext()) {
        ChargeToGameModel item = iterator.next();
        if (java.util.Objects.equals(orderID, item.getOrderID())) {
          // break right after remove keeps the iterator from advancing over a list it no longer
          // tracks, which would throw ConcurrentModificationException.
          data.remove(index);
          break;
        }
        ++index;
      }
    } else {
      data.clear();
    }
    setSessionChargeToGame(data);
  }

  public final void handleClearAllItemChargeToGame() {
    getSessionChargeToGame().clear();
    // Writes an empty list, so later reads return an empty list.
    setSessionChargeToGame(new ArrayList<>());
  }
}
