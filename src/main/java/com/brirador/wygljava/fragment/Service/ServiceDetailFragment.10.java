package com.brirador.wygljava.fragment.Service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServicePhotoManager;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.service.ServiceStyleType;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.yazeed44.imagepicker.model.ImageEntry;

/**
 * 报修详情Fragment
 */
public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {
    public ServiceDetailE sdE;
    private boolean isHd;
    private ServiceStepNowE ssnE;
    private boolean isYJL;

    // 添加一组图片
    private TextView txvPhotoAnnex;
    private ImageView imvPhotoAnnex;
    private LinearLayout lnlStep1_mode1;
    private LinearLayout lnlStep1_mode2;

    // 处理后的图片
    private TextView tvxDealPhoto;
    private ImageView imvDealPhoto;
    private TextView tvDealOrderAttachment;
    private ImageView ivDealOrderAttachment;
    private EditText edtWorkHour;
    private TextView tvStaffHours;
    private boolean isDealOrderAttachment;

    // 用户验收签字的图片
    private TextView txvConfirmationForm;
    private ImageView imvConfirmationForm;

    //验收图片组
    private TextView txvAcceptancePhoto;
    private ImageView imvAcceptancePhoto;

    //第三方单位照片
    private TextView txvThirdUnitPhoto;
    private ImageView imvThirdUnitPhoto;

    private TextView tvReclassified;
    private TextView tvComplaintReclassified;

    //咨询类重新分类
    private TextView tvAdvisoryReclassified;

    // 当前单据的ID
    private long ServiceID;
    private MediaTaker mediaTaker;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    private ServiceDetail activity;
    private B_Photo_Sql bPhotoSql;
    private ReturnCodeE rc;

    private boolean isOnLine;// 当前是否是联网状态
    private long mReclassifiedId;
    private String mReclassifiedName;
    private List<DataDicE> lstDdE;
    private int FILE_KIND;

    //设备编号
    private TextView txvEquipID;

    private TextView txvOrderUserName;
    private TextView txvFeedBackUserName;

    //预计完成
    private TextView txvAccomplishTime;

    private TextView txvArriveDate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo results are routed first for every request code, so the codes handled below must
        // stay distinct from the photo codes used in onPhotoResult.
        super.onActivityResult(requestCode, resultCode, data);

        // 图片的返回处理
        onPhotoResult(requestCode, resultCode, data);

        // Each branch acts only on RESULT_OK. A cancelled picker leaves sdE and the view
        // unchanged.
        if (requestCode == 10) {
            if (resultCode == activity.RESULT_OK) {
                // "Users" and "names" come back as two separate strings from the same selection,
                // and both are stored as returned.
                sdE.OrderUserID = data.getStringExtra("Users");
                sdE.OrderUserName = data.getStringExtra("names");
                txvOrderUserName.setText(sdE.OrderUserName);
            }
            // 回访人
        } else if (requestCode == 11) {
            if (resultCode == activity.RESULT_OK) {
                sdE.FeedBackUserID = data.getStringExtra("Users");
                sdE.FeedBackUserName = data.getStringExtra("names");
                txvFeedBackUserName.setText(sdE.FeedBackUserName);
            }
        } else if (requestCode == 9) {
            if (resultCode == activity.RESULT_OK) {
                sdE.BindUsers = data.getStringExtra("Users");
                sdE.Advice = data.getStringExtra("Advice");
                // The chosen users and advice are saved on sdE before the upload starts, because
                // the upload reads them from sdE.
                mHttpUpload.runRunnableUpload("正在提交", 1, FILE_KIND);
            }
        } else if (requestCode == 34) {
            if (resultCode == activity.RESULT_OK) {
                sdE.BindUsers = data.getStringExtra("ParamUserID");
                sdE.PaymentType = data.getStringExtra("PaymentType");
                mHttpUpload.runRunnableUpload("正在提交", 1, FILE_KIND);
            }
        }
        else if (requestCode == 33) {
            if (resultCode == activity.RESULT_OK) {
                runRunnable_Detail();
            }
        }
        else if (requestCode == 14) {
            if (resultCode == activity.RESULT_OK) {
                // The local cache is cleared before the OK result is passed up, so the caller
                // never sees a finished order that still has cached data.
                deleteServiceCache();
                activity.setResult(activity.RESULT_OK);
                activity.finish();
            }
        }
        // 升级
        else if (requestCode == 17) {
            if (resultCode == activity.RESULT_OK) {
                // A missing extra gives 0, and that value is still uploaded.
                sdE.UpgradeServiceTypeID = data.getLongExtra("ServiceTypeID", 0);
                doUpload();
            }
        }
        //扫描（添加设备编号）
        else if (requestCode == 23) {
            if (resultCode == activity.RESULT_OK) {
                String qcodeRes = data.getStringExtra("result");
                // The scan result must have at least four fields separated by "∝". Field 0 is the
                // numeric equipment id and field 3 is the display text. For example,
                // "123∝a∝b∝Pump" sets EquipID to 123 and shows "Pump".
                String[] qcodeTypes = qcodeRes.split("∝");
                if (qcodeTypes.length >= 4) {
                    long EquipID = 0;
                    try {
                        // A non-numeric first field shows a toast and returns, leaving EquipID and
                        // the label unchanged.
                        EquipID = Long.valueOf(qcodeTypes[0]);
                    } catch (Exception e) {
                        toastShow("二维码格式不正确:" + qcodeRes, 0);
                        return;
                    }
                    sdE.EquipID = EquipID;
                    txvEquipID.setText(qcodeTypes[3]);
                } else {
                    toastShow("二维码格式不正确:" + qcodeRes, 0);
                }
            }
        }
        //延期天数
        else if (requestCode == 27) {
            if (resultCode == activity.RESULT_OK) {
                sdE.DelayDays = data.getIntExtra("DelayDays", 0);
                bindDelayDays();
            }
        } else if (requestCode == 100) {
            if (resultCode == activity.RESULT_OK) {
                String users = data.getStringExtra("STAFF_HOURS_USER");
                double time = data.getDoubleExtra("STAFF_HOURS_TIME", 0);
                tvStaffHours.setText(users);
                // The work-hour field is overwritten with the total, rounded to two places, only
                // when isStaffHoursDisableEdit() is true. Otherwise only the staff names are
                // shown.
                if (isStaffHoursDisableEdit()) edtWorkHour.setText(Utils.getRound(time, 2));
                LogUtil.i("onActivityResult: " + time);
            }
        } else if (requestCode == 11101) {
            if (resultCode == activity.RESULT_OK) {
                sdE.UpgradeAssigners = data.getStringExtra("Users");
                LogUtil.d("result = " + sdE.UpgradeAssigners);
                doUpload();
            }
        } else if (requestCode == 11111) {//打开服务类型树
            if (resultCode == activity.RESULT_OK) {
                mReclassifiedId = data.getLongExtra("ServiceTypeID", 0);
                mReclassifiedName = data.getStringExtra("ServiceTypeName");
                // The id is stored as text, so a missing extra becomes "0".
                sdE.MultiServiceTypeID = mReclassifiedId + "";
                sdE.MultiServiceTypeName = mReclassifiedName;
                // Which label shows the new type depends on the order's style. Advisory and
                // service share one label. Other styles update only sdE.
                switch (ServiceStyleType.getStyleByCode(sdE.StyleID)) {
                    case repair://维修
                        tvReclassified.setText(mReclassifiedName);
                        break;
                    case complain://投诉进来的
                        tvComplaintReclassified.setText(mReclassifiedName);
                        break;
                    case advisory://咨询
                    case service://咨询
                        tvAdvisoryReclassified.setText(mReclassifiedName);
                        break;
                }
            }
        }
    }

    // **************************************拍照单元

    /**
     * 显示拍照选择框( 对应多张拍照的时候选择)
     */
    private void takePhoto(final ArrayList<PhotoE> photoList, String status, final String photoType, final int takeRequestCode, final int chooseRequestCode,
                           final int audioRequestCode, int managerRequestCode, final int drawRequestCode) {

        // With no photos yet, a step that is not the current one offers nothing. With photos, the
        // manager always opens and is told through IsNow whether the step is current.
        final boolean isNow = isNowStep(status);

        if (photoList.size() <= 0) {
            if (!isNow) {
                return;
            }
            ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(activity);
            if (getAddPhotoMethod("take", photoType)) {

                // In HD mode, request codes 15 and 16 skip the menu and open the camera directly,
                // even when album or other options would be allowed.
                if (isHd && (takeRequestCode == 16 || takeRequestCode == 15)) {
                    mediaTaker.takeImage(activity, takeRequestCode);
                    return;
                } else {
                    builder.addItem("拍照", new ItemAlertDialog.ItemBuilder.Callback() {

                        @Override
                        public void onItemClick(String title) {
                            mediaTaker.takeImage(activity, takeRequestCode);
                        }
                    });
                }
            }
            if (getAddPhotoMethod("pick", photoType)) {
                builder.addItem("相册", new ItemAlertDialog.ItemBuilder.Callback() {

                    @Override
                    public void onItemClick(String title) {
                        // Picked images are passed back under "PhotoList" with the choose request
                        // code, which matches what the "choose" branch of getFileFromResult reads.
                        mediaTaker.pickImage(activity, 99, new MediaTaker.OnImagePickListener() {
                            @Override
                            public void pickImageResult(ArrayList<ImageEntry> selectedImages) {
                                ArrayList<String> photoPathList = new ArrayList<String>();
                                for (ImageEntry imageEntry : selectedImages) {
                                    photoPathList.add(imageEntry.path);
                                }
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("PhotoList", photoPathList);
                                onPhotoResult(chooseRequestCode, activity.RESULT_OK, intent);
                            }
                        });
                    }
                });
            }
            if (getAddPhotoMethod("audio", photoType)) {
                builder.addItem("录音", new ItemAlertDialog.ItemBuilder.Callback() {
                    @Override
                    public void onItemClick(String title) {
                        mediaTaker.audioRecord(activity, audioRequestCode);
                    }
                });
            }
            if (getAddPhotoMethod("draw", photoType)) {
                builder.addItem("签字", new ItemAlertDialog.ItemBuilder.Callback() {
                    @Override
                    public void onItemClick(String title) {
                        mediaTaker.draw(activity, new MediaTaker.OnDrawListener() {
                            @Override
                            public void drawResult(String fileName) {
                                // The drawing is passed back under "FilePath" for the "draw"
                                // branch of getFileFromResult.
                                Intent intent = new Intent();
                                intent.putExtra("FilePath", fileName);
                                onPhotoResult(drawRequestCode, activity.RESULT_OK, intent);
                            }
                        });
                    }
                });
            }
            builder.show();
        }
        // 显示已有的照片列表
        else {

            Intent intent = new Intent(activity, ServicePhotoManager.class);
            intent.putExtra("IsNow", isNow);
            intent.putExtra("ServiceID", ServiceID);
            intent.putExtra("isOnLine", isOnLine);
            intent.putExtra("PhotoType", photoType);
            intent.putExtra("PhotoList", photoList);
            startActivityForResult(intent, managerRequestCode);
        }
    }

    /**
     * Taking a photo is always allowed. The album is allowed for type 6 always, and for types 1, 3
     * and 5 only when app setting 12 equals 1. Audio is allowed only for type 6 and drawing only
     * for type 5. Any other name gives false. For example, type "4" offers only the camera.
     */
    public static boolean getAddPhotoMethod(String name, String photoType) {
        boolean result = false;
        if ("take".equals(name)) {
            result = true;
        } else if ("pick".equals(name)) {
            boolean isLbs = photoType.equals("6");
            boolean isPickType = photoType.equals("1") || photoType.equals("3") || photoType.equals("5");
            int AppSettingIndex_12 = LocalStoreSingleton.getInstance().getAppSettingByIndex(12);
            boolean isPickBooleanTrue = AppSettingIndex_12 == 1;
            // 类型6始终可选相册，类型1、3、5需开启相册设置
            if (isLbs || (isPickType && isPickBooleanTrue)) result = true;
        } else if ("audio".equals(name)) {
            result = photoType.equals("6");
        } else if ("draw".equals(name)) {
            result = photoType.equals("5");
        }
        return result;
    }

    /**
     * Request codes map to a list and a photo type. 15, 151, 18, 181 and 12 go to PhotoAnnexList
     * as "1". 16, 19 and 13 go to DealPhotoList as "3". 25, 26, 24 and 32 go to
     * ConfirmationFormList as "5". 21, 22 and 20 go to AcceptancePhotoList as "4". 29, 30, 28 and
     * 31 go to ThirdUnitPhotoList as "6".
     */
    private void onPhotoResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == activity.RESULT_OK) {
            // 添加图片处理
            if (requestCode == 15) {
                getFileFromResult(intent, "take", sdE.PhotoAnnexList, "1");
                // For request code 15 the arrive date is filled only when still empty. Request
                // codes 151 and 181 always overwrite it and switch the layout from mode1 to mode2.
                if (txvArriveDate.getText().toString().trim().isEmpty()) {
                    // 添加服务单图片,自动填写到场日期（当前日期）

                    if (isYJL) {
                        // For isYJL orders the arrive date comes from the previous step's deal
                        // date, and the expected completion is set to now.
                        txvArriveDate.setText(DataUtils.getDateTimeFormatNormal(ssnE.PrevDealDate));
                        // 预计完成
                        txvAccomplishTime.setText(DataUtils.getNowToFormatNormal());
                        sdE.ArriveDate = ssnE.PrevDealDate;
                    } else {
                        // 添加服务单图片,自动填写到场日期（当前日期）
                        String arriveDateStr = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
                        txvArriveDate.setText(arriveDateStr);
                        sdE.ArriveDate = DataUtils.getDateTimeStr(arriveDateStr);
                    }
                    // 参数60203010为0时，到场日期可以修改
                    txvArriveDate.setEnabled(false);
                    // An empty lstDdE leaves the arrive date locked.
                    for (DataDicE DdE : lstDdE) {
                        if (DdE.ParamTypeID.equals("60203010") && DdE.ParamValue.equals("0")) {
                            txvArriveDate.setEnabled(true);
                            break;
                        }
                    }
                }
            } else if (requestCode == 151) {
                getFileFromResult(intent, "take", sdE.PhotoAnnexList, "1");
                lnlStep1_mode1.setVisibility(View.GONE);
                lnlStep1_mode2.setVisibility(View.VISIBLE);
                if (isYJL) {
                    txvArriveDate.setText(DataUtils.getDateTimeFormatNormal(ssnE.PrevDealDate));
                    // 预计完成
                    txvAccomplishTime.setText(DataUtils.getNowToFormatNormal());
                    sdE.ArriveDate = ssnE.PrevDealDate;
                } else {
                    // 添加服务单图片,自动填写到场日期（当前日期）
                    String arriveDateStr = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
                    txvArriveDate.setText(arriveDateStr);
                    sdE.ArriveDate = DataUtils.getDateTimeStr(arriveDateStr);
                }
                // 参数60203010为0时，到场日期可以修改
                txvArriveDate.setEnabled(false);
                for (DataDicE DdE : lstDdE) {
                    if (DdE.ParamTypeID.equals("60203010") && DdE.ParamValue.equals("0")) {
                        txvArriveDate.setEnabled(true);
                        break;
                    }
                }
            } else if (requestCode == 18) {
                getFileFromResult(intent, "choose", sdE.PhotoAnnexList, "1");
            } else if (requestCode == 181) {
                getFileFromResult(intent, "choose", sdE.PhotoAnnexList, "1");
                lnlStep1_mode1.setVisibility(View.GONE);
                lnlStep1_mode2.setVisibility(View.VISIBLE);
                if (isYJL) {
                    txvArriveDate.setText(DataUtils.getDateTimeFormatNormal(ssnE.PrevDealDate));
                    txvAccomplishTime.setText(DataUtils.getNowToFormatNormal());
                    sdE.ArriveDate = ssnE.PrevDealDate;
                } else {
                    // 添加服务单图片,自动填写到场日期（当前日期）
                    String arriveDateStr = DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd HH:mm");
                    txvArriveDate.setText(arriveDateStr);
                    sdE.ArriveDate = DataUtils.getDateTimeStr(arriveDateStr);
                }
                // 参数60203010为0时，到场日期可以修改
                txvArriveDate.setEnabled(false);
                for (DataDicE DdE : lstDdE) {
                    if (DdE.ParamTypeID.equals("60203010") && DdE.ParamValue.equals("0")) {
                        txvArriveDate.setEnabled(true);
                        break;
                    }
                }
            } else if (requestCode == 12) {
                getFileFromResult(intent, "manager", sdE.PhotoAnnexList, "1");
            } else if (requestCode == 16) {
                // 记录拍照时间
                Bundle bundle = new Bundle();
                bundle.putSerializable("TakePhotoTime", new Date());
                intent.putExtras(bundle);
                getFileFromResult(intent, "take", sdE.DealPhotoList, "3");
            } else if (requestCode == 19) {
                getFileFromResult(intent, "choose", sdE.DealPhotoList, "3");
            } else if (requestCode == 13) {
                getFileFromResult(intent, "manager", sdE.DealPhotoList, "3");
            } else if (requestCode == 25) {
                getFileFromResult(intent, "take", sdE.ConfirmationFormList, "5");
            } else if (requestCode == 26) {
                getFileFromResult(intent, "choose", sdE.ConfirmationFormList, "5");
            } else if (requestCode == 24) {
                getFileFromResult(intent, "manager", sdE.ConfirmationFormList, "5");
            } else if (requestCode == 32) {
                getFileFromResult(intent, "draw", sdE.ConfirmationFormList, "5");
            } else if (requestCode == 21) {
                getFileFromResult(intent, "take", sdE.AcceptancePhotoList, "4");
            } else if (requestCode == 22) {
                getFileFromResult(intent, "choose", sdE.AcceptancePhotoList, "4");
            } else if (requestCode == 20) {
                getFileFromResult(intent, "manager", sdE.AcceptancePhotoList, "4");
            } else if (requestCode == 29) {
                getFileFromResult(intent, "take", sdE.ThirdUnitPhotoList, "6");
            } else if (requestCode == 30) {
                getFileFromResult(intent, "choose", sdE.ThirdUnitPhotoList, "6");
            } else if (requestCode == 28) {
                getFileFromResult(intent, "manager", sdE.ThirdUnitPhotoList, "6");
            } else if (requestCode == 31) {
                getFileFromResult(intent, "audio", sdE.ThirdUnitPhotoList, "6");
            }
        }
    }

    /**
     * 通用方法掉取文件
     */
    private void getFileFromResult(Intent intent, String type, List<PhotoE> photoList, String photoType) {
        // "take", "audio" and "draw" each append one file. "choose" appends every returned path.
        // "manager" replaces the whole list with the manager's copy. After that, the view for the
        // given photo type is refreshed.
        String filename = null;
        if (type.equals("take")) {
            filename = mediaTaker.getFromTakePhoto(intent);
        } else if (type.equals("choose")) {
            ArrayList<String> photoPathList = intent.getStringArrayListExtra("PhotoList");
            for (String photoName : photoPathList) {
                PhotoE photo = new PhotoE();
                photo.FileName = photoName;
                photo.PhotoType = photoType;
                photoList.add(photo);
            }
        } else if (type.equals("manager")) {
            // The list is cleared and refilled in place because it belongs to sdE, and every
            // holder of that reference must see the result.
            photoList.clear();
            photoList.addAll((ArrayList<PhotoE>) intent.getSerializableExtra("PhotoList"));
        } else if (type.equals("audio")) {// 录音
            filename = mediaTaker.getFromAudio(activity, intent);
        } else if (type.equals("draw")) {
            filename = intent.getStringExtra("FilePath");
        }
        if (filename != null) {
            PhotoE photoE = new PhotoE();
            photoE.FileName = filename;
            photoE.PhotoType = photoType;
            photoList.add(photoE);
        }
        // 显示画面
        if (photoType.equals("1")) {
            showPhoto(sdE.PhotoAnnexList, imvPhotoAnnex, txvPhotoAnnex, "处理前", false, false);
        } else if (photoType.equals("3")) {
            if (isDealOrderAttachment) {
                showPhoto(sdE.DealPhotoList, ivDealOrderAttachment, tvDealOrderAttachment, "附件", false, false);// 变成附件处理方式
            } else {
                showPhoto(sdE.DealPhotoList, imvDealPhoto, tvxDealPhoto, "处理后", false, false);
            }
            // The completion time follows the photo time only when app setting 27 is 1 or 2 and
            // the extra is present.
            Date takePhotoDate = (Date) intent.getSerializableExtra("TakePhotoTime");
            if (LocalStoreSingleton.getInstance().getAppSettingByIndex(27) == 1 || LocalStoreSingleton.getInstance().getAppSettingByIndex(27) == 2) {
                //直接拍照 & 拍照时间不为空
                if (takePhotoDate != null) {
                    setAccomplishTime(DataUtils.getDateStrFormat(takePhotoDate, "yyyy-MM-dd HH:mm"));
                }
            }
            //如果是拍完照  则把完成时间设置为拍照 的 Time
        } else if (photoType.equals("5")) {
            showPhoto(sdE.ConfirmationFormList, imvConfirmationForm, txvConfirmationForm, "客户确认单", false, false);
        } else if (photoType.equals("4")) {
            showPhoto(sdE.AcceptancePhotoList, imvAcceptancePhoto, txvAcceptancePhoto, "验收", false, false);
        } else if (photoType.equals("6")) {
            showPhoto(sdE.ThirdUnitPhotoList, imvThirdUnitPhoto, txvThirdUnitPhoto, "上传（录音、截图）", false, false);
        }
    }

    /**
     * The title shows the item count, and the preview shows the last item in the list. For remote
     * items, offline mode or an order being edited locally uses the local file, and otherwise the
     * server image for the item's ID is used.
     */
    private void showPhoto(List<PhotoE> PhotoList, ImageView imageView, TextView tvTitle, String name, boolean isThumbnail, boolean isRemote) {
        // 显示照片
        tvTitle.setText(name + "(" + PhotoList.size() + ")");
        if (PhotoList != null && PhotoList.size() > 0) {
            PhotoE photoE = PhotoList.get(PhotoList.size() - 1);
            String photPath = null;
            if (isRemote) {
                if (!isOnLine || activity.bllOff.isEdit(ServiceID)) {
                    photPath = "file://" + photoE.FileName;
                } else {
                    photPath = MenuUtils.GetImageUrlByID(photoE.ID);
                }
            } else {
                // A bare file name with no path separator is resolved under the BriraDor folder on
                // external storage.
                if (photoE.FileName.indexOf("/") < 0 && photoE.FileName.indexOf("\\") < 0) {
                    photPath = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriraDor/" + photoE.FileName;
                } else {
                    photPath = "file://" + photoE.FileName;
                }
            }

            // 其他文件格式
            if (photoE.FileName.lastIndexOf(".amr") > 0 || photoE.FileName.lastIndexOf(".m4a") > 0 || photoE.FileName.lastIndexOf(".mp3") > 0 || photoE
                    .FileName.lastIndexOf(".wma") > 0) {
                //设置背景
                imageView.setImageResource(android.R.drawable.presence_audio_busy);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else if (photoE.FileName.lastIndexOf(".3gp") > 0 || photoE.FileName.lastIndexOf(".mp4") > 0 || photoE.FileName.lastIndexOf(".wmv") > 0) {
                imageView.setImageResource(android.R.drawable.presence_video_busy);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                mImageLoader.displayImage(photPath, imageView, options);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // With an empty list, a thumbnail view shows the placeholder, and otherwise the image
            // and background are cleared.
            if (isThumbnail) {
                imageView.setImageResource(R.drawable.service_load_img);
            } else {
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }

    private void getLocalPhoto(List<PhotoE> PhotoList, short FileKind) {
        // The condition starts with "and" because it is appended to the query's own conditions. It
        // selects rows for this ServiceID and FileKind.
        String qcon = "and a.ClientTableID = " + ServiceID + " and FileKind = " + FileKind;
        // 获取本地照片记录
        List<PhotoE> lstReturn = bPhotoSql.GetByQuery(qcon, rc);
        // Rows are appended, and entries already in PhotoList are kept.
        for (PhotoE item : lstReturn) {
            PhotoList.add(item);
        }
    }
    // *************************************************************拍照结束
}
