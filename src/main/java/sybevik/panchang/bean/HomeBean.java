/*
 * Mutable holder for one list entry: an int id and sub-category id, favourite and read flags, and
 * string title, date and description, plus two more strings named applyOnline and readDetails.
 * Every field is set and read through plain accessors with no checks, so an unset field stays at
 * 0, false or null.
 */
package sybevik.panchang.bean;

public class HomeBean {

    private int id;
    /**
     * The two flags are read through isFav() and isRead() and written through setFav and setRead.
     */
    private boolean isFav, isRead;
    private int subCatId;
    private String title;
    private String date;
    private String desc;
    private String applyOnline;
    private String readDetails;

    public String getApplyOnline() {
        return applyOnline;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getReadDetails() {
        return readDetails;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setApplyOnline(String applyOnline) {
        this.applyOnline = applyOnline;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadDetails(String readDetails) {
        this.readDetails = readDetails;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
