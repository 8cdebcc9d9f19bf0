package sybevik.panchang.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A category as the API sends it; parent_id is the category it sits under.
 */
public class CatBean {

    @SerializedName("id")
    private int id;
    @SerializedName("parent_id")
    private int parent_id;
    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }
}
