/*
 * Lists a company's documents in the platform's one-line layout, one row per document with its
 * ImageName as text, reusing recycled rows.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee_cpy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.guarantee_cpy.CompanyDocument;

import java.util.List;

/**
 * The company's documents (证件), by name.
 */
public class CompanyDocumentAdapter extends BaseAdapter {

    private final Context context;
    private final List<CompanyDocument> documents;

    public CompanyDocumentAdapter(Context context, List<CompanyDocument> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested and getItem never reads it.
        return documents == null ? 0 : documents.size();
    }

    @Override
    public CompanyDocument getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent without attaching, so the row gets the list's layout
        // parameters; a recycled row only has its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).ImageName);
        return convertView;
    }
}
