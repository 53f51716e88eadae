/*
 * Binds a list of prime-activated users to rows that show a photo, a name and the activation date.
 * The adapter keeps the caller's list itself rather than a copy, so changes to it appear once the
 * caller notifies the adapter; a null list counts as empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.login.model.LibPrimeActivatedUser;
import com.login.util.LoginUtil;

import java.util.List;

/**
 * Rows of the prime members list: photo, name and the date prime was activated.
 */
public class PrimeUsersAdapter extends RecyclerView.Adapter<PrimeUsersAdapter.ViewHolder> {

    private final List<LibPrimeActivatedUser> mList;

    public PrimeUsersAdapter(List<LibPrimeActivatedUser> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lib_prime_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LibPrimeActivatedUser user = mList.get(position);
        holder.tvName.setText(user.name);
        // created_at is shown as the raw string, without formatting.
        holder.tvDate.setText(user.created_at);
        // LoginUtil loads the photo URL into the row's image view, with the placeholder drawable
        // passed along.
        LoginUtil.loadUserImage(user.photo_url, holder.ivUser, R.drawable.ic_pmt_user_place_holder_image, true);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called for any position.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the three views once per row view, so rebinding reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivUser;
        final TextView tvName;
        final TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            ivUser = itemView.findViewById(R.id.lib_prime_iv_user);
            tvName = itemView.findViewById(R.id.lib_prime_tv_user_name);
            tvDate = itemView.findViewById(R.id.lib_prime_tv_user_date);
        }
    }
}
