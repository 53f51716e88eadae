package com.config;

/**
 * Answer of the IP location service (only the fields the apps read).
 */
public class ConfigIPLocationModel {

    private String regionName;
    private String city;

    public String getRegionName() {
        return regionName;
    }

    public String getCity() {
        return city;
    }
}
