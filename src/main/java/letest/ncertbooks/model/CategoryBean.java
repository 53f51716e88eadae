/*
 * Serializable Gson bean for a category's id, title, image and parent_id, which can be parsed from
 * JSON or filled by hand through its setters. Missing keys leave 0 for the ints and null for the
 * strings.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A category (title with id) as listed by the server or the local database.
 */
public class CategoryBean implements Serializable {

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
     * Filled from the JSON key parent_id.
     */
    @SerializedName("parent_id")
    @Expose
    private int parentId;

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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
