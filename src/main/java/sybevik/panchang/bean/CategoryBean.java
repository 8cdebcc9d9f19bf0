/*
 * A plain holder for one stored sub-category: its id, its name and the image its grid cell shows,
 * each set and read through its own accessor.
 */
package sybevik.panchang.bean;

/**
 * A stored sub-category with the image its grid cell shows.
 */
public class CategoryBean {

    private int categoryId;
    private String categoryName;
    /**
     * An int image reference rather than a URL; in the sign grid the second cell shows
     * R.drawable.zodiac_2.
     */
    private int categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
