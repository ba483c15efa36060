/*
 * Rebuilds an ApiResp from a Parcel by reading the single string writeToParcel wrote, so read and
 * write order must stay matched.
 */
package com.zentetro.oryxvpn.network;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApiRespCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        ApiResp apiResp = new ApiResp();
        apiResp.result = source.readString();
        return apiResp;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApiResp[size];
    }

}
