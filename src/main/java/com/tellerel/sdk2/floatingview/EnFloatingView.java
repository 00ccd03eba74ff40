/*
 * Floating magnet view whose content comes from a layout resource inflated into itself. It exposes
 * the image view whose id CPResourceUtil resolves from the name "icon".
 */
package com.tellerel.sdk2.floatingview;

import android.content.Context;
import android.widget.ImageView;

import com.tellerel.sdk2.utils.CPResourceUtil;

public class EnFloatingView extends FloatingMagnetView {
    public final ImageView iconView;
    public EnFloatingView(Context context,int res) {
        super(context, null);
        inflate(context, res, this);
        iconView = findViewById(CPResourceUtil.getId("icon"));
    }

    public void setIconImage(int resId) {
        iconView.setImageResource(resId);
    }
}
