/*
 * Builds and shows dialogs through a fluent builder: DialogUtil setters write options into one
 * DialogView, and a show or getDialog call makes DialogView create a new CustomDialog, choose a
 * window style from the gravity, inflate the centre or bottom layout, then fill the title, the
 * single negative button and the content panel. The content is either a custom view or a list
 * backed by CommAdapter. Showing returns null off the main thread, for a finishing Activity, or
 * when building or showing throws. DialogView keeps its state, so repeated builds reuse the same
 * custom view and adapter.
 */
package com.dordatra.baselib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.owu.owu.R;

/**
 * Plain Dialog subclass; its theme is the style DialogView picks by gravity, and all building
 * logic lives in the nested classes.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Each setter writes into the shared DialogView and returns this, so calls chain up to a show
     * or getDialog call.
     */
    public static class DialogUtil {

        /**
         * Created once per builder, so every dialog this builder produces reads the same options.
         */
        private DialogView mView;

        private Context mContext;

        public DialogUtil(Context context) {
            mContext = context;
            mView = new DialogView(mContext);
        }

        /**
         * 动画
         * @param animStyleResId
         * @return
         */
        public DialogUtil setAnimStyleResId(int animStyleResId) {
            mView.animStyleResId = animStyleResId;
            return this;
        }

        /**
         * 自定义大小布局
         *
         * @param width
         * @param height
         * @return
         */
        public DialogUtil setLayout(int width, int height) {
            // Zero for either value keeps that dimension's layout default; MATCH_PARENT and
            // WRAP_CONTENT are nonzero and can be passed directly.
            mView.width = width;
            mView.height = height;
            return this;
        }

        /**
         * 自定义布局
         *
         * @param view
         * @return
         */
        public DialogUtil setCustomLayout(View view) {
            // A custom view takes precedence over list items when the content panel is filled.
            mView.customLayout = view;
            return this;
        }

        /**
         * 选中项(显示软件选中图案)
         * @param which
         * @return
         */
        public DialogUtil setWhich(int which) {
            // The index reaches CommAdapter only when list items build the adapter; negative
            // values show no mark.
            mView.which = which;
            return this;
        }

        /**
         * 列表内容
         *
         * @param items
         * @param listener
         * @return
         */
        public DialogUtil setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            // An empty or null array produces no list.
            mView.dataList = items;
            mView.mItemsListener = listener;
            return this;
        }

        /**
         * 取消按钮(按钮点击自动关闭对话框)
         * @param negativeTextRes
         * @param listener
         * @return
         */
        public DialogUtil setNegativeButton(int negativeTextRes, final DialogInterface.OnClickListener listener) {
            // A zero or unresolvable resource id gives a null label, which later removes the
            // negative button.
            setNegativeButton(getString(negativeTextRes), listener);
            return this;
        }

        public DialogUtil setNegativeButton(CharSequence negativeText, final DialogInterface.OnClickListener listener) {
            // Delegates with isDismiss true, so a click closes the dialog before the listener
            // runs.
            setNegativeButton(negativeText, true, listener);
            return this;
        }

        /**
         * 取消按钮
         * @param negativeText
         * @param isDismiss 是否自动关闭对话框
         * @param listener
         * @return
         */
        public DialogUtil setNegativeButton(CharSequence negativeText, boolean isDismiss, final DialogInterface.OnClickListener listener) {
            mView.negativeStr = negativeText;
            mView.negativeListener = listener;
            mView.isNegativeDismiss = isDismiss;
            return this;
        }


        private boolean isOffMainThread() {
            // A thread with no Looper yields null here, which also counts as off the main thread.
            return Looper.myLooper() != Looper.getMainLooper();
        }

        private boolean isFinishing() {
            // Only an Activity context can be finishing; any other context passes this check.
            return mContext instanceof Activity && ((Activity) mContext).isFinishing();
        }


        private String getString(int txtRes) {
            // 0 is treated as "no text" rather than looked up.
            if (txtRes == 0) {
                return null;
            }
            try {
                return mContext.getString(txtRes);
            } catch (Exception ex) {
                return null;
            }
        }


        /**
         * 设置字体
         * @param type 0(正常)  1(粗体)
         * @return
         */
        public DialogUtil setTypeface(int type) {
            // Only 1 selects bold; any other value renders the button normal.
            mView.txtTypeface = type;
            return this;
        }

        /**
         * dialog显示方式
         * @param viewGravity
         * @return
         */
        public CustomDialog showGravity(DialogGravity viewGravity) {
            // The gravity is stored, so a later plain showGravity() on this builder reuses it.
            return setGravity(viewGravity).showGravity();
        }

        public CustomDialog showCenter() {
            return showGravity(DialogGravity.CENTER);
        }

        public CustomDialog showBottom() {
            return showGravity(DialogGravity.BOTTOM);
        }

        /**
         * content是否铺满
         * @param isContentMargin
         * @return
         */
        public DialogUtil setContentMargin(boolean isContentMargin) {
            // False zeroes the content panel's margins so the content can reach its edges.
            mView.isContentMargin = isContentMargin;
            return this;
        }

        public DialogUtil setGravity(DialogGravity viewGravity) {
            mView.viewGravity = viewGravity;
            return this;
        }

        public CustomDialog getDialog() {
            // Builds a fresh dialog without showing it; none of the thread or finishing checks
            // apply here.
            return mView.getDialog();
        }


        public CustomDialog showGravity() {
            // Dialogs are shown only from the UI thread; other threads get null instead of an
            // exception.
            if (isOffMainThread()) {
                return null;
            }
            // Showing over a finishing Activity is skipped, since its window is going away.
            if (isFinishing()) {
                return null;
            }
            CustomDialog dialog;
            try {
                dialog = getDialog();
                dialog.show();
                return dialog;
            } catch (Throwable e) {
                return null;
            }
        }

    }


    /**
     * Option holder and dialog assembler; its public fields are read each time getDialog builds
     * views.
     */
    public static class DialogView {

        public LayoutInflater inflater;
        public Context mContext;

        public CharSequence dialog_title;
        public int customLayoutRes;
        public View customLayout;
        public CharSequence[] dataList;
        public ListAdapter mAdapter;

        public DialogInterface.OnClickListener mItemsListener;
        public CharSequence negativeStr;
        public DialogInterface.OnClickListener negativeListener;
        public boolean isNegativeDismiss;
        public int animStyleResId;
        /**
         * CENTER is the default when no gravity is set.
         */
        public DialogGravity viewGravity = DialogGravity.CENTER;

        /**
         * 0 means keep the mode's default size.
         */
        public int width = 0;
        public int height = 0;
        /**
         * -1 means no preselected list item.
         */
        public int which = -1;
        public int txtTypeface = 0;
        /**
         * True keeps the layout's own content margins.
         */
        public boolean isContentMargin = true;


        public DialogView(Context context) {
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
        }


        public CustomDialog getDialog() {
            // The second argument is a theme style chosen by gravity, not a Gravity constant.
            CustomDialog dialog = new CustomDialog(mContext, getDialogWindowGravity());
            // 0 leaves the theme's own window animations in place.
            if (animStyleResId != 0) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(animStyleResId);
                }
            }
            // Views are filled on every call; the dialog is not shown here.
            initDialogView(dialog);
            return dialog;
        }


        private int getDialogWindowGravity() {
            // Only BOTTOM has its own style; CENTER falls through to the centre style.
            switch (viewGravity) {
                case BOTTOM:
                    return R.style.WmDialog_Window_Bottom;
            }
            return R.style.WmDialog_Window_Center;
        }


        private void initDialogView(CustomDialog dialog) {
            switch (viewGravity) {
                case BOTTOM:
                    initLayoutBottom(dialog);
                    break;
                default:
                    initLayoutCenter(dialog);
                    break;
            }
        }

        /**
         * 底部模式
         *
         * @param dialog
         */
        private void initLayoutBottom(final CustomDialog dialog) {
            // Bottom mode stretches full width, wraps height and pins to the bottom centre, unless
            // setLayout overrode width or height.
            initCustomView(dialog, R.layout.wm_common_dialog_layout_bottom,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // When setDialogTitle reports no title, the dialog_main_panel view is hidden.
            ViewGroup parentPanel = dialog.findViewById(R.id.dialog_main_panel);
            if (!setDialogTitle(parentPanel)) {
                parentPanel.setVisibility(View.GONE);
            }

            // The button panel and content panel are set up independently of the title result.
            initButtonPanel(dialog);
            initContentPanel(dialog);
        }

        /**
         * 居中模式
         *
         * @param dialog
         */
        private void initLayoutCenter(final CustomDialog dialog) {
            // Centre mode uses the same size defaults but centres the window.
            initCustomView(dialog, R.layout.wm_common_dialog_layout,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ViewGroup parentPanel = dialog.findViewById(R.id.dialog_main_panel);
            if (!setDialogTitle(parentPanel)) {
                parentPanel.setVisibility(View.GONE);
            }

            initButtonPanel(dialog);
            initContentPanel(dialog);
        }

        /**
         * Returns false both when the layout has no title view and when the title text is empty.
         */
        private boolean setDialogTitle(ViewGroup parentPanel) {
            TextView titleView = parentPanel.findViewById(R.id.dialog_title);
            if (titleView == null) {
                return false;
            }
            return setTitle(titleView, dialog_title);
        }

        private void initCustomView(Dialog dialog, int layoutResId, int width, int height, int gravity) {
            // Setting the content first lets the later findViewById calls find this layout's
            // views.
            dialog.setContentView(layoutResId);
            // Example: setLayout(600, 0) gives a 600-pixel-wide window with the mode's default
            // WRAP_CONTENT height.
            if (this.width != 0) {
                width = this.width;
            }
            if (this.height != 0) {
                height = this.height;
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, height);
                window.setGravity(gravity);
            }

        }

        /**
         * Visibility is set in both branches, so the result always matches the title text.
         */
        private static boolean setTitle(TextView titleView, CharSequence title) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
                return false;
            } else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
                return true;
            }
        }

        /**
         * 内容区域
         *
         * @param dialog
         * @return
         */
        private boolean initContentPanel(Dialog dialog) {
            FrameLayout contentPanel = dialog.findViewById(R.id.dialog_content_panel);
            // The margins are changed in place on the panel's existing params, which must be
            // MarginLayoutParams.
            if (!isContentMargin) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentPanel.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
            if (contentPanel == null) {
                return false;
            }
            // Short-circuit: the list is built only when no custom view was added, so a custom
            // view wins over items.
            boolean hasChild = initCustomLayout(dialog, contentPanel)
                    || initListView(dialog, contentPanel);
            if (!hasChild) {
                contentPanel.setVisibility(View.GONE);
                return false;
            }
            contentPanel.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * 自定义内容
         *
         * @param dialog
         * @param contentPanel
         * @return
         */
        private boolean initCustomLayout(Dialog dialog, FrameLayout contentPanel) {
            // A layout resource is inflated once and cached in customLayout, so later dialogs
            // reuse that same view.
            if (customLayout == null && customLayoutRes != 0) {
                customLayout = inflater.inflate(customLayoutRes, contentPanel, false);
            }
            // addView clears the panel even when there is nothing to add.
            return addView(contentPanel, customLayout);
        }


        /**
         * 列表内容
         *
         * @param dialog
         * @param contentPanel
         * @return
         */
        private boolean initListView(final Dialog dialog, FrameLayout contentPanel) {
            // Once built, the adapter is kept for later dialogs from this DialogView, and dataList
            // is not read again.
            if (mAdapter == null) {
                if (dataList != null && dataList.length > 0) {
                    CommAdapter adapter = new CommAdapter(mContext, dataList);
                    // A negative which leaves the adapter's own default of -1.
                    if (which >= 0) {
                        adapter.setDefaultSelectIndex(which);
                    }
                    mAdapter = adapter;
                }
            }
            if (mAdapter == null) {
                return false;
            }
            // Inflated against the panel only to get layout params; addView attaches it.
            View listViewLayout = inflater.inflate(R.layout.wm_common_dialog_layout_list_view, contentPanel, false);
            ListView listView = listViewLayout.findViewById(R.id.dialog_list_view);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the dialog before calling the listener with the row position as
                    // which; tapping the third row passes 2.
                    dialog.dismiss();
                    if (mItemsListener != null) {
                        mItemsListener.onClick(dialog, position);
                    }
                }
            });
            return addView(contentPanel, listViewLayout);
        }


        private static boolean addView(FrameLayout contentPanel, View view) {
            // Clearing first keeps repeated builds from stacking children in the panel.
            contentPanel.removeAllViews();
            if (view == null) {
                return false;
            }
            // A view kept by the builder may still sit in an earlier dialog's panel.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Width and height are forced to MATCH_PARENT whatever the view declared, so the
            // content fills the panel.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            contentPanel.addView(view, params);
            contentPanel.setVisibility(View.VISIBLE);
            return true;
        }


        /**
         * 底部按钮
         * @param dialog
         */
        private void initButtonPanel(Dialog dialog) {
            ViewGroup buttonPanel = dialog.findViewById(R.id.dialog_button_panel);
            if (buttonPanel == null) {
                return;
            }

            boolean hasButton = false;
            // Without a dialog_button_holder, the button panel itself serves as the holder the
            // button is removed from.
            ViewGroup dialogButton = buttonPanel.findViewById(R.id.dialog_button_holder);
            if (dialogButton == null) {
                dialogButton = buttonPanel;
            }
            //取消按钮
            if (initDialogButton(dialog, dialogButton, DialogInterface.BUTTON_NEGATIVE, R.id.dialog_button_negative,
                    negativeStr, isNegativeDismiss, negativeListener)) {
                hasButton = true;
            }

            if (!hasButton) {
                buttonPanel.setVisibility(View.GONE);
            } else {
                buttonPanel.setVisibility(View.VISIBLE);
            }
        }

        private boolean initDialogButton(final Dialog dialog, ViewGroup buttonPanel, final int which,
                                         int resId, CharSequence text, final boolean isDismiss,
                                         final DialogInterface.OnClickListener listener) {
            // The button is looked up in the whole dialog, while an empty-label removal is done on
            // the holder.
            TextView button = dialog.findViewById(resId);
            if (button == null) {
                return false;
            }

            // An empty or null label removes the button and reports no button, so the panel hides
            // when it is the only one.
            if (TextUtils.isEmpty(text)) {
                buttonPanel.removeView(button);
                return false;
            }
            button.setText(text);

            //0(正常)  1(粗体)
            if (txtTypeface == 1) {
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                button.getPaint().setFakeBoldText(true);
            }else {
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                button.getPaint().setFakeBoldText(false);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives BUTTON_NEGATIVE as which, after the dialog has closed
                    // when isDismiss is true.
                    if (isDismiss) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return true;
        }

    }

    /**
     * Selects both the window style and the layout used by DialogView.
     */
    public enum DialogGravity {
        CENTER,
        BOTTOM;
    }


    /**
     * Text list adapter that marks at most one row, the one at defaultSelectIndex, by showing its
     * iv_select view.
     */
    public static class CommAdapter extends BaseAdapter {
        private final Context mContext;
        private final LayoutInflater inflater;
        private final CharSequence[] dataList;
        private int defaultSelectIndex = -1;

        public CommAdapter(Context context, CharSequence[] dataList) {
            this.mContext = context;
            this.dataList = dataList;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public Object getItem(int position) {
            return getItemValue(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the positions.
            return position;
        }

        @Override
        public int getCount() {
            // dataList must be non-null; DialogView builds this adapter only for a non-empty
            // array.
            return dataList.length;
        }

        public CharSequence getItemValue(int position) {
            return dataList[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ComViewHolder mViewHolder;
            // Recycled rows reuse the holder stored in the tag instead of searching their views
            // again.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.wm_common_dialog_adapter_list_item, parent, false);
                mViewHolder = new ComViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ComViewHolder) convertView.getTag();
            }
            mViewHolder.setData(position);
            return convertView;
        }

        public class ComViewHolder {
            TextView item_text;
            View iv_select;

            private ComViewHolder(View convertView) {
                iv_select = convertView.findViewById(R.id.iv_select);
                item_text = convertView.findViewById(R.id.dialog_item_text);
            }

            private void setData(int position) {
                item_text.setText(getItemValue(position));
                // Visibility is set both ways because a recycled row may still carry the mark from
                // another position.
                iv_select.setVisibility(defaultSelectIndex == position ? View.VISIBLE : View.GONE);
            }

        }

        public void setDefaultSelectIndex(int which) {
            // Refreshes only on a real change; setting 2 twice notifies the list once.
            if (which != defaultSelectIndex) {
                defaultSelectIndex = which;
                this.notifyDataSetChanged();
            }
        }


    }

}
