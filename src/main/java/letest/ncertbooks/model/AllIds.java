/*
 * Gson model linking a content id to its sub-category and category ids, with a getter and setter
 * for each. Every field is marked @Expose, so it is kept even by a Gson configured to handle only
 * exposed fields.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content id with its sub-category ids, used to know which contents exist under a category.
 */
public class AllIds {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("sub_cat_id")
    @Expose
    private int subCatId;
    /**
     * The JSON key category_id is stored in catId.
     */
    @SerializedName("category_id")
    @Expose
    private int catId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }
}
