/*
 * Holds a notice (a numeric type, a title, a message and a link) that Gson fills from the keys
 * n_t, n_c, n_m and n_l and that moves between components as a Parcelable. Gson uses the no-arg
 * constructor, so any key missing from the JSON keeps that constructor's value.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.StringDecoder;

public class NoticeInfo implements Serializable, Parcelable {
    @SerializedName("n_t")
    private int n_t = 0;
    @SerializedName("n_c")
    private String n_c = "";
    @SerializedName("n_m")
    private String n_m = "";
    @SerializedName("n_l")
    private String n_l = "";

    /**
     * The type stays at its initializer 0; the title comes from StringDecoder and the message and
     * link are empty.
     */
    public NoticeInfo() {
        this.n_c = StringDecoder.decode(new byte[] {}, new byte[] {});
        this.n_m = "";
        this.n_l = "";
    }

    /**
     * Reads an int and then three strings, the same order writeToParcel uses; both sides must
     * change together.
     */
    public NoticeInfo(Parcel in) {
        n_t = in.readInt();
        n_c = in.readString();
        n_m = in.readString();
        n_l = in.readString();
    }

    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel in) {
            return new NoticeInfo(in);
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    public int getNoticeType() {
        return n_t;
    }

    public String getNoticeTitle() {
        return n_c;
    }

    public String getNoticeMessage() {
        return n_m;
    }

    public String getNoticeLinkUrl() {
        return n_l;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.n_t);
        parcel.writeString(this.n_c);
        parcel.writeString(this.n_m);
        parcel.writeString(this.n_l);
    }
}
