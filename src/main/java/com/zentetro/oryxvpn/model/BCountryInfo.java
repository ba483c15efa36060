package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BCountryInfo implements Serializable, Parcelable {

    public static final Creator<BCountryInfo> CREATOR = new Creator<BCountryInfo>() {
        @Override
        public BCountryInfo createFromParcel(Parcel in) {
            return new BCountryInfo(in);
        }

        @Override
        public BCountryInfo[] newArray(int size) {
            return new BCountryInfo[size];
        }
    };

    @SerializedName("bc_code")
    private String bc_code = "";

    public BCountryInfo() {
    }

    public BCountryInfo(Parcel in) {
        bc_code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bc_code);
    }

    public String getBlackCountryCode() {
        return bc_code;
    }
}
