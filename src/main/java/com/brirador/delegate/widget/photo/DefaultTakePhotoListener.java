/*
 * Handles a TakePhotoLayout's add action and photo taps on behalf of one activity or fragment.
 * Tapping add requests storage and camera permissions. A grant opens a bottom dialog offering the
 * in-app camera or a multi-select gallery picker, and a denial shows a tips dialog. New paths come
 * back through a sticky EventBus event from the camera, or from the picker, and are added to the
 * layout. Tapping a photo opens a full-screen viewer over the layout's file list, and chainable
 * setters choose the type, location and drawing option sent to the camera.
 */
package com.brirador.delegate.widget.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.brirador.core.permission.PermissionHelper;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.camera.LocationBean;
import com.brirador.delegate.camera.TakeCameraActivity;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.ui.BigImageActivity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

import org.greenrobot.eventbus.EventBus;

public class DefaultTakePhotoListener implements OnTakePhotoListener {
    /**
     * Only one of the two references is set, by whichever constructor ran; every method checks the
     * activity first, then the fragment.
     */
    private WeakReference<Activity> mActivityRef;
    private WeakReference<Fragment> mFragmentRef;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WATERMARK = 1;

    /**
     * The IntDef annotation lets lint limit this to the Type constants; it is sent to the camera
     * as the "Type" extra.
     */
    @Type
    private int mType = TYPE_DEFAULT;

    /**
     * Sent to the camera when set; updateAddress edits this same object.
     */
    private LocationBean mLocation;
    /**
     * Sent to the camera as the "isCanDraw" extra; false unless set.
     */
    private boolean mIsCanDraw;

    public DefaultTakePhotoListener(Activity activity) {
        if(activity == null) {
            throw new NullPointerException("activity is null");
        }
        mActivityRef = new WeakReference<>(activity);
    }

    public DefaultTakePhotoListener(Fragment fragment) {
        if(fragment == null) {
            throw new NullPointerException("fragment is null");
        }
        mFragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onTakePhotoClick(final TakePhotoLayout parent, final int count, final int maxCount) {
        // All three permissions are requested together, and the listener has one grant and one
        // denial callback for the whole set.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        PermissionHelper.OnRequestPermissionListener listener = new PermissionHelper.OnRequestPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if(mActivityRef != null) {
                    showDialog(mActivityRef.get(), parent, count, maxCount);
                } else if(mFragmentRef != null) {
                    // For a fragment, the dialog is built on the fragment's context.
                    showDialog(mFragmentRef.get().getContext(), parent, count, maxCount);
                }
            }

