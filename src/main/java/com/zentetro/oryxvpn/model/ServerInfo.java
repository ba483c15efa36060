/*
 * Describes one server entry that Gson parses (id, ip, port, d_n, d_f, c_d, browser, b_f) and that
 * moves between components as a Parcelable. getConfigData joins the Base64 c_d payload with lines
 * built from d_n, d_f and port and returns the result encoded again. isCallBrowserUrl and
 * getBrowserUrl expose the browser flag and its address.
 */
package com.zentetro.oryxvpn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import app.util.StringDecoder;


public class ServerInfo implements Serializable, Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("ip")
    private String ip = "";
    /**
     * Because Gson uses the no-arg constructor, port stays 443 when the JSON has no port key.
     */
    @SerializedName("port")
    private int port = 443;
    @SerializedName("d_n")
    private String d_n = "";
    @SerializedName("d_f")
    private int d_f;
    @SerializedName("c_d")
    private String c_d;
    @SerializedName("browser")
    private String browser;
    @SerializedName("b_f")
    private int b_f;

    /**
     * Sets d_f to 1 and b_f to 0, so the browser flag starts off; id stays 0 and browser stays
     * null. ip and d_n come from StringDecoder.
     */
    public ServerInfo() {
        this.ip = StringDecoder.decode(new byte[] {}, new byte[] {});
        this.port = 443;
        this.d_n = StringDecoder.decode(new byte[] {},
                new byte[] {});
        this.c_d = "";
        this.d_f = 1;
        this.b_f = 0;
    }

    /**
     * The order int, string, int, string, int, string, string, int must match writeToParcel
     * exactly.
     */
    public ServerInfo(Parcel in) {
        id = in.readInt();
        ip = in.readString();
        port = in.readInt();
        d_n = in.readString();
        d_f = in.readInt();
        c_d = in.readString();
        browser = in.readString();
        b_f = in.readInt();
    }

    public static final Creator<ServerInfo> CREATOR = new Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel in) {
            return new ServerInfo(in);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Decodes c_d from Base64 as UTF-8 text, then appends three lines, each a StringDecoder prefix
     * followed by d_n, d_f and port and a newline. The result is encoded with NO_WRAP, so it has
     * no line breaks; with the default port the last line ends in "443" and a newline.
     */
    public String getConfigData() {
        return Base64.encodeToString(new StringBuilder(new String(Base64.decode(c_d, Base64.DEFAULT), StandardCharsets.UTF_8))
                        .append(StringDecoder.decode(new byte[] {},
                        new byte[] {})).append(d_n).append("\n")
                        .append(StringDecoder.decode(new byte[] {},
                        new byte[] {})).append(d_f).append("\n")
                        .append(StringDecoder.decode(new byte[] {},
                        new byte[] {})).append(port)
                        .append("\n").toString().getBytes(), Base64.NO_WRAP);
    }

    public String getBrowserUrl() {
        return browser;
    }

    /**
     * Only a value of exactly 1 gives true; 0, 2 or a negative value give false.
     */
    public boolean isCallBrowserUrl() {
        if (b_f == 1) return true;
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.ip);
        parcel.writeInt(this.port);
        parcel.writeString(this.d_n);
        parcel.writeInt(this.d_f);
        parcel.writeString(this.c_d);
        parcel.writeString(this.browser);
        parcel.writeInt(this.b_f);
    }
}
