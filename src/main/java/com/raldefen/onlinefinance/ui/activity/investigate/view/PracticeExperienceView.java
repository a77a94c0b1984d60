/*
 * Keeps the experience entry views in step with a parallel list of beans, so index i in views,
 * experiences and the layout always refers to the same entry. The constructor and each tap on the
 * add button append a blank entry. setData replaces all entries, and getData has each entry save
 * into its bean before the bean list is returned. Entries report deletion by index through
 * ItemDeleteListener, after which the remaining entries are renumbered.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateAptitudePracticeExperience;

import java.util.ArrayList;
import java.util.List;

/**
 * 实践经历 of a student borrower: one entry per experience, more can be added and later ones deleted.
 */
public class PracticeExperienceView implements StudentPracticeExperienceView.ItemDeleteListener {

    private final Activity activity;
    private final LinearLayout entries;
    private final Button addButton;
    private final List<StudentPracticeExperienceView> views = new ArrayList<>();
    private final List<InvestigateAptitudePracticeExperience> experiences = new ArrayList<>();

    public PracticeExperienceView(Activity activity, View container) {
        this.activity = activity;
        entries = new LinearLayout(activity);
        entries.setOrientation(LinearLayout.VERTICAL);
        addButton = new Button(activity);
        addButton.setText("添加实践经历");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(new InvestigateAptitudePracticeExperience());
            }
        });
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(entries);
            ((ViewGroup) container).addView(addButton);
        }
        add(new InvestigateAptitudePracticeExperience());
    }

    private void add(InvestigateAptitudePracticeExperience experience) {
        // The entry's index is its position when created; delete updates it later.
        StudentPracticeExperienceView view = new StudentPracticeExperienceView(activity, views.size());
        view.setContactBean(experience);
        view.fillData();
        view.setOnViewItemListener(this);
        views.add(view);
        experiences.add(experience);
        entries.addView(view);
    }

    /**
     * An empty list leaves no entry at all, unlike the constructor, which starts with one.
     */
    public void setData(List<InvestigateAptitudePracticeExperience> list) {
        views.clear();
        experiences.clear();
        entries.removeAllViews();
        for (InvestigateAptitudePracticeExperience experience : list) {
            add(experience);
        }
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes to it change this view's
     * data.
     */
    public List<InvestigateAptitudePracticeExperience> getData() {
        for (StudentPracticeExperienceView view : views) {
            view.save();
        }
        return experiences;
    }

    @Override
    public void delete(int index) {
        // The first entry (index 0) cannot be deleted, and out-of-range indexes are ignored.
        if (index > 0 && index < views.size()) {
            entries.removeView(views.remove(index));
            experiences.remove(index);
            // Renumbering keeps each entry's index equal to its list position, e.g. after deleting
            // 1 of [0, 1, 2] the old 2 becomes 1.
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setIndex(i);
            }
        }
    }

    public void showReadOnly() {
        addButton.setVisibility(View.GONE);
        for (StudentPracticeExperienceView view : views) {
            view.setReadOnly();
        }
    }
}
