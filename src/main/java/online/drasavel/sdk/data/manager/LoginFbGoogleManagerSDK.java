package online.drasavel.sdk.data.manager;

import Q1.D_2;
import Q1.F_2;

import U2.i_2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;

import m1.f_2;
import m1.h_2;
import m1.k_2;

import online.drasavel.sdk.R;

import s2.a_2;

public class LoginFbGoogleManagerSDK {
   /**
    * handleResultGoogle ignores any result whose request code differs from this one, so the two
    * must match.
    */
   private static final int RC_SIGN_IN = 12345;
   private f_2 callbackManager;
   private GoogleSignInClient mGoogleSignInClient;
   private CallBackLogin listener;

   public interface CallBackLogin {
      void onCancel();

      void onLoginFacebookFailed(k_2 error);

      void onLoginFacebookSuccess(F_2 result);

      void onLoginGoogleFailed();

      void onLoginGoogleSuccess(GoogleSignInAccount googleSignInAccount);
   }

   public LoginFbGoogleManagerSDK(Activity activity, CallBackLogin callbackLogin) {
      // Set before init because the callbacks registered there forward to this listener.
      this.listener = callbackLogin;
      init(activity);
   }

   /**
    * Both outcomes go to the listener. A thrown a_2 counts as failure, and its b() value is
    * logged.
    */
   private void handleSignInResult(i_2 task) {
      try {
         GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) task.l(a_2.class);
         this.listener.onLoginGoogleSuccess(googleSignInAccount);
      } catch (a_2 e) {
         Log.w("LoginFbGoogleManager", "signInResult:failed code=" + e.b());
         this.listener.onLoginGoogleFailed();
      }
   }

   private void init(Activity activity) {
      this.callbackManager = f_2.a_2.a();
      D_2.i().q(this.callbackManager, new h_2() {
         @Override
         public void a(Object obj) {
            handleFacebookSuccess((F_2) obj);
         }

         @Override
         public void b(k_2 error) {
            LoginFbGoogleManagerSDK.this.listener.onLoginFacebookFailed(error);
         }

         public void handleFacebookSuccess(F_2 result) {
            LoginFbGoogleManagerSDK.this.listener.onLoginFacebookSuccess(result);
         }

         @Override
         public void onCancel() {
            LoginFbGoogleManagerSDK.this.listener.onCancel();
         }
      });
      // The same string resource is passed to two of the builder calls.
      String apiKey = activity.getString(R.string.GOOGLE_API_KEY);
      this.mGoogleSignInClient = GoogleSignIn.getClient(activity, new
           GoogleSignInOptions.Builder(GoogleSignInOptions.p).b().e().c().g(apiKey).d(apiKey).a());
      this.mGoogleSignInClient.s();
   }

   public f_2 getCallbackManager() {
      return this.callbackManager;
   }

   public void handleLoginFb(Activity activity) {
      D_2.i().l(activity, Arrays.asList("public_profile", "email"));
   }

   public void handleLoginGoogle(Activity activity) {
      activity.startActivityForResult(this.mGoogleSignInClient.q(), RC_SIGN_IN);
   }

   /**
    * Results with other request codes are ignored, so the caller can forward every activity result
    * here.
    */
   public void handleResultGoogle(int requestCode, int resultCode, Intent intent) {
      if (requestCode == RC_SIGN_IN) {
         handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(intent));
      }
   }

   public boolean isFBLoggedIn() {
      com.facebook.a_2 token = com.facebook.a_2.e();
      return (token == null || token.w()) ? false : true;
   }

   /**
    * An exception from either call is logged and swallowed. If the first call throws, the second
    * is not reached.
    */
   public void logout() {
      try {
         D_2.i().m();
         this.mGoogleSignInClient.s();
      } catch (Exception e) {
         Log.d("[SDK_LOG_ERROR]", e.getMessage());
      }
   }
}
