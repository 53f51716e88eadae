/*
 * Gson model of one category node. Scalar fields map to the JSON keys in their annotations, and
 * the nested Property holds the host, the content flags and the tabs list, whose entries are
 * themselves ClassModel objects, so the tree can nest. imageRes is transient, so it is set only in
 * code and is never parsed or serialized. The two-argument constructor builds a bare row from id
 * and title, as VideoListFragment does for its videos.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category (class, subject, book group ...) of the category tree, as the server sends it and
 * as the local database keeps it.
 */
public class ClassModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The JSON key image is stored in imageUrl.
     */
    @SerializedName("image")
    @Expose
    private String imageUrl;
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * An int flag rather than a boolean; TranslatedContentFragment treats only 1 as content.
     */
    @SerializedName("is_content")
    @Expose
    private int isContent;
    @SerializedName("is_active")
    @Expose
    private int isActive;
    @SerializedName("parent_id")
    @Expose
    private int parentId;
    @SerializedName("ranking")
    @Expose
    private int ranking;
    @SerializedName("property")
    @Expose
    private Property property;

    /**
     * Excluded from Gson and from Java serialization, so a deserialized copy has 0.
     */
    private transient int imageRes;

    /**
     * Gson can use this no-argument constructor when it builds an instance from JSON.
     */
    public ClassModel() {
    }

    public ClassModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsContent() {
        return isContent;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    /**
     * Extra settings of a category: the host its content comes from, what kind of content it
     * holds, and (for a class) the tabs it is shown with.
     */
    public static class Property implements Serializable {
        @SerializedName("host")
        @Expose
        private String host;
        /**
         * When true, TranslatedContentFragment opens books even if is_content is 0.
         */
        @SerializedName("is_pdf_content")
        @Expose
        private boolean pdfContent;
        @SerializedName("is_subject_content")
        @Expose
        private boolean subjectContent;
        /**
         * Tab entries are full ClassModel objects, so each tab can carry its own property.
         */
        @SerializedName("tabs_list")
        @Expose
        private ArrayList<ClassModel> tabsList;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public boolean isPdfContent() {
            return pdfContent;
        }

        public void setPdfContent(boolean pdfContent) {
            this.pdfContent = pdfContent;
        }

        public boolean isSubjectContent() {
            return subjectContent;
        }

        public void setSubjectContent(boolean subjectContent) {
            this.subjectContent = subjectContent;
        }

        public ArrayList<ClassModel> getTabsList() {
            // Never returns null: a missing list yields a new empty list, so items added to that
            // returned list are not stored in the property.
            return tabsList == null ? new ArrayList<>() : tabsList;
        }

        public void setTabsList(ArrayList<ClassModel> tabsList) {
            this.tabsList = tabsList;
        }
    }
}
