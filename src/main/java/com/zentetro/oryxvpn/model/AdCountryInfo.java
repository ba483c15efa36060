/*
 * Holds one country code read by Gson from the JSON key "ac_code" and carries it across Parcel
 * boundaries as a single string. The no-arg constructor keeps the field default, which Gson
 * overwrites when the key is present.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdCountryInfo implements Serializable, Parcelable {

    public static final Creator<AdCountryInfo> CREATOR = new Creator<AdCountryInfo>() {
        @Override
        public AdCountryInfo createFromParcel(Parcel in) {
            return new AdCountryInfo(in);
        }

        @Override
        public AdCountryInfo[] newArray(int size) {
            return new AdCountryInfo[size];
        }
    };

    @SerializedName("ac_code")
    private String ac_code = "";

    public AdCountryInfo() {
    }

    /**
     * Reads back the one string that writeToParcel writes.
     */
    public AdCountryInfo(Parcel in) {
        ac_code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ac_code);
    }

    public String getAdCountryCode() {
        return ac_code;
    }
}
