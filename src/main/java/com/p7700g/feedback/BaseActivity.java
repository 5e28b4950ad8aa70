package com.p7700g.feedback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen of the app.
 */
public class BaseActivity extends AppCompatActivity {
}
