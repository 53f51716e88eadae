package com.util;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the maker's libraries. Every back action (system back, toolbar up) goes through
 * OnBackPressedCustom, which subclasses override to intercept; its default is the normal back
 * behaviour (pop a fragment or finish).
 */
public class ParentAppCompatActivity extends AppCompatActivity {

    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            OnBackPressedCustom();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    public void OnBackPressedCustom() {
        backPressedCallback.setEnabled(false);
        getOnBackPressedDispatcher().onBackPressed();
        backPressedCallback.setEnabled(true);
    }
}
