package hd.all.video.downloader.proxy.browser.videosaverapp.proxy;

import java.io.Serializable;

/**
 * One proxy server of the backend's list (sfourapp/getsappproxy). The field names are the JSON
 * keys, so Gson reads the backend's answer and writes the list back to the data_proxy file with
 * them. isSet is 1 for the one proxy that is connected, else 0.
 */
public class ProxyPremiumModel implements Serializable {
    private String pCnt;
    private String pFl;
    private String pIp;
    private int pPt;
    private String pUn;
    private String pPw;
    private int isSet;

    public String getpCnt() {
        return pCnt;
    }

    public String getpFl() {
        return pFl;
    }

    public String getpIp() {
        return pIp;
    }

    public int getpPt() {
        return pPt;
    }

    public String getpUn() {
        return pUn;
    }

    public String getpPw() {
        return pPw;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }
}
