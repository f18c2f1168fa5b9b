// Stand-in for the strongSwan Android VPN engine's profile store (opens no tunnel): one VPN profile.
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Holds only name, gateway, flag, credentials, type, UUID and row id, none of the engine's other
 * profile settings such as certificates, port or MTU.
 */
public class VpnProfile {
    private String mName, mGateway, mFlag, mUsername, mPassword;
    private VpnType mVpnType;
    private UUID mUUID;
    private long mId = -1;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public VpnType getVpnType() {
        return mVpnType;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }

    public String getmFlag() {
        return mFlag;
    }

    public void setmFlag(String flag) {
        mFlag = flag;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /** Two profiles are the same when their UUIDs are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof VpnProfile && mUUID != null && mUUID.equals(((VpnProfile) o).mUUID);
    }

    @Override
    public int hashCode() {
        return mUUID == null ? 0 : mUUID.hashCode();
    }
}
