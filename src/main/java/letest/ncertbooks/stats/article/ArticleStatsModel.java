package letest.ncertbooks.stats.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article view for the statistics upload: article id, its category and the content type.
 */
public class ArticleStatsModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("type")
    @Expose
    private String type;

    public ArticleStatsModel(int id, int catId, String type) {
        this.id = id;
        this.catId = catId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public String getType() {
        return type;
    }
}
