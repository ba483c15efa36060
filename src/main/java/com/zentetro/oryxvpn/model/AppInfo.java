/*
 * Holds app-level settings that Gson parses from short JSON keys (an update message, version code,
 * update path, u_d, a rating interval and a key string) and carries them as a Parcelable. build
 * creates an instance straight from a JSON string. The no-arg constructor supplies defaults, such
 * as 6 for r_i and 1 for u_d, that Gson keeps for any key absent from the JSON.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.StringDecoder;

public class AppInfo implements Serializable, Parcelable {

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    @SerializedName("u_m")
    private String u_m;

    @SerializedName("v_c")
    private int v_c;

    @SerializedName("u_p")
    private String u_p;

    @SerializedName("u_d")
    public int u_d;

    @SerializedName("r_i")
    private int r_i;

    @SerializedName("ik")
    private String ik;

    public AppInfo() {
        u_m = StringDecoder.decode(new byte[] {}, new byte[] {});
        v_c = getVersionCode();
        u_p = "";
        u_d = 1;
        r_i = 6;
        ik = StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * Read order is u_m, v_c, u_d, u_p, r_i, ik, matching writeToParcel rather than the field
     * declaration order, so both must change together.
     */
    public AppInfo(Parcel in) {
        u_m = in.readString();
        v_c = in.readInt();
        u_d = in.readInt();
        u_p = in.readString();
        r_i = in.readInt();
        ik = in.readString();
    }

    /**
     * Creates a new Gson instance per call; malformed JSON makes fromJson throw
     * JsonSyntaxException to the caller.
     */
    public static AppInfo build(String jsonData) {
        return new GsonBuilder().create().fromJson(jsonData, AppInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(u_m);
        parcel.writeInt(v_c);
        parcel.writeInt(u_d);
        parcel.writeString(u_p);
        parcel.writeInt(r_i);
        parcel.writeString(ik);
    }

    public String getUpdateMessage() {
        return u_m;
    }

    public void setUpdate_message(String update_message) {
        this.u_m = update_message;
    }

    public int getVersionCode() {
        return v_c;
    }

    public void setVersion_code(int version_code) {
        this.v_c = version_code;
    }

    /**
     * A string that is not a valid integer leaves the current version code unchanged.
     */
    public void setVersion_code(String version_code) {
        try {
            this.v_c = Integer.parseInt(version_code);
        } catch (Exception ignored) {
        }
    }

    public String getUpdatePath() {
        return u_p;
    }

    public void setUpdate_path(String update_path) {
        this.u_p = update_path;
    }

    /**
     * Holds 6 unless the JSON supplies "r_i".
     */
    public int getRatingInterval() {
        return r_i;
    }

    public String getIpkey() {
        return ik;
    }
}
