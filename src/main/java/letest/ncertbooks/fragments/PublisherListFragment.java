/*
 * Shows up to three publisher slots for one language or category id and opens a screen for the
 * tapped publisher. The arguments give the id, title, image URL, host and download tag. Publishers
 * come from HomeListData's chapter-wise map, fetched by reflection and keyed by that id. initView
 * writes the slot names and binds the three count views to onClick. onClick maps the tapped view
 * to a list index, and openPublisher chooses the target screen from the fixed id.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adssdk.R;
import com.helper.util.BaseUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class PublisherListFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private View rootView;
    ArrayList<PublisherModel> publishers;
    private int langId;
    private String tagDownload;
    private String imageUrl;
    private String hostType;
    /**
     * The three arrays run in parallel: index i of each belongs to the slot for publishers.get(i),
     * and list entries after the third are not shown.
     */
    private int[] publisherViewIds = {R.id.tv_book_one, R.id.tv_book_two, R.id.tv_book_three}, titleViewIds = {R.id.tv_title_one, R.id.tv_title_two, R.id.tv_title_three},
            countViewIds = {R.id.tv_book_one_count, R.id.tv_book_two_count, R.id.tv_book_three_count};
    CategoryProperty categoryProperty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_category_support, container, false);
        activity = getActivity();
        initDataFromArg();
        initView();
        return rootView;
    }

    /**
     * Runs after rootView is inflated because setTitleText looks up views in it. A missing langids
     * reads as 0 and skips the publisher lookup entirely.
     */
    private void initDataFromArg() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            langId = bundle.getInt("langids", 0);
            tagDownload = bundle.getString("tag_download", "");
            imageUrl = bundle.getString("image_url", null);
            hostType = bundle.getString("host_type", null);
            // The same title is written into every title view of the three slots.
            setTitleText(bundle.getString("title", null));
            if (langId > 0) {
                HashMap<Integer, ArrayList<PublisherModel>> publisherModelHashMap = loadChapterWiseData();
                if (publisherModelHashMap != null && publisherModelHashMap.size() > 0) {
                    publishers = publisherModelHashMap.get(langId);
                    if (publishers != null && publishers.size() > 0) {
                        initView();
                    }
                }
            }
        }
    }

    // The data getter is resolved by name at runtime
    @SuppressWarnings("unchecked")
    private HashMap<Integer, ArrayList<PublisherModel>> loadChapterWiseData() {
        // Returns null when the method is missing, cannot be accessed, throws, or returns
        // something other than a HashMap; the caller then leaves publishers unset.
        HashMap<Integer, ArrayList<PublisherModel>> publisherModelHashMap = null;
        try {
            Method getData = HomeListData.class.getMethod("getChapterWiseData");
            Object obj = getData.invoke(null);
            if (obj instanceof HashMap) {
                // The key and element types are not checked; only the map type is verified before
                // the cast.
                publisherModelHashMap = (HashMap<Integer, ArrayList<PublisherModel>>) obj;
            }
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        return publisherModelHashMap;
    }

    private void initView() {
        if (rootView != null) {
            if (publishers != null && publishers.size() > 0) {
                // The loop stops at the slot count, so five publishers fill slots 0 to 2 and the
                // other two are ignored.
                for (int i = 0; i < publishers.size(); i++) {
                    if (publisherViewIds.length > i)
                        setPublisherName(publisherViewIds[i], publishers.get(i).getPublisherName(), countViewIds[i]);
                }
            }
            // The click listeners are set even when no publishers were loaded.
            rootView.findViewById(R.id.tv_book_one_count).setOnClickListener(this);
            rootView.findViewById(R.id.tv_book_two_count).setOnClickListener(this);
            rootView.findViewById(R.id.tv_book_three_count).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_book_one_count) {
            // Each count view maps to the publisher at the same list index as its slot.
            openPublisher(publishers.get(0).getServerId(), publishers.get(0).getPublisherName());
        } else if (id == R.id.tv_book_two_count) {
            openPublisher(publishers.get(1).getServerId(), publishers.get(1).getPublisherName());
        } else if (id == R.id.tv_book_three_count) {
            openPublisher(publishers.get(2).getServerId(), publishers.get(2).getPublisherName());
        }
    }

    /**
     * 43164 opens the MCQ list, 4549 opens classes, 18565, 42441 and 42445 open the subject
     * screen. 10849, 10850 and every other id open the book list.
     */
    private void openPublisher(int publisherServerId, String publisherName) {
        if (langId == 43164) {
            openMcqList(publisherServerId, publisherName);
        } else if (langId == 4549) {
            openClasses(publisherServerId, publisherName);
        } else if (langId == 10849) {
            openBooks(publisherServerId, publisherName);
        } else if (langId == 10850) {
            openBooks(publisherServerId, publisherName);
        } else if (langId == 18565 || langId == 42441 || langId == 42445) {
            openSubjects(publisherServerId, publisherName);
        } else {
            openBooks(publisherServerId, publisherName);
        }

    }

    private void openSubjects(int publisherServerId, String publisherName) {
        if (activity != null) {
            Intent intent = new Intent(activity, SubjectDymaicallyWiseDataActivity.class);
            intent.putExtra("classid", publisherServerId);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            intent.putExtra("title", publisherName);
            // The download tag appends "->" and the publisher name to the tag from the arguments.
            intent.putExtra("tag_download", tagDownload + "->" + publisherName);
            activity.startActivity(intent);
        }
    }

    private void openMcqList(int publisherServerId, String publisherName) {
        CategoryProperty mCQCategoryProperty = buildCategoryProperty(publisherServerId, publisherName);
        if (BaseUtil.isValidUrl(mCQCategoryProperty.getImageUrl())) {
            mCQCategoryProperty.setImageUrl(mCQCategoryProperty.getImageUrl());
            mCQCategoryProperty.setImageResId(0);
            mCQCategoryProperty.setUseImageResId(false);
        }

        SupportUtil.callMcqListActivity(activity, mCQCategoryProperty);
    }


    private void openBooks(int publisherServerId, String publisherName) {
        if (activity != null) {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", publisherServerId);
            intent.putExtra("subjectName", publisherName);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("tag_download", tagDownload + "->" + publisherName);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            activity.startActivity(intent);
        }
    }

    /**
     * The tabs flag is read from HomeListData's full home map entry keyed by the publisher's
     * server id.
     */
    private void openClasses(int publisherServerId, String publisherName) {
        Intent intent = new Intent(activity, ClassesActivity.class);
        intent.putExtra("langids", publisherServerId);
        intent.putExtra("tabs_show", HomeListData.getFullHomedata().get(publisherServerId).getIsTabsShow());
        intent.putExtra("tag_download", tagDownload + "->" + publisherName);
        intent.putExtra("title", publisherName);
        activity.startActivity(intent);
    }

    /**
     * Also stores the result in the categoryProperty field. A valid image URL replaces
     * resource-image use; otherwise the placeholder drawable is set. Sub-category is on,
     * see-answer is off, and the host comes from the arguments.
     */
    private CategoryProperty buildCategoryProperty(int publisherServerId, String publisherName) {
        categoryProperty = new CategoryProperty();
        if (BaseUtil.isValidUrl(imageUrl)) {
            categoryProperty.setImageUrl(imageUrl);
            categoryProperty.setImageResId(0);
            categoryProperty.setUseImageResId(false);
        } else {
            categoryProperty.setImageResId(R.drawable.place_holder_new);
        }
        categoryProperty.setTitle(publisherName);
        categoryProperty.setId(publisherServerId);
        categoryProperty.setMockWithDirection(true);
        categoryProperty.setSubCat(true);
        categoryProperty.setSeeAnswer(false);
        categoryProperty.setHost(hostType);
        return categoryProperty;
    }

    /**
     * An empty or null title leaves the title views unchanged, and title views absent from the
     * layout are skipped.
     */
    private void setTitleText(String textTitle) {
        if (!TextUtils.isEmpty(textTitle) && titleViewIds != null && titleViewIds.length > 0) {
            for (int titleViewId : titleViewIds) {
                if (rootView.findViewById(titleViewId) != null)
                    ((TextView) rootView.findViewById(titleViewId)).setText(textTitle);
            }
        }
    }

    /**
     * An empty name hides the slot's count view, which is its tap target. Nothing changes when the
     * layout has no count view for the slot.
     */
    private void setPublisherName(int publisherViewId, String publisherName, int countViewId) {
        if (rootView.findViewById(countViewId) != null) {
            if (TextUtils.isEmpty(publisherName)) {
                rootView.findViewById(countViewId).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(publisherViewId)).setText(publisherName);
                rootView.findViewById(countViewId).setVisibility(View.VISIBLE);
            }
        }
    }
}
