package com.velrinia.converter.endpoints;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class LatestEndpoint {
    /**
     * Rate of each requested code, keyed by the code.
     */
    @SerializedName("rates")
    public JsonObject rates;
}
