/*
 * Gson model of four string settings. Each field is tied by @SerializedName to the JSON key of the
 * same name. @Expose keeps the field in play when Gson is set to skip fields without it. A key
 * absent from the JSON leaves its field null.
 */
package sybevik.panchang.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkConfigBean {
    @Expose
    @SerializedName("download")
    private String download;
    @Expose
    @SerializedName("host")
    private String host;
    @Expose
    @SerializedName("translator")
    private String translator;
    @Expose
    @SerializedName("view")
    private String view;

    public String getDownload() {
        return download;
    }

    public String getHost() {
        return host;
    }

    public String getTranslator() {
        return translator;
    }

    public String getView() {
        return view;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTranslator(String translator) {
        this.translator = translator;
    }

    public void setView(String view) {
        this.view = view;
    }
}
