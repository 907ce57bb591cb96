/*
 * Shows a gold-price web page in a WebView with JavaScript on, a progress dialog over each page
 * load, and a message when a page fails to load. The inner WebViewClient drives the dialog, and
 * chromeView answers file-chooser requests. startFileChooserIntent and onActivityResult keep a
 * page's file callback in mUploadMessageArr while a chooser started with request code 1001 is
 * open. The system back key steps back through the page history before closing the screen, while
 * the back button opens MainActivity.
 */
package com.pelvavex.golddealer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class worldprice extends AppCompatActivity {
    ProgressDialog progressDialog;
    Button back;

    /**
     * Static, so one pending file callback is shared by all instances; it is set before a chooser
     * starts and cleared once answered.
     */
    private static ValueCallback<Uri[]> mUploadMessageArr;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worldprice);

        back =findViewById(R.id.home);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity on top without finishing this screen.
                Intent home =new Intent(worldprice.this,MainActivity.class);
                startActivity(home);
            }
        });

        // Shown before the first load and again at each page start; it is cancelable, so the user
        // can dismiss it while a page loads.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        webView =findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A throwaway WebView supplies the platform's default user-agent string, which is then set
        // on the WebView that is shown.
        String userAgent = new WebView(this).getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent)
        ;

        // This inner WebViewClient shows the progress dialog while a page loads and clears the
        // page when the page itself fails to load.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new chromeView());

        String url="https://goldprice.org//";
        webView.loadUrl(url);
    }
    /**
     * Any earlier pending callback is answered with null first, so the page that made it sees a
     * cancelled choice instead of waiting.
     */
    public boolean startFileChooserIntent(ValueCallback<Uri[]> filePathCallback, Intent intent) {
        if (mUploadMessageArr != null) {
            mUploadMessageArr.onReceiveValue(null);
            mUploadMessageArr = null;
        }
        mUploadMessageArr = filePathCallback;
        try {
            startActivityForResult(intent, 1001, new Bundle());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If starting the intent threw, the new callback is answered with null in the same way.
        if (mUploadMessageArr != null) {
            mUploadMessageArr.onReceiveValue(null);
            mUploadMessageArr = null;
        }
        // Returning false reports that no chooser was opened.
        return false;
    }
    public class chromeView extends WebChromeClient{
        public boolean onShowFileChooser(WebView mWebView,ValueCallback<Uri[]> filePathCallback,FileChooserParams
                fileChooserParams){
            // Returning false tells the WebView that this client does not take the request, so
            // filePathCallback is neither kept nor answered here.
            return false;

        }
    }
    class WebViewClient extends  android.webkit.WebViewClient{
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
            return super.shouldOverrideUrlLoading(view,request);
        }
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            super.onPageStarted(view, url, favicon);
           progressDialog.show();
        }
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page as it is; only a failed page is cleared.
            if(!request.isForMainFrame()){
                return;
            }

            webView.loadData("","text/html","utf-8");
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(),
                    "Please check your internet data or connectivity",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the request code used by startFileChooserIntent. parseResult exists from
        // Lollipop on and turns the result into a Uri array, or null when nothing was picked.
        if (requestCode == 1001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mUploadMessageArr.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            // Cleared so that the next chooser starts with no pending callback.
            mUploadMessageArr = null;
        }
    }

    public void onBackPressed() {
        // Back moves through the page history first and closes the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();

    }


}
