/*
 * Holds one status entry: its name, a path or URI string that the adapter passes to Glide, and a
 * type string that decides the video badge. It is Serializable so lists can go into a Bundle.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.mainclass.whatsappdata;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ModelWhatsappWab implements Serializable {
    public String fileName;
    public String fileUri;
    public String type;

    public ModelWhatsappWab(String fileName, String fileUri, String type) {
        this.fileName = fileName;
        this.fileUri = fileUri;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getType() {
        return type;
    }
}
