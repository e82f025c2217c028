// Stand-in for com.rilixtech's CountryCodePicker (countrycodepicker, not served): the app only
// places it in the phone field layout, so it is a plain container view.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CountryCodePicker extends RelativeLayout {

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
