/*
 * Gson fills these fields from JSON keys of the same names. A missing key leaves a string null and
 * a coordinate at 0. There are only getters, so the values stay as parsed.
 */
package com.ow.worldvpn.model;

/**
 * The IP lookup's JSON answer, read by Gson.
 */
public class IpApiModel {

    private double lat;
    private double lon;
    private String city;
    private String regionName;
    private String country;
    private String countryCode;
    private String query;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getQuery() {
        return query;
    }
}
