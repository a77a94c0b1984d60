/*
 * Displays one blacklist entry passed in under EXTRA_BLACK_LIST_QUERY: avatar, name, sex icon, ID
 * number, phone and hit message. An overdue history is built from styled spans in a BabushkaText.
 * Its wording depends on sourceType: 1 shows date, amount in 万元 and level per record, while 2
 * shows count, total amount in 元 and longest overdue days. The history section is hidden when
 * there is no overdue data.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.TCBoxBlackListQuery.BlackList;
import com.raldefen.onlinefinance.bean.TCBoxBlackListQuery.OverdueData;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * Class Name:com.raldefen.onlinefinance.ui.activity.BlackUserSearchOtherResultActivity
 * Class Description: 其他平台黑名单查询结果显示
 */
@ELayout(Layout = R.layout.black_user_search_other_result)
public class BlackUserSearchOtherResultActivity extends BelvoRiaBaseActivity {
    public static final String EXTRA_BLACK_LIST_QUERY = "tcBoxBlackListQuery";
    @EWidget(id = R.id.imgAvatar)
    private CircleImageView avatarView;
    @EWidget(id = R.id.tvName)
    private TextView nameView;
    @EWidget(id = R.id.imgSex)
    private CircleImageView sexView;
    @EWidget(id = R.id.tvIDCard)
    private TextView idCardView;
    @EWidget(id = R.id.tvPhone)
    private TextView phoneView;
    @EWidget(id = R.id.tvFindContent)
    private TextView findContentView;
    @EWidget(id = R.id.tvTemp)
    private TextView tempView;
    @EWidget(id = R.id.tvHistory)
    private BabushkaText historyText;

    /**
     * Grey is used for labels and the highlight colour for values; each span parses these strings
     * again.
     */
    private final String greyColor = "#606162";
    private final String highlightColor = "#F3854A";

    private BlackList blackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, since initView uses blackList directly.
        blackList = (BlackList) getIntent().getSerializableExtra(EXTRA_BLACK_LIST_QUERY);

        initView();
    }

    private void initView() {
        // The avatar is loaded only when a head image address is given; otherwise the layout's
        // image stays.
        if (!StringUtil.isEmpty(blackList.getHeadImage())) {
            FinalBitmap fb = FinalBitmap.create(this);
            BitmapDisplayConfig config = fb.loadDefautConfig();
            // The config gets 12 px corners and the default avatar drawable as loading and failure
            // image.
            config.setCornerPx(12);
            config.setLoadfailBitmapRes(R.drawable.avater);
            config.setLoadingBitmapRes(R.drawable.avater);
            fb.display(avatarView, blackList.getHeadImage());
        }

        nameView.setText(blackList.getRealName());
        // The male icon is set only when sex is 1; any other value keeps the layout's image.
        if (blackList.getSex() == 1) {
            sexView.setImageResource(R.drawable.my_icon_male);
        }
        idCardView.setText(blackList.getIdentityCard());
        phoneView.setText(blackList.getMobileNo());
        findContentView.setText(blackList.getHitMsg());

        List<OverdueData> dataList = blackList.getOverdueData();
        if (dataList != null && dataList.size() > 0) {
            tempView.setVisibility(View.VISIBLE);
            historyText.setVisibility(View.VISIBLE);

            // reset clears any earlier spans before the history is rebuilt.
            historyText.reset();
            for (int i = 0; i < dataList.size(); i++) {
                OverdueData data = dataList.get(i);
                // A newline goes before every record except the first, so the text has no leading
                // blank line.
                if (i > 0) {
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart("\n")
                            .color(Color.parseColor(greyColor))
                            .size(0.8F).build());
                }

                if (blackList.getSourceType() == 1) {
                    // For sourceType 1, a record with amount 3 reads "逾期日期：<date>  逾期金额：3万元
                    // <level>".
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart("逾期日期：")
                            .color(Color.parseColor(greyColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart(data.getDate())
                            .color(Color.parseColor(highlightColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart("  逾期金额：")
                            .color(Color.parseColor(greyColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart(data.getAmount() + "万元")
                            .color(Color.parseColor(highlightColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart("  " + data.getLevel())
                            .color(Color.parseColor(highlightColor))
                            .size(0.8F).build());
                } else if (blackList.getSourceType() == 2) {
                    // For sourceType 2, a record uses two lines because the total-amount part ends
                    // in "\n". Count 2 with total 5000 gives "逾期笔数：2  逾期总金额：5000元", then
                    // "最长逾期天数：<days>". Any other sourceType adds only the separators.
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart("逾期笔数：")
                            .color(Color.parseColor(greyColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart(data.getOverdueCount() + "")
                            .color(Color.parseColor(highlightColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart("  逾期总金额：")
                            .color(Color.parseColor(greyColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart(data.getOverdueTotalAmount() + "元\n")
                            .color(Color.parseColor(highlightColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart("最长逾期天数：")
                            .color(Color.parseColor(greyColor))
                            .size(0.8F).build());
                    historyText.append(new BabushkaText.SpanBuilder.SpanPart(data.getMaxOverdueDays())
                            .color(Color.parseColor(highlightColor))
                            .size(0.8F).build());
                }
            }
            // apply is called once, after the parts for all records have been appended.
            historyText.apply();
        } else {
            // With no overdue data, the history label and text are both removed from the layout.
            tempView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        }
    }
}
