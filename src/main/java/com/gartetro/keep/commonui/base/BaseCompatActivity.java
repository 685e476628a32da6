package com.gartetro.keep.commonui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root activity of the phone screens; subclasses override the AppCompatActivity lifecycle directly.
 */
public class BaseCompatActivity extends AppCompatActivity {
}
