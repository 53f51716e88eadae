/*
 * Serializable Gson model of a book or PDF entry, filled from the id, title, image, pdf,
 * category_id and updated_at keys, with a plain getter and setter for each.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A book / PDF entry (or a subject title) under a category.
 */
public class SubjectModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Stored as sent; nothing here checks that it is a reachable link or an existing file.
     */
    @SerializedName("pdf")
    @Expose
    private String pdf;
    /**
     * Read from category_id, the same key HomeModel uses.
     */
    @SerializedName("category_id")
    @Expose
    private int catId;
    /**
     * Kept as the raw string from the JSON, not parsed as a date.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
