/*
 * Shows the privacy policy screen from its layout, with no logic of its own.
 */
package com.pelvitec.biology_10;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * активность, отображающая Политику Конфиденциальности
 */
public class PrivacyActivity extends AppCompatActivity {
    /**
     * активность, отображающая Политику Конфиденциальности
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from the layout resource; nothing is loaded at runtime.
        setContentView(R.layout.activity_privacy);
    }
}
