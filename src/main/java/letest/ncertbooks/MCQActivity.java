package letest.ncertbooks;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;

/**
 * Base of the app's start and dashboard screens: gives them the app's config/network client.
 */
public class MCQActivity extends AppCompatActivity {

    public ConfigManager getConfigManager() {
        return AppConfig.getInstance().getConfigManager();
    }
}
