/*
 * Models a selectable country entry (display name, drawable resource id, free flag) that Gson maps
 * from JSON by field key and that moves between Android components as a Parcelable. getAll builds
 * a fixed list that always starts with an "Auto" entry and five countries, then adds six more only
 * when AppHelper's check on its saved value passes. Instances are mutable: set copies another
 * entry's fields into this one and returns this for chaining.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentetro.oryxvpn.R;
import com.google.gson.annotations.SerializedName;

import app.helper.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.StringDecoder;

public class CountryInfo implements Serializable, Parcelable {
    @SerializedName("countryName")
    private String countryName = "";
    @SerializedName("countryImageId")
    private int countryImageId = 0;
    @SerializedName("isFree")
    private boolean isFree = true;

    /**
     * Uses the "Auto" drawable and marks the entry free; the name comes from StringDecoder rather
     * than a literal.
     */
    public CountryInfo() {
        this.countryName = StringDecoder.decode(new byte[] {}, new byte[] {});
        this.countryImageId = R.drawable.ic_auto;
        this.isFree = true;
    }

    public CountryInfo(String countryName, int countryImageId, boolean isFree) {
        this.countryName = countryName;
        this.countryImageId = countryImageId;
        this.isFree = isFree;
    }

    /**
     * Reads a string, an int and a byte in the same order writeToParcel writes them; changing the
     * order on only one side shifts every field. Any nonzero byte reads as free.
     */
    public CountryInfo(Parcel in) {
        countryName = in.readString();
        countryImageId = in.readInt();
        isFree = in.readByte() != 0;
    }

    /**
     * The Parcelable contract needs this static creator so the framework can rebuild single
     * instances and arrays.
     */
    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel in) {
            return new CountryInfo(in);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };

    /**
     * Builds a new list on each call, so callers may change it freely. When the check passes the
     * list holds 12 entries; when it fails or throws it holds 6 (Auto plus five countries).
     */
    public static ArrayList<CountryInfo> getAll() {
        ArrayList<CountryInfo> result = new ArrayList<CountryInfo>();

        result.add(new CountryInfo("Auto", R.drawable.ic_auto, true));

        result.add(new CountryInfo("United States", R.drawable.us, true));
        result.add(new CountryInfo("France", R.drawable.fr, true));
        result.add(new CountryInfo("Germany", R.drawable.gr, true));
        result.add(new CountryInfo("United Kingdom", R.drawable.uk, true));
        result.add(new CountryInfo("Netherlands", R.drawable.nl, true));

        // Any exception from AppHelper is swallowed, so the caller still gets the shorter list.
        try {
            if (!AppHelper.isSuspiciousName(AppHelper.getSavedValue())) {
                result.add(new CountryInfo("Australia", R.drawable.aus, true));
                result.add(new CountryInfo("Sweden", R.drawable.se, true));
                result.add(new CountryInfo("Brazil", R.drawable.bra, true));
                result.add(new CountryInfo("India", R.drawable.ind, true));
                result.add(new CountryInfo("Singapore", R.drawable.sin, true));
                result.add(new CountryInfo("Canada", R.drawable.ca, true));
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Matches on name only, through TextUtils.equals, which also treats two null names as equal;
     * image id and free flag are ignored.
     */
    private static boolean isContain(ArrayList<CountryInfo> ai, CountryInfo si) {
        for (CountryInfo info : ai) {
            if (TextUtils.equals(info.getCountryName(), si.getCountryName())) {
                return true;
            }
        }
        return false;
    }

    public int getCountryImageId() {
        return countryImageId;
    }

    public String getCountryName() {
        return countryName;
    }

    public boolean getIsFree() {
        return isFree;
    }

    /**
     * A null argument resets the entry to an empty name, image id 0 and free, which differs from
     * the no-arg constructor's "Auto" drawable.
     */
    public CountryInfo set(CountryInfo si) {
        if (si == null) {
            this.countryName = "";
            this.countryImageId = 0;
            this.isFree = true;
        } else {
            this.countryName = si.getCountryName();
            this.countryImageId = si.getCountryImageId();
            this.isFree = si.getIsFree();
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of string, int, then byte (1 for free, 0 otherwise) must match the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.countryName);
        parcel.writeInt(this.countryImageId);
        parcel.writeByte((byte) (this.isFree ? 1 : 0));
    }
}
