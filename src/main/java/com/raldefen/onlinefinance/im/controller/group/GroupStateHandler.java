package com.raldefen.onlinefinance.im.controller.group;

import android.app.Activity;
import android.widget.Toast;

/**
 * A screen of a group whose user left it (removed, or the group dissolved): says so and closes.
 */
public class GroupStateHandler {

    public static void handleGroupRemoved(Activity activity) {
        Toast.makeText(activity, "您已不在该群中", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
