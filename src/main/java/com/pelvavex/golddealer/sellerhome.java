/*
 * Registers a seller account and then records one gold sale priced from values passed in the
 * launching intent. A watcher on the two password fields swaps the Sign Up button for a disabled
 * button until both fields match and reach six characters. Sign Up checks email, password length,
 * name and contact, and then emailsignup creates the Firebase auth account. Only when that
 * succeeds does usersdata push a sysusers record. Once that write completes, usersdata reads
 * grams, price and volume from the intent, derives pound, density, carat, price per pound and
 * total with df2, pushes a transactions record and opens home.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class sellerhome extends AppCompatActivity {
    /**
     * Once the rounding mode is set to DOWN, this pattern truncates to at most two decimals. For
     * example, 2.349 becomes "2.34" and 2.0 becomes "2". It writes a period as the decimal mark in
     * every locale, as the parse back needs.
     */
    DecimalFormat df2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    EditText fullname,email,contact,password,cpassword;
    TextWatcher textWatcher;
    Button register, btndisablebtn;
    TextView login, succescom, errorcom;
    /**
     * reference points at the sysusers child of the database root and sales at the transactions
     * child; each save goes through push(), so every record gets a new generated key rather than
     * overwriting an earlier one.
     */
    DatabaseReference reference,sales;
    trans transactions;
    sysusers myusers;
    /**
     * myseller is used only for its carat conversion of density when the sale is priced.
     */
    sellers myseller;
    ProgressBar progressBar;
    FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellerhome);
        fullname=findViewById(R.id.edfullname);
        email=findViewById(R.id.edemail);
        contact=findViewById(R.id.edcontact);
        password=findViewById(R.id.edpassword);
        cpassword=findViewById(R.id.edcpassword);
        register=findViewById(R.id.signupbtn);
        btndisablebtn=findViewById(R.id.btndisable);
        errorcom=findViewById(R.id.error);
        succescom=findViewById(R.id.success);
        login=findViewById(R.id.existxt);
        progressBar=findViewById(R.id.pbar);
        transactions= new  trans();
        myseller=new sellers();
        myusers= new sysusers();
        reference= FirebaseDatabase.getInstance().getReference().child("sysusers");
        sales= FirebaseDatabase.getInstance().getReference().child("transactions");
        firebaseAuth=FirebaseAuth.getInstance();
        // The same watcher is attached to both password fields, so an edit to either one
        // re-evaluates the pair on every keystroke.
        textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass=password.getText().toString();
                String cpass=cpassword.getText().toString();

                // An empty field only sets an error and returns, so the buttons keep whatever
                // state the previous evaluation left.
                if(TextUtils.isEmpty(pass)) {
                    password.setError("Enter password here");
                    return;

                }
                else if(TextUtils.isEmpty(cpass)) {
                    cpassword.setError("Confirm password here");
                    return;

                }
                else if(pass.equals(cpass)&& cpass.length()>=6 && pass.length()>=6)
                {
                    succescom.setText("password  Matched");
                    errorcom.setVisibility(View.GONE);
                    succescom.setVisibility(View.VISIBLE);
                    // Sign Up and btndisablebtn are swapped so that exactly one of them is visible
                    // after each evaluation that reaches a branch.
                    register.setVisibility(View.VISIBLE);
                    register.setEnabled(true);
                    register.setText("Sign Up");
                    btndisablebtn.setVisibility(View.GONE);
                }
                else{
                    succescom.setVisibility(View.GONE);
                    errorcom.setVisibility(View.VISIBLE);
                    errorcom.setText("Password must match and more than 6 characters");
                    register.setEnabled(false);
                    register.setVisibility(View.GONE);
                    btndisablebtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        password.addTextChangedListener(textWatcher);
        cpassword.addTextChangedListener(textWatcher);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is lowercased for auth, while the password is taken raw and only its
                // length is checked here. Whether it matches the confirm field is enforced only by
                // the watcher hiding this button.
                String emailad=email.getText().toString().toLowerCase();
                String pass=password.getText().toString();
                if(TextUtils.isEmpty(emailad))
                {
                    email.setError("Email Address Empty");
                    email.requestFocus();
                    return;
                }

                else if(TextUtils.isEmpty(pass) || pass.length()<6)
                {
                    password.setError("Password must be  six or more than characters");
                    password.requestFocus();
                    return;
                }

                // The name and contact are checked before the auth account is created, so a
                // failure here leaves no account without a sysusers record.
                else if(TextUtils.isEmpty(fullname.getText().toString().trim()))
                {
                    fullname.setError("Enter Full Name");
                    fullname.requestFocus();
                    return;
                }

                else if(contact.getText().toString().trim().length()<10)
                {
                    contact.setError("Enter Valid Phone Contact");
                    contact.requestFocus();
                    return;
                }

                else {

                    // The spinner is shown only once the checks pass.
                    progressBar.setVisibility(View.VISIBLE);
                    emailsignup(emailad,pass);

                }
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login screen from the link text under the form.
                startActivity(new Intent(sellerhome.this,login.class));
            }
        });

    }
    /**
     * Validation order is name, contact of at least 10 characters, email, then password. The first
     * failure hides Sign Up and stops. Sign Up has checked the name and contact before creating
     * the auth account.
     */
    public void usersdata()
    {
        String fname=fullname.getText().toString().trim();
        String mail=email.getText().toString().trim();
        String ct=contact.getText().toString().trim();
        String pass=password.getText().toString().trim();
        if(TextUtils.isEmpty(fname))
        {
            fullname.setError("Enter Full Name");
            fullname.requestFocus();
            register.setVisibility(View.GONE);
            return;
        }

        else if(TextUtils.isEmpty(ct) || ct.length()<10)
        {
            contact.setError("Enter Valid Phone Contact");
            contact.requestFocus();
            register.setVisibility(View.GONE);
            return;
        }
        else if(TextUtils.isEmpty(mail))
        {
            email.setError("Enter Email Address");
            email.requestFocus();
             register.setVisibility(View.GONE);
            return;
        }
        else if(TextUtils.isEmpty(pass))
        {
            password.setError("Enter Password");
            password.requestFocus();
            register.setVisibility(View.GONE);
            return;
        }
        // The password is never copied into the record; only name, email and contact are set on
        // the one reused sysusers object before it is pushed.
        myusers.setName(fname);
        myusers.setEmail(mail);
        myusers.setConatct(ct);
        reference.push().setValue(myusers)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful())
                        {
                            Toast.makeText(sellerhome.this,"Record saved",Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                            // The DOWN mode must be set before the first format. Each step is
                            // truncated by format-then-parse before feeding the next, so
                            // truncation compounds. For grams 31 and price 50, pound is 31/7.75 =
                            // 4.0. If carat returned 22, ppp would be 1100/23 = 47.826… → 47.82,
                            // and total would be 47.82 × 4.0 = 191.28.
                            df2.setRoundingMode(RoundingMode.DOWN);
                            // Each extra falls back to 0 when the launching intent did not supply
                            // it.
                            double gram = getIntent().getDoubleExtra("grams", 0);
                            double price = getIntent().getDoubleExtra("price", 0);
                            double volm = getIntent().getDoubleExtra("volume", 0);
                            double pound=gram/7.75;
                            pound=Double.parseDouble(df2.format(pound));
                           // Density is grams per volume, truncated before carat sees it; for 31
                           // grams in 1.6 the value 19.375 becomes 19.37.
                           double dens=gram/volm;
                            dens=Double.parseDouble(df2.format(dens));
                           double carats = myseller.carat(dens);
                           carats=Double.parseDouble(df2.format(carats));
                           double ppp=(carats*price)/23.0;
                           ppp=Double.parseDouble(df2.format(ppp));
                            double  total=ppp*pound;
                            total=Double.parseDouble(df2.format(total));
                            // time_day keeps the full Date.toString text, while day uses
                            // dd-MMM-yyyy in the device locale, so the month abbreviation follows
                            // that locale.
                            Date currentTime = Calendar.getInstance().getTime();
                            String time_day=currentTime.toString();
                            String day= new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);
                            // The email stored with the sale is the field text as typed, not the
                            // lowercased value used for auth.
                            transactions.setEmail(email.getText().toString());
                            transactions.setGrams(gram);
                            transactions.setPrice(price);
                            transactions.setVolume(volm);
                            transactions.setPound(pound);
                            transactions.setDensity(dens);
                            transactions.setCarat(carats);
                            transactions.setPriceperpound(ppp);
                            transactions.setTotal(total);
                            transactions.setDate(day);
                            transactions.setTime(time_day);
                          // The sale write has no completion listener, and home opens right after
                          // it starts, without waiting for the write to finish.
                          sales.push().setValue(transactions);

                          sales= FirebaseDatabase.getInstance().getReference().child("transactions");
                            startActivity(new Intent(sellerhome.this, home.class));

                        }
                        else{
                            // On this path the auth account already exists; the spinner is hidden
                            // and the form stays open.
                            Toast.makeText(sellerhome.this,"Error "+task.getException().getMessage(),Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });

    }
    public void emailsignup(final String emailAddress, String pass) {
        // Firebase signs the new user in when creation succeeds; usersdata then reads the form
        // fields again instead of using these arguments.
        firebaseAuth.createUserWithEmailAndPassword(emailAddress, pass)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                           // usersdata opens home once the user record is saved.
                           usersdata();

                        } else {
                            Toast.makeText(sellerhome.this, "Authentication failed."+task.getException().getMessage() ,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }


                });
    }
}
