/*
 * Keeps a single SessionChargeModel in its own private SharedPreferences file as Gson JSON, behind
 * a lazily built singleton. init must run before getSessionDataCharge or setSessionDataCharge,
 * since it creates the preferences, the shared editor and the Gson instance those methods use.
 */
package online.drasavel.sdk.data.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import online.drasavel.sdk.data.model.SessionChargeModel;

public final class SessionDataChargeSDK {
  /**
   * Must stay above instance: static fields initialize top to bottom and getInstance() reads
   * Companion, so with the order swapped Companion would still be null at that point.
   */
  public static final Companion Companion = new Companion();
  /**
   * The same singleton as getInstance(), for Kotlin callers (SessionDataChargeSDK.instance).
   */
  public static final SessionDataChargeSDK instance = getInstance();
  private SharedPreferences mPref;
  private SharedPreferences.Editor mEditor;
  private Gson mGson;

  private final String PREF_NAME = "SessionDataCharge";

  /**
   * Same string as PREF_NAME, used here as the key inside that file.
   */
  private final String dataCharge = "SessionDataCharge";

  public SessionDataChargeSDK() {
  }

  public static final SessionDataChargeSDK getInstance() {
    return Companion.getInstance();
  }

  private static class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private static final SessionDataChargeSDK instance = new SessionDataChargeSDK();

    public final SessionDataChargeSDK getInstance() {
      return instance;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public final SessionDataChargeSDK getInstance() {
      return SingletonHolder.INSTANCE.getInstance();
    }
  }

  @SuppressLint("CommitPrefEdits")
  public final void init(Context context) {
    mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    mEditor = mPref.edit();
    mGson = new Gson();
  }


  public final SessionChargeModel getSessionDataCharge() {
    String data = mPref.getString(dataCharge, "");
    // Nothing stored yet gives an empty model rather than null.
    if (data == null || data.length() == 0) {
      return new SessionChargeModel();
    } else {
      return mGson.fromJson(data, SessionChargeModel.class);
    }
  }

  public final void setSessionDataCharge(SessionChargeModel value) {
    String data = mGson.toJson(value);

    if (data == null || data.length() == 0) {
      mEditor.putString(dataCharge, null);
    } else {
      mEditor.putString(dataCharge, data);
    }
    // commit writes synchronously before returning.
    mEditor.commit();
  }
}
