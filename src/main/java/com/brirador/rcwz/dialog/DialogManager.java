/*
 * Builds and shows dialogs of several layouts through the custom AlertDialog builder, and keeps
 * each shown dialog in mDialogList so it can be closed later: one at a time, by owning context, as
 * the newest, or all at once. Each show method sets text, click listeners and size, builds and
 * shows the dialog, then adds it to the list. closeDialog dismisses a dialog and removes it from
 * the list, and each show method's dismiss listener routes back into it. Callers reach the single
 * instance through getInstance. The material-count dialog keeps its running value in the shared
 * num field.
 */
package com.brirador.rcwz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.dialog.listener.OnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    private static DialogManager mInstance;

    /**
     * Dialogs in the order they were shown, so the last entry is the most recent one; entries
     * leave the list only through closeDialog.
     */
    private List<AlertDialog> mDialogList;

    /**
     * Running count for the material-count dialog; since it is one field, opening a second such
     * dialog resets the value the first one changes.
     */
    private int num = 0;


    private DialogManager() {
        mDialogList = new ArrayList<>();
    }

    /**
     * The first call creates the instance and later calls return that object once it is set, so
     * every caller shares one dialog list.
     */
    public static DialogManager getInstance() {
        if (mInstance == null) {
            synchronized (DialogManager.class) {
                mInstance = new DialogManager();
            }
        }

        return mInstance;
    }


    /**
     * 加载中dialog
     *
     * @param context 上下文
     * @param msg     提示文字
     * @return dialog
     */
    public AlertDialog showLoading(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.wz_layout_dialog_loading)
                .setText(R.id.tv_dialog_message, msg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Back key, closeDialog or any other dismissal lands here, so the dialog
                        // leaves mDialogList. When closeDialog started the dismissal, whichever of
                        // the two calls reaches remove second finds nothing and leaves the list
                        // unchanged.
                        closeDialog(dialog);
                    }
                });

        AlertDialog dialog = builder.build();
        dialog.show();

        // Added only after show, so the list holds shown dialogs; closeDialog reports true only
        // for dialogs found here.
        mDialogList.add(dialog);

        return dialog;
    }

    /**
     * Sets the given drawable and, only for the loading icon, also starts the loading animation on
     * it; any other drawable is shown still.
     */
    private void setImageAnim(ImageView imageView, int stateParamResId) {
        imageView.setImageResource(stateParamResId);
        if (stateParamResId == R.drawable.wz_icon_dialog_loading) {
            Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.wz_dialog_loading_anim);
            animation.start();
            imageView.startAnimation(animation);
        }
    }

    /**
     * 消息弹窗
     *
     * @param context 上下文
     * @param msg     提示文字
     * @return dialog
     */
    public AlertDialog showMessageDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.wz_layout_dialog_message)
                .setText(R.id.tv_dialog_message, msg)
                .setCancelable(true)//设置可否使用返回键关闭对话框
                .setCanceledOnTouchOutside(false)//设置点击屏幕Dialog不消失
                .setWidthPercent(0.8f)//设置dialog宽度为屏幕的0.8
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.btn_confirm, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        // Here the confirm button only closes the dialog, while the overload below
                        // hands that click to the caller's listener instead.
                        closeDialog(dialog);
                    }
                });
        AlertDialog dialog = builder.build();
        dialog.show();

        mDialogList.add(dialog);

        return dialog;
    }


    /**
     * 消息弹窗
     *
     * @param context 上下文
     * @param msg     提示文字
     * @return dialog
     */
    public AlertDialog showMessageDialog(Context context, String msg, OnDialogClickListener listener) {
        // Confirm is wired only to the passed listener, so any closing on confirm is up to that
        // listener; the dismiss listener still clears the list entry.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.wz_layout_dialog_message)
                .setText(R.id.tv_dialog_message, msg)
                .setCancelable(true)//设置可否使用返回键关闭对话框
                .setCanceledOnTouchOutside(false)//设置点击屏幕Dialog不消失
                .setWidthPercent(0.8f)//设置dialog宽度为屏幕的0.8
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.btn_confirm, listener);
        AlertDialog dialog = builder.build();
        dialog.show();

        mDialogList.add(dialog);

        return dialog;
    }

    /**
     * 资产确认弹窗
     *
     * @param context 上下文
     *
     * @return dialog
     */
    public AlertDialog showAssetsCheckDialog(Context context,OnDialogClickListener listener) {
        // The rb_pass, rb_rollback and rb_refuse choices decide whether et_content is shown. Pass
        // hides it, and rollback and refuse show it with a hint for the matching explanation.
        // tv_confirm goes to the caller's listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.wz_layout_dialog_assets_check)
                .setCancelable(true)//设置可否使用返回键关闭对话框
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.tv_confirm, listener)
                .setOnClickListener(R.id.rb_pass, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        // Hides the note field when pass is chosen, so only rollback and refuse
                        // ask for text.
                        dialog.getView(R.id.et_content).setVisibility(View.GONE);
                    }
                })
                .setOnClickListener(R.id.rb_rollback, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        // Rollback and refuse share the same et_content field, and each click
                        // overwrites the hint, so it shows the text of the last option picked.
                        EditText editText=dialog.getView(R.id.et_content);
                        editText.setVisibility(View.VISIBLE);
                        editText.setHint("请输入退回说明...");
                    }
                })
                .setOnClickListener(R.id.rb_refuse, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        EditText editText=dialog.getView(R.id.et_content);
                        editText.setVisibility(View.VISIBLE);
                        editText.setHint("请输入拒绝说明...");
                    }
                })
                .setCorner(20)//设置dialog圆角半径
                .setWidthPercent(0.8f)//设置dialog宽度为屏幕的0.8
                .setCanceledOnTouchOutside(false)//设置点击屏幕Dialog不消失
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                ;
        AlertDialog dialog = builder.build();
        dialog.show();

        mDialogList.add(dialog);

        return dialog;
    }

    /**
     * 消息弹窗
     *
     * @param context 上下文
     * @param msg     提示文字
     * @return dialog
     */
    public AlertDialog showEditMessageDialog(Context context, String msg, OnDialogClickListener listener) {
        // The close icon shuts the dialog directly, while confirm is left to the caller's
        // listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.wz_layout_dialog_edit_message)
                .setText(R.id.tv_dialog_message, msg)
                .setCancelable(true)//设置可否使用返回键关闭对话框
                .setCanceledOnTouchOutside(false)//设置点击屏幕Dialog不消失
                .setWidthPercent(0.8f)//设置dialog宽度为屏幕的0.8
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.btn_confirm, listener)
                .setOnClickListener(R.id.iv_dialog_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        closeDialog(dialog);
                    }
                })
        ;
        AlertDialog dialog = builder.build();
        dialog.show();

        mDialogList.add(dialog);

        return dialog;
    }


    public AlertDialog showMaterialNumDialog(Context context,int mnum, String title, OnDialogClickListener listener) {
        // Resets the shared counter to the caller's start value before the layout shows it in
        // tv_num.
        num=mnum;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.wz_layout_dialog_material_num)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_num,num+"")
                .setCancelable(true)//设置可否使用返回键关闭对话框
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.tv_confirm, listener)
                .setCorner(20)//设置dialog圆角半径
                .setWidthPercent(0.8f)//设置dialog宽度为屏幕的0.8
                .setCanceledOnTouchOutside(false)//设置点击屏幕Dialog不消失
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.iv_add, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        // Each add or reduce click changes num by one and rewrites tv_num. There
                        // is no bound: from 1, two reduce clicks show -1, and from 3, two adds and
                        // one reduce show 4.
                        num++;
                        dialog.setText(R.id.tv_num,num+"");
                    }
                })
                .setOnClickListener(R.id.iv_reduce, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        num--;
                        dialog.setText(R.id.tv_num,num+"");
                    }
                })
                ;
        AlertDialog dialog = builder.build();
        dialog.show();

        mDialogList.add(dialog);

        return dialog;
    }

    /**
     * 消息弹窗
     *
     * @param context 上下文
     * @param msg     提示文字
     * @return dialog
     */
    public AlertDialog showMessageDialog(Context context, String title,String msg, OnDialogClickListener listener) {
        // The dismiss listener removes the dialog from mDialogList however it closes, including
        // with the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.wz_layout_dialog_title_content)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_content, msg)
                .setCancelable(true)//设置可否使用返回键关闭对话框
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.tv_confirm, listener)
                .setOnClickListener(R.id.tv_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        closeDialog(dialog);
                    }
                })
                .setCorner(20)//设置dialog圆角半径
                .setWidthPercent(0.8f)//设置dialog宽度为屏幕的0.8
                .setCanceledOnTouchOutside(false)//设置点击屏幕Dialog不消失
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                ;
        AlertDialog dialog = builder.build();
        dialog.show();

        mDialogList.add(dialog);

        return dialog;
    }


    /**
     * function: 动态改变dialog高度.
     */
    private void updateDialogHeight(Dialog dialog, BaseAdapter adapter) {
        // Reads the current display size through the dialog's window manager so the height can be
        // a share of the screen.
        WindowManager windowManager = dialog.getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        int maxCount = 8;
        // More than 8 adapter rows cap the window at 55% of screen height; for example, 10 rows on
        // a 2000-pixel display give 1100 pixels. With 8 or fewer rows the window wraps its
        // content.
        if (adapter.getCount() > maxCount) {
            attributes.height = (int) (metrics.heightPixels * 0.55f);
        } else {
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Writing the attributes back applies the new height to the dialog's window.
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * 根据外部 Context 关闭 AlertDialog
     */
    public void releaseDialogWithContext(Context context) {
        // A null context matches nothing, so the method returns without touching the list.
        if (context == null) {
            return;
        }
        // Walks from the end because closeDialog removes the entry at i, so entries below i keep
        // their index and none is skipped.
        for (int i = mDialogList.size() - 1; i >= 0; i--) {
            // Matches on the base context inside each dialog's ContextThemeWrapper, so the caller
            // passes the unwrapped context rather than the dialog's themed one.
            if (((ContextThemeWrapper) mDialogList.get(i).getContext()).getBaseContext().equals(context)) {
                closeDialog(mDialogList.get(i));
            }
        }
    }

    /**
     * 根据 Dialog 关闭 AlertDialog
     */
    public boolean closeDialog(DialogInterface dialogInterface) {
        // A null argument or a dialog of any other type is ignored and reports false.
        if (dialogInterface != null && dialogInterface instanceof AlertDialog) {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            // Skips dismiss when the dialog is already hidden, as when this call comes from its
            // own dismiss listener.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // True only when the dialog was still in the list, so a second call for the same
            // dialog returns false.
            return mDialogList.remove(dialog);
        }
        return false;
    }

    /**
     * 关闭最后显示的 AlertDialog
     */
    public boolean closeLastDialog() {
        // With an empty list nothing is closed and false is returned.
        if (!mDialogList.isEmpty()) {
            return closeDialog(mDialogList.get(mDialogList.size() - 1));
        }
        return false;
    }

    /**
     * 关闭所有 AlertDialog
     */
    public void clearDialog() {
        // Reverse order for the same reason as in releaseDialogWithContext: each closeDialog
        // shrinks the list.
        for (int i = mDialogList.size() - 1; i >= 0; i--) {
            closeDialog(mDialogList.get(i));
        }
    }

}
