/*
 * Serializable Gson model of one content item, filled from the id, title, description, image,
 * category_id and updated_at keys. Being Serializable, an instance can be passed whole as an
 * Intent extra.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A content item (article, quote, important info) of the home sections.
 */
public class HomeModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stored as sent; nothing here checks its form or resolves it to a resource.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Read from category_id, whereas ResultBean reads its category from cat_id.
     */
    @SerializedName("category_id")
    @Expose
    private int catId;
    /**
     * Kept as the raw string from the JSON; no date parsing is done here.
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
