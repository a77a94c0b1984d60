// Stand-in for the Megvii ID-card SDK's landscape-scan card frame (com.megvii.idcardlib.view.IDCardNewIndicator), which no
// registry serves: the same card frame as IDCardIndicator, under the name the scan layout uses for landscape.
package com.megvii.idcardlib.view;

import android.content.Context;
import android.util.AttributeSet;

public class IDCardNewIndicator extends IDCardIndicator {

    public IDCardNewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
