/*
 * Gson model of one home tile that can also be passed whole in an Intent or Bundle because it is
 * Serializable. Every field except imageRes is read from the JSON key in its annotation. imageRes
 * is transient, so both Gson and Java serialization skip it, and it stays 0 until setImageRes is
 * called.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home tile. Its type and host decide which screen a tap opens (ClassesUtil.openActivity);
 * image_resource names a bundled drawable.
 */
public class HomeBeanData implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("host")
    @Expose
    private String host;
    @SerializedName("rank")
    @Expose
    private int rank;
    @SerializedName("tabs_display")
    @Expose
    private boolean tabsDisplay;
    /**
     * Holds the drawable name as a string; this class never turns it into the int in imageRes,
     * which has to be set separately.
     */
    @SerializedName("image_resource")
    @Expose
    private String imageResource;

    /**
     * Transient: Gson does not read it and Java serialization does not write it, so a deserialized
     * copy comes back with 0 here.
     */
    private transient int imageRes;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isTabsDisplay() {
        return tabsDisplay;
    }

    public void setTabsDisplay(boolean tabsDisplay) {
        this.tabsDisplay = tabsDisplay;
    }

    public String getImageResource() {
        return imageResource;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
