/*
 * Gson maps the settings JSON object onto this class, one private field per key, and the getters
 * hand those values out unchanged. Every field is a boxed Integer or a String, so a key missing
 * from the JSON leaves its field null. No setters exist, and Gson fills the fields by reflection.
 * The key each field maps to is fixed by its @SerializedName, so Java field names can be renamed
 * freely but key strings must match the JSON exactly.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ModelSplashInitilization {
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Holds the message text from the response as given; it is null if the key is absent.
     */
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("app_open_a")
    @Expose
    private String appOpenA;
    @SerializedName("main_a")
    @Expose
    private String mainA;
    @SerializedName("splash_a")
    @Expose
    private String splashA;
    @SerializedName("native_s_a")
    @Expose
    private String nativeSA;
    @SerializedName("banner_s_a")
    @Expose
    private String bannerSA;
    /**
     * Integer fields accept JSON numbers and also quoted numeric strings such as "5". A
     * non-numeric string or a fraction such as 1.5 makes Gson throw a JsonSyntaxException for the
     * whole object.
     */
    @SerializedName("second_advert")
    @Expose
    private Integer secondAdvert;
    @SerializedName("app_new_vcode")
    @Expose
    private Integer appNewVcode;
    @SerializedName("count_cnt_advert")
    @Expose
    private Integer countCntAdvert;
    @SerializedName("count_time_advert")
    @Expose
    private Integer countTimeAdvert;
    /**
     * Kept as raw text; no parsing or checking is done on it here.
     */
    @SerializedName("inp_rg")
    @Expose
    private String inpRg;
    @SerializedName("diff_fail_load")
    @Expose
    private Integer diffFailLoad;
    @SerializedName("down_advert_et")
    @Expose
    private Integer downAdvertEt;
    @SerializedName("count_cnt_manage")
    @Expose
    private Integer countCntManage;
    @SerializedName("start_ad_use")
    @Expose
    private Integer startAdUse;

    /**
     * snake_case field names are kept as they stand, and their getters copy the same spelling,
     * such as getUser_cntry.
     */
    @SerializedName("user_cntry")
    @Expose
    private String user_cntry;

    @SerializedName("is_gol")
    @Expose
    private Integer is_gol;


    @SerializedName("proxi_reward")
    @Expose
    private String proxi_reward;

    @SerializedName("proxi_reward_enable")
    @Expose
    private Integer proxi_reward_enable;

    @SerializedName("proxy_enable")
    @Expose
    private Integer proxy_enable;

    @SerializedName("is_app_open_increase")
    @Expose
    private Integer is_app_open_increase;

    /**
     * This is a String even though other counters here are Integer. Gson reads a JSON number into
     * a String as its text, so 3 arrives as "3" and callers must parse it themselves.
     */
    @SerializedName("show_pre_count")
    @Expose
    private String show_pre_count;

    @SerializedName("is_ratting_flow")
    @Expose
    private Integer is_ratting_flow;

    @SerializedName("is_back_enable")
    @Expose
    private Integer is_back_enable;



    /**
     * The four v2_custom_inter fields are independent nullable values; nothing here enforces that
     * they arrive together.
     */
    @SerializedName("v2_custom_inter_ads_count")
    @Expose
    private Integer v2_custom_inter_ads_count;

    @SerializedName("v2_custom_inter_is_timer")
    @Expose
    private Integer v2_custom_inter_is_timer;

    @SerializedName("v2_custom_inter_allow_ads")
    @Expose
    private Integer v2_custom_inter_allow_ads;


    @SerializedName("v2_custom_inter_id")
    @Expose
    private String v2_custom_inter_id;

    /**
     * The "dailog" spelling is part of the JSON key, so it must stay exactly as written even if
     * the Java field is renamed.
     */
    @SerializedName("discount_dailog_title")
    @Expose
    private String discount_dailog_title;

    @SerializedName("discount_dailog_offer_text")
    @Expose
    private String discount_dailog_offer_text;


    @SerializedName("discount_dailog_btn_text")
    @Expose
    private String discount_dailog_btn_text;


    @SerializedName("discount_dailog_plan_key")
    @Expose
    private String discount_dailog_plan_key;

    @SerializedName("discount_dailog_plan_duration")
    @Expose
    private String discount_dailog_plan_duration;

    @SerializedName("is_setting_subscription")
    @Expose
    private Integer is_setting_subscription;

    /**
     * The "subsciption" and "tiral" spellings are likewise literal key text that the JSON must
     * match.
     */
    @SerializedName("subsciption_screen_plan_duration")
    @Expose
    private String subsciption_screen_plan_duration;

    @SerializedName("allow_appnx_ads")
    @Expose
    private Integer allow_appnx_ads;

    @SerializedName("appnx_placement")
    @Expose
    private String appnx_placement;

    @SerializedName("subsciption_screen_tiral_text")
    @Expose
    private String subsciption_screen_tiral_text;

    @SerializedName("subsciption_screen_btn_name")
    @Expose
    private String subsciption_screen_btn_name;

    /**
     * Stored as text; any number or duration inside it is left for callers to interpret.
     */
    @SerializedName("pro_week")
    @Expose
    private String pro_week;

    @SerializedName("discount_dialog_session_count")
    @Expose
    private Integer discount_dialog_session_count;

    @SerializedName("v2_browser_bottom_banner_id")
    @Expose
    private String v2_browser_bottom_banner_id;

    @SerializedName("v2_browser_bottom_native_id")
    @Expose
    private String v2_browser_bottom_native_id;

    /**
     * A numeric limit kept as Integer; an absent key gives null rather than 0, so callers need a
     * default before comparing.
     */
    @SerializedName("download_limit_count")
    @Expose
    private Integer download_limit_count;

    @SerializedName("native_dash_big")
    @Expose
    private String native_dash_big;

    @SerializedName("dash_native_type")
    @Expose
    private Integer dash_native_type;
    /**
     * Some fields use camelCase Java names and others snake_case. The mapping depends only on the
     * annotation, not on the field name.
     */
    @SerializedName("welcome_a")
    @Expose
    private String welcomeA;
    @SerializedName("welcome_native")
    @Expose
    private String welcome_native;

    @SerializedName("welcome_banner")
    @Expose
    private String welcome_banner;

    @SerializedName("intro_app_setting_native")
    @Expose
    private String intro_app_setting_native;

    @SerializedName("intro_app_setting_banner")
    @Expose
    private String intro_app_setting_banner;

    @SerializedName("lang_native")
    @Expose
    private String lang_native;
    @SerializedName("lang_banner")
    @Expose
    private String lang_banner;
    @SerializedName("intro_screen_ads_type")
    @Expose
    private Integer intro_screen_ads_type;
    @SerializedName("intro_extra_screen")
    @Expose
    private Integer intro_extra_screen;


    /**
     * Unlike most keys, this one is camelCase in the JSON itself. Gson matches keys
     * case-sensitively, so "country_flag" would not fill it.
     */
    @SerializedName("countryFlag")
    @Expose
    private String countryFlag;
    /**
     * The _s suffix belongs to the key. This model applies no unit conversion or range check to
     * the number.
     */
    @SerializedName("ads_delay_loading_s")
    @Expose
    private Integer ads_delay_loading_s;
    @SerializedName("ads_wait_showing_s")
    @Expose
    private Integer ads_wait_showing_s;
    @SerializedName("native_dash")
    @Expose
    private String nativeDash;
    @SerializedName("downloaded_native")
    @Expose
    private String downloaded_native;
    @SerializedName("downloaded_banner")
    @Expose
    private String downloaded_banner;
    @SerializedName("banner_dash")
    @Expose
    private String bannerDash;
    @SerializedName("add_edit_dash_icon_native")
    @Expose
    private String add_edit_dash_icon_native;
    @SerializedName("choose_dash_icon_activity_ads_type")
    @Expose
    private Integer choose_dash_icon_activity_ads_type;
    @SerializedName("pre_ad_native")
    @Expose
    private String pre_ad_native;
    @SerializedName("native_exit_ad")
    @Expose
    private String native_exit_ad;
    @SerializedName("add_edit_dash_icon_banner")
    @Expose
    private String add_edit_dash_icon_banner;
    @SerializedName("wa_native")
    @Expose
    private String wa_native;
    @SerializedName("wa_banner")
    @Expose
    private String wa_banner;
    @SerializedName("video_link_native")
    @Expose
    private String video_link_native;
    @SerializedName("video_link_banner")
    @Expose
    private String video_link_banner;
    @SerializedName("addurl_banner")
    @Expose
    private String addurl_banner;
    @SerializedName("addurl_native")
    @Expose
    private String addurl_native;
    /**
     * Integer flags such as this one are stored as sent. Any value, not just 0 or 1, is accepted
     * and passed on by the getter.
     */
    @SerializedName("is_lock_quality")
    @Expose
    private Integer is_lock_quality;

    @SerializedName("lang_screen_ads_type")
    @Expose
    private Integer lang_screen_ads_type;
    @SerializedName("video_resolution_ads_type")
    @Expose
    private Integer video_resolution_ads_type;
    @SerializedName("proxy_screen_ads_type")
    @Expose
    private Integer proxy_screen_ads_type;


    /**
     * Every getter returns the field object directly. Comparing the result with an int, as in
     * getCode() == 200, unboxes it and throws NullPointerException when the key was missing.
     */
    public Integer getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }

    public String getAppOpenA() {
        return appOpenA;
    }

    public String getMainA() {
        return mainA;
    }

    public String getSplashA() {
        return splashA;
    }

    public String getNativeSA() {
        return nativeSA;
    }

    public String getBannerSA() {
        return bannerSA;
    }

    public Integer getSecondAdvert() {
        return secondAdvert;
    }

    public Integer getAppNewVcode() {
        return appNewVcode;
    }

    public Integer getCountCntAdvert() {
        return countCntAdvert;
    }

    public Integer getCountTimeAdvert() {
        return countTimeAdvert;
    }

    public String getInpRg() {
        return inpRg;
    }

    public Integer getDiffFailLoad() {
        return diffFailLoad;
    }

    public Integer getDownAdvertEt() {
        return downAdvertEt;
    }

    public Integer getCountCntManage() {
        return countCntManage;
    }
    public Integer getStartAdUse() {
        return startAdUse;
    }

    public String getUser_cntry() {
        return user_cntry;
    }

    public String getWelcomeA() {
        return welcomeA;
    }

    public String getNativeDash() {
        return nativeDash;
    }

    public String getDownloaded_native() {
        return downloaded_native;
    }

    public String getDownloaded_banner() {
        return downloaded_banner;
    }

    public String getBannerDash() {
        return bannerDash;
    }
    public String getCountryFlag() {
        return countryFlag;
    }

    public Integer getAds_delay_loading_s() {
        return ads_delay_loading_s;
    }

    public Integer getAds_wait_showing_s() {
        return ads_wait_showing_s;
    }

    public String getAdd_edit_dash_icon_native() {
        return add_edit_dash_icon_native;
    }

    public Integer getChoose_dash_icon_activity_ads_type() {
        return choose_dash_icon_activity_ads_type;
    }
    public String getPre_ad_native() {
        return pre_ad_native;
    }
    public String getNative_exit_ad() {
        return native_exit_ad;
    }

    public String getAdd_edit_dash_icon_banner() {
        return add_edit_dash_icon_banner;
    }
    public String getWa_native() {
        return wa_native;
    }
    public String getWa_banner() {
        return wa_banner;
    }
    public String getVideo_link_native() {
        return video_link_native;
    }

    public String getVideo_link_banner() {
        return video_link_banner;
    }


    public String getAddurl_banner() {
        return addurl_banner;
    }
    public String getAddurl_native() {
        return addurl_native;
    }

    public Integer getIs_lock_quality() {
        return is_lock_quality;
    }

    public Integer getIs_gol() {
        return is_gol;
    }



    public String getProxi_reward() {
        return proxi_reward;
    }

    public Integer getProxi_reward_enable() {
        return proxi_reward_enable;
    }

    public Integer getProxy_enable() {
        return proxy_enable;
    }

    public Integer getIs_back_enable() {
        return is_back_enable;
    }


    public Integer getIs_app_open_increase() {
        return is_app_open_increase;
    }

    public String getShow_pre_count() {
        return show_pre_count;
    }

    public Integer getIs_ratting_flow() {
        return is_ratting_flow;
    }

    public Integer getV2_custom_inter_ads_count() {
        return v2_custom_inter_ads_count;
    }

    public Integer getV2_custom_inter_is_timer() {
        return v2_custom_inter_is_timer;
    }

    public Integer getV2_custom_inter_allow_ads() {
        return v2_custom_inter_allow_ads;
    }

    public String getV2_custom_inter_id() {
        return v2_custom_inter_id;
    }

    public String getDiscount_dailog_title() {
        return discount_dailog_title;
    }

    public String getDiscount_dailog_offer_text() {
        return discount_dailog_offer_text;
    }

    public String getDiscount_dailog_btn_text() {
        return discount_dailog_btn_text;
    }

    public String getDiscount_dailog_plan_key() {
        return discount_dailog_plan_key;
    }

    public String getDiscount_dailog_plan_duration() {
        return discount_dailog_plan_duration;
    }

    public Integer getIs_setting_subscription() {
        return is_setting_subscription;
    }

    public String getSubsciption_screen_plan_duration() {
        return subsciption_screen_plan_duration;
    }

    public String getSubsciption_screen_tiral_text() {
        return subsciption_screen_tiral_text;
    }

    public String getSubsciption_screen_btn_name() {
        return subsciption_screen_btn_name;
    }

    public String getPro_week() {
        return pro_week;
    }

    public Integer getDiscount_dialog_session_count() {
        return discount_dialog_session_count;
    }

    public String getV2_browser_bottom_banner_id() {
        return v2_browser_bottom_banner_id;
    }

    public String getV2_browser_bottom_native_id() {
        return v2_browser_bottom_native_id;
    }

    public Integer getDownload_limit_count() {
        return download_limit_count;
    }

    public String getNative_dash_big() {
        return native_dash_big;
    }

    public Integer getDash_native_type() {
        return dash_native_type;
    }

    public String getWelcome_native() {
        return welcome_native;
    }

    public String getWelcome_banner() {
        return welcome_banner;
    }

    public String getIntro_app_setting_native() {
        return intro_app_setting_native;
    }

    public String getIntro_app_setting_banner() {
        return intro_app_setting_banner;
    }

    public String getLang_native() {
        return lang_native;
    }

    public String getLang_banner() {
        return lang_banner;
    }

    public Integer getIntro_screen_ads_type() {
        return intro_screen_ads_type;
    }

    public Integer getIntro_extra_screen() {
        return intro_extra_screen;
    }

    public Integer getAllow_appnx_ads() {
        return allow_appnx_ads;
    }

    public String getAppnx_placement() {
        return appnx_placement;
    }

    /**
     * Reads home_appopen_show, which is declared at the end of the class. Java allows a field to
     * be used before its declaration inside a method body.
     */
    public Integer getHome_appopen_show() {
        return home_appopen_show;
    }

    public Integer getLang_screen_ads_type() {
        return lang_screen_ads_type;
    }

    public Integer getVideo_resolution_ads_type() {
        return video_resolution_ads_type;
    }

    public Integer getProxy_screen_ads_type() {
        return proxy_screen_ads_type;
    }

    /**
     * It is mapped the same way as the other fields; where a field sits in the class does not
     * affect Gson.
     */
    @SerializedName("home_appopen_show")
    @Expose
    private Integer home_appopen_show;
}
