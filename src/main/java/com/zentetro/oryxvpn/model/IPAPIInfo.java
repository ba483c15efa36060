/*
 * Holds IP lookup fields that Gson parses from the JSON keys city, country, country_name,
 * country_code and org, and passes them between components as a Parcelable. Four getters expose
 * them under friendlier names; the country field is stored and parceled but has no getter here.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPAPIInfo implements Serializable, Parcelable {
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country = "";
    @SerializedName("country_name")
    private String country_name = "";
    @SerializedName("country_code")
    private String country_code = "";
    @SerializedName("org")
    private String org;

    /**
     * Reads the five strings in the same order writeToParcel writes them; reordering one side
     * shifts every field.
     */
    public IPAPIInfo(Parcel in) {
        city = in.readString();
        country = in.readString();
        country_name = in.readString();
        country_code = in.readString();
        org = in.readString();
    }

    public static final Creator<IPAPIInfo> CREATOR = new Creator<IPAPIInfo>() {
        @Override
        public IPAPIInfo createFromParcel(Parcel in) {
            return new IPAPIInfo(in);
        }

        @Override
        public IPAPIInfo[] newArray(int size) {
            return new IPAPIInfo[size];
        }
    };

    public String getCityName() {
        return city;
    }

    public String getCountryName() {
        return country_name;
    }

    public String getCountryCode() {
        return country_code;
    }

    /**
     * Returns the JSON "org" value.
     */
    public String getIsp() {
        return org;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.city);
        parcel.writeString(this.country);
        parcel.writeString(this.country_name);
        parcel.writeString(this.country_code);
        parcel.writeString(this.org);
    }
}
