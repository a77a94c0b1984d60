/*
 * Shows one page of a guide sequence, built from the SpalshBean stored in its arguments.
 * onCreateView reads that bean and then binds the background, texts, optional centre image and, on
 * the last page only, two buttons that call back into the hosting SpalshActivity. The left and
 * right image animations are loaded while the views are bound but run only when the host calls
 * startAnimations. The left animation's listener drives the animating and animFinished flags, so a
 * page plays its pair once per fragment instance and isAnimating reports whether it is running.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.SpalshBean;
import com.raldefen.onlinefinance.ui.activity.SpalshActivity;

public class GuideFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by readArguments before initView runs, and dereferenced there without a check, so the
     * arguments must carry a bean under EXTRA_DATA.
     */
    private SpalshBean spalshBean;

    private static final String EXTRA_DATA = "extraData";

    private View goButton;
    private View goLoanButton;
    private ImageView leftAnimView;
    private ImageView rightAnimView;
    private ImageView centerImageView;
    private TextView tvTitle;
    private TextView tvContent;

    /**
     * Set only when the left animation ends; startAnimations then refuses to replay.
     */
    private boolean animFinished = false;
    private boolean animating = false;

    private Animation leftAnim;
    private Animation rightAnim;

    private View mRootView;

    /**
     * The bean goes into the arguments Bundle rather than a field, so it comes back when the
     * framework recreates the fragment.
     */
    public static GuideFragment newInstance(SpalshBean spalshBean) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, spalshBean);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.guidance_page_layout, container, false);
        readArguments();
        initView(v);
        return v;
    }

    /**
     * Does nothing until onCreateView has found the views, and only if both animation image ids
     * are non-zero. The drawables are assigned right before starting, so the views never animate a
     * stale image. The leftAnim and rightAnim fields are safe to use here because non-null views
     * mean initView has already loaded them.
     */
    public void startAnimations() {
        if (spalshBean != null && !animFinished) {
            if (spalshBean.getAnimResIdLeft() != 0 && leftAnimView != null) {
                if (spalshBean.getAnimResIdRight() != 0 && rightAnimView != null) {
                    leftAnimView.setImageResource(spalshBean.getAnimResIdLeft());
                    leftAnimView.startAnimation(leftAnim);
                    rightAnimView.setImageResource(spalshBean.getAnimResIdRight());
                    rightAnimView.startAnimation(rightAnim);
                }
            }
        }
    }

    private void readArguments() {
        spalshBean = (SpalshBean) getArguments().getSerializable(EXTRA_DATA);
    }

    private void initView(View v) {

        mRootView = v.findViewById(R.id.layout_mains);
        goButton = v.findViewById(R.id.bn_go);
        goLoanButton = v.findViewById(R.id.bn_go_loan);
        mRootView.setBackgroundResource(spalshBean.getBackgroundResId());

        leftAnimView = (ImageView) v.findViewById(R.id.imgAnimLeft);
        rightAnimView = (ImageView) v.findViewById(R.id.imgAnimRight);
        centerImageView = (ImageView) v.findViewById(R.id.imgCenterStatic);

        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvContent = (TextView) v.findViewById(R.id.tvContent);

        // Only the end page offers the two exits. INVISIBLE rather than GONE keeps the layout the
        // same size on every page.
        if (spalshBean.isEnd()) {
            goButton.setVisibility(View.VISIBLE);
            goLoanButton.setVisibility(View.VISIBLE);
            goButton.setOnClickListener(this);
            goLoanButton.setOnClickListener(this);
        } else {
            goButton.setVisibility(View.INVISIBLE);
            goLoanButton.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(spalshBean.getTipsTitle());
        tvContent.setText(spalshBean.getTipsContent());

        // A zero or negative id leaves the centre image with whatever visibility the layout gives
        // it.
        if (spalshBean.getMsgResId() > 0) {
            centerImageView.setImageResource(spalshBean.getMsgResId());
            centerImageView.setVisibility(View.VISIBLE);
        }

        //左边图像的动画
        leftAnim = AnimationUtils.loadAnimation(getActivity(), spalshBean.getResLeftAnim());
        // This listener alone owns the two flags. Both listeners show both image views on start,
        // so whichever animation starts first reveals the pair.
        leftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                leftAnimView.setVisibility(View.VISIBLE);
                rightAnimView.setVisibility(View.VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animFinished = true;
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //右边图像的动画
        rightAnim = AnimationUtils.loadAnimation(getActivity(), spalshBean.getResRightAnim());
        rightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                leftAnimView.setVisibility(View.VISIBLE);
                rightAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Assumes the host is a SpalshActivity; any other host would fail the cast when a button
        // is tapped.
        switch (view.getId()) {
            case R.id.bn_go:
                ((SpalshActivity) getActivity()).goToMain();
                break;
            case R.id.bn_go_loan:
                ((SpalshActivity) getActivity()).goToProductList();
                break;
        }
    }


    /**
     * True from the left animation's start until its end.
     */
    public boolean isAnimating() {
        return animating;
    }

}
