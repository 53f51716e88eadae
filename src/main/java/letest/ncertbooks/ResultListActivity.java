/*
 * Lists stored results for one category. onCreate reads the CategoryBean from the "data" extra,
 * builds a query for its id, sets the toolbar title, wires the adapter to the shared results list
 * and gets the DAO from AppConfig. Each onResume reloads the list through loadResults, which
 * queries in the background and then swaps the contents of that shared list and refreshes the
 * views. Taps reach onCustomItemClick from the adapter and are routed by their type code. When the
 * category extra is missing, the screen shows a toast and finishes without any views or DAO being
 * set up.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.ResultListAdapter;

import com.helper.task.TaskRunner;

import database.ContentDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ResultBean;
import letest.ncertbooks.utils.SupportUtil;

public class ResultListActivity extends BaseActivity implements ResultListAdapter.OnCustomClickListener {

    ResultListAdapter resultAdapter;
    private ArrayList<ResultBean> results;
    private ContentDao database;
    private View noDataView;
    private CategoryBean category;
    private int categoryId;
    private String resultQuery;
    private Activity activity;


    /**
     * The list is created once, here, because the adapter keeps this same instance and later loads
     * only replace its contents.
     */
    public ResultListActivity() {
        results = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly);
        activity = this;

        initDataFromArg();
        // Stopping here leaves the views, adapter and DAO null.
        if (category == null) {
            return;
        }

        // setupToolbar must come before initView, because the adapter is built with the action bar
        // title set there.
        setupToolbar();
        initView();
        initData();

        RelativeLayout rlAdBanner = findViewById(R.id.rl_ad_banner);
        SupportUtil.initAds(rlAdBanner, this, "mcq_result");

    }

    private void initData() {
        database = AppConfig.getInstance().getDatabase();
    }

    private void initDataFromArg() {
        if (getIntent() != null) {

            category = (CategoryBean) getIntent().getSerializableExtra("data");
            if (category != null) {
                categoryId = category.getId();
                // For example, a category id of 12 gives the value of COLUMN_CAT_ID followed by
                // "=12".
                resultQuery = ContentDao.COLUMN_CAT_ID + "=" + categoryId;
            } else {
                SupportUtil.showToastCentre(this, "Error, please try later.");
                finish();
            }
        }
    }

    private void setupToolbar() {
        // getSupportActionBar is called without a null check, so it must return an action bar
        // here.
        getSupportActionBar().setTitle(category.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {

        RecyclerView listResult = findViewById(R.id.list_result);
        listResult.setLayoutManager(new LinearLayoutManager(activity));
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_layout);
        // Pull to refresh is turned off; reloads happen only through onResume.
        swipeRefreshLayout.setEnabled(false);
        noDataView = findViewById(com.adssdk.R.id.ll_no_data);
        resultAdapter = new ResultListAdapter(results, this, ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        listResult.setAdapter(resultAdapter);
    }

    /**
     * Runs on every onResume. The DAO fills a new list off the calling thread, then the callback
     * copies it into the shared results list and updates the views.
     */
    public void loadResults() {
        // A separate list is filled in the background task, so the list the adapter reads is
        // changed only inside the callback.
        final ArrayList<ResultBean> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                                  @Override
                                                  public Void call() throws Exception {

                                                      database.callDBFunction(new Callable<Void>() {
                                                          @Override
                                                          public Void call() {

                                                              // getResultList fills loaded with the rows selected
                                                              // by resultQuery, inside the DAO's callDBFunction
                                                              // wrapper.
                                                              database.getResultList(loaded, resultQuery);

                                                              return null;
                                                          }
                                                      });

                                                      return null;
                                                  }
                                              }, new TaskRunner.Callback<Void>() {
                                                  @Override
                                                  public void onComplete(Void result) {
                                                      // Clearing before addAll keeps one copy of each row
                                                      // across repeated resumes instead of appending it
                                                      // again.
                                                      results.clear();
                                                      results.addAll(loaded);
                                                      if (results.size() > 0) {
                                                          noDataView.setVisibility(View.GONE);
                                                          resultAdapter.notifyDataSetChanged();
                                                      } else {
                                                          findViewById(com.landelio.R.id.tv_no_data).setVisibility(View.VISIBLE);
                                                          findViewById(com.adssdk.R.id.player_progressbar).setVisibility(View.GONE);
                                                      }

                                                  }
                                              }

        );


    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a category the activity is already finishing, with nothing to load.
        if (category != null)
            loadResults();

    }

    public void onItemClicked(final int position, boolean open) {
        ResultBean bean = results.get(position);
        // A toast appears only for a tap that is not an open action on an item whose data is null
        // or empty; other taps do nothing here.
        if (open || !SupportUtil.isEmptyOrNull(results.get(position).getData())) {
        } else {
            SupportUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
        }
    }

    private void onSecondaryItemAction(final int position) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification_weekly, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == com.adssdk.R.id.action_share) {
            SupportUtil.share("", this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        // Type 2 goes to the secondary action, type 1 is treated as an open action, and any other
        // type as a plain tap.
        if (type == 2)
            onSecondaryItemAction(position);
        else
            onItemClicked(position, type == 1);
    }
}
