/*
 * Lets a seller enter the grams, volume and unit price of a piece of gold, shows the derived
 * pounds, density, carat, price per pound and total while they type, and records a transaction in
 * the Firebase Realtime Database under "transactions". A TextWatcher on all three fields reruns
 * goldcalculator on every change. goldcalculator validates with nonumber and emptyorzero, parses,
 * and writes five labels, cutting each intermediate to two decimals through the shared df2. A
 * signed-in user saves straight through savedata. Otherwise Google sign-in runs first: signIn
 * opens the picker, onActivityResult turns the chosen account into a Firebase credential, and
 * firebaseAuthWithGoogle calls savedata once that sign-in succeeds.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class sellers extends AppCompatActivity {
    public final double poundconv =.12;
    EditText grams,volume,price;
    /**
     * Output labels written only by goldcalculator, each as a caption followed by a number, such
     * as "Pounds: 4.0".
     */
    TextView mycarat,mydensity,myperpound,mypoundstxt,totalval;
    /**
     * Static, so it is shared by every instance, and each caller resets the rounding mode before
     * using it. Its pattern keeps at most two decimals, written with a period in every locale so
     * that parseDouble reads them back.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    TextWatcher textWatcher;

    private GoogleSignInClient mGoogleSignInClient;
    GoogleSignInOptions signInOptions;

    SignInButton signInButton;
    Button createaccountbtn;

    /**
     * Request code that onActivityResult matches to recognise the result of the Google sign-in
     * screen started by signIn.
     */
    private static final int RC_SIGN_IN = 9001;

    ProgressBar pbar;
    /**
     * Points at the "transactions" child; savedata adds one child under it for each saved record.
     */
    DatabaseReference transactions;

    /**
     * One trans object is reused for every save; savedata sets the same eleven fields on it before
     * each push.
     */
    trans mytrans;

    Button save;

    FirebaseAuth firebaseAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellers);

        grams =findViewById(R.id.etgrams);
        volume =findViewById(R.id.etvolume);
        price =findViewById(R.id.pricetxt);
        mydensity =findViewById(R.id.densitytxt);
        mypoundstxt =findViewById(R.id.poundstxt);
        myperpound =findViewById(R.id.perpound);
        totalval =findViewById(R.id.totaltxt);
        mycarat =findViewById(R.id.carattxt);

         createaccountbtn =findViewById(R.id.createaccount);

        save =findViewById(R.id.saverecord);
        signInButton=findViewById(R.id.googlebtn);

        transactions= FirebaseDatabase.getInstance().getReference().child("transactions");

        firebaseAuth =FirebaseAuth.getInstance();

        mytrans =new trans();

        // Only a signed-in user gets the direct save button; anyone else gets sign-in and
        // create-account, and both of those check the inputs first.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null){
            save.setVisibility(View.VISIBLE);

        }
        else {
            signInButton.setVisibility(View.VISIBLE);
            createaccountbtn.setVisibility(View.VISIBLE);
        }

        // Direct save path for a user who is already signed in. It checks the three fields in the
        // same order as goldcalculator, stops at the first that fails and moves focus there.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gramsstr,volumestr,pricestr;

                gramsstr=grams.getText().toString();
                volumestr=volume.getText().toString();
                pricestr=price.getText().toString();

                if(emptyorzero(gramsstr)){
                    grams.setError("Grams Required");
                    grams.requestFocus();
                    return;
                }
                else if(emptyorzero(volumestr)){
                    volume.setError("Grams Required");
                    volume.requestFocus();
                    return;
                }
                else if(nonumber(pricestr)){
                    price.setError("Grams Required");
                    price.requestFocus();
                    return;
                }
                else {
                    // Only reached when all three fields hold numbers, with grams and volume not
                    // zero, so savedata's own checks pass and its parsing has text to read.
                    savedata();
                }
            }
        });

        // Uses the same checks as the save button, then starts Google sign-in. The record is saved
        // only later, after Firebase sign-in succeeds in firebaseAuthWithGoogle, and it uses
        // whatever the fields hold at that moment.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String gramsstr,volumestr,pricestr;

                gramsstr=grams.getText().toString();
                volumestr=volume.getText().toString();
                pricestr=price.getText().toString();

                if(emptyorzero(gramsstr)){
                    grams.setError("Grams Required");
                    grams.requestFocus();
                    return;
                }
                else if(emptyorzero(volumestr)){
                    volume.setError("Grams Required");
                    volume.requestFocus();
                    return;
                }
                else if(nonumber(pricestr)){
                    price.setError("Grams Required");
                    price.requestFocus();
                    return;
                }
                else {
                    signIn();
                }
            }
        });
        // Builds mGoogleSignInClient here in onCreate, before any click can reach signIn, which
        // would otherwise find the client null.
        createRequest();

       // onTextChanged fires once the text has been replaced, so goldcalculator reads the new
       // value of whichever field changed.
       textWatcher =new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               goldcalculator();
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       };

       // One watcher is shared by all three fields, so editing any one of them refreshes all five
       // results.
       grams.addTextChangedListener(textWatcher);
        price.addTextChangedListener(textWatcher);
        volume.addTextChangedListener(textWatcher);

        createaccountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gramsstr,volumestr,pricestr;

                gramsstr=grams.getText().toString();
                volumestr=volume.getText().toString();
                pricestr=price.getText().toString();
                if(emptyorzero(gramsstr)){
                    grams.setError("Grams Required");
                    grams.requestFocus();
                    return;
                }
                else if(emptyorzero(volumestr)){
                    volume.setError("Grams Required");
                    volume.requestFocus();
                    return;
                }
                else if(nonumber(pricestr)){
                    price.setError("Grams Required");
                    price.requestFocus();
                    return;
                }
                else {
                    // sellerhome receives the three inputs as double extras under the keys grams,
                    // volume and price; nothing is saved from this screen on this path.
                    Intent data=new Intent(sellers.this,sellerhome.class);
                    // The checks above turn away a lone "." and a zero grams or volume, so the
                    // fields hold numbers here and sign-up's quotients stay finite.
                    data.putExtra("grams",Double.parseDouble(grams.getText().toString()));
                    data.putExtra("volume",Double.parseDouble(volume.getText().toString()));
                    data.putExtra("price",Double.parseDouble(price.getText().toString()));

                    startActivity(data);
                }
            }
        });

    }


    /**
     * Runs on each keystroke. When a field is not ready, it sets an error on the first such field
     * and returns, so the labels keep showing the previous result. Otherwise each result is
     * formatted with df2 and parsed back before the next step uses it, so every later step works
     * from the cut-down figure rather than the exact one.
     */
    private void goldcalculator() {
        String gramsstr,volumestr,pricestr;
        //get values from the edit text items
        gramsstr=grams.getText().toString();
        volumestr=volume.getText().toString();
        pricestr=price.getText().toString();

        String rpounds,rdensity,rcarat,rpriceperpound,rtotal;

        //validation check
        if(emptyorzero(gramsstr)){
            grams.setError("Enter grams here");
            return;
        }
        else  if(emptyorzero(volumestr)){
            volume.setError("enter volume here");
            return;
        }
        else  if(nonumber(pricestr)){
            price.setError("enter unit price per grams");
            return;
        }

        else {

            double rgramss=Double.parseDouble(gramsstr);
            double rvvolume =Double.parseDouble(volumestr);
            double rprice =Double.parseDouble(pricestr);

            // DOWN drops extra digits toward zero, so 73.956 becomes 73.95 rather than 73.96, and
            // -58.227 becomes -58.22.
            df2.setRoundingMode(RoundingMode.DOWN);

            // grams to pounds
               rpounds = df2.format(rgramss/7.75);
            // Parsing the formatted text back makes the later steps use the cut figure; for
            // example, 31 grams gives 31 / 7.75 = 4.0 pounds.
            double myrpounds =Double.parseDouble(rpounds);
                // The checks above keep the volume from zero, so this quotient stays finite for
                // the format-then-parse round trip.
                rdensity = df2.format(rgramss/rvvolume);
                // For 31 grams in a volume of 2, this gives 15.5.
                double myrdensity =Double.parseDouble(rdensity);

            // carat already cuts to two decimals, so formatting it again on the next line leaves
            // it unchanged. A density of 15.5 gives (15.5 - 10.51) × 52.838 / 15.5 = 17.0104,
            // which is kept as 17.01.
            double rcaratt =carat(myrdensity);
                rcarat = df2.format(rcaratt);

            double myrcarat =Double.parseDouble(rcarat);


            // Uses the cut carat rather than rcaratt: carat 17.01 and price 100 give 1701 / 23 =
            // 73.956, which is shown as 73.95.
            double rpriceperpoundd =myrcarat*rprice/23.0;

                rpriceperpound = df2.format(rpriceperpoundd);

            double myrpriceperpound =Double.parseDouble(rpriceperpound);



                // Multiplies the two cut figures, so 4.0 × 73.95 = 295.8, not a product of the
                // unrounded values.
                rtotal = df2.format(myrpounds*myrpriceperpound);

            double myrtotal =Double.parseDouble(rtotal);

            // Each label shows the double's own text form, so exactly 4 pounds reads "Pounds:
            // 4.0".
            String ppounds ="Pounds: "+myrpounds;;
            String pdensity="Density:  "+myrdensity;;
            String ppriceperpound="Perpound: "+myrpriceperpound;;
            String pcarat="Carat: "+myrcarat;
            String ptotal="Total: "+myrtotal;

            mypoundstxt.setText(ppounds);
            mydensity.setText(pdensity);
            myperpound.setText(ppriceperpound);
            mycarat.setText(pcarat);
            totalval.setText(ptotal);
        }


    }





    /**
     * Asks for an ID token and the email on top of the default sign-in options;
     * firebaseAuthWithGoogle needs that ID token to build the Firebase credential.
     */
    private void createRequest(){
        GoogleSignInOptions gpo =new GoogleSignInOptions.
                Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").
                requestEmail().
                build();
        mGoogleSignInClient= GoogleSignIn.getClient(this,gpo);
    }
    /**
     * Opens the Google account picker; its result comes back to onActivityResult under RC_SIGN_IN.
     */
    private void signIn(){
        Intent signinIntent=mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signinIntent,RC_SIGN_IN);
    }


    @Override
    public void onActivityResult(int requestcode,int resultcode,Intent data){
        super.onActivityResult(requestcode,resultcode,data);
        // Other request codes are left to the superclass call above.
        if(requestcode==RC_SIGN_IN){
            Task<GoogleSignInAccount> mtask=GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in fails or is cancelled; the
                // message then appears in a toast and nothing is saved.
                GoogleSignInAccount account=mtask.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            }catch (ApiException e){
                Toast.makeText(sellers.this,"error"+e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }

    }
    private void firebaseAuthWithGoogle(GoogleSignInAccount account){
        // Uses only the ID token requested in createRequest; the access-token argument is null.
        AuthCredential credential=GoogleAuthProvider.getCredential(account.getIdToken(),null);
        // Passing this activity ties the listener to the activity's lifecycle, so it is removed
        // when the activity stops.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if(task.isSuccessful()){
                    Toast.makeText(sellers.this,"Login Successful",Toast.LENGTH_LONG).show();


                    // Saving waits until Firebase has a current user, because savedata reads that
                    // user's email into the record.
                    savedata();



                }
                else Toast.makeText(sellers.this,"Login Error:"+task.getException().getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }







    // An empty field or a lone "." holds no number yet, so the checks turn it away.
    private static boolean nonumber(String value) {
        return TextUtils.isEmpty(value) || value.equals(".");
    }

    // A zero grams or volume gives a zero or infinite density, so it is turned away as well.
    private static boolean emptyorzero(String value) {
        return nonumber(value) || Double.parseDouble(value)==0;
    }

    // estimates the carat from the density
    public double carat(double density) {
        df2.setRoundingMode(RoundingMode.DOWN);
        // A density of 19.3 gives 8.79 × 52.838 / 19.3 = 24.0645, returned as 24.06; any density
        // below 10.51 gives a negative carat.
        double carat = (density - 10.51) * 52.838 / density;

        return Double.parseDouble(df2.format(carat));
    }

    /**
     * Shows a cancellable alert with the given title and message.
     */
    public void msg(String mytitle, String mymessage){
        AlertDialog.Builder builder =new AlertDialog.Builder(sellers.this);

        builder.setTitle(mytitle);
        builder.setMessage(mymessage);
        builder.setCancelable(true);

        builder.show();

    }
    /**
     * Builds one transaction from the current fields and pushes it. It starts the home screen
     * before reading the fields, so that screen opens whether or not the checks below pass. The
     * figures repeat goldcalculator's chain of cut steps, so for the same input the stored values
     * match what the labels show.
     */
    public void savedata(){

        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        Intent home =new Intent(sellers.this,home.class);
        startActivity(home);



        String gramsstr,volumestr,pricestr;

        //get values from the edit text items
        gramsstr=grams.getText().toString();
        volumestr=volume.getText().toString();
        pricestr=price.getText().toString();

        //validation check
        if(TextUtils.isEmpty(gramsstr)){
            grams.setError("Enter grams here");
            return;
        }
        else  if(TextUtils.isEmpty(volumestr)){
            volume.setError("enter volume here");
            return;
        }
        else  if(TextUtils.isEmpty(pricestr)){
            price.setError("enter unit price per grams");
            return;
        }

        else {

            double rgramss=Double.parseDouble(gramsstr);
            double rvvolume =Double.parseDouble(volumestr);
            double rprice =Double.parseDouble(pricestr);

            //get my current email
            String useremail = firebaseUser.getEmail();

            // Follows the same chain as goldcalculator: grams 31, volume 2 and price 100 store
            // 4.0, 15.5, 17.01, 73.95 and 295.8.
            double myrpounds = Double.parseDouble(df2.format(rgramss/7.75));
            double myrdensity = Double.parseDouble(df2.format(rgramss/rvvolume));
            double myrcarat = Double.parseDouble(df2.format(carat(myrdensity)));
            double myrpriceperpound = Double.parseDouble(df2.format(myrcarat*rprice/23.0));
            double myrtotal = Double.parseDouble(df2.format(myrpounds*myrpriceperpound));


            // One instant feeds both stamps: rtime holds Date's full text, and reportdate holds
            // the day as dd-MMM-yyyy with month names in the device locale.
            Date mytime = Calendar.getInstance().getTime();
            String rtime =mytime.toString();

            SimpleDateFormat sdf =new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String reportdate =sdf.format(mytime);

            mytrans.setEmail(useremail);
            mytrans.setGrams(rgramss);
            mytrans.setPrice(rprice);
            mytrans.setVolume(rvvolume);
            mytrans.setPound(myrpounds);
            mytrans.setDensity(myrdensity);
            mytrans.setCarat(myrcarat);
            mytrans.setPriceperpound(myrpriceperpound);
            mytrans.setTotal(myrtotal);
            mytrans.setDate(reportdate);
            mytrans.setTime(rtime);
            // push() makes a new unique child key on each call, so every save adds a record
            // instead of replacing one.
            transactions.push().setValue(mytrans);


        }


    }
}
