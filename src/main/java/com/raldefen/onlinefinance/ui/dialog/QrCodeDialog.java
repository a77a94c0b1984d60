/*
 * Shows a QR image together with a nickname, an avatar, a fixed intro line and an optional
 * location. The image comes from the static qrBitmap, which callers must assign before
 * constructing the dialog. The constructor reads it, and dismiss recycles it and clears the field.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.QrCodeMd;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.view.CircleImageView;

public class QrCodeDialog extends Dialog {

    /**
     * Shared by every instance. The constructor reads it and dismiss recycles and nulls it, so
     * each new dialog needs a freshly assigned bitmap.
     */
    public static Bitmap qrBitmap;

    private View rootView;
    private Context mContext;
    private ImageView qrImageView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView introView;
    private TextView locationView;
    private QrCodeMd qrCode;

    private PictureLoader pictureLoader;

    public QrCodeDialog(Context context, QrCodeMd qrCodeMd) {
        super(context, R.style.MyDialog);
        mContext = context;
        qrCode = qrCodeMd;
        pictureLoader = new PictureLoader(R.drawable.avater);
        // Must run before setContentView and before any text is set, because both rely on the view
        // fields that initViews fills in.
        initViews();
        setContentView(rootView);
        nameView.setText(qrCode.nickName);
        pictureLoader.displayImage(qrCode.avatorUrl, avatarView);
        introView.setText(R.string.qr_introl_user);
        String location = "";
        if (!TextUtils.isEmpty(qrCode.province)) {
            // The two tabs separate province from city: province "A" with city "B" gives "A\t\tB".
            location = qrCode.province + "\t\t";
        }
        qrImageView.setImageBitmap(qrBitmap);
        if (!TextUtils.isEmpty(qrCode.city)) {
            location = location + qrCode.city;
        }
        // Trimming treats the province-only tab padding as content but keeps an all-empty location
        // hidden. The view is otherwise left at its layout visibility.
        if (!TextUtils.isEmpty(location.trim())) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(location);
        }
    }

    private void initViews() {
        rootView = View.inflate(mContext, R.layout.dialog_qrcode, null);
        qrImageView = (ImageView) rootView.findViewById(R.id.qrImg);
        avatarView = (CircleImageView) rootView.findViewById(R.id.headImg);
        nameView = (TextView) rootView.findViewById(R.id.nameTv);
        introView = (TextView) rootView.findViewById(R.id.introlTv);
        locationView = (TextView) rootView.findViewById(R.id.location);
    }

    @Override
    public void dismiss() {
        // The isRecycled check avoids recycling twice when another path already freed the bitmap.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.dismiss();
    }
}
