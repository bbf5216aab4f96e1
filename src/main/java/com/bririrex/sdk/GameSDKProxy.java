/*
 * Bridges the Cocos2d-x JavaScript layer and a pluggable SdkPlatform. Static entry points hand
 * script requests to the platform, mostly on the UI thread. Platform results flow back as JSON
 * strings that callCCFunctionWithString evaluates on the GL thread. onCreate must run first,
 * because it stores the GameActivity and SdkPlatform that nearly every other method dereferences;
 * calling them earlier throws NullPointerException. Clipboard reading is asynchronous: paste
 * schedules a UI-thread read that updates pastStr, and getPasteText returns whatever was stored
 * last.
 */
package com.bririrex.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import gamecore.GameActivity;
import gamecore.PhoneInfo;
import gamecore.SdkPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk代理类
 */

public class GameSDKProxy {
    public static final String TAG = "GameSDKProxy";

    /**
     * Assigned only by onCreate and shared by the static methods, which read it from the UI, GL
     * and caller threads.
     */
    private static GameActivity activity;
    /**
     * Public and non-final, so other code can replace it after onCreate; every delegating call
     * here uses whichever instance is current.
     */
    public static SdkPlatform sdkPlat;
    /**
     * Volatile because pasteText writes it on the UI thread while getPasteText reads it from
     * whatever thread calls it; it stays empty until a paste finds text.
     */
    private static volatile String pastStr = "";

    static GameActivity getActivity() {
        return activity;
    }
    /**
     * 在GL线程执行，GL线程未就绪时加入待执行队列
     * @param r
     */
    public static void addRunable(Runnable r) {
        // Once the GL thread is ready the runnable runs there; before that it is parked in the
        // shared pendingRunnables list instead.
        if (activity.glThreadReady) {
            activity.runOnGLThread(r);
        } else {
            // Locks on the list itself, so this add cannot interleave with other code that locks
            // the same list.
            synchronized (GameActivity.pendingRunnables) {
                GameActivity.pendingRunnables.add(r);
            }
        }
    }

