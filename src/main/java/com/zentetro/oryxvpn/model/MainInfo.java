/*
 * Gson target for a response carrying s_data, s_info, c_data and vk, exposed read-only through
 * four getters. The Parcel constructor reads nothing and writeToParcel writes nothing, so the
 * values come only from Gson parsing.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MainInfo implements Serializable, Parcelable {
    @SerializedName("s_data")
    private String s_data;
    @SerializedName("s_info")
    private String s_info;
    @SerializedName("c_data")
    private String c_data;
    @SerializedName("vk")
    private String vk;

    public MainInfo(Parcel in) {

    }

    /**
     * Parcelable creator used by the framework to rebuild instances and arrays.
     */
    public static final Creator<MainInfo> CREATOR = new Creator<MainInfo>() {
        @Override
        public MainInfo createFromParcel(Parcel in) {
            return new MainInfo(in);
        }

        @Override
        public MainInfo[] newArray(int size) {
            return new MainInfo[size];
        }
    };

    /**
     * Each getter returns null when its key was absent from the parsed JSON.
     */
    public String getServerIDData() {
        return s_data;
    }

    public String getServerInfo() {
        return s_info;
    }

    public String getControlData() {
        return c_data;
    }

    public String getVersionKey() {
        return vk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
