/*
 * Puts Facebook and Google sign-in behind one listener. The constructor registers a Facebook
 * callback on the shared LoginManager and builds a Google sign-in client, signing out any earlier
 * Google session. Callers start a flow with handleLoginFb or handleLoginGoogle and must then
 * forward activity results: Facebook ones through getCallbackManager, Google ones through
 * handleResultGoogle, which turns the returned intent into a success or failure callback.
 */
package online.drasavel.sdk.data.manager;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.google.android.gms.tasks.Task;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import online.drasavel.sdk.R;

import com.google.android.gms.common.api.ApiException;

public class LoginFbGoogleManagerSDK {
   /**
    * Request code that tags the Google sign-in activity; handleResultGoogle ignores results
    * carrying any other code.
    */
   private static final int RC_SIGN_IN = 12345;
   private CallbackManager callbackManager;
   private GoogleSignInClient mGoogleSignInClient;
   /**
    * Receives every outcome from both providers, so it is assigned before init registers the
    * callbacks that use it.
    */
   private CallBackLogin listener;

   public interface CallBackLogin {
      void onCancel();

      void onLoginFacebookFailed(FacebookException error);

      void onLoginFacebookSuccess(LoginResult result);

      void onLoginGoogleFailed();

      void onLoginGoogleSuccess(GoogleSignInAccount googleSignInAccount);
   }

   public LoginFbGoogleManagerSDK(Activity activity, CallBackLogin callbackLogin) {
      this.listener = callbackLogin;
      init(activity);
   }

   /**
    * Both outcomes go to the listener. A thrown ApiException counts as failure, and its status
    * code is logged.
    */
   private void handleSignInResult(Task<GoogleSignInAccount> task) {
      try {
         GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
         this.listener.onLoginGoogleSuccess(googleSignInAccount);
      } catch (ApiException e) {
         Log.w("LoginFbGoogleManager", "signInResult:failed code=" + e.getStatusCode());
         this.listener.onLoginGoogleFailed();
      }
   }

   private void init(Activity activity) {
      // The registered Facebook callback fires only if the host activity passes its activity
      // results to this CallbackManager.
      this.callbackManager = CallbackManager.Factory.create();
      LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
         @Override
         public void onSuccess(LoginResult result) {
            handleFacebookSuccess(result);
         }

         @Override
         public void onError(FacebookException error) {
            LoginFbGoogleManagerSDK.this.listener.onLoginFacebookFailed(error);
         }

         public void handleFacebookSuccess(LoginResult result) {
            LoginFbGoogleManagerSDK.this.listener.onLoginFacebookSuccess(result);
         }

         @Override
         public void onCancel() {
            LoginFbGoogleManagerSDK.this.listener.onCancel();
         }
      });
      // The same string resource is used as the client id for both the server auth code and the id
      // token requests.
      String apiKey = activity.getString(R.string.GOOGLE_API_KEY);
      this.mGoogleSignInClient = GoogleSignIn.getClient(activity, new
           GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().requestId().requestServerAuthCode(apiKey).requestIdToken(apiKey).build());
      // Signing out at once means the next sign-in intent starts without a cached Google account.
      this.mGoogleSignInClient.signOut();
   }

   public CallbackManager getCallbackManager() {
      return this.callbackManager;
   }

   public void handleLoginFb(Activity activity) {
      LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
   }

   public void handleLoginGoogle(Activity activity) {
      // The result arrives in the activity's onActivityResult with RC_SIGN_IN and must be handed
      // to handleResultGoogle.
      activity.startActivityForResult(this.mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
   }

   public void handleResultGoogle(int requestCode, int resultCode, Intent intent) {
      if (requestCode == RC_SIGN_IN) {
         handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(intent));
      }
   }

   /**
    * True only when a current token exists and has not expired.
    */
   public boolean isFBLoggedIn() {
      com.facebook.AccessToken token = com.facebook.AccessToken.getCurrentAccessToken();
      return token != null && !token.isExpired();
   }

   /**
    * Exceptions are logged, not rethrown; if the Facebook logout throws, the Google sign-out is
    * skipped.
    */
   public void logout() {
      try {
         LoginManager.getInstance().logOut();
         this.mGoogleSignInClient.signOut();
      } catch (Exception e) {
         Log.d("[SDK_LOG_ERROR]", e.getMessage());
      }
   }
}
