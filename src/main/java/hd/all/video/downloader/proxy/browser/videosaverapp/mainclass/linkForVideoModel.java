/*
 * A Gson data model for a JSON object whose vd_infos array lists video links. Each VdInfos entry
 * holds a link's URL, image, title, format, extension, size, dimensions, headers and cookie. It
 * also holds local flags and strings that the app sets later. Several getters clean values on read
 * through UtilsClass rather than at parse time, so the fields keep the raw JSON text.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import hd.all.video.downloader.proxy.browser.videosaverapp.universalclass.UtilsClass;

import java.util.List;

@Keep
public class linkForVideoModel
{
    @Expose
    @SerializedName( "vd_infos" )
    private List<VdInfos> vdInfos = null;

    public List<VdInfos> getLinksLists()
    {
        return vdInfos;
    }

    @Keep
    public static class VdInfos
    {
        @Expose
        @SerializedName( "n_headers" )
        private String nHeaders;
        @Expose
        @SerializedName( "n_cookie" )
        private String n_cookie;
        @Expose
        @SerializedName( "n_link_extension" )
        private String n_link_extension;
        @Expose
        @SerializedName( "n_link_format" )
        private String n_link_format;
        @Expose
        @SerializedName( "n_link_image" )
        private String n_link_image;
        /**
         * A primitive long, so a missing size reads as 0.
         */
        @Expose
        @SerializedName( "n_link_size" )
        private long n_link_size;
        @Expose
        @SerializedName( "n_link_title" )
        private String n_link_title;
        @Expose
        @SerializedName( "n_link_url" )
        private String n_link_url;
        @Expose
        @SerializedName("n_link_width")
        private Integer n_link_width = 0;
        @Expose
        @SerializedName("n_link_height")
        private Integer n_link_height = 0 ;
        /**
         * The flags and local strings below default to false and empty. The app can change them
         * through the setters after parsing.
         */
        @Expose
        @SerializedName( "is_local_video" )
        private boolean is_local_video = false;
        @Expose
        @SerializedName( "is_selected" )
        private boolean is_selected = false;
        @Expose
        @SerializedName( "local_size" )
        private String local_size = "";
        @Expose
        @SerializedName( "local_quality" )
        private String local_quality = "";
        @Expose
        @SerializedName( "is_premium" )
        private boolean is_premium = false;

        public String getnHeaders() {
            // A null header string is replaced by an empty one and stored, so later reads skip the
            // check.
            if (nHeaders == null) {
                nHeaders = "";
            }
            return nHeaders;
        }

        public String getLocal_quality()
        {
            return local_quality;
        }

        public String getLocal_size()
        {
            return local_size;
        }

        public String getN_cookie()
        {
            return n_cookie;
        }

        public Integer getN_link_width()
        {
            return n_link_width;
        }

        public String getN_link_extension()
        {
            return n_link_extension;
        }

        public String getN_link_format()
        {
            return n_link_format;
        }

        public Integer getN_link_height()
        {
            return n_link_height;
        }


        public String getN_link_image() {
            // fixURL runs on every read, so the field keeps the raw value from JSON or from
            // setN_link_image.
            return UtilsClass.fixURL(n_link_image);
        }


        public long getN_link_size() {
            return n_link_size;
        }

        public String getN_link_title() {
            // The title goes through VerifyTitle here and in the setter. A title set in code is
            // processed twice before it is returned, while a parsed one is processed once.
            return UtilsClass.VerifyTitle(n_link_title);
        }

        public String getN_link_url() {
            return UtilsClass.fixURL(n_link_url);
        }

        public boolean isIs_local_video()
        {
            return is_local_video;
        }

        public boolean isIs_premium()
        {
            return is_premium;
        }

        public boolean isIs_selected()
        {
            return is_selected;
        }

        public void setIs_local_video(boolean is_local_video)
        {
            this.is_local_video = is_local_video;
        }

        public void setIs_premium(boolean is_premium) {
            this.is_premium = is_premium;
        }

        public void setIs_selected(boolean is_selected)
        {
            this.is_selected = is_selected;
        }

        public void setLocal_quality(String local_quality)
        {
            this.local_quality = local_quality;
        }

        public void setLocal_size(String local_size)
        {
            this.local_size = local_size;
        }

        public void setN_cookie(String n_cookie)
        {
            this.n_cookie = n_cookie;
        }

        public void setN_link_width(Integer n_link_width)
        {
            this.n_link_width = n_link_width;
        }

        public void setN_link_extension(String n_link_extension)
        {
            this.n_link_extension = n_link_extension;
        }

        public void setN_link_format(String n_link_format)
        {
            this.n_link_format = n_link_format;
        }

        public void setN_link_height(Integer n_link_height)
        {
            this.n_link_height = n_link_height;
        }

        public void setN_link_image(String n_link_image) {
            this.n_link_image = n_link_image;
        }

        public void setN_link_size(long n_link_size) {
            this.n_link_size = n_link_size;
        }

        public void setN_link_title(String n_link_title) {
            this.n_link_title = UtilsClass.VerifyTitle(n_link_title);
        }

        /**
         * The setter stores the raw value, and getN_link_url applies fixURL on each read.
         */
        public void setN_link_url(String n_link_url) {
            this.n_link_url = n_link_url;
        }

        public void setnHeaders(String nHeaders) {
            this.nHeaders = nHeaders;
        }
    }
}
