/*
 * Gson and Serializable model of an article with its id, title, HTML description, image, update
 * time, view counts, category id and slug, each mapped to the JSON key in its annotation.
 * HistoryManager stores a whole instance as JSON in a history row and copies the id, title and
 * view counts into the row's own columns.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A daily-update article (news item) with its HTML body, as listed and stored locally.
 */
public class DailyUpdatesModel implements Serializable {

    /**
     * Boxed Integer, so a missing id stays null rather than 0; HistoryManager skips articles whose
     * id is null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Primitive, so a missing view_count reads as 0.
     */
    @SerializedName("view_count")
    @Expose
    private int viewCount;
    @SerializedName("view_count_formatted")
    @Expose
    private String viewCountFormatted;
    /**
     * Boxed like id, so a missing category is null, not 0.
     */
    @SerializedName("category_id")
    @Expose
    private Integer category_id;
    @SerializedName("slug")
    @Expose
    private String slug;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
