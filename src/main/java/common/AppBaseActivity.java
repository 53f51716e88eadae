package common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain base activity of the app's download screen.
 */
public class AppBaseActivity extends AppCompatActivity {
}
