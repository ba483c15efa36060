/*
 * Holds ad configuration that Gson parses from short JSON keys (ad source, test value, app and
 * unit ids, per-country parameter strings and two country lists) and passes it between components
 * as a Parcelable. The lookup methods split colon-separated parameter strings into integers,
 * choosing between two strings based on AppUtils.isAdCountry, and fall back to 1 whenever a string
 * does not fit. Some of the int constants index those strings, and others select banner or
 * interstitial ids.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.helper.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdvertSetting implements Serializable, Parcelable {

    public static final Creator<AdvertSetting> CREATOR = new Creator<AdvertSetting>() {
        @Override
        public AdvertSetting createFromParcel(Parcel in) {
            return new AdvertSetting(in);
        }

        @Override
        public AdvertSetting[] newArray(int size) {
            return new AdvertSetting[size];
        }
    };

    @SerializedName("a_s")
    private String a_s = "admob";

    @SerializedName("i_ae")
    private String i_ae = "";

    @SerializedName("i_at")
    private int i_at = 1;

    @SerializedName("ad_appid")
    private String ad_appid = "";

    @SerializedName("banner1_id")
    private String banner1_id = "";

    @SerializedName("banner2_id")
    private String banner2_id = "";

    @SerializedName("int1_id")
    private String int1_id = "";

    @SerializedName("int2_id")
    private String int2_id = "";

    @SerializedName("open_id")
    private String open_id = "";

    @SerializedName("fa_p")
    private String fa_p = "";

    @SerializedName("o_p")
    private String o_p = "";

    private List<BCountryInfo> b_c = new ArrayList<>();

    private List<AdCountryInfo> ad_c = new ArrayList<>();

    /**
     * Seeds each country list with one default entry. Gson uses this no-arg constructor, so a list
     * is replaced only when its key appears in the JSON.
     */
    public AdvertSetting() {
        b_c.add(new BCountryInfo());
        ad_c.add(new AdCountryInfo());
    }

    @SerializedName("banner3_id")
    private String banner3_id = "";

    /**
     * Banner selectors for getBannerId: only HOME_BANNER, COUNTRY_BANNER and OTHER_BANNER map to
     * distinct ids.
     */
    public static final int HOME_BANNER = 0;
    public static final int FIX_BANNER = 1;
    public static final int ADAPTIVE_BANNER = 2;
    public static final int COLLAPSIBLE_BANNER = 3;

    public static final int COUNTRY_BANNER = 6;
    public static final int OTHER_BANNER = 7;

    public static final int CONN_INT = 1;
    public static final int DISCONN_INT = 2;
    public static final int COUNTRY_INT = 3;
    public static final int APPOPEN_INT = 4;
    public static final int SPPED_INT = 5;
    /**
     * Indexes into the three-part ban_type strings read by getBanType.
     */
    public static final int HOME_BANNER_TYPE = 0;
    public static final int COUNTRY_BANNER_TYPE = 1;
    public static final int OTHER_BANNER_TYPE = 2;

    /**
     * Three colon-separated integers, one per banner type index. The _in string is used when
     * AppUtils.isAdCountry is true, and _out otherwise.
     */
    @SerializedName("ban_type_in")
    private String ban_type_in = "1:1:1";

    @SerializedName("ban_type_out")
    private String ban_type_out = "1:1:1";

    /**
     * Field order here must match writeToParcel exactly, including banner3_id being read between
     * banner2_id and int1_id.
     */
    public AdvertSetting(Parcel in) {
        a_s = in.readString();
        i_ae = in.readString();
        i_at = in.readInt();
        ad_appid = in.readString();
        banner1_id = in.readString();
        banner2_id = in.readString();
        banner3_id = in.readString();
        int1_id = in.readString();
        int2_id = in.readString();
        open_id = in.readString();
        fa_p = in.readString();
        o_p = in.readString();
        b_c = in.createTypedArrayList(BCountryInfo.CREATOR);
        ad_c = in.createTypedArrayList(AdCountryInfo.CREATOR);
        ban_type_in = in.readString();
        ban_type_out = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(a_s);
        parcel.writeString(i_ae);
        parcel.writeInt(i_at);
        parcel.writeString(ad_appid);
        parcel.writeString(banner1_id);
        parcel.writeString(banner2_id);
        parcel.writeString(banner3_id);
        parcel.writeString(int1_id);
        parcel.writeString(int2_id);
        parcel.writeString(open_id);
        parcel.writeString(fa_p);
        parcel.writeString(o_p);
        parcel.writeTypedList(b_c);
        parcel.writeTypedList(ad_c);
        parcel.writeString(ban_type_in);
        parcel.writeString(ban_type_out);
    }

    /**
     * Splits the chosen string and parses the part at ad_country_position; for example, "1:0:2"
     * with COUNTRY_BANNER_TYPE (1) gives 0. A part count other than three gives 1, and a
     * non-number or out-of-range index throws inside the try and also gives 1.
     */
    public int getBanType(int ad_country_position) {
        try {
            List<String> interval;
            if (AppUtils.isAdCountry())
                interval = new ArrayList<>(Arrays.asList(TextUtils.split(ban_type_in, ":")));
            else
                interval = new ArrayList<>(Arrays.asList(TextUtils.split(ban_type_out, ":")));
            if (interval.size() == 3) {
                return Integer.parseInt(interval.get(ad_country_position));
            } else
                return 1;
        } catch (Exception ignored) {
        }
        return 1;
    }

    /**
     * Same lookup over fa_p or o_p, but it demands exactly eight parts. With "0:1:1:1:1:1:1:1",
     * position 0 gives 0, while any other part count, a non-number or a bad index gives 1.
     */
    public int getAdShow(int ad_country_position) {
        try {
            List<String> interval;
            if (AppUtils.isAdCountry())
                interval = new ArrayList<>(Arrays.asList(TextUtils.split(fa_p, ":")));
            else
                interval = new ArrayList<>(Arrays.asList(TextUtils.split(o_p, ":")));
            if (interval.size() == 8) {
                return Integer.parseInt(interval.get(ad_country_position));
            } else
                return 1;
        } catch (Exception ignored) {
        }
        return 1;
    }

    /**
     * HOME_BANNER (0), COUNTRY_BANNER (6) and OTHER_BANNER (7) pick banner1, banner2 and banner3.
     * Every other value, including FIX, ADAPTIVE and COLLAPSIBLE, falls back to banner1_id.
     */
    public String getBannerId(int which_banner) {
        switch (which_banner) {
            case HOME_BANNER:
                return banner1_id;
            case COUNTRY_BANNER:
                return banner2_id;
            case OTHER_BANNER:
                return banner3_id;
            default:
                return banner1_id;
        }
    }

    /**
     * Only 1 (CONN_INT) returns int1_id; every other value, including unknown codes, returns
     * int2_id.
     */
    public String getInterstitialId(int which_int) {
        if(which_int == 1){
            return int1_id;
        }else{
            return int2_id;
        }
    }

    public String getAdSource() {
        return a_s;
    }

    /**
     * Returns the field itself rather than a copy, so changes made by callers affect this object.
     */
    public List<BCountryInfo> getBlockCountryList() {
        return b_c;
    }

    public List<AdCountryInfo> getAdCountryList() {
        return ad_c;
    }

    public String getAdAppId() {
        return ad_appid;
    }

    public String getBanner1Id() {
        return banner1_id;
    }

    public String getBanner2Id() {
        return banner2_id;
    }

    public String getInterstitial1Id() {
        return int1_id;
    }

    public String getInterstitial2Id() {
        return int2_id;
    }

    public String getOpenId() {
        return open_id;
    }

    public String getIsAdEnabled() {
        return i_ae;
    }

    public String getParamForAdCountry() {
        return fa_p;
    }

    public String getParamForOtherCountry() {
        return o_p;
    }

    public int getIsAppTesting() {
        return i_at;
    }
}
