/*
 * Shows the bundled privacy policy page under its own title.
 */
package com.ow.worldvpn;

/**
 * Privacy policy screen.
 */
public class PPActivity extends AssetPageActivity {

    public PPActivity() {
        super("Privacy Policy", "privacy_policy.html");
    }
}
