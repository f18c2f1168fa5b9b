/*
 * Room entity keyed by an int id, with six string columns. Each field is mapped to a JSON key of
 * the same name through Gson's SerializedName, so one object can be parsed from JSON and stored as
 * a row unchanged. The getters and setters only read and write the fields.
 */
package com.ow.worldvpn.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

//Servers POJO object class
@Entity
public class ServersItem {

    @SerializedName("flag")
    private String flag;

    /**
     * Held as a string rather than a boolean, so both the JSON value and the column carry it as
     * text.
     */
    @SerializedName("isConnected")
    private String isConnected;

    /**
     * Primary key. As a primitive int it can never be null, and if the JSON omits id the field
     * stays 0.
     */
    @SerializedName("id")
    @NotNull
    @PrimaryKey
    private int id;

    @SerializedName("ps")
    private String ps;

    @SerializedName("name")
    private String name;

    @SerializedName("ip")
    private String ip;

    @SerializedName("un")
    private String un;

    public void setFlag(String flag){
        this.flag = flag;
    }

    public String getFlag(){
        return flag;
    }

    public void setPs(String ps){
        this.ps = ps;
    }

    public String getPs(){
        return ps;
    }

    public void setIp(String ip){
        this.ip = ip;
    }

    public String getIp(){
        return ip;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setIsConnected(String isConnected){
        this.isConnected = isConnected;
    }

    public String getIsConnected(){
        return isConnected;
    }

    public void setUn(String un){
        this.un = un;
    }

    public String getUn(){
        return un;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    @Override
    public String toString(){
        // Prints id in quotes like the string fields, even though it is an int.
        return
                "ServersItem{" +
                        "flag = '" + flag + '\'' +
                        ",ps = '" + ps + '\'' +
                        ",ip = '" + ip + '\'' +
                        ",name = '" + name + '\'' +
                        ",isConnected = '" + isConnected + '\'' +
                        ",un = '" + un + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
