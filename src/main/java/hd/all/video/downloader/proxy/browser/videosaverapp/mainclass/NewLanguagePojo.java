/*
 * Holds one language choice: its display name, its English name, a key, and an int selection flag.
 * The three strings are set once in the constructor. is_select is the only value with a setter, so
 * it is the only one meant to change afterwards.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass;

import androidx.annotation.Keep;

@Keep
public class NewLanguagePojo {
    public String langName;
    public String englishName;
    public String langKey;

    public NewLanguagePojo(String langName, String englishName, String langKey, int is_select) {
        this.langName = langName;
        this.englishName = englishName;
        this.langKey = langKey;
        this.is_select = is_select;
    }

    /**
     * Declared after the constructor but assigned inside it. The code stores any int and gives 0
     * or 1 no special meaning here.
     */
    public int is_select;

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public String getLangKey() {
        return langKey;
    }

    public String getLangName() {
        return langName;
    }

    public String getEnglishName() {
        return englishName;
    }
}
