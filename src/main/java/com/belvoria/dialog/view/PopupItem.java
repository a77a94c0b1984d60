/*
 * One popup row: an id, a layout inflated once on first need, and a data object that is passed to
 * onBind.
 */
package com.belvoria.dialog.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class PopupItem {

    public final int id;
    private int layoutRes;
    private View view;
    private Object data;

    public PopupItem(int id,int layoutRes,Object data){
        this.id = id;
        this.layoutRes = layoutRes;
        this.data = data;
    }

    public void ensureView(Context context){
        if(view == null){
            view = LayoutInflater.from(context).inflate(layoutRes,null);
        }
    }


    /**获取id*/
    public int getId(){return  id;}

    public View getView(){
        return view;
    }
    public void bindView(){
        onBind(view, data);
    }

    /**
     * Empty by default; subclasses fill the view from data here, and it runs through bindView each
     * time PPView adds the item.
     */
    public void onBind(View view, Object data){};
}
