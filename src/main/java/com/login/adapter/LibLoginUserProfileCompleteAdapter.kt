/*
 * Binds profile fields into rows that show each field's title and whether it is filled, and lets
 * the user tap an unfilled row to open the profile editor. Styling is decided on each bind from
 * isFilled. The ViewHolder snapshots the layout's default status colour and paint flags when it is
 * created, so filled rows can undo the unfilled styling on recycled views.
 */
package com.login.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.login.model.LIBLoginProfileMetadataUserField
import com.login.util.LoginClassUtil

/**
 * Shows the user profile completion status list.
 */
class LibLoginUserProfileCompleteAdapter(
    private val activity: Activity,
    private val items: List<LIBLoginProfileMetadataUserField>
) :
    RecyclerView.Adapter<LibLoginUserProfileCompleteAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_login_profile_complete_status_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Unfilled fields show an underlined "Add" with a gray check tint. Filled fields show "Added"
     * with a green tint, in the layout's own colour and paint flags.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.tvTitle.text = model.title
        if (!model.isFilled()) {
            holder.tvStatus.text = "Add"
            holder.ivCheck.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.lib_login_profile_gray_tint
                )
            )
            holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.pmt_black_title_2))
            // setPaintFlags replaces the whole flag set with just the underline flag, which is why
            // the filled branch restores the saved value rather than clearing one bit.
            holder.tvStatus.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        } else {
            holder.tvStatus.text = "Added"
            holder.ivCheck.setColorFilter(ContextCompat.getColor(activity, R.color.lib_login_profile_status_green))
            // A recycled holder may carry an unfilled row's colour and underline.
            holder.tvStatus.setTextColor(holder.statusColors)
            holder.tvStatus.setPaintFlags(holder.statusPaintFlags)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.lib_login_tv_title)
        val tvStatus: TextView = itemView.findViewById(R.id.lib_login_tv_status)
        /**
         * Read right after inflation, before any bind changes the view, so these hold the layout's
         * defaults.
         */
        val statusColors = tvStatus.textColors
        val statusPaintFlags = tvStatus.paintFlags
        val ivCheck: ImageView = itemView.findViewById(R.id.lib_login_iv_check)
        val view: View = itemView

        init {
            view.setOnClickListener {
                // NO_POSITION comes back while the row is being removed or after a data change not
                // yet laid out, and the click is ignored then. Tapping a filled row does nothing.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val model = items[position]
                    if (!model.isFilled()) {
                        LoginClassUtil.openUserProfileEdit(activity)
                    }
                }
            }
        }
    }
}
