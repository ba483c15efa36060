/*
 * Carries three public strings that Gson fills from the keys e_s, d_s and o_s and that are
 * parceled to pass between components. There are no getters, so callers read the fields directly.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerIDInfo implements Serializable, Parcelable {
    @SerializedName("e_s")
    public String e_s;
    @SerializedName("d_s")
    public String d_s;
    @SerializedName("o_s")
    public String o_s;

    /**
     * Reads the three strings in the order writeToParcel writes them; reordering one side swaps
     * field values.
     */
    public ServerIDInfo(Parcel in) {
        e_s = in.readString();
        d_s = in.readString();
        o_s = in.readString();
    }

    public static final Creator<ServerIDInfo> CREATOR = new Creator<ServerIDInfo>() {
        @Override
        public ServerIDInfo createFromParcel(Parcel in) {
            return new ServerIDInfo(in);
        }

        @Override
        public ServerIDInfo[] newArray(int size) {
            return new ServerIDInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.e_s);
        parcel.writeString(this.d_s);
        parcel.writeString(this.o_s);
    }
}
