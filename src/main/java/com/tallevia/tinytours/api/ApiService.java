/*
 * Retrofit endpoints of the content server, relative to the base URL set in RestApi: two
 * form-encoded login steps (number, then one-time code), the tour point list as JSON, a raw crash
 * report upload and a download from any full URL.
 */
package com.tallevia.tinytours.api;

import com.tallevia.tinytours.model.HomeJsonResponse;
import com.tallevia.tinytours.model.LoginResponse;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @FormUrlEncoded
    @POST("CMSApp/30042/RegisterValidateLogin")
    Call<LoginResponse> RegisterValidateLogin(@Field("UserName") String userName, @Field("MobileNo") String mobileNo,
                                              @Field("AppID") String appId);

    @FormUrlEncoded
    @POST("CMSApp/30042/RegisterValidateLoginOTP")
    Call<LoginResponse> RegisterValidateLoginOTP(@Field("MobileNo") String mobileNo, @Field("OTP") String otp,
                                                 @Field("UserAccountID") String userAccountId, @Field("AppID") String appId);

    @GET("CMSApp/30042/ARAppContent/tourpoints.json")
    Call<List<HomeJsonResponse>> getTourPoints();

    @POST("CMSApp/30042/CrashReport")
    Call<ResponseBody> uploadCrashReport(@Body RequestBody report);
}
