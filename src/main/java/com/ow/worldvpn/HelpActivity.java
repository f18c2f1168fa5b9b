/*
 * Shows a help web page inside the app in a WebView that fills the whole activity. onCreate turns
 * on the window progress bar and wires a chrome client that drives the bar and the title from page
 * progress. It also puts up a progress dialog and queues the page load. MyWebViewClient then keeps
 * followed links inside the WebView and takes the dialog down when a page finishes. The one dialog
 * is shared by onCreate, MyWebViewClient and onDestroy.
 */
package com.ow.worldvpn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity
{

    private WebView mWebview;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Activity activity = this;
        // Window features must be requested before setContentView at the end of onCreate, because
        // Android rejects the request once content is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

        mWebview = new WebView(this);


        mWebview.setWebChromeClient(new WebChromeClient()
        {

            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                // Show Loading... while the page loads
                setTitle("Loading...");
                // The WebView reports progress from 0 to 100, while the window bar runs from 0 to
                // 10000. So 50 becomes 5000, half the bar, and 100 becomes 10000.
                setProgress(progress * 100); //Make the bar disappear after URL is loaded

                // Return the app name after finish loading
                if (progress == 100)
                {
                    setTitle(R.string.app_name);
                }
            }
        });


        mWebview.getSettings().setJavaScriptEnabled(true);



        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError (WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });



        // The indeterminate dialog goes up before any load starts, so the user sees a spinner
        // until a finished page or onDestroy takes it down.
        progressDialog=new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // This client keeps link navigation inside this WebView and ties the dialog to it: the
        // dialog reopens when a link is followed and closes when a page finishes.
        mWebview.setWebViewClient(new MyWebViewClient());

        mWebview.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Posting defers the load to the main thread's queue, so it starts only after
                // onCreate has returned and the WebView is the content view.
                mWebview.loadUrl("https://app.example/help");
            }
        });

        setContentView(mWebview );

    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog up; it goes with the activity's window.
        progressDialog.dismiss();
        super.onDestroy();
    }


    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true tells the WebView the link is handled, so it
            // opens in this view instead of being passed to another app.
            view.loadUrl(url);
            if(!progressDialog.isShowing())
                progressDialog.show();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            System.out.println("on finish");
            // The isShowing check keeps repeated finish callbacks from dismissing a dialog that is
            // already gone.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }



}
