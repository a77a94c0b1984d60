/*
 * Base for text dialogs with a title, a body and OK/Cancel buttons, generic over its own subclass
 * so every setter returns that subclass for chaining. Settings are kept in fields. initView
 * inflates the layout once, wires both buttons to the abstract click hooks and binds the fields
 * into the views; from then on each setter rebinds immediately. A button click dismisses the
 * dialog only when its hook returns true, and every dismissal reaches onDismissed through the
 * listener set in the constructor.
 */
package com.belvoria.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvoria.dialog.R;

/**
 * 文字对话框：标题、内容、确定/取消两个按钮。CommonDialog 与 MessageDialog 共用。
 * 文字为空的部分不显示；按钮样式 1 只显示确定，2 只显示取消，3 两者（默认）。
 */
public abstract class TextDialog<T extends TextDialog<T>> extends IDialog {

	public static final int STYLE_OK = 1;
	public static final int STYLE_CANCEL = 2;
	/**
	 * These are bit flags: BOTH equals OK|CANCEL, which is why bindTexts tests each bit with &.
	 */
	public static final int STYLE_BOTH = 3;

	private CharSequence title;
	private CharSequence content;
	private String okText;
	private String cancelText;
	private int buttonStyle = STYLE_BOTH;
	private int contentGravity = Gravity.CENTER;
	private boolean titleNoBottom;
	private int lineCount;
	private int titleBackground;
	/**
	 * Becomes true once the layout is inflated. Before that, setters only store values, since
	 * bindTexts would find no views.
	 */
	private boolean built;

	public TextDialog(Context context) {
		super(context, R.style.BelvoriaDialog);
		// Setting another dismiss listener later would replace this one and stop onDismissed from
		// running.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onDismissed();
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected T self() {
		// The cast holds as long as each subclass names itself as T, as CommonDialog and
		// MessageDialog do.
		return (T) this;
	}

	/** 确定按钮点击，返回 true 时关闭对话框 */
	protected abstract boolean onOkClick();

	/** 取消按钮点击，返回 true 时关闭对话框 */
	protected abstract boolean onCancelClick();

	protected abstract void onDismissed();

	public T setText(CharSequence title, CharSequence content, String okText, String cancelText) {
		this.title = title;
		this.content = content;
		this.okText = okText;
		this.cancelText = cancelText;
		if (built) {
			bindTexts();
		}
		return self();
	}

	/** 设置文字并显示 */
	public T showText(CharSequence title, CharSequence content, String okText, String cancelText) {
		// The texts are stored before show(), so the first binding already uses them.
		setText(title, content, okText, cancelText);
		show();
		return self();
	}

	@Override
	public T setWidth(int width) {
		super.setWidth(width);
		return self();
	}

	public T setDialogWidth(int width) {
		return setWidth(width);
	}

	public T setButtonStyle(int style) {
		this.buttonStyle = style;
		if (built) {
			bindTexts();
		}
		return self();
	}

	public T setContentGravity(int gravity) {
		this.contentGravity = gravity;
		if (built) {
			bindTexts();
		}
		return self();
	}

	/** 标题下不显示分隔线 */
	public T setTitleNoBottom(boolean titleNoBottom) {
		this.titleNoBottom = titleNoBottom;
		if (built) {
			bindTexts();
		}
		return self();
	}

	/** 内容最少显示的行数 */
	public T setLineCount(int lineCount) {
		this.lineCount = lineCount;
		if (built) {
			bindTexts();
		}
		return self();
	}

	public T setTitleBackground(int resId) {
		this.titleBackground = resId;
		if (built) {
			bindTexts();
		}
		return self();
	}

	public T setOutsideCancelable(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return self();
	}

	public T cancelable(boolean cancelable) {
		setCancelable(cancelable);
		return self();
	}

	@Override
	public void initView(View view) {
		// Prevents inflating and wiring the buttons twice; later calls only rebind.
		if (!built) {
			replaceContent(LayoutInflater.from(mContext).inflate(R.layout.bdialog_text, null));
			getCustomView().findViewById(R.id.bdialog_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A hook returning false keeps the dialog open.
					if (onOkClick()) {
						dismiss();
					}
				}
			});
			getCustomView().findViewById(R.id.bdialog_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCancelClick()) {
						dismiss();
					}
				}
			});
			built = true;
		}
		bindTexts();
	}

	private void bindTexts() {
		View root = getCustomView();
		TextView titleView = (TextView) root.findViewById(R.id.bdialog_title);
		TextView contentView = (TextView) root.findViewById(R.id.bdialog_content);
		TextView okView = (TextView) root.findViewById(R.id.bdialog_ok);
		TextView cancelView = (TextView) root.findViewById(R.id.bdialog_cancel);
		boolean hasTitle = !TextUtils.isEmpty(title);
		titleView.setText(title);
		titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
		if (titleBackground != 0) {
			titleView.setBackgroundResource(titleBackground);
		}
		// The title line shows only when the title is non-empty and titleNoBottom is false.
		root.findViewById(R.id.bdialog_title_line).setVisibility(hasTitle && !titleNoBottom ? View.VISIBLE : View.GONE);
		contentView.setText(content);
		contentView.setGravity(contentGravity);
		contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		// A value of 0 or less leaves the TextView's current minimum untouched, so an earlier
		// positive value stays in effect until replaced by another positive one.
		if (lineCount > 0) {
			contentView.setMinLines(lineCount);
		}
		// A button shows only if its bit is set and its text is non-empty. For example, style 3
		// with an empty cancelText shows OK alone, hides the divider between the buttons and keeps
		// the button line.
		boolean showOk = (buttonStyle & STYLE_OK) != 0 && !TextUtils.isEmpty(okText);
		boolean showCancel = (buttonStyle & STYLE_CANCEL) != 0 && !TextUtils.isEmpty(cancelText);
		okView.setText(okText);
		okView.setVisibility(showOk ? View.VISIBLE : View.GONE);
		cancelView.setText(cancelText);
		cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		root.findViewById(R.id.bdialog_button_divider).setVisibility(showOk && showCancel ? View.VISIBLE : View.GONE);
		// The button line is hidden when no button shows.
		root.findViewById(R.id.bdialog_button_line).setVisibility(showOk || showCancel ? View.VISIBLE : View.GONE);
	}
}
