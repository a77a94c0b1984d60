/*
 * Builds project cards in code for a RecyclerViewPager and binds each to a Project. A card's width
 * comes from the pager's width when the card is created; binding fills the texts, sets the grab
 * and detail clicks, and runs a per-holder CountDown toward the project's reward end. Timers are
 * cancelled before each rebind and when a card leaves the window, and restarted by rebinding when
 * it returns, so no holder keeps two timers.
 */
package com.raldefen.onlinefinance.ui.deudligence;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.util.CountDown;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * The cards of the nearby loans to investigate: title, amount, rates, term, distance and address,
 * a countdown while the grab reward runs (only while investigating is open), and the grab button.
 */
public class ProjectCardAdapter extends RecyclerView.Adapter<ProjectCardAdapter.ViewHolder> {

    public interface ProjectCardListener {
        void onGrabClicked(Project project);

        void openProjectDetail(Project project);
    }

    private final Context context;
    /**
     * Read only to size new cards from its width.
     */
    private final RecyclerViewPager pager;
    private final List<Project> projects;
    private final ProjectCardListener listener;
    private boolean investigateOpen = true;

    public ProjectCardAdapter(Context context, RecyclerViewPager pager, List<Project> projects, ProjectCardListener listener) {
        this.context = context;
        this.pager = pager;
        this.projects = projects;
        this.listener = listener;
    }

    /**
     * No redraw here; the flag applies to cards bound afterwards.
     */
    public void setInvestigateOpen(boolean investigateOpen) {
        this.investigateOpen = investigateOpen;
    }

    /**
     * Out-of-range positions and a null list are ignored; notifyDataSetChanged rebinds every card,
     * restarting their timers.
     */
    public void removeItem(int position) {
        if (projects != null && position >= 0 && position < projects.size()) {
            projects.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return projects == null ? 0 : projects.size();
    }

    /**
     * Multiplies by the screen density: at density 2, dp(16) is 32 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        // A pager 1080 pixels wide gives cards 810 wide; before layout the width is 0 and the card
        // fills the parent.
        int width = pager.getWidth() > 0 ? pager.getWidth() * 3 / 4 : ViewGroup.LayoutParams.MATCH_PARENT;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(8), dp(8), dp(8), dp(8));
        card.setLayoutParams(lp);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Project project = projects.get(position);
        holder.tvTitle.setText(project.getTitle());
        holder.tvAmount.setText(project.getAmount() + "元");
        holder.tvRate.setText("投资利率 " + project.getInvestRate() + "%  担保利率 " + project.getGuaranteeRate() + "%");
        // Unit 1 shows days; any other value shows months.
        holder.tvDeadline.setText("期限 " + project.getDeadline() + (project.getDeadlineUnit() == 1 ? "天" : "个月"));
        holder.tvDistance.setText(FormatUtil.formatDistance(project.getGrabDistance()));
        holder.tvAddress.setText(project.getHomeAddress());
        // Replaced on each bind and capturing this project, so a recycled card reports the project
        // it now shows.
        holder.btnGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGrabClicked(project);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openProjectDetail(project);
                }
            }
        });
        // The holder may be rebound to another project, so the previous timer must stop first.
        if (holder.countDown != null) {
            holder.countDown.cancel();
            holder.countDown = null;
        }
        // The project value is compared with the wall clock as an end time in milliseconds: an end
        // 90,000 ms ahead gives left 90000, counted in 1000 ms ticks.
        long left = project.getRewardsCountdown() - System.currentTimeMillis();
        if (investigateOpen && left > 0) {
            holder.ilTime.setVisibility(View.VISIBLE);
            holder.tvCountDown.setVisibility(View.VISIBLE);
            // The CountDown gets the holder, whose public getters expose the label and the time
            // views.
            holder.countDown = new CountDown(left, 1000, holder);
            holder.countDown.start();
        } else {
            holder.ilTime.setVisibility(View.GONE);
            holder.tvCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * Detach cancelled the timer, so a returning card is rebound to restart it with the time left;
     * ended rewards are rebound too and stay hidden.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (holder.countDown == null && position != RecyclerView.NO_POSITION) {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Stops ticking while the card is off screen.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        if (holder.countDown != null) {
            holder.countDown.cancel();
            holder.countDown = null;
        }
        super.onViewDetachedFromWindow(holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvAmount;
        private final TextView tvRate;
        private final TextView tvDeadline;
        private final TextView tvDistance;
        private final TextView tvAddress;
        private final Button btnGrab;
        private final LinearLayout ilTime;
        private final TextView tvCountDown;
        private final TextView tvTime;
        private final TextView tvMinute;
        private final TextView tvSecond;
        /**
         * Null while no timer runs; onViewAttachedToWindow rebinds on that.
         */
        private CountDown countDown;

        /**
         * Views stack top to bottom in the order added: six texts, the countdown label, a row of
         * three time texts, then the grab button.
         */
        public ViewHolder(LinearLayout card) {
            super(card);
            Context context = card.getContext();
            tvTitle = add(card, new TextView(context));
            tvAmount = add(card, new TextView(context));
            tvRate = add(card, new TextView(context));
            tvDeadline = add(card, new TextView(context));
            tvDistance = add(card, new TextView(context));
            tvAddress = add(card, new TextView(context));
            tvCountDown = add(card, new TextView(context));
            tvCountDown.setText("抢单奖励倒计时");
            ilTime = new LinearLayout(context);
            ilTime.setGravity(Gravity.CENTER);
            tvTime = new TextView(context);
            tvMinute = new TextView(context);
            tvSecond = new TextView(context);
            ilTime.addView(tvTime);
            ilTime.addView(tvMinute);
            ilTime.addView(tvSecond);
            card.addView(ilTime);
            btnGrab = new Button(context);
            btnGrab.setText("抢单");
            card.addView(btnGrab);
        }

        private static TextView add(LinearLayout card, TextView view) {
            card.addView(view);
            return view;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public TextView getTvMinute() {
            return tvMinute;
        }

        public TextView getTvSecond() {
            return tvSecond;
        }

        public LinearLayout getIlTime() {
            return ilTime;
        }

        public TextView getTvCountDown() {
            return tvCountDown;
        }
    }
}
