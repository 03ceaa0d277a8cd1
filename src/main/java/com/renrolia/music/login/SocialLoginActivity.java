/*
 * Runs a login screen that offers Google sign-in, Facebook login, SMS phone login or skipping
 * straight to the dashboard. Each provider's result ends in doLogin or doPhoneLogin. These either
 * call the login interacter directly, when a referral code has already been used, or hand the
 * token or phone/OTP to the referral screen and finish. Interacter results come back through the
 * LoginView methods, chiefly updateUi. There an OAuth response stores credentials and triggers a
 * profile refresh, and a login response saves the user data and closes the screen. The "isFirst"
 * and "songPosition" extras decide whether that close opens the dashboard or returns a result to
 * the caller.
 */
package com.renrolia.music.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.referral.GetReferralCodeActivity;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends AppCompatActivity implements View.OnClickListener, LoginView {

    private static final String EMAIL = "email";
    /**
     * Request codes let onActivityResult tell the Google and SMS results apart; any other code is
     * passed to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 102;
    private static final int SMS_LOGIN_REQUEST_CODE = 101;

    private RelativeLayout signInButton;
    private RelativeLayout btnFbLogin;
    private ImageView btnFacebook;
    private CallbackManager callbackManager;
    /**
     * Built in initView with this activity, which implements LoginView, so progress and result
     * calls land back on this screen.
     */
    private LoginInteracterImpl loginInteracter;

    private TextView tvLogin;
    private TextView tvSkip;
    /**
     * Chooses how a completed login ends: true opens the dashboard, false returns RESULT_OK with
     * songPosition to the caller.
     */
    private boolean isFirstTime = false;
    private int songPosition;
    private String personPhoto;
    private String name;
    private GoogleSignInClient mGoogleSignInClient;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);

        // The ID token requested here is what handleSignInResult sends to doLogin as the "google"
        // token; requestEmail makes account.getEmail available.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.google_default_web_client_id))
                .requestServerAuthCode(getResources().getString(R.string.google_default_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        initView();

        // Read after initView; when the extras are absent the screen behaves as a non-first login
        // returning song position 0.
        isFirstTime = getIntent().getBooleanExtra("isFirst", false);
        songPosition = getIntent().getIntExtra("songPosition", 0);

        // Created before any Facebook login starts, because onActivityResult forwards unmatched
        // results to it and that is what fires the callback below.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // A successful login is followed by a Graph "me" request; only the email is taken
                // from it before logging in with the Facebook access token.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());

                        try {
                            // getString throws JSONException when the email field is absent, so
                            // doLogin is never reached and only a stack trace is printed.
                            email = object.getString("email");
                            doLogin("facebook", loginResult.getAccessToken().getToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Log.d("Veena", "FB login cancelled");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("Veena", exception.toString());
            }
        });


    }

    /**
     * Binds the four clickable views and creates the interacter; onCreate calls it before any
     * click can arrive.
     */
    private void initView() {
        signInButton = findViewById(R.id.sign_in_button);
        btnFbLogin = findViewById(R.id.btnLoginSocialFb);
        tvLogin = findViewById(R.id.tvSocialLoginLogin);
        tvSkip = findViewById(R.id.tvSocialLoginSkip);
        loginInteracter = new LoginInteracterImpl(this);
        signInButton.setOnClickListener(this);
        btnFbLogin.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignIn.getLastSignedInAccount(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLoginSocialFb:
                // Clearing any cached Facebook session first makes every tap start a new login
                // with the public_profile and email permissions.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(SocialLoginActivity.this, Arrays.asList("public_profile", EMAIL));
                break;

            case R.id.tvSocialLoginLogin:
                startSmsLogin();
                break;

            case R.id.tvSocialLoginSkip:

                // The skip flag is stored before the dashboard opens, and finish removes this
                // screen from the back stack.
                CommonData.setSkipUserCheck(true);
                startActivity(new Intent(SocialLoginActivity.this, DashboardActivity.class));
                finish();
                break;
            case R.id.sign_in_button:
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            default:
                break;
        }
    }


    /**
     * The SMS screen is expected to return "phone" and "otp" extras, which onActivityResult checks
     * under SMS_LOGIN_REQUEST_CODE.
     */
    public void startSmsLogin() {
        startActivityForResult(new Intent(SocialLoginActivity.this, SMSLoginActivity.class), SMS_LOGIN_REQUEST_CODE);
    }

    public String phoneNumberString = "";
    /**
     * Filled by either the Google account or the Facebook Graph response just before doLogin runs.
     */
    public String email = "";
    public String country = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SMS_LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                String phone = data.getStringExtra("phone");
                String otp = data.getStringExtra("otp");
                // Both values must be non-empty to attempt a login; otherwise the same failure
                // toast is shown as for a cancelled result.
                if (!phone.isEmpty() && !otp.isEmpty()) {
                    doPhoneLogin(phone, otp);
                } else {
                    Toast.makeText(this, "Couldnt able to login", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(this, "Couldnt able to login", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == RC_SIGN_IN) {

            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * getResult rethrows the sign-in failure as ApiException, which covers a cancelled or failed
     * Google sign-in and ends in a toast instead of a login.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            GoogleSignIn.getLastSignedInAccount(SocialLoginActivity.this);

            email = account.getEmail();
            String idToken = account.getIdToken();
            // Accounts without a profile picture have no photo URL
            personPhoto = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;

            doLogin("google", idToken);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("GoogleSignIn", "signInResult:failed code=" + e.getStatusCode());

            Toast.makeText(SocialLoginActivity.this, "Couldnot able to login", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void showError(String error) {
        Util.showToast(this, error);
    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        if (shouldShow)
            ProgressDialog.showProgressDialog(this);
        else
            ProgressDialog.dismissProgressDialog();
    }

    /**
     * With a referral code already used, the login goes straight to the interacter with a null
     * referral. Otherwise the provider name and token travel as "provider" and "token" extras to
     * the referral screen, and this screen finishes.
     */
    private void doLogin(String type, String accessToken) {
        if (CommonData.isReferralCodeUsed()) {
            loginInteracter.oAuthLogin(type, accessToken, null);

        } else {
            // The referral screen finishes the login in this screen's place: it gets isFirst and
            // songPosition, and its result goes to whoever asked this screen for one.
            Intent intent = new Intent(SocialLoginActivity.this, GetReferralCodeActivity.class);
            intent.putExtras(getIntent());
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("token", accessToken);
            intent.putExtra("provider", type);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Works like doLogin, but it carries the phone number and OTP as "phone" and "otp" extras
     * instead of a provider token.
     */
    private void doPhoneLogin(String phoneNumber, String otp) {
        if (CommonData.isReferralCodeUsed()) {
            loginInteracter.oAuthPhoneLogin(phoneNumber, otp, null);

        } else {
            Intent intent = new Intent(SocialLoginActivity.this, GetReferralCodeActivity.class);
            intent.putExtras(getIntent());
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("otp", otp);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles two result types in sequence. An OAuthResponseModel saves credentials and requests a
     * profile refresh. A LoginResponseModel saves user data and finishes the screen. A null result
     * shows an expiry message and opens the dashboard.
     */
    @Override
    public void updateUi(Object object) {
        showProgressBar(false);
        if (object != null) {
            if (object instanceof OAuthResponseModel) {
                OAuthResponseModel responseModel = (OAuthResponseModel) object;
                if (responseModel.isSuccess()) {
                    // The stored expiry is set three minutes before the server's. For example,
                    // expires_in 3600 gives now + 3,600,000 − 180,000 ms, which is now + 3,420,000
                    // ms (57 minutes). The 1000L keeps the multiplication in long arithmetic.
                    long time = new Date().getTime();
                    time += responseModel.getExpires_in() * 1000L;
                    time -= 60000 * 3;
                    responseModel.setTokenExpireTime(time);
                    CommonData.saveLoginCred(responseModel);
                    // Runs only after the credentials are saved; the LoginResponseModel branch
                    // below handles the stored login data.
                    loginInteracter.profileRefresh();
                } else {
                    Util.showToast(SocialLoginActivity.this, "API error");
                }
            } else if (object instanceof LoginResponseModel) {
                CommonData.saveLoginData((LoginResponseModel) object);
                // A first-time login opens the dashboard; otherwise the caller gets songPosition
                // back. Both paths then finish this screen.
                if (isFirstTime) {
                    startActivity(new Intent(SocialLoginActivity.this, DashboardActivity.class));
                } else {
                    Intent result = new Intent();
                    result.putExtra("songPosition", songPosition);
                    setResult(RESULT_OK, result);
                }
                finish();
            }
        } else {
            // This branch starts the dashboard without finishing, so this screen stays on the back
            // stack.
            Toast.makeText(SocialLoginActivity.this, "Login expired, Please login again", Toast.LENGTH_LONG).show();
            goToMyLoggedInActivity();
        }
    }

    private void goToMyLoggedInActivity() {
        Intent intent = new Intent(SocialLoginActivity.this, DashboardActivity.class);
        startActivity(intent);
    }
}
