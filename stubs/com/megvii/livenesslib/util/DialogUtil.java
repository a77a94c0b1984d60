// Stand-in for the Megvii SDK's livenesslib dialog helper (com.megvii.livenesslib.util.DialogUtil), which no
// registry serves: the same message dialog as the idcardlib stand-in, whose button closes the screen.
package com.megvii.livenesslib.util;

import android.app.Activity;

public class DialogUtil extends com.megvii.idcardlib.util.DialogUtil {

    public DialogUtil(Activity activity) {
        super(activity);
    }
}
