/*
 * Signs a user in with Firebase email and password authentication and routes to the home screen.
 * At creation, a session that already exists sends the user straight to home, and the form and its
 * listeners are still wired. The login button checks that the lowercased email and the trimmed
 * password are non-empty, shows the spinner and hands both to login. The completion callback in
 * login either opens home or shows the error text. The register text opens sellerhome, and one
 * text watcher shared by both fields hides the spinner whenever either field is edited.
 */
package com.pelvavex.golddealer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class login extends AppCompatActivity {
    EditText email, password;
    Button login;
    TextView register;
    TextWatcher textWatcher;
    ProgressBar progressBar;
    FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email=findViewById(R.id.lgemail);
        password=findViewById(R.id.lgpassword);
        login=findViewById(R.id.loginbtn);
        register=findViewById(R.id.registertxt);
        progressBar=findViewById(R.id.pbar);
        // Only beforeTextChanged acts, so a spinner left visible by an earlier tap is hidden as
        // soon as either field is edited; nothing else in this class hides it.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        email.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

        firebaseAuth=FirebaseAuth.getInstance();
        // getCurrentUser is non-null when a sign-in has persisted from an earlier run, so home
        // opens without asking for credentials.
        if(firebaseAuth.getCurrentUser()!=null)
        {
            startActivity(new Intent(this,home.class));

        }
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                startActivity(new Intent(login.this,sellerhome.class));
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is lowercased but not trimmed, while the password is trimmed but keeps
                // its case, so " Secret1 " is sent as "Secret1".
                String emailad = email.getText().toString().toLowerCase();
                String pass = password.getText().toString().trim();

                // Email is checked first, so when both fields are empty only the email error shows
                // and takes focus.
                if (TextUtils.isEmpty(emailad)) {
                    email.setError("Email is Required");
                    email.requestFocus();
                    return;

                } else if (TextUtils.isEmpty(pass)) {
                    password.setError("Password is Required");
                    password.requestFocus();
                    return;

                }
                progressBar.setVisibility(View.VISIBLE);
                login(emailad, pass);
            }
        });

    }
    public void login(final String emailAddress, final String pass) {
        firebaseAuth.signInWithEmailAndPassword(emailAddress, pass)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(login.this,"Login successfully", Toast.LENGTH_LONG).show();

                            startActivity(new Intent(login.this, home.class));

                        } else {
                            Toast.makeText(login.this, "Authentication failed."+task.getException().getMessage() ,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }


                });
    }
}
