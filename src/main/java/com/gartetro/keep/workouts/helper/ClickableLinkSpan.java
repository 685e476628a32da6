/*
 * A clickable text span that opens its stored URL through SchemaRouter2, using the clicked view's
 * context, and draws its text in a fixed green colour without an underline. Its protected
 * constructor limits creation to this package and to subclasses.
 */
package com.gartetro.keep.workouts.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.featurebase.R;
import com.gartetro.keep.schema.SchemaRouter2;

public class ClickableLinkSpan extends ClickableSpan {

    private final String url;

    protected ClickableLinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        SchemaRouter2.INSTANCE.openSchema(view.getContext(), url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ResourceHelper.getColor(R.color.data_center_green));
        ds.setUnderlineText(false);
    }
}
