/*
 * Shows a titled message with accept and reject buttons in front of a chat screen. On accept, a
 * device that already has a Google account signed in goes straight to MainActivity; otherwise
 * Google Sign-In runs and its ID token is exchanged for a Firebase credential. On Firebase
 * success, MainActivity opens with the title, ads_interval and chat_name passed on, and this
 * screen finishes. Reject backs out. The incoming extras set the title, the message and the static
 * MESSAGES_CHILD.
 */
package com.belvitor.ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class SignInActivity extends ParentActivity implements
        View.OnClickListener{

    private static final String TAG = "SignInActivity";

    /**
     * Request code that onActivityResult matches to pick out the sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static, so the chat_name assigned here stays visible across the process after this screen
     * finishes.
     */
    public static String MESSAGES_CHILD = "messages";

    private GoogleSignInClient mSignInClient;
    private SignInButton mSignInButton;
    TextView tv_content, tv_reject, tv_accept;
    String chat_name = "";
    String ads_interval = "";

    private FirebaseAuth mFirebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (isTablet(SignInActivity.this)) {
                ViewGroup content = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_sign_in,content,true);
            } else {
                ViewGroup content = findViewById(R.id.content_frame);
                getLayoutInflater().inflate(R.layout.activity_sign_in,content,true);
            }
        }catch(Exception e){
            setContentView(R.layout.activity_sign_in);
        }


        tv_content = findViewById(R.id.tv_content);
        tv_reject = findViewById(R.id.tv_reject);
        tv_accept = findViewById(R.id.tv_accept);

        // Initialize sign in button
        mSignInButton = findViewById(R.id.sign_in_button);

        // Concatenating with "" shows a missing title or message as the text "null". A missing
        // chat_name leaves chat_name and MESSAGES_CHILD null.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            chat_name = extras.getString("chat_name");
            ads_interval = extras.getString("ads_interval");
            String title = extras.getString("title");
            String content = extras.getString("message");
            mTitle.setText(""+title);
            tv_content.setText(""+content);
            MESSAGES_CHILD = chat_name;
        }

        tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Only the last Google account is checked, not a Firebase user, so a Google
                    // user signed in earlier skips the Firebase step here.
                    if (isLoggedIn()) {
                        String title = mTitle.getText().toString() + "";
                        Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("ads_interval", ads_interval);
                        intent.putExtra("chat_name", chat_name);
                        startActivity(intent);
                        finish();

                    } else {
                        signIn();
                    }
                }catch(Exception e){

                }
            }
        });

        // Reject just runs the normal back action.
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Assign click listeners
        mSignInButton.setOnClickListener(this);

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // The client asks for an ID token for default_web_client_id; firebaseAuthWithGoogle needs
        // that token to build the credential.
        mSignInClient = GoogleSignIn.getClient(this, gso);

        mFirebaseAuth = FirebaseAuth.getInstance();
    }


    @Override
    public void onClick(View v) {
        // Only sign_in_button is handled; other views use their own listeners.
        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
        }
    }


    private void signIn() {
        Intent signInIntent = mSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getResult throws ApiException when sign-in fails or is cancelled; that is only logged
        // and the user stays on this screen.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInAccount account = null;
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    public boolean isLoggedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        return account != null;
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        // The credential is built from the ID token alone, with a null access token.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Because the listener is registered with this activity, it is removed when the activity
        // stops.
        mFirebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                // If sign in fails, display a message to the user.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "signInWithCredential", task.getException());
                    Toast.makeText(SignInActivity.this, "Authentication failed.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Same navigation as the accept button when already signed in: pass the title,
                    // ads_interval and chat_name, then finish.
                    String title = mTitle.getText().toString() + "";
                    Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("ads_interval", ads_interval);
                    intent.putExtra("chat_name", chat_name);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
