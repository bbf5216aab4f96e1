/*
 * Connects the game's SdkPlatform calls to the SDKManager.INSTANCE singleton. Calls from the game,
 * such as initialize, login, logout, pay, role reports and exit, are forwarded with the held
 * GameActivity. The SDK's callbacks, which this class also implements, are turned into
 * GameSDKProxy results, mostly as JSON strings. setActivity must run before any forwarding method,
 * since each one uses host. The cached user and the sdkReady flag are the shared state: login
 * answers from the cache when a user is present, and initialize skips a second initialisation once
 * sdkReady is set.
 */
package app.juhe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import gamecore.GameActivity;
import app.platform.OrderIds;
import gamecore.SdkPlatform;

import com.bririrex.sdk.GameSDKProxy;

import online.drasavel.sdk.data.model.ChargeToGameResultModel;
import online.drasavel.sdk.data.model.CheckUpdateModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.ui.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JuheSdkBridge implements
        SdkPlatform,
        SDKManager.PaymentCallback,
        SDKManager.AuthCallback,
        SDKManager.CheckUpdateCallback {


    /**
     * Activity passed to every SDKManager call; null until setActivity is called.
     */
    private GameActivity host;
    /**
     * Set by onLoginSuccess and cleared by a successful logout or a failed login; while it is
     * non-null, login replies from it without calling the SDK.
     */
    private UserModel user;
    private String sessionTag="";
    private String roleTag="";

    private String extraInfo = "";

    private boolean pendingFlag=false;
    /**
     * Set by initSdk right after initSDK returns, so isSdkReady and initialize report readiness
     * from then on.
     */
    private boolean sdkReady =false;

    /**
     * The order matters: initSDK runs first, then the flag is set, then success code 0 goes to the
     * game, and only then does the update check start, with this object receiving the
     * CheckUpdateCallback events.
     */
    private void initSdk() {
        SDKManager sdkManager = SDKManager.INSTANCE;
        sdkManager.initSDK(host.getApplication());
        this.sdkReady = true;
        GameSDKProxy.onInitSDKResult(0);
        sdkManager.checkUpdate(this.host, host, true, this);
    }

    @Override
    public void showVipMemberBanner(String param) {
        SDKManager.INSTANCE.showVipMemberBanner(this.host);
    }

    @Override
    public void showPopupEvent(String param) {
        SDKManager.INSTANCE.showPopupEvent(this.host);
    }


    @Override
    public boolean isSdkReady() {
        return this.sdkReady;
    }

    /**
     * Only request code 100 is handled, and grantResults is read at the same index as permissions.
     * A denied permission finishes the host and ends there; initSdk runs once, when the last one is
     * granted too.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (i == permissions.length - 1) initSdk();
                } else {
                    this.host.finish();
                    return;
                }
            }
        }
    }

    @Override
    public void setActivity(GameActivity act) {
        this.host = act;
    }

    @Override
    public void initialize(String param) {
        // A repeated initialize still reports code 0 to the game but does not initialise the SDK
        // again.
        if (this.sdkReady) {
            GameSDKProxy.onInitSDKResult(0);
        } else {
            this.initSdk();
        }
    }


    @Override
    public void setExtraInfo(String extraInfo){
        this.extraInfo =extraInfo;
    }

    @Override
    public void login(String param) {
        // With no cached user, the SDK shows its login and answers through onLoginSuccess or
        // onLoginFail; otherwise the same JSON that onLoginSuccess builds is sent at once from the
        // cached user.
        if(this.user==null){
            SDKManager.INSTANCE.login(this.host,this);
        }else {
            JSONObject result = null;
            try {
                result = new JSONObject();
                result.put("code",0);
                result.put("msg","登录成功");
                result.put("userId", user.getUserId());
                // account repeats the userId, and timestamp is always the string "0".
                result.put("account", user.getUserId());
                result.put("name", user.getUserName());
                result.put("token", user.getAccessToken());
                result.put("timestamp", "0");
                GameSDKProxy.onLoginResult(result.toString());
                Log.d("JuhePlatform","userId="+user.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void logout(String param) {
        // The SDK answers through onLogoutResult, which clears the cached user only on success.
        SDKManager.INSTANCE.logout(this.host, true, this);
    }

    @Override
    public void onQuit(String param) {

    }

    @Override
    public void reportRoleInfo(String info) {
        try {
            // Every key below is read with getString or getInt, so a missing or non-convertible
            // key throws JSONException and no event is logged.
            JSONObject jsonObject = new JSONObject(info);
            String userId = jsonObject.getString("userId");
            String roleId = jsonObject.getString("roleId");
            String roleName = jsonObject.getString("roleName");
            String accountType = jsonObject.getString("accountType");
            int sex = jsonObject.getInt("sex");
            int roleLevel = jsonObject.getInt("roleLevel");
            String serverId = jsonObject.getString("serverId");
            String serverName = jsonObject.getString("serverName");
            int createTime = jsonObject.getInt("createTime");
            int stateTag = jsonObject.getInt("stateTag");
            int atkPwr = jsonObject.getInt("atkPwr");
            // A stateTag of 0 logs a role creation and 1 logs a role login; any other value logs
            // nothing.
            if(stateTag == 0){
                SDKManager.INSTANCE.logRoleCreate(this.host, roleId, roleName, serverId);
            }else if(stateTag == 1){
                SDKManager.INSTANCE.logRoleLogin(this.host, roleId, roleName, serverId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit(String param) {
        this.confirmExit();
    }

    @Override
    public void openFeedback(String param) {
        SDKManager.INSTANCE.feedbackApp(this.host, new SDKManager.FeedbackAppCallback() {
            @Override
            public void onFeedbackAppResult(boolean success, String msg) {
                //意见反馈的回调结果
            }
        });
    }

    @Override
    public void pay(String payInfo) {
        try {
            Log.d("JuhePlatform","payInfo:"+ payInfo);
            // Each key is required, and a missing one throws before any payment starts; the catch
            // below then ends the call.
            JSONObject jsonObject = new JSONObject(payInfo);
            String productName = jsonObject.getString("productName");
            String productId = jsonObject.getString("productId");
            String productDes = jsonObject.getString("productDes");
            String serverId = jsonObject.getString("serverId");
            String serverName = jsonObject.getString("serverName");
            String buyUserId = jsonObject.getString("roleId");
            String roleId = jsonObject.getString("roleId");
            String roleName = jsonObject.getString("roleName");
            int roleLevel = jsonObject.getInt("roleLevel");
            int amount = jsonObject.getInt("amount");
            String extInfo = jsonObject.getString("extInfo");
            int coinNum = jsonObject.getInt("coinNum");
            long timestamp = System.currentTimeMillis();
            // A new order id is generated on each call, so repeating the same payInfo produces a
            // different order.
            String orderid = OrderIds.generate();
            // extInfo is handed to the payment as Base64
            String deliver = Base64.encodeToString(extInfo.getBytes(), Base64.NO_WRAP);
            // The outcome arrives on this object through onPaymentSuccess or onPaymentFail.
            SDKManager.INSTANCE.payment(this.host, productId, orderid, serverId, deliver, this);

        } catch (Exception e) {

        }
    }




    @Override
    public void onCheckUpdateSuccess(int loadVersionId, CheckUpdateModel checkUpdateInfo) {
    }

    @Override
    public void onNeedVerifyPhone(int cmccStatus) {
        // Hands the status from the SDK straight back to its verifyPhone, with host given as both
        // activity arguments.
        SDKManager.INSTANCE.verifyPhone(this.host, host, cmccStatus);
    }

    @Override
    public void onUpdate() {
        Toast.makeText(this.host.getBaseContext(), "onUpdate", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginSuccess(UserModel userModel) {
        try {
            // The user is cached first, so later login calls answer from it without opening the
            // SDK login.
            this.user = userModel;
            JSONObject result = new JSONObject();
            result.put("code",0);
            result.put("msg","登录成功");
            result.put("userId", this.user.getUserId());
            result.put("account", this.user.getUserId());
            result.put("name", this.user.getUserName());
            result.put("token", this.user.getAccessToken());
            result.put("timestamp", "0");
            GameSDKProxy.onLoginResult(result.toString());
            Log.d("JuhePlatform","userId="+this.user.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLogoutResult(boolean isSuccess) {
        // A failed logout keeps the cached user and sends nothing to the game.
        if (isSuccess) {
            this.user = null;
            GameSDKProxy.onLogoutResult(0);
        }
    }

    @Override
    public void onLoginFail(String msg) {
        try {
            JSONObject result = new JSONObject();
            // Code 1 marks failure; the identity fields get the fixed value "000", so the game
            // receives the same keys as on success.
            result.put("code",1);
            result.put("msg",msg);
            result.put("userId", "000");
            result.put("account", "000");
            result.put("name", "000");
            result.put("token", "000");
            result.put("timestamp", "0");
            GameSDKProxy.onLoginResult(result.toString());
            this.user = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPlayGame() {

    }

    @Override
    public void onPaymentSuccess(ChargeToGameResultModel chargeToGameResultModel) {

    }

    @Override
    public void onPaymentFail(String msg) {

    }

    @Override
    public void onResume() {
        Log.d("JuhePlatform","onResume");
    }

    @Override
    public void onPause() {
        Log.d("JuhePlatform","onPause");
    }

    @Override
    public void onStop() {
        Log.d("JuhePlatform","onStop");
    }

    @Override
    public void onStart() {
        Log.d("JuhePlatform","onStart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("JuhePlatform","onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {

    }



    /**
     * Set by the first confirmExit and reset by a delayed task two seconds later.
     */
    private boolean isExit = false;

    // A second press within two seconds quits the game
    @Override
    public void confirmExit() {
        if (isExit) {
            host.finish();
            // finish only closes the activity; killProcess then ends the whole process, and
            // System.exit follows it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            isExit = true;
            Toast.makeText(this.host, "Bấm thêm lần nữa sẽ thoát game", Toast.LENGTH_SHORT).show();
            // new Handler() binds to the calling thread's Looper, so confirmExit must be called on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onRestart() {
        Log.d("JuhePlatform","onRestart");
    }

    @Override
    public void onDestroy() {
        Log.d("JuhePlatform","onDestroy");
    }
}
