/*
 * Gson model of one home section, with each field filled from the JSON key named in its
 * @SerializedName annotation. The section holds its tiles as a list of HomeBeanData in
 * subCategory, and HomeBeanEntity keeps a list of these sections. Getters and setters hand over
 * the stored references as they are, so the list returned by getSubCategory is the same object the
 * section holds, and changing it changes the section.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One home section: a titled row of tiles (sub categories) with its rank in the home list.
 */
public class HomeBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("rank")
    @Expose
    private int rank;
    /**
     * Numeric section kind read from item_type; this class gives the value no meaning itself.
     */
    @SerializedName("item_type")
    @Expose
    private int itemType;
    @SerializedName("have_more_button")
    @Expose
    private boolean haveMoreButton;
    @SerializedName("blocked_change_pos")
    @Expose
    private boolean blockedChangePos;
    /**
     * Null when the JSON has no sub_category key, because Gson leaves missing fields at their
     * defaults.
     */
    @SerializedName("sub_category")
    @Expose
    private ArrayList<HomeBeanData> subCategory;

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

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHaveMoreButton() {
        return haveMoreButton;
    }

    public void setHaveMoreButton(boolean haveMoreButton) {
        this.haveMoreButton = haveMoreButton;
    }

    public boolean isBlockedChangePos() {
        return blockedChangePos;
    }

    public void setBlockedChangePos(boolean blockedChangePos) {
        this.blockedChangePos = blockedChangePos;
    }

    public ArrayList<HomeBeanData> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ArrayList<HomeBeanData> subCategory) {
        this.subCategory = subCategory;
    }
}
