/*
 * Adds an edit permission flag, a note string and a list of image URL strings to BaseBean, all
 * handled through plain accessors.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 投资人绑定的银行卡
 */
public class PBankImage extends BaseBean implements Serializable {
    //是否允许更改
    private boolean CanBeEdit;
   //审核失败原因
   private String UpdateNote;
   //图片url链接
   private ArrayList<String> ImageList;

   public boolean isCanBeEdit() {
      return CanBeEdit;
   }

   public void setCanBeEdit(boolean canBeEdit) {
      this.CanBeEdit = canBeEdit;
   }

   public String getUpdateNote() {
      return UpdateNote;
   }

   public void setUpdateNote(String updateNote) {
      this.UpdateNote = updateNote;
   }

   /**
    * Returns the stored list itself, so edits through it change this bean; it stays null until
    * setImageList is called.
    */
   public ArrayList<String> getImageList() {
      return ImageList;
   }

   public void setImageList(ArrayList<String> imageList) {
      ImageList = imageList;
   }
}
