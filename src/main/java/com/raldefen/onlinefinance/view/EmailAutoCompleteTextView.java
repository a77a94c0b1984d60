/*
 * Email field that offers domain completions. After every edit it splits the text at the first '@'
 * and keeps the part before it as the name. It then rebuilds the dropdown adapter from the fixed
 * suffix list, offering name plus each suffix that starts with whatever follows the name, '@'
 * included.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入：输入“@”前的部分后下拉提示常用邮箱后缀
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    private static final String[] SUFFIXES = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
            "@gmail.com", "@hotmail.com", "@139.com", "@yeah.net", "@foxmail.com"};

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A threshold of 1 lets the dropdown open after a single typed character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                // Example: for "tom@y" the name is "tom" and typed is "@y", so only suffixes
                // beginning with "@y" are offered; with no '@' typed is empty and every suffix
                // matches.
                String name = at >= 0 ? text.substring(0, at) : text;
                String typed = at >= 0 ? text.substring(at) : "";
                List<String> items = new ArrayList<>();
                // An empty name, from empty text or text starting with '@', gives an empty list,
                // which still replaces the adapter and so clears earlier suggestions.
                if (name.length() > 0) {
                    for (String suffix : SUFFIXES) {
                        if (suffix.startsWith(typed)) {
                            items.add(name + suffix);
                        }
                    }
                }
                setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
            }
        });
    }

    public void setText(String text) {
        super.setText(text);
    }
}
