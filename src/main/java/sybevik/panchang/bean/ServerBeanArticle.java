/*
 * Gson fills this class from the API's JSON, each field bound to the key in its SerializedName, so
 * renaming a field leaves parsing intact. Only getters exist, so instances are filled by parsing
 * and then only read.
 */
package sybevik.panchang.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An article as the API sends it; category_id is the (sub-)category it was published under.
 */
public class ServerBeanArticle {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Kept as the raw string the API sends; nothing here parses it into a date.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("category_id")
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
