/*
 * Shows a single-button modal message over whatever activity AppManager reports as current, with
 * caller-supplied text and a callback for the button.
 */
package com.wellelio.app.main.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordatra.baselib.AppManager;
import com.dordatra.baselib.view.CustomDialog;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class NimLoginDialogUtils {

    /**
     * content fills the content text view and buttonText becomes the button label; the listener runs
     * only after the dialog is dismissed.
     */
    public static void showDialog(String content, String buttonText, View.OnClickListener mListener) {
        // The layout is inflated with a null parent, so it is built standalone before CustomDialog
        // takes it as its content.
        View parentView = LayoutInflater.from(AppManager.getManager().currentActivity()).inflate(R.layout.dialog_comm_layout, null);
        TextView contentTv = parentView.findViewById(R.id.tv_content);
        QMUIRoundButton btn = parentView.findViewById(R.id.qrb_btn);
        contentTv.setText(content);
        btn.setText(buttonText);
        CustomDialog mCustomDialog = new CustomDialog.DialogUtil(AppManager.getManager().currentActivity())
                .setAnimStyleResId(R.style.WmDialog_Window_Center)
                .setCustomLayout(parentView)
                .showCenter();
        // Back presses and outside taps are both disabled, which leaves the button as the only way
        // to close the dialog.
        mCustomDialog.setCancelable(false);
        mCustomDialog.setCanceledOnTouchOutside(false);
        // The view that was clicked is handed on unchanged to the caller's listener.
        btn.setOnClickListener(view -> {
            mCustomDialog.dismiss();
            mListener.onClick(view);
        });
    }

}
