package com.raldefen.onlinefinance.ui.activity.investigate.view;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.List;

/**
 * What an option picker reports: the choice (confirm, by default handed to onSelect) or the cancel.
 * Returning true closes the picker.
 */
public class OptionPickerListener {

    public boolean onCancel(OptionPickerDialog dialog) {
        return true;
    }

    public boolean onConfirm(OptionPickerDialog dialog, List<ItemSelectVo> options, String option) {
        return onSelect(dialog, options, option);
    }

    public boolean onSelect(OptionPickerDialog dialog, List<ItemSelectVo> options, String option) {
        return true;
    }
}
