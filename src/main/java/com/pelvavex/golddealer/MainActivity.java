/*
 * Wires the start screen: onCreate inflates activity_main, looks up its three buttons and gives
 * each a listener that starts one other screen with an explicit Intent. home extends this class
 * without overriding anything, so any change here also changes what home shows and opens.
 */
package com.pelvavex.golddealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens the gold calculator, the world gold price and the login screen.
 */
public class MainActivity extends AppCompatActivity {
    Button calculator, worldpricebtn, loginbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // findViewById only finds these buttons after setContentView has inflated the layout;
        // called earlier, each lookup returns null and setOnClickListener throws.
        calculator=findViewById(R.id.calculatorbtn);
        worldpricebtn=findViewById(R.id.worldpricebtn);
        loginbtn=findViewById(R.id.loginpagebtn);
        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,sellers.class));
            }
        });
        worldpricebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,worldprice.class));
            }
        });
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,login.class));
            }
        });
    }
}
