package com.solravan.barbiepiceditor.retrofit;

import com.solravan.barbiepiceditor.pojo.startscreen.MainPojo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /** The developer of the given package and the developer's other apps. */
    @GET("moreapps")
    Call<MainPojo> getMoreApps(@Query("package") String packageName);
}
