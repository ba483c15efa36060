/*
 * Groups the top-level control response (ad settings, app info, notice info and a string under
 * "t_l"), each under a short Gson key, and passes them as one Parcelable.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ControlInfo implements Serializable, Parcelable {


    public static final Creator<ControlInfo> CREATOR = new Creator<ControlInfo>() {
        @Override
        public ControlInfo createFromParcel(Parcel in) {
            return new ControlInfo(in);
        }

        @Override
        public ControlInfo[] newArray(int size) {
            return new ControlInfo[size];
        }
    };
    @SerializedName("a_s")
    private AdvertSetting a_s;
    @SerializedName("t_l")
    private String t_l;
    @SerializedName("a_i")
    private AppInfo a_i;
    @SerializedName("n_i")
    private NoticeInfo n_i;

    /**
     * readTypedObject pairs with writeTypedObject, which writes a presence marker before each
     * nested object, so null sections survive the round trip. The four reads must stay in write
     * order.
     */
    public ControlInfo(Parcel in) {
        a_s = in.readTypedObject(AdvertSetting.CREATOR);
        t_l = in.readString();
        a_i = in.readTypedObject(AppInfo.CREATOR);
        n_i = in.readTypedObject(NoticeInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedObject(a_s, i);
        parcel.writeString(t_l);
        parcel.writeTypedObject(a_i, i);
        parcel.writeTypedObject(n_i, i);
    }

    /**
     * Returns the raw "t_l" string as received; no parsing happens here.
     */
    public String getTorList() {
        return t_l;
    }

    public AdvertSetting getAdvertSetting() {
        return a_s;
    }

    public AppInfo getAppInfo() {
        return a_i;
    }

    public NoticeInfo getNoticeInfo() {
        return n_i;
    }
}