            @Override
            public void onPermissionDenied() {
                if(mActivityRef != null) {
                    PermissionHelper.showTipsDialog(mActivityRef.get());
                } else if (mFragmentRef != null) {
                    PermissionHelper.showTipsDialog(mFragmentRef.get().getContext());
                }
            }
        };

        if(mActivityRef != null) {
            PermissionHelper.requestPermission(mActivityRef.get(), permissions, listener);
        } else if(mFragmentRef != null) {
            PermissionHelper.requestPermission(mFragmentRef.get(), permissions, listener);
        }

    }

    @Override
    public void onItemClick(TakePhotoLayout parent, int position, String url) {
        Context context;
        if(mActivityRef != null) {
            context = mActivityRef.get();
        } else if(mFragmentRef != null) {
            context = mFragmentRef.get().getContext();
        } else {
            return;
        }
        Intent intent = new Intent(context, BigImageActivity.class);
        // The viewer gets the tapped position and the whole file list, e.g. tapping the second of
        // four photos passes position 1 with all four paths.
        intent.putExtra("extra_curr_page", position);
        intent.putExtra("extra_hint_title", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_url_list", (Serializable) parent.getFileList());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(TakePhotoLayout parent, int position, String string) {
        // Long presses are not handled here; false is returned for every item.
        return false;
    }

    private void showDialog(Context context, final TakePhotoLayout parent, final int count,
                            final int maxCount) {
        // Full-width bottom dialog; each action button dismisses it before running its action, and
        // cancel only dismisses.
        new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_take_photo)
                .setWidthPercent(1f)
                .setCancelable(true)
                .setAnimation(R.style.dialog_from_bottom_anim)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.tv_take_photo, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        takePhoto(parent, count, maxCount);
                    }
                })
                .setOnClickListener(R.id.tv_pick_photo, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        pickPhoto(parent, count, maxCount);
                    }
                })
                .setOnClickListener(R.id.tv_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void takePhoto(final TakePhotoLayout parent, int count, int maxCount) {
        Context context = null;
        if(mActivityRef != null) {
            context = mActivityRef.get();
        } else if(mFragmentRef != null) {
            context = mFragmentRef.get().getContext();
        } else {
            return;
        }

        // Appends each path reported through this object to the layout.
        OnTakePhotoResult result = new OnTakePhotoResult() {
            @Override
            public void onTakeSuccess(String path) {
                LogUtil.d("-------->" + path);
                parent.addPhoto(path);
            }
        };

        // 发送粘性事件，拍照页面通过它回传结果
        EventBus.getDefault().postSticky(result);

        // The sticky event is posted before the camera starts; EventBus keeps the latest sticky
        // event of each type, so a subscriber that registers later still receives it.
        Intent cameraIntent = new Intent(context, TakeCameraActivity.class);
        cameraIntent.putExtra("Type", mType);
        // The location extra is added only when a location was set.
        if(mLocation != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocationE", mLocation);
            cameraIntent.putExtras(bundle);
        }
        cameraIntent.putExtra("isCanDraw", mIsCanDraw);
        context.startActivity(cameraIntent);
    }

    private void pickPhoto(final TakePhotoLayout parent, final int count, final int maxCount) {
        Context context = null;
        if(mActivityRef != null) {
            context = mActivityRef.get();
        } else if(mFragmentRef != null) {
            context = mFragmentRef.get().getContext();
        } else {
            return;
        }

        // Picked images are added in the order the picker returns them; cancelling adds nothing.
        Picker.Builder builder = new Picker.Builder(context, new Picker.PickListener() {
            @Override
            public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
                //The images will be available here !
                for(ImageEntry entry : images) {
                    parent.addPhoto(entry.path);
                }
            }

            @Override
            public void onCancel() {
                //User canceled to choose images
            }
        }, R.style.ImagePicker_Activity_Theme);

        // Capture inside the picker is turned off, leaving photo taking to the dialog's camera
        // option.
        builder.disableCaptureImageFromCamera();
        builder.setFabBackgroundColor(parent.getContext().getResources().getColor(R.color.main_color));
        builder.setFabBackgroundColorWhenPressed(parent.getContext().getResources().getColor(R.color.main_color));
        // Opaque white in ARGB, for the done button's icon.
        builder.setDoneFabIconTintColor(0xFFFFFFFF);
        builder.setImageBackgroundColorWhenChecked(parent.getContext().getResources().getColor
                (R.color.main_color));
        builder.setPickMode(Picker.PickMode.MULTIPLE_IMAGES);
        // The limit is the room left in the layout, e.g. maxCount 9 with 3 photos allows picking
        // 6.
        builder.setLimit(maxCount - count);
        Picker picker = builder.build();
        picker.startActivity();
    }

    /**
     * Setters return this so they can be chained after the constructor.
     */
    public DefaultTakePhotoListener setType(@Type int type) {
        this.mType = type;
        return this;
    }

    public DefaultTakePhotoListener setLocation(LocationBean location) {
        this.mLocation = location;
        return this;
    }

    public DefaultTakePhotoListener updateAddress(String address) {
        // With no location set, the address is ignored; otherwise it changes the object given to
        // setLocation, which the next camera launch sends.
        if(mLocation != null)
            this.mLocation.Addr = address;
        return this;
    }

    public DefaultTakePhotoListener setIsCanDraw(boolean mIsCanDraw) {
        this.mIsCanDraw = mIsCanDraw;
        return this;
    }

    /**
     * Source-retained IntDef: lint checks values passed as Type, and nothing of it remains at
     * runtime.
     */
    @IntDef(value = {
            TYPE_DEFAULT, TYPE_WATERMARK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
