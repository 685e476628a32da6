/*
 * Builds its layout in code, an input above an Open button, with no layout resource. Each tap
 * reads the current text, trims surrounding spaces and hands it to SchemaRouter2 with this
 * activity as the context; an empty field is passed on as an empty string.
 */
package com.gartetro.keep.debug;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gartetro.keep.commonui.base.BaseCompatActivity;
import com.gartetro.keep.schema.SchemaRouter2;

/**
 * Debug screen where a schema is typed in and opened through SchemaRouter2.
 */
public class DebugSchemaActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText schemaInput = new EditText(this);
        // Only a hint, so the field starts empty.
        schemaInput.setHint("keepintl://");
        Button openButton = new Button(this);
        openButton.setText("Open");
        openButton.setOnClickListener(v -> SchemaRouter2.INSTANCE.openSchema(this, schemaInput.getText().toString().trim()));
        layout.addView(schemaInput);
        layout.addView(openButton);
        setContentView(layout);
    }
}
