package gk.mokerlib.paid.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the paid mock module. Ads are not shown in this build, so it is a plain
 * AppCompatActivity.
 */
public class BaseAdAppCompatActivity extends AppCompatActivity {
}
