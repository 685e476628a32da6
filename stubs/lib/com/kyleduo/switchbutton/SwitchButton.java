// Stand-in for kyleduo SwitchButton 1.x (com.kyleduo.switchbutton:library), not the real library.
// Only the members the app calls: a checkable view whose look comes from a Configuration.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private Configuration configuration = new Configuration();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        setBackground(configuration.getBackDrawable());
        setPadding(configuration.getThumbMarginLeft(), configuration.getThumbMarginTop(),
                configuration.getThumbMarginRight(), configuration.getThumbMarginBottom());
        invalidate();
    }
}
