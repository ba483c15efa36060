package com.zentetro.oryxvpn.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.CipherConstants;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for creating Retrofit API service instances.
 * Sets up an OkHttp client whose SSL config checks certificates and host names.
 */
public abstract class ApiClientFactory {

    public static ApiService createApi(String baseUrl) {
        // Null safety: provide default URL if baseUrl is null or empty
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = CipherConstants.CONS_URL;
        }
        
        // Ensure trailing slash for Retrofit compatibility
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        
        final Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);

        // Create SSL socket factory that trusts the platform's certificate authorities
        try {
            final TrustManager[] trustManagers = new TrustManager[]{new PlatformTrustManager()};
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            
            final OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .hostnameVerifier(new CertificateHostnameVerifier())
                    .build();
            
            builder.client(client);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        // Callbacks run on the main thread, as Retrofit's Android platform has them.
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        return builder
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
