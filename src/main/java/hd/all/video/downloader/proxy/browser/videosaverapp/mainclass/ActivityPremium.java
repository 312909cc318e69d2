/*
 * Subscription paywall screen for a single plan whose SKU id comes from preferences. onCreate
 * reads preferences and intent extras, picks one of two layouts and waits for the first layout
 * pass before it creates the billing client and connects with billingStateListener. That listener
 * loads the SKU details, fills in the price text, unlocks the buy button through skuLoaded and
 * then queries existing subscriptions. The buy button launches the billing flow, and purchase
 * results reach the listener given to the client builder. navigateNext picks where the screen goes
 * on close or back, based on startMode and the discount-dialog counters in preferences.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import hd.all.video.downloader.proxy.browser.videosaverapp.R;
import hd.all.video.downloader.proxy.browser.videosaverapp.S4Class;
import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.ArrayList;
import java.util.List;

public class ActivityPremium extends AppCompatActivity {
    public static final int defaultFlag = 0;
    public RelativeLayout backLayout;
    public SharedPreferences prefs;
    public RelativeLayout buyButton;
    public ProgressBar progressBar;
    public TextView weekPriceText;
    public TextView buyText;
    public BillingClient billingClient;
    public SkuDetails skuDetails;

    /**
     * Set by navigateNext when preferences allow another discount dialog; it is never cleared, and
     * it decides whether the discount extras are sent.
     */
    public boolean discountShown = false;
    /**
     * Filled from the loaded SKU price and the stored duration text; it stays empty if SKU details
     * never load, and is then passed on empty.
     */
    public String strikePrice = "";

    public ImageView closeImage;
    /**
     * Reset to false each time SKU details load, just before existing purchases are queried.
     */
    public boolean purchaseChecked = false;
    /**
     * SKU id read from "plan_per_week"; if it is empty the screen shows a toast and leaves before
     * binding any view.
     */
    public String planSku = "";

    public LinearLayout firstTimeLayout;
    public TextView termsText, privacyText;
    /**
     * True only when startMode is 1; it matters only for the non-1 layout variant.
     */
    public boolean showLegalLinks = false;

    public String targetUrl = "";
    /**
     * Gates the buy button: until SKU details load, taps show only the loading toast.
     */
    public boolean skuLoaded = false;
    /**
     * Shared by both billing listener callbacks and only ever set to true, so the listener retries
     * the connection at most once in total.
     */
    public boolean reconnectScheduled = false;

    /**
     * Read from "is_gol": 1 selects the light layout with legal links and an immediate back; any
     * other value uses the dark variant.
     */
    public int layoutVariant = 1;

    /**
     * From the "startMain" extra: 1 exits to the dashboard, 2 to the language screen, anything
     * else just finishes.
     */
    public int startMode = 0;
    /**
     * Hardware back is ignored while this is false.
     */
    public boolean backEnabled = false;
    /**
     * From the "fromSCR" extra; appended to every analytics event name on this screen.
     */
    public String source = "other";

    @Override
    public final void onDestroy() {
        // Exceptions from endConnection are swallowed so super.onDestroy always runs.
        try {
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Touches no views, so it is safe to call from onCreate before the views are bound. Example:
     * session count 3 with 1 shown sets discountShown; a count of 0 never does. The shown counter
     * is not incremented here.
     */
    public final void navigateNext() {
        if (prefs.getInt("discount_dialog_session_count", 0) > 0) {
            int maxDialogs = prefs.getInt("discount_dialog_session_count", 0);
            int shownDialogs = prefs.getInt("current_discount_dialog_show_count", 0);

            if (maxDialogs > shownDialogs) {
                discountShown = true;
            }
        }

        if (startMode == 1) {
            Intent i = new Intent(ActivityPremium.this, MainDashBoardActivity.class);
            i.putExtra("video_url", targetUrl);
            if (discountShown) {
                i.putExtra("show_pro_discount", discountShown);
                i.putExtra("strickePrice", strikePrice);
            }
            startActivity(i);
            finish();
        } else if (startMode == 2) {
            Intent i = new Intent(ActivityPremium.this, ActForAppLanguage.class);
            i.putExtra("isFromSplass", true);
            // goExtraScreen is true only when the preference equals exactly 1.
            boolean goExtra = prefs.getInt("intro_extra_screen", 0) == 1;
            i.putExtra("goExtraScreen", goExtra);
            if (discountShown) {
                i.putExtra("show_pro_discount", discountShown);
                i.putExtra("strickePrice", strikePrice);
            }
            startActivity(i);
            finish();
        } else {
            // With no start mode, a pending discount opens the discount dialog activity in place
            // of this one; otherwise the screen just closes.
            if (discountShown) {
                startActivity(new Intent(ActivityPremium.this, ActivityPremiumDialog.class).putExtra("strickePrice", strikePrice));
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Builds a new client on every call and does not connect it; callers must follow with
     * startConnection(billingStateListener). Purchase updates go to the listener set here.
     */
    public final void initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(new ActivityPremium$9(this))
                .enablePendingPurchases()
                .build();

    }




    @Override
    public void onBackPressed() {
        // Before backEnabled is set, back presses are dropped; after that they follow the same
        // exit path as the close button.
        if (backEnabled) {
            navigateNext();
        }
    }

    /**
     * Order matters: preferences come first, because the locale, the layout choice and the plan
     * SKU all depend on them. The empty-plan exit happens before any view lookup.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(S4Class.getInstance());

        String storedLanguage = prefs.getString("app_language", "");
        // The locale is applied only when a language was stored; an empty value keeps the system
        // locale.
        if (!storedLanguage.isEmpty()) {
            UtilsClass.setLocaleForPreNougat(this, storedLanguage);
        }

        setContentView(R.layout.activity_premium_new_white);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setStatusBarColor(Color.parseColor("#182127"));
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras keep the defaults: mode 0 and source "other".
            startMode = extras.getInt("startMain", 0);
            source = extras.getString("fromSCR", "other");
        }


        showLegalLinks = startMode == 1;

        planSku = prefs.getString("plan_per_week", "");
        layoutVariant = prefs.getInt("is_gol", 1);

        // With no plan configured, the screen leaves through navigateNext and returns, so no
        // listeners, billing connection or open event are set up.
        if (planSku.isEmpty()) {
            UtilsClass.showToastMsg(getResources().getString(R.string.purchase_option_unavailable), ActivityPremium.this, false);
            navigateNext();
            return;
        }

        weekPriceText = findViewById(R.id.tvWeekPrice);
        firstTimeLayout = findViewById(R.id.linfirsttime);
        termsText = findViewById(R.id.txtTermClick);
        privacyText = findViewById(R.id.txtPrivacyClick);
        backLayout = findViewById(R.id.relBack);
        progressBar = findViewById(R.id.progressbar);
        buyButton = findViewById(R.id.btn_buy);
        buyText = findViewById(R.id.txt_buy);
        closeImage = findViewById(R.id.ivClose);

        // The button label comes from preferences and is empty if the key was never set.
        buyText.setText(prefs.getString("subsciption_screen_btn_name", ""));

        // The spinner stays until SKU details load successfully; on failure it never hides.
        progressBar.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(view -> {
            if (skuLoaded) {
                if (billingClient == null) {
                    initBillingClient();
                }
                // startConnection returns before it has connected, so this tap launches the flow
                // only if the client was already ready. Otherwise the issue toast shows, and a
                // later tap can succeed once setup finishes.
                if (!billingClient.isReady()) {
                    if (billingClient != null) {
                        billingClient.startConnection(billingStateListener);
                    }
                }

                try {
                    if (billingClient != null && billingClient.isReady() && skuDetails != null) {
                        S4Class.getInstance().firebaseCommonEvent("v2_click_start_trial__" + source);
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();
                        BillingResult billingResult = billingClient.launchBillingFlow(ActivityPremium.this, billingFlowParams);
                        // OK only means the purchase sheet opened; the real outcome arrives
                        // through the purchase listener set in initBillingClient.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            UtilsClass.showToastMsg(getResources().getString(R.string.error_purchasing_subcription), ActivityPremium.this, false);
                        }
                    } else {
                        UtilsClass.showToastMsg(getResources().getString(R.string.there_is_an_issue_two), ActivityPremium.this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                UtilsClass.showToastMsg(getResources().getString(R.string.loading_subcription), ActivityPremium.this, false);
            }
        });

        // Light variant: close icon tinted black, legal links always shown, back allowed at once.
        if (layoutVariant == 1) {
            closeImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            firstTimeLayout.setVisibility(View.VISIBLE);
            weekPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._15sdp));
            weekPriceText.setTextColor(ContextCompat.getColor(this, R.color.black));

            SpannableString spannText = new SpannableString(getString(R.string.u_terms));
            // The underline covers the whole string, from 0 to its length.
            spannText.setSpan(new UnderlineSpan(), 0, spannText.length(), 0);
            termsText.setText(spannText);

            SpannableString spanPrivacy = new SpannableString(getString(R.string.privacy_policy));
            spanPrivacy.setSpan(new UnderlineSpan(), 0, spanPrivacy.length(), 0);
            privacyText.setText(spanPrivacy);

            termsText.setOnClickListener(v -> {
                // Opening the link needs an app that handles ACTION_VIEW; any exception, such as
                // no matching activity, is caught and only printed.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.terms_url)));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            privacyText.setOnClickListener(v -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.privay_url)));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            backEnabled = true;
        } else {
            if (startMode == 1 || startMode == 2) {
                // the back button only appears after a short delay
                backLayout.setVisibility(View.GONE);
                // backEnabled stays false during the 2000 ms delay as well, so hardware back is
                // also blocked until the close button appears.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    backEnabled = true;
                    backLayout.setVisibility(View.VISIBLE);
                }, 2000);
            } else {
                backEnabled = true;
                backLayout.setVisibility(View.VISIBLE);
            }


            // In the dark variant, the terms and privacy links appear only when the screen was
            // opened with startMode 1.
            if (showLegalLinks) {
                firstTimeLayout.setVisibility(View.VISIBLE);


                SpannableString spannText = new SpannableString(getString(R.string.u_terms));
                spannText.setSpan(new UnderlineSpan(), 0, spannText.length(), 0);
                termsText.setText(spannText);

                SpannableString spanPrivacy = new SpannableString(getString(R.string.privacy_policy));
                spanPrivacy.setSpan(new UnderlineSpan(), 0, spanPrivacy.length(), 0);
                privacyText.setText(spanPrivacy);

                termsText.setOnClickListener(v -> {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(getString(R.string.terms_url)));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                privacyText.setOnClickListener(v -> {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(getString(R.string.privay_url)));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                firstTimeLayout.setVisibility(View.GONE);
            }
        }

        backLayout.setOnClickListener(view -> navigateNext());

        // Billing setup waits for the first layout pass. The listener removes itself first because
        // global layout fires again on every layout change, and a repeat would rebuild and
        // reconnect the client.
        final View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Without a network the screen shows a toast and exits at once instead of waiting
                // on billing.
                if (UtilsClass.isNetworkAvailable(ActivityPremium.this)) {
                    initBillingClient();
                    if (billingClient != null) {
                        billingClient.startConnection(billingStateListener);
                    }
                } else {
                    UtilsClass.showToastMsg(getResources().getString(R.string.no_internet), ActivityPremium.this, false);
                    navigateNext();
                }
            }
        });
        // Logged once per onCreate that gets past the empty-plan check.
        S4Class.getInstance().firebaseCommonEvent("v2_open_start_trial__" + source);
    }

    /**
     * Both setup callbacks share one retry through reconnectScheduled. Work is moved to the UI
     * thread because it touches views and fields read by the click handler.
     */
    public BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {


            runOnUiThread(() -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Asks only for the single subscription SKU held in planSku.
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    List<String> skuList = new ArrayList<>();
                    skuList.add(planSku);
                    params.setSkusList(skuList);
                    params.setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult1, @Nullable List<SkuDetails> list) {


                            runOnUiThread(() -> {
                                // A failed query or an empty list returns early, leaving the
                                // spinner visible and skuLoaded false, so the buy button keeps
                                // showing the loading toast.
                                if (billingResult1.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.size() <= 0) {
                                    return;
                                }


                                for (SkuDetails skuDetail : list) {
                                    // skuDetails ends up as the last entry in the list. The price
                                    // texts are set only from an entry whose id matches planSku,
                                    // ignoring case.
                                    skuDetails = skuDetail;
                                    if (skuDetail.getSku().equalsIgnoreCase(planSku)) {
                                        // Both texts fill format resources with the store's
                                        // formatted price and the duration text from preferences;
                                        // the main text also adds the trial text.
                                        strikePrice = getString(R.string.trial_price_discoundialog, skuDetail.getPrice(),
                                                prefs.getString("subsciption_screen_plan_duration", ""));
                                        weekPriceText.setText(getString(R.string.trial_price_main, skuDetail.getPrice(),
                                                prefs.getString("subsciption_screen_plan_duration", ""),
                                                prefs.getString("subsciption_screen_tiral_text", "")));
                                    }
                                }
                                // This runs even if no entry matched planSku, so the button
                                // unlocks with whatever skuDetails last received.
                                skuLoaded = true;
                                progressBar.setVisibility(View.GONE);
                                purchaseChecked = false;

                                // Existing subscriptions are checked after the price is shown; the
                                // results go to CallbackDispatcher, given this activity and 0.
                                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new CallbackDispatcher(ActivityPremium.this, 0));
                            });
                        }
                    });
                } else {
                    // reconnect only once
                    if (!reconnectScheduled) {
                        // The flag is set before retrying, so a second setup failure or a later
                        // disconnect will not reconnect again from this listener.
                        reconnectScheduled = true;
                        if (billingClient != null) {
                            billingClient.startConnection(billingStateListener);
                        }
                    }
                }
            });
        }


        @Override
        public void onBillingServiceDisconnected() {
            // This uses the same single retry as a failed setup. Once it is used, only a
            // buy-button tap calls startConnection again.
            if (!reconnectScheduled) {
                reconnectScheduled = true;
                if (billingClient != null) {
                    billingClient.startConnection(billingStateListener);
                }
            }
        }
    };

    /**
     * Called after the first successful purchase result. It does nothing if the activity is
     * already finishing, and exceptions while building the dialog are caught and printed.
     */
    public void showSuccessDialog() {
        try {
            if (ActivityPremium.this.isFinishing()) {
                return;
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPremium.this);
            LayoutInflater inflater = ActivityPremium.this.getLayoutInflater();
            View v = inflater.inflate(R.layout.new_premium_member_layout, null);
            builder.setView(v);

            AlertDialog dialog = builder.create();
            // The dialog can't be cancelled by back or by an outside tap, so the gotItBtn button
            // is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            v.findViewById(R.id.gotItBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(ActivityPremium.this, ActAppSplash.class);
                    // CLEAR_TOP removes the activities above an existing splash in the task, and
                    // NEW_TASK starts it in a task. This activity does not call finish itself
                    // here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
