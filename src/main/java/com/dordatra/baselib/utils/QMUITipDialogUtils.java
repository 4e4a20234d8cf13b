/*
 * Shows QMUI tip dialogs. showLoading returns a loading dialog that stays up until the caller
 * dismisses it. The success, fail and generic variants all end in the five-argument
 * showQMUITipDialog, which auto-dismisses after a delay (1500 ms unless given) and then runs an
 * optional callback.
 */
package com.dordatra.baselib.utils;

import android.content.Context;
import android.os.Handler;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class QMUITipDialogUtils {

  /**
   * No timer is attached, so the caller owns the returned dialog and must dismiss it.
   */
  public static QMUITipDialog showLoading(Context activity, String loading) {

    QMUITipDialog dialog = new QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(loading).create(false);
    dialog.show();
    return dialog;
  }

  public static void showQMUITipFailDialog(Context activity, CharSequence tips) {
    showQMUITipDialog(activity, QMUITipDialog.Builder.ICON_TYPE_FAIL, tips, 1500, null);
  }

  public static void showQMUITipSuccessDialog(Context activity, CharSequence tips) {
    showQMUITipSuccessDialog(activity, tips, null);
  }

  public static void showQMUITipSuccessDialog(Context activity, CharSequence tips, Runnable runnable) {
    showQMUITipDialog(activity, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, tips, 1500, runnable);
  }

  public static void showQMUITipDialog(Context activity, int flag, CharSequence tips) {
    showQMUITipDialog(activity, flag, tips, 1500, null);
  }

  public static void showQMUITipDialog(Context activity, int flag, CharSequence tips, Runnable runnable) {
    showQMUITipDialog(activity, flag, tips, 1500, runnable);
  }

  public static void showQMUITipDialog(Context activity, int flag, CharSequence tips, long delay) {
    showQMUITipDialog(activity, flag, tips, delay, null);
  }



  /**
   * Shows a tip with the given icon type, then dismisses it after delay milliseconds and runs
   * runnable. new Handler() binds to the calling thread's Looper, so this must be called from a
   * thread that has one, such as the main thread.
   */
  public static void showQMUITipDialog(Context activity, int flag, CharSequence tips, long delay, Runnable runnable) {
    QMUITipDialog dialog = new QMUITipDialog.Builder(activity).setIconType(flag).setTipWord(tips).create();
    dialog.show();
    // If dismiss throws, the runnable is skipped; any exception here is printed, not passed on.
    new Handler().postDelayed(() -> {
      try {
        dialog.dismiss();
        if (runnable != null) {
          runnable.run();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }, delay);
  }

}
