/*
 * Builds, shows and tracks the app's pop-up dialogs (loading, list, confirm, update, text input,
 * work-order pickers and a visit-time picker) through one shared instance. Each public show method
 * configures an AlertDialog through its Builder, adjusts views the builder cannot reach, shows it,
 * and usually appends it to mDialogList. Nearly every dialog's dismiss listener routes back into
 * closeDialog, so the list drops a dialog however it closes. releaseDialogWithContext, clearDialog
 * and closeLastDialog close tracked dialogs from that list. The visit-time picker keeps its
 * selected day and slot in two instance fields, and those fields are reset when that dialog or the
 * parameter picker is dismissed.
 */
package com.brirador.delegate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.KeyBoardUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.WOFlowTemplateBean;
import com.brirador.delegate.bean.work_order.WOActionBean;
import com.brirador.delegate.bean.work_order.WOStyleBean;
import com.brirador.delegate.bean.work_order.type.WOStyleType;
import com.brirador.delegate.dialog.listener.OnDialogActionDoubleListener;
import com.brirador.delegate.dialog.listener.OnDialogActionListener;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.dialog.listener.OnDialogListListener;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.HeightLimitRecyclerView;
import com.brirador.delegate.widget.photo.DefaultTakePhotoListener;
import com.brirador.delegate.widget.photo.TakePhotoLayout;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogManager {
    private static DialogManager mInstance;
    /**
     * Dialogs shown by this manager and not yet closed, in show order, so the last element is the
     * most recent. closeDialog removes entries, and the bulk-close methods below walk this list.
     */
    private List<AlertDialog> mDialogList = new ArrayList<>();
    /**
     * Time slot chosen in the visit-time dialog, stored as its display text such as 09:00-11:00;
     * null means no slot is chosen, and submit is refused while it is empty.
     */
    private String mCurrTime;
    /**
     * Day selected in the visit-time dialog; it starts as the moment the dialog opened and is
     * replaced by the tapped day's Date.
     */
    private Date mCurrDate;

    private DialogManager() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards, so
     * every caller shares one dialog list and one pair of time-picker fields.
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
     * 显示加载中提示
     *
     * @param context       上下文
     * @param loadingMsg    提示信息
     */
    public AlertDialog showLoading(Context context, String loadingMsg) {
        // Back can cancel the loading dialog, but touches outside it cannot; in both cases the
        // dismiss listener removes it from mDialogList.
        AlertDialog loadingDialog = new AlertDialog
                .Builder(context)
                .setContentView(R.layout.layout_dialog_loading)
                .setText(R.id.tv_dialog_message, loadingMsg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();

        // The icon is set after build() because getView only works once the dialog's content view
        // has been inflated.
        ImageView iv = (ImageView) loadingDialog.getView(R.id.iv_dialog_icon);
        setImageAnim(iv, R.drawable.icon_dialog_loading);

        // The dialog is tracked only after show(), so it is in the list whenever it is on screen.
        loadingDialog.show();
        mDialogList.add(loadingDialog);

        return loadingDialog;
    }

    /**
     * 动态更改图标背景
     *
     * @param iv
     * @param drawable
     */
    private void setImageAnim(ImageView iv, int drawable) {
        // Always sets the image, but only the loading icon also gets the dialog_loading_anim
        // animation; any other drawable stays static.
        iv.setImageResource(drawable);
        if (drawable == R.drawable.icon_dialog_loading) {
            // 是加载中图标
            Animation anim = AnimationUtils.loadAnimation(iv.getContext(), R.anim.dialog_loading_anim);
            anim.start();
            iv.startAnimation(anim);
        }
    }

    /**
     * Shows dataList in a ListView and lets the caller bind each row through the listener, which
     * also receives the dialog so a row handler can dismiss it. A null listener leaves the
     * inflated rows unbound.
     */
    public <T> AlertDialog showListDialog(Context context, List<T> dataList, int layoutId, OnDialogListListener<T> listener) {
        AlertDialog listDialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_list)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();

        ListView listView = (ListView) listDialog.findViewById(R.id.list_view);
        // Rows use the caller's layoutId, and convert is delegated unchanged with its item and
        // index.
        SimpleListAdapter adapter = new SimpleListAdapter<T>(context, dataList, layoutId) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, T itemData, int index) {
                if (listener != null) {
                    listener.convert(holder, itemData, index, listDialog);
                }
            }
        };
        listView.setAdapter(adapter);

        // The window height is fixed before show(), so a long list opens already capped rather
        // than resizing on screen.
        updateDialogHeight(listDialog, adapter);
        listDialog.show();
        mDialogList.add(listDialog);
        return listDialog;
    }

    /**
     * Reads the full display height and caps the dialog window at 55 percent of it once the
     * adapter holds more than 8 items; otherwise the window wraps its content.
     */
    private void updateDialogHeight(Dialog dialog, BaseAdapter adapter) {
        WindowManager wm = dialog.getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // With 10 items on a 1920 px tall display the height becomes (int)(1920 * 0.55) = 1056 px;
        // with exactly 8 items the window still wraps its content.
        if (adapter.getCount() > 8) {
            lp.height = (int) (dm.heightPixels * 0.55f);// 高度改为屏幕0.55
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 显示确认对话框(无标题)
     *
     * @param context       上下文
     * @param message       提示信息文字
     * @param listener      点击监听事件
     */
    public AlertDialog showConfirmNoTitleDialog(Context context, String message, OnDialogClickListener listener) {
        // Defaults the two buttons to the fixed labels "取消" (cancel) and "确认" (confirm).
        return showConfirmNoTitleDialog(context, message, "取消", "确认", listener);
    }

    public AlertDialog showConfirmNoCancelAndTitleDialog(Context context, String message, OnDialogClickListener listener) {
        // The empty cancel text makes the full method hide both the cancel button and its divider,
        // leaving a single confirm button.
        return showConfirmNoTitleDialog(context, message, "", "确认", listener);
    }

    /**
     * 显示确认对话框(无标题)
     *
     * @param context       上下文
     * @param message       提示信息文字
     */
    public AlertDialog showConfirmNoTitleDialog(Context context, String message, String cancelText, String confirmText, OnDialogClickListener listener) {
        // The confirm button runs the caller's listener, which must dismiss the dialog itself if
        // it should close; the cancel button always just dismisses.
        AlertDialog confirmDialog = new AlertDialog
                .Builder(context)
                .setContentView(R.layout.layout_dialog_confirm_no_title)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, confirmText)
                .setCorner(10)
                .setWidthPercent(0.75f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.tv_dialog_confirm, listener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        // A null or empty cancelText hides the cancel button and the divider view R.id.line, so
        // the confirm button stands alone.
        if (cancelText == null || cancelText.isEmpty()) {
            confirmDialog.getView(R.id.tv_dialog_cancel).setVisibility(View.GONE);
            confirmDialog.getView(R.id.line).setVisibility(View.GONE);
        }
        confirmDialog.show();
        mDialogList.add(confirmDialog);
        return confirmDialog;
    }

    /**
     * 显示确认对话框
     *
     * @param context       上下文
     * @param title         标题
     * @param message       提示信息
     * @param confirmText   确认按钮文字
     * @param cancelText    取消按钮文字
     * @param listener      点击监听事件
     */
    public AlertDialog showConfirmTitleDialog(Context context, String title, String message, String confirmText, String cancelText, OnDialogClickListener listener) {
        return showConfirmTitleDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    /**
     * Same as the shorter overload, which passes true here, but lets the caller stop outside
     * touches from closing the dialog.
     */
    public AlertDialog showConfirmTitleDialog(Context context, String title, String message, String confirmText, String cancelText, boolean canceledOnTouchOutside, OnDialogClickListener listener) {
        AlertDialog confirmDialog = new AlertDialog
                .Builder(context)
                .setContentView(R.layout.layout_dialog_confirm_title)
                .setText(R.id.tv_dialog_title, title)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, confirmText)
                .setCorner(10)
                .setWidthPercent(0.75f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .setOnClickListener(R.id.tv_dialog_confirm, listener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        // Only the cancel view is hidden here; unlike the untitled variant, no divider is touched.
        if (cancelText == null || cancelText.isEmpty()) {
            confirmDialog.getView(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        }
        confirmDialog.show();
        mDialogList.add(confirmDialog);
        return confirmDialog;
    }

    /**
     * 显示更新App的对话框
     *
     * @param context
     * @param verionName
     * @param message
     * @param cancelText
     * @param confirmText
     * @param listener
     */
    public AlertDialog showUpdateVersionDialog(Context context, String verionName, String message,
                                               String cancelText, String confirmText, OnDialogClickListener listener) {
        // Outside touches cannot close this dialog, but back still can, because it is cancelable.
        // Confirm goes to the caller's listener, and cancel only dismisses.
        AlertDialog updateDialog = new AlertDialog
                .Builder(context)
                .setContentView(R.layout.layout_dialog_update_version)
                .setText(R.id.tv_version_name, verionName)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, confirmText)
                .setCorner(10)
                .setWidthPercent(0.75f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.tv_dialog_confirm, listener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();

        updateDialog.show();
        mDialogList.add(updateDialog);
        return updateDialog;
    }

    /**
     * Bottom-anchored input dialog, pre-filled with content, with only a confirm button wired to
     * the caller's listener. The listener receives the dialog and reads the text from
     * R.id.et_dialog_content itself.
     */
    public AlertDialog showBottomEditDialog(Context context, String content, String hint, OnDialogClickListener listener) {
        AlertDialog editDialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_edit)
                .addDefaultAnimation()
                .setWidthPercent(0.787f)
                .setGravity(Gravity.BOTTOM)
                .setCorner(8)
                .addDefaultAnimation()
                .setText(R.id.et_dialog_content, content)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setBackgroundColor(0xffffffff)
                .setDimAmount(0.5f)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.tv_dialog_confirm, listener)
                .build();

        EditText et = (EditText) editDialog.getView(R.id.et_dialog_content);
        if (!TextUtils.isEmpty(hint)) {
            et.setHint(hint);
        }
        // Puts the caret after the pre-filled text, so typing appends: for content "abc" the
        // selection index is 3.
        et.setSelection(et.getText().toString().length());
        editDialog.show();

        mDialogList.add(editDialog);

        // The keyboard is requested only after show(), once the EditText is inside a visible
        // window.
        KeyBoardUtil.showKeyBoard(et);

        return editDialog;
    }

    /**
     * Centred input dialog with a title and an empty field; outside touches do not close it, while
     * the cancel button and back do.
     */
    public AlertDialog showCenterEditDialog(Context context, String title, String hint, OnDialogClickListener listener) {
        AlertDialog editDialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_input_edit)
                .setText(R.id.tv_dialog_title, title)
                .setCorner(10)
                .setWidthPercent(0.9f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .setOnClickListener(R.id.tv_dialog_confirm, listener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build();

        EditText et = (EditText) editDialog.getView(R.id.et_dialog_content);
        if (!TextUtils.isEmpty(hint)) {
            et.setHint(hint);
        }

        // The field starts empty, so this places the caret at index 0.
        et.setSelection(et.getText().toString().length());
        editDialog.show();

        mDialogList.add(editDialog);

        KeyBoardUtil.showKeyBoard(et);

        return editDialog;
    }

    /**
     * 显示工单类型对话框
     *
     * @param pContext
     * @param dataList
     */
    public AlertDialog showOrderTypeDialog(final Context pContext, List<WOStyleBean> dataList, DialogInterface.OnDismissListener dismissListener, MultiRecyclerAdapter.OnItemClickListener itemClickListener) {
        // Full-screen bottom sheet with a 4-column grid of work-order types. It is shown but never
        // added to mDialogList, so clearDialog, closeLastDialog and releaseDialogWithContext do
        // not reach it. When it is dismissed, closeDialog therefore returns false before the
        // caller's dismissListener runs.
        AlertDialog listDialog = new AlertDialog.Builder(pContext)
                .setContentView(R.layout.layout_wo_select_order_type)
                .setAnimation(R.style.dialog_from_bottom_anim)
                .setWidthAndHeight(DensityUtil.getScreenWidth(pContext), DensityUtil.getScreenHeight(pContext))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimAmount(0.2f)
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);

                        // The caller's optional dismiss listener runs after the manager's own
                        // cleanup, whether the sheet closed through the close icon, an item tap,
                        // back or an outside touch.
                        if (dismissListener != null) {
                            dismissListener.onDismiss(dialog);
                        }
                    }
                })
                .build();
        // The window attributes are overwritten after build() so the sheet spans the full screen
        // width and matches the parent's height.
        WindowManager.LayoutParams dialogParam = listDialog.getWindow().getAttributes();
        dialogParam.width = DensityUtil.getScreenWidth(pContext);
        dialogParam.height = WindowManager.LayoutParams.MATCH_PARENT;
        listDialog.getWindow().setAttributes(dialogParam);

        View view = listDialog.getView(R.id.rv_order_type);
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(pContext, 4));
        final SimpleRecyclerAdapter<WOStyleBean> adapter = new SimpleRecyclerAdapter<WOStyleBean>(pContext, dataList, R.layout.adapter_wo_dialog_order_type) {
            @Override
            protected void convert(com.brirador.delegate.adapter.recycler.ViewHolder holder, WOStyleBean data, int position) {
                // The icon comes from the bean's styleId through WOStyleType, and the label is the
                // bean's styleName.
                holder.setImageRes(R.id.iv_order_type, WOStyleType.getStyleIconById(data.styleId));
                holder.setText(R.id.tv_order_type, data.styleName);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The sheet is dismissed before the caller's listener runs, so the dismiss cleanup
                // is triggered first and the caller gets the tapped position in dataList.
                listDialog.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemView, holder, position);
                }
            }
        });

        listDialog.show();
        return listDialog;
    }

    /**
     * 显示工单确认提示信息对话框
     *
     * @param context
     * @param message
     * @param confirmText
     * @param cancelText
     * @param listener
     * @return
     */
    public AlertDialog showWOConfirmDialog(Context context, String message, String confirmText, String cancelText, OnDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .setContentView(R.layout.layout_dialog_wo_confirm)
                .setText(R.id.tv_dialog_message, message)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, confirmText)
                .setCorner(DensityUtil.dp2px(context, 8))
                .setWidthPercent(0.9f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.tv_dialog_confirm, listener)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        // An empty or null cancelText hides the cancel button and its divider, leaving only
        // confirm.
        if (cancelText == null || cancelText.isEmpty()) {
            dialog.getView(R.id.tv_dialog_cancel).setVisibility(View.GONE);
            dialog.getView(R.id.line).setVisibility(View.GONE);
        }
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * 显示处理工单对话框
     */
    public AlertDialog showWOConfirmEditDialog(final Activity activity, String title, String hint, int maxPhotoCount, String confirmText, String cancelText, OnDialogActionDoubleListener<String, List<String>> listener) {
        // Input dialog for a note plus optional photos, used for a rejection-style action. Because
        // it is not cancelable, back and outside touches cannot close it; only the cancel button
        // or a confirm with text closes it. On confirm the listener gets the trimmed text and the
        // photo layout's file list.
        AlertDialog editDialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.layout_dialog_wo_confirm_edit)
                .setText(R.id.tv_dialog_title, title)
                .setText(R.id.tv_dialog_cancel, cancelText)
                .setText(R.id.tv_dialog_confirm, confirmText)
                .setCorner(DensityUtil.dp2px(activity, 8))
                .setWidthPercent(0.9f)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.tv_dialog_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();
        if (cancelText == null || cancelText.isEmpty()) {
            editDialog.getView(R.id.tv_dialog_cancel).setVisibility(View.GONE);
            editDialog.getView(R.id.line).setVisibility(View.GONE);
        }

        final EditText etDialogContent = (EditText) editDialog.getView(R.id.et_dialog_content);
        if (!TextUtils.isEmpty(hint)) {
            etDialogContent.setHint(hint);
        }
        final TakePhotoLayout takePhoto = (TakePhotoLayout) editDialog.getView(R.id.take_photo);

        // A BaseActivity owns the photo setup and gets it through reflection; any other activity
        // gets a DefaultTakePhotoListener built from itself.
        if (activity instanceof BaseActivity) {
            //反射相关方法
            @SuppressWarnings("rawtypes")
            Class cls = activity.getClass();
            // Walks up from the runtime class to BaseActivity itself, because getDeclaredMethod
            // only sees methods declared on that exact class and not those it inherits.
            while (!cls.equals(BaseActivity.class)) {
                cls = cls.getSuperclass();

                // Guard for reaching Object without meeting BaseActivity; cls becomes null and the
                // reflective call is skipped.
                if (cls == Object.class) {
                    cls = null;
                    break;
                }
            }

            if (cls != null) {
                try {
                    // Looks up initTakePhoto(TakePhotoLayout, String, String, String) on
                    // BaseActivity and calls it on this activity with a fixed label and two values
                    // read from LocalManager.
                    Method method = cls.getDeclaredMethod("initTakePhoto", TakePhotoLayout.class, String.class, String.class, String.class);
                    // Allows the call even when the method is not public.
                    method.setAccessible(true);
                    method.invoke(activity, takePhoto, "报事报修", LocalManager.getInstance().getWOPrecinctName(), LocalManager.getInstance().getWoUserName());
                } catch (Exception e) {
                    // Any reflection failure is only printed; the dialog still opens, but the
                    // photo layout gets no setup from the activity.
                    e.printStackTrace();
                }
            }
        } else {
            takePhoto.addTakePhotoListener(new DefaultTakePhotoListener(activity));
        }
        // The photo limit applies on both branches, after any listener has been attached.
        takePhoto.setMaxCount(maxPhotoCount);

        // Confirm is wired straight on the view instead of through the builder, so the handler can
        // keep the dialog open when the text is blank.
        editDialog.getView(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: the toast asks for a note, and neither
                // the listener nor dismiss runs.
                if (TextUtils.isEmpty(etDialogContent.getText().toString().trim())) {
                    ToastUtil.show("请输入驳回说明");
                    return;
                }
                if (listener != null) {
                    // The listener runs before dismiss, and gets the same trimmed text that passed
                    // the check.
                    listener.onAction(etDialogContent.getText().toString().trim(), takePhoto.getFileList());
                }
                editDialog.dismiss();
            }
        });

        editDialog.show();
        mDialogList.add(editDialog);
        return editDialog;
    }

    /**
     * 底部弹窗
     *
     * @param context
     * @param actionList
     * @param onDialogActionListener
     * @return
     */
    public AlertDialog showWODealActionDialog(Context context, List<WOActionBean> actionList, OnDialogActionListener<WOActionBean> onDialogActionListener) {
        // Full-width bottom sheet with a 4-column grid of actions; tapping one dismisses the sheet
        // and passes that WOActionBean to the listener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_wo_deal_action)
                .setWidthPercent(1f)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAnimation(R.style.dialog_from_bottom_anim)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeDialog(dialog);
                    }
                })
                .build();

        View view = dialog.getView(R.id.recycler_view);
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        SimpleRecyclerAdapter<WOActionBean> adapter = new SimpleRecyclerAdapter<WOActionBean>(context, actionList, R.layout.adapter_wo_dialog_deal_action) {
            @Override
            protected void convert(com.brirador.delegate.adapter.recycler.ViewHolder holder, WOActionBean data, int position) {
                holder.setText(R.id.tv_action_name, data.actionName);
                // Builds a drawable name from the action's lower-case English name, for example
                // "wo_icon_deal_action_" plus "close", and looks it up in this app's package.
                // getIdentifier returns 0 when no drawable has that name.
                String imageName = "wo_icon_deal_action_" + data.getActionNameEnLower();
                int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
                holder.setImageRes(R.id.iv_action_icon, resId);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                dialog.dismiss();
                if (onDialogActionListener != null) {
                    // The adapter position indexes the same actionList that was given to the
                    // adapter, so the tapped row maps straight back to its bean.
                    onDialogActionListener.onAction(actionList.get(position));
                }
            }
        });
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * 选择工单参数
     */
    public void showWOSelectParamDialog(Context context, WOFlowTemplateBean template, OnDialogActionListener<Integer> onDialogActionListener) {
        // Copies the template's valueList keys into a list so each row has a position. The row
        // order is whatever order the map's keySet iterates in.
        List<Integer> list = new ArrayList<>();
        for (Integer key : template.valueList.keySet()) {
            list.add(key);
        }

        // Bottom-sheet picker for one template field, titled with fieldName. Like the order-type
        // sheet it is not added to mDialogList, and it returns nothing, so callers cannot close it
        // through this manager.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_wo_select_param)
                .setWidthPercent(1f)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAnimation(R.style.dialog_from_bottom_anim)
                .setCanceledOnTouchOutside(true)
                .setText(R.id.tv_title, template.fieldName)
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Also clears the visit-time fields, so dismissing this picker resets any
                        // day and slot left from the time dialog.
                        closeDialog(dialog);
                        mCurrDate = null;
                        mCurrTime = null;
                    }
                })
                .build();

        HeightLimitRecyclerView recyclerView = (HeightLimitRecyclerView) dialog.getView(R.id.recycler_view);
        // Caps the list at two thirds of the screen height: a 1920 px screen gives 1920 * 2 / 3 =
        // 1280 px, and longer lists scroll inside that height.
        recyclerView.setMaxHeight(DensityUtil.getScreenHeight(context) * 2 / 3);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(new SimpleRecyclerAdapter<Integer>(context, list, R.layout.adapter_wo_select_order_param) {
            @Override
            protected void convert(com.brirador.delegate.adapter.recycler.ViewHolder holder, Integer data, final int position) {
                // Each row shows the map value for its key, and a tap reports the key (not the
                // label) to the listener before dismissing.
                holder.setText(R.id.tv_item_name, template.valueList.get(data))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onDialogActionListener != null) {
                                    onDialogActionListener.onAction(list.get(position));
                                }
                                dialog.dismiss();
                            }
                        });

                // The check mark appears only on the row whose key matches the template's current
                // uploadValue.
                holder.setVisible(R.id.iv_check, template.uploadValue == data ? View.VISIBLE : View.GONE);
            }
        });

        // No other setup follows show(); the picker is kept only by its own references and closes
        // through the close icon, a row tap, back or an outside touch.
        dialog.show();
    }


    /**
     * 选择上门时间
     */
    public AlertDialog showWOSelectTheDoorOfTimeDialog(final Context context, final String msg, final OnDialogActionListener<String> listener) {

        // Picker for a visit day (the next 7 days, starting today) and a two-hour slot. Submit
        // passes "yyyy-MM-dd" of the chosen day, a space, then the slot text, for example "…
        // 09:00-11:00". The choice lives in mCurrDate and mCurrTime, so only one such dialog
        // should be open at a time.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_wo_select_the_door_of_time)
                .setWidthPercent(1f)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAnimation(R.style.dialog_from_bottom_anim)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.iv_close, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Resetting both fields on dismiss keeps an old choice from showing up
                        // preselected the next time the picker opens.
                        closeDialog(dialog);
                        mCurrDate = null;
                        mCurrTime = null;
                    }
                })
                .setOnClickListener(R.id.tv_submit, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        // No slot chosen means the caller's msg is toasted and the dialog stays
                        // open.
                        if (TextUtils.isEmpty(mCurrTime)) {
                            ToastUtil.show(msg);
                            return;
                        }

                        if (listener != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            StringBuffer sb = new StringBuffer();
                            // The day is reformatted as yyyy-MM-dd at submit time, while rows
                            // compare days by their MM月dd日 text; both read the same mCurrDate.
                            sb.append(sdf.format(mCurrDate)).append(" ").append(mCurrTime);

                            listener.onAction(sb.toString());
                        }
                        dialog.dismiss();
                    }
                })
                .build();

        View viewDate = dialog.getView(R.id.recycler_view_date);
        final RecyclerView recyclerViewTime = (RecyclerView) dialog.getView(R.id.recycler_view_time);

        final RecyclerView recyclerViewDate = (RecyclerView) viewDate;
        recyclerViewDate.setLayoutManager(new LinearLayoutManager(context));
        final List<Date> dayList = new ArrayList<Date>();

        // The calendar starts at the current instant, so today's Date also carries the current
        // time of day, and the slot checks below depend on that.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        final String today = sdf.format(calendar.getTime());

        // Today is preselected. Its Date keeps the opening time, so "now" for greying slots means
        // the moment the dialog was built.
        mCurrDate = calendar.getTime();
        // Seven consecutive days: index 0 is today and index 6 is six days later, each with the
        // same time of day.
        for (int i = 0; i < 7; i++) {
            dayList.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }

        recyclerViewDate.setAdapter(new SimpleRecyclerAdapter<Date>(context, dayList, R.layout.adapter_wo_the_door_of_time_day) {
            @Override
            protected void convert(com.brirador.delegate.adapter.recycler.ViewHolder holder, final Date data, int position) {
                // Days are compared by MM月dd日 text rather than Date equality, because the stored
                // Dates carry times of day.
                final String dateStr = sdf.format(data);
                TextView tvDate = (TextView) holder.getView(R.id.tv_date);

                tvDate.setBackgroundColor(UIUtil.getColor(R.color.color_gray_EF));
                // Every row is first painted gray and then repainted white if it is the selected
                // day; recycled row views would keep a stale color without the first step.
                if (mCurrDate != null && sdf.format(mCurrDate).equals(dateStr)) {
                    tvDate.setBackgroundColor(UIUtil.getColor(R.color.color_white));
                }

                // The first row is labelled "今天" (today) with its weekday; other rows show month
                // and day followed by the weekday.
                if (today.equals(dateStr)) {
                    tvDate.setText("今天 [" + getWeek(data) + "]");
                } else {
                    tvDate.setText(dateStr + " [" + getWeek(data) + "]");
                }

                tvDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already-selected day does nothing, so the chosen slot is
                        // kept.
                        if (mCurrDate != null && sdf.format(mCurrDate).equals(dateStr)) {
                            return;
                        }
                        // A new day repaints both lists: the day list for the highlight, and the
                        // slot list because greyed slots depend on whether the day is today. The
                        // chosen slot is then cleared so a slot picked for one day does not carry
                        // over to another.
                        mCurrDate = data;
                        notifyDataSetChanged();

                        RecyclerView.Adapter timeAdapter = recyclerViewTime.getAdapter();
                        if (timeAdapter != null) {
                            timeAdapter.notifyDataSetChanged();
                        }
                        mCurrTime = null;
                    }
                });
            }

        });

        // Seven fixed two-hour slots from 07:00 to 21:00; each text splits on "-" into start and
        // end, and the end is times[1].
        final List<String> timeList = new ArrayList<String>() {
            {
                add("07:00-09:00");
                add("09:00-11:00");
                add("11:00-13:00");
                add("13:00-15:00");
                add("15:00-17:00");
                add("17:00-19:00");
                add("19:00-21:00");
            }
        };

        recyclerViewTime.setLayoutManager(new LinearLayoutManager(context));
        // HH:mm strings are zero-padded, so comparing them as strings orders them the same way as
        // the times they stand for.
        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        SimpleRecyclerAdapter timeRecyclerAdapter = new SimpleRecyclerAdapter<String>(context, timeList, R.layout.adapter_wo_the_door_of_time) {
            @Override
            protected void convert(com.brirador.delegate.adapter.recycler.ViewHolder holder, String data, int position) {
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                tvTime.setText(data);
                tvTime.setTextColor(UIUtil.getColor(R.color.color_gray_3));

                String[] times = data.split("-");
                // For today only, a slot whose end is earlier than the opening time is greyed.
                // Opened at 14:30, "11:00-13:00" is greyed because "14:30" sorts after "13:00",
                // while "13:00-15:00" stays normal.
                if (today.equals(sdf.format(mCurrDate)) && sdfTime.format(mCurrDate).compareTo(times[1]) > 0) {
                    tvTime.setTextColor(UIUtil.getColor(R.color.color_gray_9));
                }

                // The check mark is hidden first and then shown only for the selected slot, so
                // recycled row views do not keep an old mark.
                holder.setVisible(R.id.iv_check, View.GONE);
                if (mCurrTime != null && mCurrTime.equals(data)) {
                    holder.setVisible(R.id.iv_check, View.VISIBLE);
                }
            }
        };
        recyclerViewTime.setAdapter(timeRecyclerAdapter);
        timeRecyclerAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                String[] times = timeList.get(position).split("-");
                // Uses the same test as the row color, so greyed past slots cannot be chosen.
                if (today.equals(sdf.format(mCurrDate)) && sdfTime.format(mCurrDate).compareTo(times[1]) > 0) {
                    return;
                }
                // Stores the slot text and rebinds the list to move the check mark.
                mCurrTime = timeList.get(position);
                RecyclerView.Adapter adapter = recyclerViewTime.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
        mDialogList.add(dialog);
        return dialog;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a Chinese weekday label;
     * any other value gives "".
     */
    private String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            return "周日";
        } else if (dayOfWeek == 2) {
            return "周一";
        } else if (dayOfWeek == 3) {
            return "周二";
        } else if (dayOfWeek == 4) {
            return "周三";
        } else if (dayOfWeek == 5) {
            return "周四";
        } else if (dayOfWeek == 6) {
            return "周五";
        } else if (dayOfWeek == 7) {
            return "周六";
        }
        return "";
    }

    /**
     * Closes every tracked dialog whose base context equals the given context, for example an
     * activity that is going away; a null context does nothing.
     */
    public void releaseDialogWithContext(Context context) {
        if (context == null)
            return;

        // Walks from the end because closeDialog removes entries from the list, which would shift
        // later indexes under a forward loop.
        for (int i = mDialogList.size() - 1; i >= 0; i--) {
            // Casts each dialog's context to ContextThemeWrapper and compares its base context; a
            // dialog whose context is not a ContextThemeWrapper would throw ClassCastException
            // here.
            if (((ContextThemeWrapper) mDialogList.get(i).getContext()).getBaseContext().equals(context)) {
                closeDialog(mDialogList.get(i));
            }
        }
    }

    /**
     * 关闭所有dialog
     */
    public void clearDialog() {
        // Iterates backwards so each removal leaves the indexes still to visit unchanged.
        for (int i = mDialogList.size() - 1; i >= 0; i--) {
            closeDialog(mDialogList.get(i));
        }
    }

    /**
     * 关闭最后一个dialog
     */
    public boolean closeLastDialog() {
        // Closes only the most recently tracked dialog and returns closeDialog's result; an empty
        // list gives false.
        if (!mDialogList.isEmpty()) {
            return closeDialog(mDialogList.get(mDialogList.size() - 1));
        }
        return false;
    }

    /**
     * Dismisses the dialog if it is showing, then removes it from the tracked list, returning
     * whether it was present there. The same dialog can arrive twice, from a caller and from its
     * own dismiss listener; the second removal returns false and changes nothing.
     */
    public boolean closeDialog(DialogInterface dialog) {
        // Null and any DialogInterface that is not this package's AlertDialog are ignored and
        // return false.
        if (dialog != null && dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Removal happens even if the dialog was already hidden, so a dialog closed some other
            // way still leaves the list.
            return mDialogList.remove(alertDialog);
        }

        return false;
    }
}
