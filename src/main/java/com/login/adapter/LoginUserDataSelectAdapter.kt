/*
 * Lists selectable items with case-insensitive search, colouring the matched text and marking the
 * selected item. Two lists are kept: items is the full source that filtering and selection lookups
 * read, and filteredItems is what is bound and clicked. The Filter computes matches off the main
 * thread, and publishResults swaps in filteredItems and stores the query that setTitle colours.
 * Taps only report the tapped model through UserDataSelectCallback. The adapter does not change
 * selectedModel itself, so the caller sets it and refreshes the rows.
 */
package com.login.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.login.model.LoginUserDataSelectModel
import com.payment.util.UserDataSelectCallback
import java.util.Locale

/**
 * Adapter that shows selectable user data items and supports searching them.
 */
class LoginUserDataSelectAdapter(
    private val activity: Activity,
    private val items: MutableList<LoginUserDataSelectModel>,
    private val callback: UserDataSelectCallback
) :
    RecyclerView.Adapter<LoginUserDataSelectAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as a copy of items, so later clears and swaps of the visible list leave items
     * untouched.
     */
    private var filteredItems: MutableList<LoginUserDataSelectModel>
    private var searchQuery = ""
    private var selectedPosition = -1

    init {
        filteredItems = ArrayList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_login_dlg_user_data_select_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces only the visible rows while items and searchQuery stay as they are. The next filter
     * runs against items again, and an earlier query may still colour text in these rows.
     */
    fun refreshList(items: List<LoginUserDataSelectModel>) {
        filteredItems.clear()
        filteredItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = filteredItems[position]
        holder.setTitle(model.title)
        // Rows are matched by id, not by position, so the highlight follows the item across
        // filtering.
        if (model.id == selectedModel?.id) {
            holder.ivSelect.visibility = View.VISIBLE
            holder.view.setBackgroundColor(ContextCompat.getColor(activity, R.color.pmt_gray_bg))
        } else {
            holder.ivSelect.visibility = View.GONE
            holder.view.setBackgroundColor(Color.WHITE)
        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * selectedPosition is an index into items; rows are highlighted by id. Without a match it stays
     * -1. A null value leaves the previous index unchanged. Nothing is redrawn here until the next
     * bind or notify.
     */
    var selectedModel: LoginUserDataSelectModel? = null
        set(selectedModel) {
            field = selectedModel
            if (selectedModel != null) {
                selectedPosition = -1
                for (i in items.indices) {
                    if (items[i].id == selectedModel.id) {
                        selectedPosition = i
                        break
                    }
                }
            }
        }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs off the main thread. A null or blank query restores every item; the highlight
             * text is set with the results, on the main thread.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredList: MutableList<LoginUserDataSelectModel?> = ArrayList<LoginUserDataSelectModel?>()
                // Example: the query " Del " becomes "del" and keeps a title such as "New Delhi",
                // because the lowercased title contains it.
                if (charSequence == null || charSequence.isBlank()) {
                    filteredList.addAll(items)
                } else {
                    val filterPattern = charSequence.toString().lowercase(Locale.ROOT).trim()
                    for (item in items) {
                        val itemTitle = item.title.lowercase(Locale.ROOT)
                        if (itemTitle.contains(filterPattern)) {
                            filteredList.add(item)
                        }
                    }
                }
                val results = FilterResults()
                results.values = filteredList
                return results
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // The values are the list built in performFiltering, copied into a new mutable
                // list.
                filteredItems = (filterResults?.values as List<LoginUserDataSelectModel>).toMutableList()
                // Trimmed and lowercased the same way as the filter pattern, so a blank query
                // leaves this empty and turns highlighting off.
                searchQuery = charSequence?.toString()?.lowercase(Locale.ROOT)?.trim() ?: ""
                notifyDataSetChanged()
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.login_tv_user_select)
        val ivSelect: ImageView = itemView.findViewById(R.id.login_iv_user_select)
        val view: View = itemView

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Reads from filteredItems, so the position refers to the rows now shown,
                    // which may be filtered.
                    callback.onUserDataSelect(filteredItems[position])
                }
            }
        }

        fun setTitle(title: String) {
            var start = -1
            if (searchQuery.isNotEmpty()) {
                // Example: searchQuery "del" and title "New Delhi" give start 4 and end 7, so
                // "Del" is coloured and the rest keeps the default colour. With no match, which
                // can happen for rows set by refreshList, the title is shown as plain text.
                start = title.indexOf(searchQuery, ignoreCase = true)
                if (start != -1) {
                    val spannable = SpannableString(title)
                    val highlightColor = Color.parseColor("#E8970F")
                    val endIndex = start + searchQuery.length
                    spannable.setSpan(
                        ForegroundColorSpan(highlightColor), start, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvTitle.text = spannable
                } else {
                    tvTitle.text = title
                }
            } else {
                tvTitle.text = title
            }
        }
    }
}
