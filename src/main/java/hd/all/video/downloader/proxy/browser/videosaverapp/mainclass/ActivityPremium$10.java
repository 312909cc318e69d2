/*
 * Retrofit callback for the subscription report sent after a purchase; both handlers are empty, so
 * neither a server reply nor a network failure changes anything in the app.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActivityPremium$10 implements Callback<MailByFeedbackModel> {
    public ActivityPremium$10() {
    }

    @Override
    public void onResponse(Call<MailByFeedbackModel> call, Response<MailByFeedbackModel> response) {
    }

    @Override
    public void onFailure(Call<MailByFeedbackModel> call, Throwable t) {
    }
}
