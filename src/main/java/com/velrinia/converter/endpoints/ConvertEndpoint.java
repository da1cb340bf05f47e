/*
 * Gson shape of a conversion reply: a success flag, the echoed query, the rate, a date and the
 * converted result.
 */
package com.velrinia.converter.endpoints;

import com.google.gson.annotations.SerializedName;

public class ConvertEndpoint {
    /**
     * Echo of the request: source code, target code and amount.
     */
    public static class RQuery
    {
        @SerializedName("from")
        public String from;

        @SerializedName("to")
        public String to;

        @SerializedName("amount")
        public double amount;
    }

    public static class Info
    {
        @SerializedName("rate")
        public double rate;
    }


    /**
     * FragmentConvert checks this before it reads result.
     */
    @SerializedName("success")
    public boolean success;

    @SerializedName("query")
    public RQuery  query;

    @SerializedName("info")
    public Info info;

    @SerializedName("historical")
    public boolean historical;

    @SerializedName("date")
    public String date;

    /**
     * The converted amount, which FragmentConvert formats to two decimals.
     */
    @SerializedName("result")
    public double result;
}
