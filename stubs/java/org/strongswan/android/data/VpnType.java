// Stand-in for the strongSwan Android VPN engine (opens no tunnel): the VPN types a profile can have.
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP(true);

    private final boolean mUserPass;

    VpnType(boolean userPass) {
        mUserPass = userPass;
    }

    public boolean has(VpnTypeFeature feature) {
        return feature == VpnTypeFeature.USER_PASS && mUserPass;
    }

    public enum VpnTypeFeature {
        USER_PASS
    }
}
