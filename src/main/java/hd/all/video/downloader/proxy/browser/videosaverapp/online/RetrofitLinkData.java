/*
 * Declares the HTTP calls that Retrofit implements. Three are form-encoded POSTs to paths under
 * the base URL, each sending an sdtkn header and a vcode field. Two are GETs that fetch whatever
 * full URL is passed per call and return the body as text.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.online;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MailByFeedbackModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Url;

public interface RetrofitLinkData {

    @POST("sfourapp/getsappproxy")
    @FormUrlEncoded
    Call<String> fetchProxyList(@Header("sdtkn") String token,
                                           @Field("vcntry") String country,
                                           @Field("vcrnt") long currentTime,
                                           @Field("vcode") String code);

    /**
     * Returns a Gson-parsed model, so this call and sendFeedback need the instance from
     * getRetrofitInstance; the quick instance has only the scalar converter.
     */
    @POST("sfourapp/fetchvidsdata")
    @FormUrlEncoded
    Call<linkForVideoModel> fetchVidsData(@Header("sdtkn") String token,
                                          @Field("vurl") String url,
                                          @Field("vone") String vone,
                                          @Field("vtype") String vtype,
                                          @Field("vcode") int vcode);

    @GET
    Call<String> fetchPage(@Url String data);

    /**
     * The User-Agent is set per call and replaces the default one the client would otherwise add.
     */
    @GET
    Call<String> fetchPageWithUserAgent(@Header("User-Agent") String userAgent,
                              @Url String initurl);

    @POST("sfourapp/feedbacksend")
    @FormUrlEncoded
    Call<MailByFeedbackModel> sendFeedback(@Header("sdtkn") String token,
                                           @Field("feedb") String feedbackMessage,
                                           @Field("feedurl") String feedbackUrl,
                                           @Field("vcode") int code);
}
