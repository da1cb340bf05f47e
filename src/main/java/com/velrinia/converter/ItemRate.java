/*
 * Holds one currency row: its code text, an id, and a rate that stays 0.0 until setRate is called.
 */
package com.velrinia.converter;

public class ItemRate {

    private String countryCurrency;
    private String countryCode;
    private double id;
    private double rate;

    public ItemRate(double id, String countryCurrency) {
        this.id = id;
        this.countryCurrency = countryCurrency;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRate() {
        return this.rate;
    }

    public double getId() {
        return this.id;
    }

    public String getCountryCode() {
        // Recomputed on each call as the first two letters lowercased, so USD gives us; the code
        // needs at least two characters.
        this.countryCode = countryCurrency.substring(0,2).toLowerCase();
        return this.countryCode;
    }

    public String getCountryCurrency() {
        return this.countryCurrency;
    }
}
