/*
 * Holds the one result string of a server reply, which ApiCallback decrypts; writeToParcel writes
 * only that field, and ApiRespCreator reads it back.
 */
package com.zentetro.oryxvpn.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class ApiResp implements Serializable, Parcelable {

    public final static Parcelable.Creator<ApiResp> CREATOR = new ApiRespCreator();
    @SerializedName("result")
    String result;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
    }

    public ApiResp() {}
}
