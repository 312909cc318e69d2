package hd.all.video.downloader.proxy.browser.videosaverapp.online;

import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.MailByFeedbackModel;
import hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.linkForVideoModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import v1.b_2;
import v1.f_2;

/**
 * Endpoints for the video API; the POST calls send a token header and a numeric or string code
 * with form fields.
 */
public interface RetrofitLinkData {

    /**
     * Returns the raw response as a string through the scalar converter.
     */
    @POST("sfourapp/getsappproxy")
    @b_2
    Call<String> Proxy_Val(@Header("sdtkn") String token,
                                           @Field("vcntry") String country,
                                           @Field("vcrnt") long currentTime,
                                           @Field("vcode") String code);

    @POST("sfourapp/fetchvidsdata")
    @b_2
    Call<linkForVideoModel> fetchVidsData(@Header("sdtkn") String token,
                                          @Field("vurl") String url,
                                          @Field("vone") String vone,
                                          @Field("vtype") String vtype,
                                          @Field("vcode") int vcode);

    /**
     * Takes the full URL as a parameter, so it ignores the base URL's path, and returns the page
     * body as text.
     */
    @GET
    Call<String> initUrlfetch(@f_2 String data);

    /**
     * Same as above, but lets the caller set the User-Agent.
     */
    @GET
    Call<String> initUrlfetchNew(@Header("User-Agent") String userAgent,
                              @f_2 String initurl);

    @POST("sfourapp/feedbacksend")
    @b_2
    Call<MailByFeedbackModel> sendFeedback(@Header("sdtkn") String token,
                                           @Field("feedb") String feedbackMessage,
                                           @Field("feedurl") String feedbackUrl,
                                           @Field("vcode") int code);
}
