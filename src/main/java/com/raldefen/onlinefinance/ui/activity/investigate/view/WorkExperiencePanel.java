/*
 * Manages a vertical list of JobInfoWorkExperienceView entries, each bound to one
 * InvestigateJobWorkExperience, plus a button that appends a blank entry. views and experiences
 * share positions, and each entry is told its position so it can report it back through
 * openAddressPicker and delete. Picking an address is a round trip: openAddressPicker remembers
 * the entry's position and asks the listener to open the picker, and the host later passes the
 * picker's result to onAddressSelected, which fills that entry.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.SelectAddressActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.Address;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateJobWorkExperience;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历: one editable entry per work experience (the first always there), more can be added
 * and later ones deleted; the company address is picked through the listener.
 */
public class WorkExperiencePanel implements JobInfoWorkExperienceView.ViewItemListener {

    /**
     * Implemented by the host, which opens the address picker with the given bundle and hands its
     * result to onAddressSelected.
     */
    public interface WorkExperiencePanelListener {
        void openWorkAddress(Bundle bundle);
    }

    private final Activity activity;
    private final LinearLayout entries;
    private final Button addButton;
    private final WorkExperiencePanelListener listener;
    private final List<JobInfoWorkExperienceView> views = new ArrayList<>();
    private final List<InvestigateJobWorkExperience> experiences = new ArrayList<>();
    /**
     * Position of the entry waiting for an address, -1 while none has asked.
     */
    private int addressIndex = -1;

    public WorkExperiencePanel(Activity activity, View container, WorkExperiencePanelListener listener) {
        this.activity = activity;
        this.listener = listener;
        entries = new LinearLayout(activity);
        entries.setOrientation(LinearLayout.VERTICAL);
        addButton = new Button(activity);
        addButton.setText("添加工作经历");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEntry(new InvestigateJobWorkExperience());
            }
        });
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(entries);
            ((ViewGroup) container).addView(addButton);
        }
        // One blank entry exists from the start.
        addEntry(new InvestigateJobWorkExperience());
    }

    private void addEntry(InvestigateJobWorkExperience experience) {
        // The new entry's index is its position in the list, for example 0 for the first.
        JobInfoWorkExperienceView view = new JobInfoWorkExperienceView(activity, views.size());
        view.setContactBean(experience);
        view.fillData();
        // This panel receives the entry's address and delete requests.
        view.setOnViewItemListener(this);
        views.add(view);
        experiences.add(experience);
        entries.addView(view);
    }

    public void bindData(List<InvestigateJobWorkExperience> experiences) {
        views.clear();
        this.experiences.clear();
        // An empty list leaves no entries; views and experiences are cleared together to keep
        // their positions aligned.
        entries.removeAllViews();
        for (InvestigateJobWorkExperience experience : experiences) {
            addEntry(experience);
        }
    }

    /** The entries as filled in; an entry left incomplete or invalid stops the list (null). */
    public List<InvestigateJobWorkExperience> getWorkExperiences() {
        List<InvestigateJobWorkExperience> list = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            // Entries are saved in order and the first non-zero result ends the loop with null.
            if (views.get(i).save() != 0) {
                return null;
            }
            // The list holds the same experience objects passed to bindData or created here.
            list.add(experiences.get(i));
        }
        return list;
    }

    @Override
    public void openAddressPicker(Bundle bundle, int index) {
        // Kept until the next request so onAddressSelected knows which entry to fill after the
        // picker returns.
        addressIndex = index;
        listener.openWorkAddress(bundle);
    }

    @Override
    public void delete(int index) {
        // Index 0 is never removed, so the first entry stays; out-of-range indexes are ignored.
        if (index > 0 && index < views.size()) {
            entries.removeView(views.remove(index));
            experiences.remove(index);
            for (int i = 0; i < views.size(); i++) {
                // Renumbers the entries after the removed one, so deleting entry 1 of 3 gives the
                // old entry 2 index 1.
                views.get(i).setIndex(i);
            }
        }
    }

    /** The address picked for the entry that asked for it. */
    public void onAddressSelected(Intent data) {
        // Ignored when no entry has asked or the remembered position is past the end.
        if (addressIndex < 0 || addressIndex >= views.size()) {
            return;
        }
        Address address = new Address();
        // Extras are read by these keys; a missing key gives null for that part of the address.
        address.setProvince(data.getStringExtra("province_name"));
        address.setCity(data.getStringExtra("city_name"));
        address.setCounty(data.getStringExtra("area_name"));
        address.setShowAddress(data.getStringExtra("address_name"));
        address.setDetail(data.getStringExtra(SelectAddressActivity.KEY_DETAIL_ADDRESS));
        views.get(addressIndex).setAddress(address);
    }

    public void setReadOnly() {
        addButton.setVisibility(View.GONE);
        for (JobInfoWorkExperienceView view : views) {
            // Each entry becomes read-only, and with the button hidden no more can be added.
            view.setReadOnly();
        }
    }
}
