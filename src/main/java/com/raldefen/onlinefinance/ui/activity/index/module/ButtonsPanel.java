/*
 * Compound view that inflates a two-button layout into itself. It then shows zero, one or two
 * buttons according to a ButtonsPanelInfo type code. Callers store the click listeners first.
 * setButtonsInfo then sets each button's visibility, text and enabled state, and attaches the
 * stored listener only to enabled buttons.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.index.bean.ButtonsPanelInfo;

/**
 * 通用按钮面板, 支持三种功能: 无, 支持一键功能或是二按钮功能
 *
 */
public class ButtonsPanel extends LinearLayout
{
	/**
	 * 左按钮
	 */
	private Button leftButton;
	/**
	 * 右按钮
	 */
	private Button rightButton;
	private OnClickListener leftClickListener;
	private OnClickListener rightClickListener;

	public ButtonsPanel(Context context)
	{
		// Chains down to the three-argument constructor, so inflation happens once whichever
		// constructor is used.
		this(context, null);
	}

	public ButtonsPanel(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ButtonsPanel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		LayoutInflater factory = LayoutInflater.from(context);
		// Inflated with a null root, so the layout_ attributes on the inflated root are not
		// applied until addView gives it default params from this LinearLayout.
		LinearLayout linearLayout = (LinearLayout) factory.inflate(R.layout.view_buttons_panel, null);
		// Button lookups run on the inflated tree directly; they do not depend on it being
		// attached yet.
		this.init(linearLayout);
		this.addView(linearLayout);
	}

	private void init(View parentView)
	{
		leftButton = (Button) parentView.findViewById(R.id.btn1);
		rightButton = (Button) parentView.findViewById(R.id.btn2);
	}

	/**
	 * Must be called before setButtonsInfo, which attaches these listeners to the enabled buttons.
	 */
	public void setButtonsClickListener(OnClickListener leftClickListener, OnClickListener rightClickListener)
	{
		this.leftClickListener = leftClickListener;
		this.rightClickListener = rightClickListener;
	}

	public void setButtonsInfo(ButtonsPanelInfo buttonsInfo)
	{
		// A null info leaves the buttons exactly as the previous call set them.
		if (null != buttonsInfo)
		{
			// Type codes other than 0, 1 and 2 fall through the switch and change nothing.
			switch (buttonsInfo.getType())
			{
				// 无按钮
				case 0:
					// Hides both buttons; the inflated layout stays so later calls can show them.
					leftButton.setVisibility(View.GONE);
					rightButton.setVisibility(View.GONE);
					break;
				// 单按钮
				case 1:
					leftButton.setVisibility(View.VISIBLE);
					leftButton.setText(buttonsInfo.getLeftButtonText());
					leftButton.setEnabled(buttonsInfo.isLeftButtonEnabled());
					// A disabled button gets no new listener here, so its text and disabled look
					// are the only changes.
					if (buttonsInfo.isLeftButtonEnabled())
					{
						leftButton.setOnClickListener(leftClickListener);
					}
					// The single-button mode uses the left button only, so the right one is hidden
					// in case an earlier two-button call showed it.
					rightButton.setVisibility(View.GONE);
					break;
				// 双按钮
				case 2:
					leftButton.setVisibility(View.VISIBLE);
					leftButton.setText(buttonsInfo.getLeftButtonText());
					leftButton.setEnabled(buttonsInfo.isLeftButtonEnabled());
					if (buttonsInfo.isLeftButtonEnabled())
					{
						leftButton.setOnClickListener(leftClickListener);
					}
					rightButton.setVisibility(View.VISIBLE);
					rightButton.setText(buttonsInfo.getRightButtonText());
					rightButton.setEnabled(buttonsInfo.isRightButtonEnabled());
					if(buttonsInfo.isRightButtonEnabled())
					{
						rightButton.setOnClickListener(rightClickListener);
					}
					break;
			}
		}
	}

}
