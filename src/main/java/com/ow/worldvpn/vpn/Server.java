/*
 * Serializable description of one VPN server: display name, address, flag, login name, password
 * and a connection state code. Because it is Serializable, it can be passed in an Intent or a
 * Bundle.
 */
package com.ow.worldvpn.vpn;

import java.io.Serializable;

public class Server implements Serializable {

    private String serverName;
    /**
     * The address is kept as the string given, with no parsing or checking.
     */
    private String serverIP;
    private String flag;
    private String userName;
    private String pass;
    /**
     * 0 idle, 1 connecting, 2 connected.
     */
    private int connected;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * Returns the state code, one of the three values listed on the field, rather than a true or
     * false.
     */
    public int getConnected() {
        return connected;
    }

    /**
     * There is no range check, so any int is stored as given.
     */
    public void setConnected(int connected) {
        this.connected = connected;
    }
}
