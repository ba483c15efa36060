/*
 * Declares two Retrofit calls: a form-encoded POST sending one param field, answered by an
 * ApiResp, and a GET of json with a key query parameter, answered by IPAPIInfo.
 */
package com.zentetro.oryxvpn.network;

import com.zentetro.oryxvpn.model.IPAPIInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("/")
    Call<ApiResp> submitParam(@Field("param") String param);


    @Headers("Accept: application/json")
    @GET("/json")
    Call<IPAPIInfo> fetchIpInfo(@Query("key") String key);
}
