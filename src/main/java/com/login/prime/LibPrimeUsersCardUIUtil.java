/*
 * Reads the stored prime members through LoginSharedPrefUtil and binds the card once, inside the
 * constructor; nothing later refreshes it. The card shows the member count and the photo of the
 * first stored member. On any page other than the list page, a tap opens LibPrimeUsersActivity. A
 * missing view or card makes the whole call a no-op.
 */
package com.login.prime;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.config.R;
import com.login.activity.LibPrimeUsersActivity;
import com.login.model.LibPrimeActivatedUser;
import com.login.model.LibPrimeActivatedUsers;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;

/**
 * Fills the prime members card (lib_prime_ll_users_card) inside a view: the count of stored prime
 * members and the latest one. A tap opens the members list unless isListPage (the list itself).
 */
public class LibPrimeUsersCardUIUtil {

    private final Activity activity;

    /**
     * Searches the activity's root content view, so the card is found anywhere in its layout.
     */
    public LibPrimeUsersCardUIUtil(Activity activity, Boolean isListPage) {
        this(activity, isListPage, null, activity.findViewById(android.R.id.content));
    }

    public LibPrimeUsersCardUIUtil(Activity activity, Boolean isListPage, LibPrimeUtil primeUtil, View view) {
        this.activity = activity;
        // && binds tighter than ||, so the activity type alone is enough. E.g. a null flag inside
        // LibPrimeUsersActivity still counts as the list page.
        bindCard(view, isListPage != null && isListPage || activity instanceof LibPrimeUsersActivity);
    }

    private void bindCard(View view, boolean isListPage) {
        // Returns quietly when there is no view or the layout has no card.
        if (view == null) {
            return;
        }
        View card = view.findViewById(R.id.lib_prime_ll_users_card);
        if (card == null) {
            return;
        }
        LibPrimeActivatedUsers users = LoginSharedPrefUtil.getLibPrimeActivatedUsers(activity);
        if (users == null || users.member_list == null || users.member_list.isEmpty()) {
            // With no stored members, the card stays visible on other pages but is hidden on the
            // list page.
            card.setVisibility(isListPage ? View.GONE : View.VISIBLE);
        } else {
            card.setVisibility(View.VISIBLE);
            // The first stored entry is treated as the latest.
            LibPrimeActivatedUser latest = users.member_list.get(0);
            TextView tvCount = card.findViewById(R.id.lib_prime_tv_users_count);
            if (tvCount != null) {
                tvCount.setText(users.member_list.size() + " students are Prime");
            }
            ImageView ivLatest = card.findViewById(R.id.lib_prime_iv_users_latest);
            if (ivLatest != null) {
                String url = latest.photo_url;
                // Relative paths get user_image_path prepended, e.g. path "img/" and photo "a.jpg"
                // give "img/a.jpg". Urls starting with http, which includes https, are used as
                // they are. A null url is passed on unchanged.
                if (url != null && !url.startsWith("http")) {
                    url = users.user_image_path + url;
                }
                LoginUtil.loadUserImage(url, ivLatest, R.drawable.ic_pmt_user_place_holder_image, true);
            }
        }
        if (!isListPage) {
            // The list page gets no click listener, so it never opens itself again.
            card.setOnClickListener(v -> activity.startActivity(new Intent(activity, LibPrimeUsersActivity.class)));
        }
    }
}
