/*
 * Lazily builds one shared Retrofit instance in the private constructor, using an OkHttp client,
 * Gson conversion, RxJava Observable adapters and ApiInterface.HOST as the base URL. Callers go
 * through getInstance and then create, so every service made this way shares one client, timeout
 * and set of interceptors.
 */
package com.renretor.aiyouyi.data.api;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapper {

    private static final String TAG = RetrofitWrapper.class.getSimpleName();

    private Retrofit retrofit;

    /**
     * volatile lets the unlocked first null check in getInstance see a fully constructed object
     * once another thread has published it.
     */
    private static volatile RetrofitWrapper instance;

    private OkHttpClient httpClient;

    private RetrofitWrapper() {
        Executor executor = Executors.newCachedThreadPool();
        Gson gson = new GsonBuilder().create();
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // query parameters carry captchas, so only the path is logged
                        Log.d("OkHttp Request", chain.request().method() + " " + chain.request().url().encodedPath());
                        return chain.proceed(chain.request());
                    }
                })
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(ApiInterface.HOST)
                        //json
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(executor)
                .build();
    }

    public static RetrofitWrapper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RetrofitWrapper.class) {
                if (instance == null) {
                    instance = new RetrofitWrapper();
                }
            }
        }

        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