    /**
     * 回调脚本执行结果
     * @param funcName
     * @param callbackStr
     */
    public static void callCCFunctionWithString(String funcName, String callbackStr){
        // funcName is wrapped in single quotes but callbackStr is inserted bare, so it must
        // already be a valid JavaScript expression such as a JSON object. Example: onInitResult
        // with {"code":0} gives cc.shalou.Java2CCCallback('onInitResult',{"code":0});.
        final String script = "cc.shalou.Java2CCCallback('"+funcName+"',"+callbackStr+");";
        // Going through addRunable means callers on any thread end up evaluating the script on the
        // GL thread, or in the pending queue.
        addRunable(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * 切换横竖屏
     * @param screenOrientation
     */
    public static void changeOrientation(int screenOrientation){
        // Platforms that report no orientation support make this a no-op.
        if (!sdkPlat.supportsOrientationChange()) {
           return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("code", 0);
            object.put("orientation", screenOrientation);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 复制文本到剪贴板
     * @param value
     */
    public static void copyToClipboard(final String value) {
        // The copy is posted to the UI thread, so this method returns before the clipboard
        // changes.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description label; the copied content is value as
                // plain text.
                ClipData clip = ClipData.newPlainText("Label", value);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    /**
     * 退出游戏
     * @param paramStr
     */
    public static void exitGame(String paramStr){
        // paramStr is ignored; exiting is left entirely to the platform, on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.exitGame();
            }
        });
    }

    public static void feedbackApp(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.feedbackApp(paramStr);
            }
        });
    }

    /**
     * Returns the last captured text, not the live clipboard; right after paste() it can still
     * hold the older value until the UI-thread read finishes.
     */
    public static String getPasteText(){
        return pastStr;
    }

    /**
     * paramStr is unused; the activity's config is returned synchronously on the caller's thread.
     */
    public static String getPlatConfig(String paramStr){
        return activity.getPlatConfig();
    }

    /**
     * 初始化sdk
     */
    public static void initSDK(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.initSDK(paramStr);
            }
        });
    }

    /**
     * 获取手机基本信息
     */
    public static void loadPhoneInfo(String paramStr){
        // The answer comes back asynchronously through the onPhoneInfoResult script callback, not
        // as a return value.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // PhoneInfo is initialised with the Cocos2dx context before any of the getters
                // below are used.
                PhoneInfo.init(Cocos2dxActivity.getContext());
                try {
                    JSONObject json = new JSONObject();
                    // imei and deviceId are both filled from getDeviceId, so they always carry the
                    // same value.
                    json.put("imei",PhoneInfo.getDeviceId(getActivity()));
                    json.put("deviceId",PhoneInfo.getDeviceId(getActivity()));
                    json.put("mac",PhoneInfo.getMac(getActivity()));
                    json.put("resolution",PhoneInfo.getResolution(getActivity()));
                    json.put("os","android");
                    json.put("osVersion",android.os.Build.VERSION.RELEASE);
                    json.put("model",android.os.Build.MODEL);
                    json.put("telecomOper",PhoneInfo.getTelecomOper(getActivity()));
                    json.put("network",PhoneInfo.getNetwork(getActivity()));
                    json.put("density",PhoneInfo.getDensity(getActivity()));
                    json.put("isNotch",PhoneInfo.isNotch(getActivity()));
                    callCCFunctionWithString("onPhoneInfoResult",json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     *用户登录
     */
    public static void login(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.login(paramStr);
            }
        });
    }

    /**
     * 用户注销
     */
    public static void logout(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.logout(paramStr);
            }
        });
    }

    /**
     * The Activity argument is unused; only the request code, result code and intent reach the
     * platform.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        sdkPlat.onActivityResult(requestCode,resultCode,data);
    }

    public static void onBackPressed(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back presses reach the platform with an empty parameter string.
                sdkPlat.onBackPressed("");
            }
        });
    }

    /**
     * Stores the activity and platform in the static fields first, then lets the platform run its
     * own creation with the same activity.
     */
    public static void onCreate(GameActivity activity,SdkPlatform sdkPlat) {
        GameSDKProxy.activity = activity;
        GameSDKProxy.sdkPlat = sdkPlat;
        sdkPlat.onCreate(activity);
    }

    /**
     * The Activity argument is unused; the call is only logged and passed on, as in the other
     * lifecycle forwarders below.
     */
    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        sdkPlat.onDestroy();
    }


    /**
     * 退出游戏
     */
    public static void onExitGameResult(int code){
        try{
            JSONObject json = new JSONObject();
            json.put("code",code);
            json.put("msg","游戏完全退出");
            // The script side must listen for this exact callback name.
            callCCFunctionWithString("onEixtResult",json.toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 初始化回调
     */
    public static void onInitSDKResult(int code){
        try{
            JSONObject json = new JSONObject();
            json.put("code",code);
            callCCFunctionWithString("onInitResult",json.toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 登录回调
     * @param result String(json)
     */

    public static void onLoginResult(String result){
        // result is passed through unchanged and must already be JSON text; a null result throws
        // NullPointerException at toString.
        callCCFunctionWithString("onLoginResult",result.toString());
    }

    /**
     * 注销回调
     */
    public static void onLogoutResult(int code){
        try{
           // Same shape as the exit result: the code plus a fixed message.
           JSONObject json = new JSONObject();
           json.put("code",code);
           json.put("msg","退出登录");
           callCCFunctionWithString("onLogoutResult",json.toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
    }


    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        sdkPlat.onNewIntent(intent);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
        sdkPlat.onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdkPlat.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
        sdkPlat.onRestart();
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResumeSDK");
        sdkPlat.onResume();
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
        sdkPlat.onStart();
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        sdkPlat.onStop();
    }

    /**
     * Only starts the asynchronous read; the text is fetched later through getPasteText.
     */
    public static void paste(){
        pasteText();
    }

    private static void pasteText(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // A missing or empty clip leaves pastStr unchanged, so getPasteText keeps
                // returning the older text.
                if (clip !=null && clip.getItemCount() > 0){
                    // 非文本内容（如uri）时text为null
                    CharSequence text = clip.getItemAt(0).getText();
                    if (text != null) {
                        setPastStr(text.toString());
                    }
                }
            }
        });
    }

    /**
     * 支付
     */
    public static void pay(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.pay(paramStr);
            }
        });
    }

    /**
     * 设置支付结果回调地址
     * @param payCbUrl
     */
    public static void setPayCbUrl(String payCbUrl){
        // Unlike most calls here, this one runs synchronously on the caller's thread.
        sdkPlat.setPayCbUrl(payCbUrl);
    }
    /**
     *显示平台的账户中心
     */
    public static void showAccountCenter(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.showAccountCenter(paramStr);
            }
        });
    }

    /**
     * 显示sdk弹窗
     */
    public static void showPopUpEvent(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.showPopUpEvent(paramStr);
            }
        });
    }

    /**
     * 显示vip会员广告
     */
    public static void showVipMemberBanner(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.showVipMemberBanner(paramStr);
            }
        });
    }

    /**
     * 提交数据到平台
     */
    public static void submitData(final String paramStr){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkPlat.submitData(paramStr);
            }
        });
    }

    /**
     * Package-private writer for pastStr, called by pasteText on the UI thread.
     */
    static void setPastStr(String pastStr) {
        GameSDKProxy.pastStr = pastStr;
    }



}
