package letest.ncertbooks.model;

import com.landelio.bean.MCQCategoryProperty;

import java.io.Serializable;

/**
 * The app's MCQ category property: the MCQ library's one, plus whether the image comes from the
 * resource id (false when an image URL is used).
 */
public class CategoryProperty extends MCQCategoryProperty implements Serializable {

    private boolean useImageResId = true;

    public void setUseImageResId(boolean useImageResId) {
        this.useImageResId = useImageResId;
    }
}
