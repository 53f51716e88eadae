/*
 * Plain holder for a row's name, image int and id, filled only through its setters.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of a simple settings/category list: name, icon and id.
 */
public class CategoryBeanData {

    /**
     * All three fields are transient, so Gson and Java serialization skip them; they live only in
     * memory, and a deserialized copy holds null and 0.
     */
    private transient String categoryName;
    private transient int categoryImage;
    private transient int categoryId;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
