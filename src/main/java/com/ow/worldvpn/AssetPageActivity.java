/*
 * Reuses the About screen with a subclass's own title and bundled asset page.
 */
package com.ow.worldvpn;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The About screen's layout and back icon, showing another title and bundled page.
 */
public abstract class AssetPageActivity extends AboutusActivity {

    private final String title;
    private final String page;

    protected AssetPageActivity(String title, String page) {
        this.title = title;
        this.page = page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first, because the views looked up below must exist once the
        // parent's onCreate returns.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((WebView) findViewById(R.id.webview)).loadUrl("file:///android_asset/" + page);
    }
}
