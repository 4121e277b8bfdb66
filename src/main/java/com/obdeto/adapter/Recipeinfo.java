/*
 * Holds one recipe as Gson reads it, each field filled from the JSON key named in its annotation;
 * every value, the favourite flag included, is a string.
 */
package com.obdeto.adapter;

import com.google.gson.annotations.SerializedName;

public class Recipeinfo {
    @SerializedName("id")
    public String No;
    @SerializedName("name")
    public String Name;
    @SerializedName("image")
    public String Img;
    @SerializedName("items")
    public String Items;
    @SerializedName("method")
    public String Method;
    @SerializedName("isfavourite")
    public String Isfavorite;
}
