package com.valrevel.stylizer.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view, as used in its layouts.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * Layout inflation calls this two-argument constructor for views declared in XML.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
