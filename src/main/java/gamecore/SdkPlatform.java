/*
 * The abstract methods cover setup, login, payment, role reporting, pop-ups, feedback, exit and
 * the activity lifecycle, each taking its payload as one string. The default methods map the names
 * GameSDKProxy calls onto these, so an implementation needs to write only the abstract set. A
 * platform may override supportsOrientationChange, showAccountCenter and setPayCbUrl. By default
 * the first returns false and the other two do nothing.
 */
package gamecore;

import android.content.Intent;

/**
 * The SDK platform the game talks to: GameSDKProxy calls it, JuheSdkBridge implements it. The
 * default methods carry GameSDKProxy's names over to the platform's own methods.
 */
public interface SdkPlatform {
    void setActivity(GameActivity activity);

    void initialize(String param);

    boolean isSdkReady();

    void setExtraInfo(String extraInfo);

    void login(String param);

    void logout(String param);

    void pay(String payInfo);

    void reportRoleInfo(String info);

    void showVipMemberBanner(String param);

    void showPopupEvent(String param);

    void openFeedback(String param);

    void exit(String param);

    void confirmExit();

    void onQuit(String param);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    default void onCreate(GameActivity activity) {
        // onCreate only hands over the activity; no other setup happens here.
        setActivity(activity);
    }

    default void initSDK(String param) {
        initialize(param);
    }

    default void submitData(String param) {
        reportRoleInfo(param);
    }

    default void showPopUpEvent(String param) {
        showPopupEvent(param);
    }

    default void feedbackApp(String param) {
        openFeedback(param);
    }

    default void exitGame() {
        // exitGame always passes an empty string as the param.
        exit("");
    }

    // Back asks the player to press again within two seconds to quit.
    default void onBackPressed(String param) {
        // The param is dropped because confirmExit takes none.
        confirmExit();
    }

    // The platform has no account centre and no pay callback address.
    default void showAccountCenter(String param) {
    }

    default void setPayCbUrl(String payCbUrl) {
    }

    default boolean supportsOrientationChange() {
        return false;
    }
}
