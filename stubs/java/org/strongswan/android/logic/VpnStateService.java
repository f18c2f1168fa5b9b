// Stand-in for the strongSwan Android VPN engine (opens no tunnel): keeps the connection state and tells
// listeners; a connect succeeds when the gateway resolves, else ends in LOOKUP_FAILED.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.imc.ImcState;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens no tunnel: connect only reads the profile and resolves its gateway by DNS, and disconnect
 * passes straight to DISABLED, whereas the engine's service is driven by its native VPN daemon.
 */
public class VpnStateService extends Service {
    private final List<VpnStateListener> mListeners = new ArrayList<>();
    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mConnectionID = 0;
    private VpnProfile mProfile;
    private State mState = State.DISABLED;
    private ErrorState mError = ErrorState.NO_ERROR;
    private ImcState mImcState = ImcState.UNKNOWN;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public long getConnectionID() {
        return mConnectionID;
    }

    public VpnProfile getProfile() {
        return mProfile;
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    public ImcState getImcState() {
        return mImcState;
    }

    /**
     * Starts the stored profile named by the bundle's "_uuid", with the bundle's password (and user
     * name when given). Goes CONNECTING now; a later main-looper task resolves the gateway and goes
     * CONNECTED, or leaves CONNECTING with LOOKUP_FAILED.
     */
    public void connect(Bundle profileInfo, boolean fromScratch) {
        VpnProfileDataSource source = new VpnProfileDataSource(this);
        source.open();
        final VpnProfile profile = source.getVpnProfile(profileInfo.getString("_uuid"));
        source.close();
        if (profile == null) {
            return;
        }
        profile.setPassword(profileInfo.getString("password"));
        if (profileInfo.getString("username") != null) {
            profile.setUsername(profileInfo.getString("username"));
        }
        final long id = ++mConnectionID;
        mProfile = profile;
        mError = ErrorState.NO_ERROR;
        mImcState = ImcState.UNKNOWN;
        mState = State.CONNECTING;
        notifyListeners();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (id != mConnectionID || mState != State.CONNECTING) {
                    return;
                }
                try {
                    InetAddress.getByName(profile.getGateway());
                    mState = State.CONNECTED;
                } catch (UnknownHostException e) {
                    mError = ErrorState.LOOKUP_FAILED;
                }
                notifyListeners();
            }
        });
    }

    public void disconnect() {
        // Unlike the engine, the state becomes DISABLED at once; because notifications are posted,
        // listeners run later and read DISABLED for both calls, never DISCONNECTING.
        mState = State.DISCONNECTING;
        notifyListeners();
        mState = State.DISABLED;
        mProfile = null;
        mError = ErrorState.NO_ERROR;
        notifyListeners();
    }

    /** Listeners read the state when the posted call runs. */
    private void notifyListeners() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VpnStateListener listener : new ArrayList<>(mListeners)) {
                    listener.stateChanged();
                }
            }
        });
    }
}
