/*
 * Shows investor rows with avatar, name and gender icon, rank, apply date, score and a field-visit
 * label, and opens the tapped avatar's user profile. It extends ArrayAdapter but keeps its own
 * reference to the list it passes to super and overrides getCount, getItem and getView to read
 * that reference. getView inflates its own layout instead of using the resource id 0 given to
 * super, and recycles rows through an InvestorItemHolder kept in the view's tag.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Investor;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.util.PictureLoader;

import java.util.List;

public class InvestorListAdapter extends ArrayAdapter {

    private Context mContext;
    private List<Investor> mList;
    private PictureLoader pictureLoader;

    /**
     * Returns the same element as getInvestor, read from mList rather than through ArrayAdapter's
     * own accessors.
     */
    @Override
    public Object getItem(int position) {
        return getInvestor(position);
    }

    public InvestorListAdapter(Context context, List<Investor> inList) {
        super(context, 0, inList);
        this.mList = inList;
        this.mContext = context;
        // The loader is built once per adapter with the avatar drawable id and reused for every
        // row.
        pictureLoader = new PictureLoader(R.drawable.avater);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getCount() - 1, as List.get
     * does.
     */
    public Investor getInvestor(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // newView ends up as either the freshly inflated row or convertView, and is returned even
        // when the investor at this position is null.
        View newView = null;
        InvestorItemHolder holder;
        if (convertView == null) {
            newView = LayoutInflater.from(mContext).inflate(
                    R.layout.bid_guarantee_investment_people_list_item, parent, false);
            holder = new InvestorItemHolder(newView);
            newView.setTag(holder);

        } else {
            newView = convertView;
            holder = (InvestorItemHolder) newView.getTag();
        }
        // A null entry skips all binding, so a reused row keeps the content of the item it showed
        // before.
        final Investor investor = mList.get(position);
        if (investor != null) {

            // The listener is replaced on every bind, so tapping a recycled avatar opens the
            // profile of the investor now shown.
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 跳转到用户个人主页
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The profile screen receives the investor's id under the key "userId".
                    intent.putExtra("userId", investor.getUserId());
                    mContext.startActivity(intent);
                }
            });

            pictureLoader.displayThumbnailImage(investor.getHeadImage(), holder.avatarImage);
            holder.nameText.setText(investor.getNickName());
            // The earnings view is hidden in every row.
            holder.earningsText.setVisibility(View.GONE);
            holder.levelText.setText(investor.getRankName());
            holder.applyDateText.setText(investor.getAddDate());
            // Any nonzero isInvestigate value shows the due-diligence label; only 0 hides it.
            if (investor.getIsInvestigate() != 0) {
                holder.dueDiligenceText.setVisibility(View.VISIBLE);
            } else {
                holder.dueDiligenceText.setVisibility(View.GONE);
            }

            // Sex "1" puts the male icon in the right-hand drawable slot of the name; every other
            // value, including an empty string, gets the female icon.
            if (investor.getSex().equals("1")) {
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_icon_male, 0);
            } else {
                holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_icon_female, 0);
            }

            // The score level is followed by the 分 suffix, so a level of 80 shows as 80分.
            holder.belvoriaScoreText.setText(investor.getBelvoRiaScoreLevel() + "分");
        }

        return newView;
    }

    /**
     * Its fields are private, but getView can still read them because both are members of the same
     * outer class.
     */
    class InvestorItemHolder {
        private ImageView avatarImage; // 用户头像
        private TextView nameText;
        private TextView dueDiligenceText; // 是否实地考察
        private TextView earningsText; // 投资收益
        private TextView levelText; // 投资人等级
        private TextView applyDateText; // 申请日期
        private TextView belvoriaScoreText; // 投资人NW分数

        public InvestorItemHolder(View convertView) {
            avatarImage = (ImageView) convertView.findViewById(R.id.imgAvatar);
            nameText = (TextView) convertView.findViewById(R.id.txtName);
            dueDiligenceText = (TextView) convertView.findViewById(R.id.txtDueDiligenceMan);
            earningsText = (TextView) convertView.findViewById(R.id.txtEarnings);
            levelText = (TextView) convertView.findViewById(R.id.txt_level);
            applyDateText = (TextView) convertView.findViewById(R.id.txtApplyDate);
            belvoriaScoreText = (TextView) convertView.findViewById(R.id.tv_niwoo_score);
        }
    }
}
