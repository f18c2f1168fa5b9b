// Stand-in for the strongSwan Android VPN engine (opens no tunnel): the IMC assessment state.
package org.strongswan.android.logic.imc;

public enum ImcState {
    UNKNOWN,
    BLOCK
}
