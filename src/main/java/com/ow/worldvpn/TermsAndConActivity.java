package com.ow.worldvpn;

/**
 * Terms of use screen.
 */
public class TermsAndConActivity extends AssetPageActivity {

    public TermsAndConActivity() {
        super("Terms of Use", "terms_of_use.html");
    }
}
