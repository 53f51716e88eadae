package letest.ncertbooks.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.landelio.R

@SuppressLint("CustomViewStyleable")
class DynamicBackgroundSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SearchView(context, attrs, defStyleAttr) {

    /**
     * Changed only by the search and close listeners below, and starts collapsed.
     */
    private var isExpanded = false
    var position: Int = 0
    /**
     * Told of every expand and close together with position. It is skipped when null.
     */
    var onCustomScroll: OnCustomScroll? = null

    @DrawableRes
    private val collapsedBackground: Int = R.drawable.transparent_background
    @DrawableRes
    private val expandedBackground: Int = R.drawable.purple_background_view

    // Set the icon color for collapsed and expanded states
    @ColorRes
    private val collapsedIconTint: Int = com.adssdk.R.color.themeColorBlackWhite         // Color for collapsed state icon
    /**
     * Same color as the collapsed state, so only the background differs between states.
     */
    private val expandedIconTint: Int = com.adssdk.R.color.themeColorBlackWhite       // Color for expanded state icon

    init {
        // State is set first, then appearance, so the callback sees the new state.
        setOnSearchClickListener {
            isExpanded = true
            updateAppearance()
            onCustomScroll?.onCustomScroll(position, true)
        }
        setOnCloseListener {
            isExpanded = false
            updateAppearance()
            onCustomScroll?.onCustomScroll(position, false)
            // Returning false lets SearchView also run its default close handling.
            false
        }
        // Applies the collapsed look at construction, before any listener has fired.
        updateAppearance()
    }

    interface OnCustomScroll {
        fun onCustomScroll(position: Int, isExpanded: Boolean)
    }

    private fun updateAppearance() {
        // These ids must exist inside this SearchView, or the setColorFilter calls below fail.
        val searchIcon = findViewById<ImageView>(R.id.search_button)  // Search icon
        val closeIcon = findViewById<ImageView>(R.id.search_close_btn)     // Close icon
        val searchPlateIcon = findViewById<ImageView>(R.id.search_mag_icon)

        // Set the background based on the expanded state
        if (isExpanded) {
            this.setBackgroundResource(expandedBackground)
        } else {
            this.setBackgroundResource(collapsedBackground)
        }

        val themeColor = ContextCompat.getColor(context,if (isExpanded) expandedIconTint else collapsedIconTint)

        // Set the color of the icons
        searchIcon.setColorFilter(themeColor)  // Apply color to search icon
        closeIcon.setColorFilter(themeColor)       // Apply color to close icon
        searchPlateIcon.setColorFilter(themeColor)       // Apply color to search plate icon
    }
}
