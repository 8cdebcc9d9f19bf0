package sybevik.panchang.bean;

import java.io.Serializable;

/**
 * One row of the main table: a day's panchang, a month's festivals or a muhurat list, keyed by
 * date.
 */
public class ArticleBean implements Serializable {

    private int id;
    private String date;
    private String desc;

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }
}
