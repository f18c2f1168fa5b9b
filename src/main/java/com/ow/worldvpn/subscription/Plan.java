/*
 * Plain holder for a subscription plan's name and price strings and an int resource id for its
 * background.
 */
package com.ow.worldvpn.subscription;

public class Plan {

    private String name;
    private String price;
    private int bgRes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }
}
