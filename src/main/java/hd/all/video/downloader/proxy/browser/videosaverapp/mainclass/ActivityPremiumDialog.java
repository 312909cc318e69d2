/*
 * Shows one discounted subscription offer, whose plan id and texts come from default shared
 * preferences, and sells it through Play Billing. After the first layout pass it checks the
 * network, builds the BillingClient and connects. A successful setup queries details for the
 * single plan SKU, fills the price views, sets skuDetailsLoaded and queries existing
 * subscriptions. The buy button launches the billing flow with the stored skuDetails. Each newly
 * purchased, unacknowledged purchase is acknowledged and passed to
 * ActivityPremiumDialogAcknowledgeTask, which calls back into showSuccessDialog and
 * sendPurchaseIdToServer. The back press and the back view both leave through closeAndNavigate,
 * which picks its route from the startMain extra.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.ApiCallingInst;
import hd.all.video.downloader.proxy.browser.videosaverapp.online.RetrofitLinkData;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;
import java.util.List;

public class ActivityPremiumDialog extends AppCompatActivity {

    public static final int DEFAULT_ACTION = 0;
    public TextView buyText;

    public BillingClient billingClient;
    public RelativeLayout backLayout;
    public RelativeLayout buyButton;
    public TextView cancelAnytimeText;
    public TextView descText;
    public LinearLayout firstTimeLayout;

    /**
     * Within this class it is only written once, reset to false just before the subscription query
     * that follows a successful details load.
     */
    public boolean queryingPurchases = false;

    public SharedPreferences prefs;

    /**
     * Subscription id read from the discount_dailog_plan_key preference in onCreate; when it is
     * empty the activity leaves before any view lookup or billing setup.
     */
    public String planKey = "";
    public TextView offPriceText;
    public TextView privacyView;

    /**
     * Passed as the video_url extra when closeAndNavigate opens the dashboard in mode 1.
     */
    public String urlToOpen = "";
    public ProgressBar progressBar;

    /**
     * Set once SKU details arrive successfully; until then the buy button only shows a loading
     * toast.
     */
    public boolean skuDetailsLoaded = false;

    /**
     * Read from the startMain extra with default 0: 1 opens the dashboard, 2 opens
     * ActivityDashIconChoose, and any other value just finishes.
     */
    public int startMainMode = 0;

    /**
     * Old price from the strickePrice extra, shown struck through once the plan details load.
     */
    public String strikePrice = "";
    /**
     * Written inside the details loop and read both by the buy button and by the acknowledgement
     * task for price, currency, SKU and period.
     */
    public SkuDetails skuDetails;
    public TextView termsView;
    public TextView titleText;
    /**
     * The same listener is passed to every startConnection call, so any later successful
     * connection, including one started from the buy button, repeats the details query.
     */
    public BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
            ActivityPremiumDialog activityPremiumDialog = ActivityPremiumDialog.this;
            // Only one retry is made over the activity's life: the same reconnectAttempted flag
            // guards both a dropped service and a failed setup, and nothing here resets it.
            if (!activityPremiumDialog.reconnectAttempted) {
                activityPremiumDialog.reconnectAttempted = true;
                BillingClient billingClient = activityPremiumDialog.billingClient;
                if (billingClient != null) {
                    billingClient.startConnection(activityPremiumDialog.billingStateListener);
                }
            }
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // The result is handled on the UI thread because the steps below update views.
            ActivityPremiumDialog.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Response code 0 is BillingResponseCode.OK; any other setup result takes the
                    // single-retry branch below.
                    if (billingResult.getResponseCode() == 0) {
                        SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(ActivityPremiumDialog.this.planKey);
                        newBuilder.setSkusList(arrayList);
                        newBuilder.setType("subs");
                        ActivityPremiumDialog.this.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                                ActivityPremiumDialog.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // A failed or empty answer leaves skuDetailsLoaded false
                                        // and the progress bar visible, so the buy button keeps
                                        // showing the loading toast.
                                        if (result.getResponseCode() == 0 && list != null && list.size() > 0) {
                                            // skuDetails is overwritten with every entry, so after
                                            // the loop it holds the last one; only an entry whose
                                            // SKU matches planKey, ignoring case, updates the
                                            // price views.
                                            for (SkuDetails skuDetails : list) {
                                                ActivityPremiumDialog.this.skuDetails = skuDetails;
                                                if (skuDetails.getSku().equalsIgnoreCase(ActivityPremiumDialog.this.planKey)) {
                                                    try {
                                                        String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
                                                        if (!freeTrialPeriod.isEmpty() && !freeTrialPeriod.equals("P7D") && freeTrialPeriod.equals("P3D")) {
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // OR-ing 16 adds Paint.STRIKE_THRU_TEXT_FLAG and
                                                    // keeps the view's other paint flags.
                                                    ActivityPremiumDialog.this.offPriceText.setPaintFlags(ActivityPremiumDialog.this.offPriceText.getPaintFlags() | 16);
                                                    ActivityPremiumDialog.this.offPriceText.setText(ActivityPremiumDialog.this.strikePrice);
                                                    // Fills the trial_price_discoundialog format with
                                                    // the store price and the duration text from the
                                                    // discount_dailog_plan_duration preference.
                                                    ActivityPremiumDialog.this.cancelAnytimeText.setText(ActivityPremiumDialog.this.getString(R.string.trial_price_discoundialog, new Object[]{skuDetails.getPrice(), ActivityPremiumDialog.this.prefs.getString("discount_dailog_plan_duration", "")}));
                                                }
                                            }
                                            ActivityPremiumDialog.this.skuDetailsLoaded = true;
                                            ActivityPremiumDialog.this.progressBar.setVisibility(View.GONE);
                                            ActivityPremiumDialog activityPremiumDialog = ActivityPremiumDialog.this;
                                            activityPremiumDialog.queryingPurchases = false;
                                            // Existing subscriptions are checked only after
                                            // details have loaded, and the result goes to
                                            // CallbackDispatcher.
                                            activityPremiumDialog.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new CallbackDispatcher(activityPremiumDialog, 1));
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        ActivityPremiumDialog activityPremiumDialog = ActivityPremiumDialog.this;
                        if (!activityPremiumDialog.reconnectAttempted) {
                            activityPremiumDialog.reconnectAttempted = true;
                            BillingClient billingClient = activityPremiumDialog.billingClient;
                            if (billingClient != null) {
                                billingClient.startConnection(activityPremiumDialog.billingStateListener);
                            }
                        }
                    }
                }
            });
        }
    };
    public boolean reconnectAttempted = false;

    /**
     * Mode 1 opens MainDashBoardActivity with urlToOpen as video_url, mode 2 opens
     * ActivityDashIconChoose with isFromSetting false, and any other mode, such as the default 0,
     * only finishes; every path finishes this activity.
     */
    public final void closeAndNavigate() {
        int i = this.startMainMode;
        if (i != 1) {
            if (i == 2) {
                Intent intent = new Intent(this, ActivityDashIconChoose.class);
                intent.putExtra("isFromSetting", false);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            Intent intent2 = new Intent(this, MainDashBoardActivity.class);
            intent2.putExtra("video_url", this.urlToOpen);
            startActivity(intent2);
            finish();
        }
    }

    public final void initBillingClient() {
        // Each call builds a new client and replaces the field; the listener below receives the
        // outcome of every billing flow launched through that client.
        BillingClient build = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == 0) {
                    if (list != null) {
                        // One flag is shared by all acknowledgement tasks from this update, so
                        // when several purchases are acknowledged only the first successful one
                        // marks the user pro and shows the success dialog.
                        boolean[] zArr = {false};
                        for (final Purchase purchase : list) {
                            // State 1 is PURCHASED; pending and already acknowledged purchases are
                            // skipped and get no success handling here.
                            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                                ActivityPremiumDialog.this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        ActivityPremiumDialog.this.runOnUiThread(new ActivityPremiumDialogAcknowledgeTask(ActivityPremiumDialog.this, billingResult, zArr, purchase));
                                    }
                                });
                            }
                        }
                    }
                } else if (billingResult.getResponseCode() == 1) {
                    UtilsClass.showToastMsg(getResources().getString(R.string.purchase_cancelled_try_later), ActivityPremiumDialog.this, false);
                } else {
                    UtilsClass.showToastMsg(getResources().getString(R.string.try_later), ActivityPremiumDialog.this, false);
                }
            }
        }).enablePendingPurchases().build();
        this.billingClient = build;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The same preferences object is later used by the acknowledgement task to write
        // is_pro_mem_subscription.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());
        String string = this.prefs.getString("app_language", "");
        // A non-empty saved language is passed to UtilsClass before the layout is inflated.
        if (!string.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, string);
        }
        setContentView(R.layout.activity_premium_diaog);
        Intent intent = getIntent();
        // The counter goes up on every creation, including when the activity closes right away for
        // a missing plan key.
        int i = this.prefs.getInt("current_discount_dialog_show_count", 0);
        this.prefs.edit().putInt("current_discount_dialog_show_count", i + 1).apply();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(Color.parseColor("#182127"));
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        // Extras are optional; without them startMainMode stays 0 and strikePrice stays empty.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.startMainMode = extras.getInt("startMain", 0);
            this.strikePrice = extras.getString("strickePrice", "");
        }
        this.planKey = this.prefs.getString("discount_dailog_plan_key", "");
        // Returning here skips the view lookups and the layout listener, so billing is never
        // started and its callbacks, which touch these views, never run.
        if (this.planKey.isEmpty()) {
            UtilsClass.showToastMsg(getResources().getString(R.string.purchase_option_unavailable), this, false);
            closeAndNavigate();
            return;
        }
        this.cancelAnytimeText = (TextView) findViewById(R.id.tvCansalAnyTime);
        this.offPriceText = (TextView) findViewById(R.id.tvOffPrise);
        this.firstTimeLayout = (LinearLayout) findViewById(R.id.linfirsttime);
        this.termsView = (TextView) findViewById(R.id.txtTermClick);
        this.privacyView = (TextView) findViewById(R.id.txtPrivacyClick);
        this.backLayout = (RelativeLayout) findViewById(R.id.relBack);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.buyButton = (RelativeLayout) findViewById(R.id.btn_buy);
        this.buyText = (TextView) findViewById(R.id.txt_buy);
        this.descText = (TextView) findViewById(R.id.tvDes);
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        // The progress bar stays visible until SKU details load successfully.
        this.progressBar.setVisibility(View.VISIBLE);
        this.titleText.setText(this.prefs.getString("discount_dailog_title", ""));
        this.descText.setText(this.prefs.getString("discount_dailog_offer_text", ""));
        this.buyText.setText(this.prefs.getString("discount_dailog_btn_text", ""));
        this.buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps before details load only show a toast, because the purchase flow needs
                // skuDetails.
                if (!ActivityPremiumDialog.this.skuDetailsLoaded) {
                    UtilsClass.showToastMsg(ActivityPremiumDialog.this.getResources().getString(R.string.loading_subcription), ActivityPremiumDialog.this, false);
                    return;
                }
                if (ActivityPremiumDialog.this.billingClient == null) {
                    ActivityPremiumDialog.this.initBillingClient();
                }
                // startConnection is asynchronous, so on this same tap isReady below is still
                // false and the issue toast appears; a later tap can proceed once setup finishes
                // and details are queried again.
                if (!ActivityPremiumDialog.this.billingClient.isReady()) {
                    ActivityPremiumDialog activityPremiumDialog2 = ActivityPremiumDialog.this;
                    activityPremiumDialog2.billingClient.startConnection(activityPremiumDialog2.billingStateListener);
                }
                try {
                    if (ActivityPremiumDialog.this.billingClient == null || !ActivityPremiumDialog.this.billingClient.isReady() || ActivityPremiumDialog.this.skuDetails == null) {
                        UtilsClass.showToastMsg(ActivityPremiumDialog.this.getResources().getString(R.string.there_is_an_issue_two), ActivityPremiumDialog.this, false);
                    } else {
                        S4Class.getInstance().firebaseCommonEvent("premium_dialog_click_trial");
                        // A non-zero code means the flow did not start; the purchase result itself
                        // arrives later in onPurchasesUpdated.
                        if (ActivityPremiumDialog.this.billingClient.launchBillingFlow(ActivityPremiumDialog.this, BillingFlowParams.newBuilder().setSkuDetails(ActivityPremiumDialog.this.skuDetails).build()).getResponseCode() != 0) {
                            UtilsClass.showToastMsg(ActivityPremiumDialog.this.getResources().getString(R.string.error_purchasing_subcription), ActivityPremiumDialog.this, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.firstTimeLayout.setVisibility(View.VISIBLE);
        // The terms and privacy labels are underlined over their full length to mark them as
        // links.
        SpannableString spannableString = new SpannableString(getString(R.string.u_terms));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        this.termsView.setText(spannableString);
        SpannableString spannableString2 = new SpannableString(getString(R.string.privacy_policy));
        spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), 0);
        this.privacyView.setText(spannableString2);
        this.termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the URL from string resources in an external viewer; the catch covers
                    // a device with no app to handle it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ActivityPremiumDialog.this.getString(R.string.terms_url)));
                    ActivityPremiumDialog.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ActivityPremiumDialog.this.getString(R.string.privay_url)));
                    ActivityPremiumDialog.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityPremiumDialog.this.closeAndNavigate();
            }
        });
        //to check the application has a proper internet connection, if present it will load in app subcription
        View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the network check and billing setup run
                // once, after the first layout pass.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (UtilsClass.isNetworkAvailable(ActivityPremiumDialog.this)) {
                    ActivityPremiumDialog.this.initBillingClient();
                    BillingClient billingClient = ActivityPremiumDialog.this.billingClient;
                    if (billingClient != null) {
                        billingClient.startConnection(ActivityPremiumDialog.this.billingStateListener);
                        return;
                    }
                    return;
                }
                // With no network the activity finishes directly rather than through
                // closeAndNavigate, so no next screen is opened.
                UtilsClass.showToastMsg(ActivityPremiumDialog.this.getResources().getString(R.string.no_internet), ActivityPremiumDialog.this, false);
                ActivityPremiumDialog.this.finish();
            }
        });
        S4Class.getInstance().firebaseCommonEvent("premium_dialog_open");
    }

    @Override
    public final void onDestroy() {
        // Closes the billing connection along with the activity; a failure here is only logged.
        try {
            if (this.billingClient != null) {
                this.billingClient.endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Posts the purchase summary built by the acknowledgement task, such as P1M-USD- followed by
     * the order id, with the "sub" type; the reply goes to ActivityPremiumDialogFeedbackCallback.
     */
    public void sendPurchaseIdToServer(String data) {
        ApiCallingInst.getRetrofitInstance().create(RetrofitLinkData.class).sendFeedback(UtilsClass.getAuthKey("1sub"), data, "sub", 1).enqueue(new ActivityPremiumDialogFeedbackCallback());
    }


    public void showSuccessDialog() {
        // Does nothing once the activity is finishing.
        if (!isFinishing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View inflate = getLayoutInflater().inflate(R.layout.new_premium_member_layout, null);
                builder.setView(inflate);
                final AlertDialog create = builder.create();
                // Back presses and outside taps cannot dismiss the dialog, so the got-it button is
                // the only way on.
                create.setCancelable(false);
                create.setCanceledOnTouchOutside(false);
                create.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                create.show();
                inflate.findViewById(R.id.gotItBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        create.dismiss();
                        // Restarts from ActAppSplash with CLEAR_TOP and NEW_TASK, which clears
                        // activities above an existing splash instance in the task.
                        Intent intent = new Intent(ActivityPremiumDialog.this, ActAppSplash.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityPremiumDialog.this.startActivity(intent);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeAndNavigate();
    }
}
