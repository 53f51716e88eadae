/*
 * Top-level Gson model of the home page JSON, holding the version number, the list of HomeBean
 * sections and one SliderModel. A key missing from the JSON leaves its field at the default, so
 * homeBean and slider may be null and version 0.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The home page JSON: its version, the home sections and the optional card slider.
 */
public class HomeBeanEntity {

    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("home_bean")
    @Expose
    private ArrayList<HomeBean> homeBean;
    @SerializedName("slider")
    @Expose
    private SliderModel slider;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ArrayList<HomeBean> getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(ArrayList<HomeBean> homeBean) {
        this.homeBean = homeBean;
    }

    public SliderModel getSlider() {
        return slider;
    }

    public void setSlider(SliderModel slider) {
        this.slider = slider;
    }
}
