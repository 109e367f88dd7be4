// Stand-in for FirebaseUI auth's sign-in screen (com.firebase.ui.auth.KickoffActivity): asks for an email and password and signs in to the Firebase auth stand-in with them.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

/** Declared in the app manifest with an intent filter for ACTION_SIGN_IN (category DEFAULT). */
public class KickoffActivity extends Activity {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    static final String EXTRA_THEME = "com.firebase.ui.auth.THEME";
    static final String EXTRA_TOS = "com.firebase.ui.auth.TOS";
    static final String EXTRA_PP = "com.firebase.ui.auth.PP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        TextView terms = new TextView(this);
        terms.setText(getIntent().getStringExtra(EXTRA_TOS) + "\n" + getIntent().getStringExtra(EXTRA_PP));
        Linkify.addLinks(terms, Linkify.WEB_URLS);
        root.addView(email);
        root.addView(password);
        root.addView(signIn);
        root.addView(terms);
        setContentView(root);
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6) {
                email.setError("Enter an email address and a password of 6 or more characters");
                return;
            }
            // Only signs in an existing account, unlike FirebaseUI's email flow, which also offers
            // to create one when the address is new.
            FirebaseAuth.getInstance()
                    .signInWithCredential(EmailAuthProvider.getCredential(address, password.getText().toString()))
                    .addOnCompleteListener(this, task -> {
                        Intent data = new Intent();
                        if (task.isSuccessful()) {
                            setResult(RESULT_OK, data.putExtra(IdpResponse.EXTRA_EMAIL, address));
                        } else {
                            setResult(RESULT_CANCELED, data.putExtra(IdpResponse.EXTRA_ERROR, String.valueOf(task.getException())));
                        }
                        finish();
                    });
        });
    }
}
