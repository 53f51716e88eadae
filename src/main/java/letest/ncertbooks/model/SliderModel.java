/*
 * Serializable Gson model of the home card slider: a list of DynamicModel slides read from
 * item_data and an int read from rotation_time.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The home card slider: its slides and the auto-rotation time in seconds.
 */
public class SliderModel implements Serializable {

    @SerializedName("item_data")
    @Expose
    private List<DynamicModel> itemData;
    /**
     * Stays 0 when rotation_time is absent from the JSON.
     */
    @SerializedName("rotation_time")
    @Expose
    private int rotationTime;

    public List<DynamicModel> getItemData() {
        return itemData;
    }

    public void setItemData(List<DynamicModel> itemData) {
        this.itemData = itemData;
    }

    public int getRotationTime() {
        return rotationTime;
    }

    public void setRotationTime(int rotationTime) {
        this.rotationTime = rotationTime;
    }
}
