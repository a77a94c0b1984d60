/*
 * A row view that inflates layout_item_material, adds it to itself so it fills both dimensions,
 * and keeps references to the row's left icon, name text, state text and state icon. It offers
 * setters for the name, from a string or a resource, and for the left icon.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.belvoria.frame.util.view.UI;

public class MaterialItemView extends LinearLayout {


    private TextView itemNameView;
    private TextView stateText;
    private ImageView stateIcon;
    private ImageView leftIcon;

    public MaterialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {

        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // MATCH_PARENT params above apply.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_item_material, null);
        addView(layout, params);
        leftIcon = UI.getView(layout, R.id.leftIcon);
        itemNameView = UI.getView(layout, R.id.itemName);
        stateText = UI.getView(layout, R.id.idStateTv);
        stateIcon = UI.getView(layout, R.id.idStateIv);
    }

    /**
     * Resolves the string resource id, then uses the String overload.
     */
    public void setItemLeftName(int strId) {
        setItemLeftName(getResources().getString(strId));
    }

    public void setItemLeftName(String itemName) {
        // Skips the update if the name view was not found in the layout.
        if (itemNameView != null)
            itemNameView.setText(itemName);

    }

    /**
     * imageId is a drawable resource id set as the icon's image.
     */
    public void setLeftIcon(int imageId) {
        leftIcon.setImageResource(imageId);
    }


}
