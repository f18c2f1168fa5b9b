/*
 * Gson target for the servers file. getServers returns null when the key is absent.
 */
package com.ow.worldvpn.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//The servers file: {"servers": [ServersItem, ...]}
public class Servers {

    @SerializedName("servers")
    private List<ServersItem> servers;

    public List<ServersItem> getServers() {
        return servers;
    }
}
