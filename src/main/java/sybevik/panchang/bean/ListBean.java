package sybevik.panchang.bean;

import com.adssdk.BaseAdModel;

/**
 * One row of an article list. isRead marks an article already read; a model id of 1 marks the
 * native-ad placeholder the ads SDK's adapter shows instead.
 */
public class ListBean extends BaseAdModel {

    private int id;
    private String text;
    private String date;
    private int subCatId;
    private boolean isRead;

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
