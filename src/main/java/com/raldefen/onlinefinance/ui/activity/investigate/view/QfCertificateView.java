/*
 * Shows the certificate names as text rows, one per InvestigateJobQfCertificate bean kept at the
 * same index. It starts with one blank row and adds another on each button tap. setData replaces
 * the rows, and canGoBack checks that every certificate holding pictures has a name. getData
 * writes the typed names back into the beans and returns them.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobQfCertificate;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资格证书: the names of the borrower's qualification certificates (their pictures kept with
 * each), more can be added.
 */
public class QfCertificateView {

    private final Activity activity;
    private final LinearLayout entries;
    private final Button addButton;
    private final List<InvestigateItemView> nameViews = new ArrayList<>();
    private final List<InvestigateJobQfCertificate> certificates = new ArrayList<>();

    public QfCertificateView(Activity activity, View container, int type, Activity host) {
        this.activity = activity;
        entries = new LinearLayout(activity);
        entries.setOrientation(LinearLayout.VERTICAL);
        addButton = new Button(activity);
        addButton.setText("添加资格证书");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(new InvestigateJobQfCertificate());
            }
        });
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(entries);
            ((ViewGroup) container).addView(addButton);
        }
        add(new InvestigateJobQfCertificate());
    }

    private void add(InvestigateJobQfCertificate certificate) {
        InvestigateItemView nameView = new InvestigateItemView(activity);
        // Titles are numbered from the current row count, e.g. the third row is 资格证书3; the numbers
        // are not changed later.
        nameView.setTitleText("资格证书" + (nameViews.size() + 1));
        nameView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Shows the bean's current name in the editable field.
        nameView.setEdtConValue(certificate.certificateName);
        nameViews.add(nameView);
        certificates.add(certificate);
        entries.addView(nameView);
    }

    /**
     * Rows are rebuilt in list order, so their numbering restarts at 1; an empty list leaves no
     * row.
     */
    public void setData(List<InvestigateJobQfCertificate> list) {
        nameViews.clear();
        certificates.clear();
        entries.removeAllViews();
        for (InvestigateJobQfCertificate certificate : list) {
            add(certificate);
        }
    }

    /** A certificate with pictures needs its name. */
    public boolean canGoBack() {
        // Pictures come from the bean and names from the row at the same index; the first
        // certificate that has pictures and an empty trimmed name stops the check with a toast.
        for (int i = 0; i < certificates.size(); i++) {
            List<?> pictures = certificates.get(i).getPictureInfoList();
            if (pictures != null && !pictures.isEmpty() && TextUtils.isEmpty(nameViews.get(i).getEdtConValue())) {
                ToastUtil.showToast("请填写资格证书名称");
                return false;
            }
        }
        return true;
    }

    public List<InvestigateJobQfCertificate> getData() {
        for (int i = 0; i < certificates.size(); i++) {
            // Names are stored trimmed, since getEdtConValue trims them; the live bean list is
            // returned.
            certificates.get(i).certificateName = nameViews.get(i).getEdtConValue();
        }
        return certificates;
    }

    public void showReadOnly() {
        // Names become read-only and no more rows can be added.
        addButton.setVisibility(View.GONE);
        for (InvestigateItemView view : nameViews) {
            view.setViewMode(true);
        }
    }
}
