package com.brirador.wygljava.agent.util;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.delegate.image.ImageLoader;
import com.brirador.wygljava.R;
import com.brirador.wygljava.application.MenuUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A user's avatar: the photo when one is given, otherwise a coloured background with the last two
 * characters of the name. Each user id keeps the background it first got, for the life of this
 * instance (the sign-in record screen hands the instance on, so it is Serializable).
 */
public class ColorHeadPhotoUtils implements Serializable {

    public static final int[] userIcon = new int[]{R.drawable.user_icon_0, R.drawable.user_icon_1,
            R.drawable.user_icon_2, R.drawable.user_icon_3, R.drawable.user_icon_4,
            R.drawable.user_icon_5, R.drawable.user_icon_6, R.drawable.user_icon_7,
            R.drawable.user_icon_8, R.drawable.user_icon_9};

    private int iconIndex = 0;
    private final HashMap<Long, Integer> userImg = new HashMap<Long, Integer>();

    /** The photo of a file id (0: none). */
    public void setPhoto(long userID, String userName, long photoID, boolean isRefresh, TextView txvUserName, ImageView imvPhoto) {
        setPhoto(userID, userName, photoID, isRefresh, txvUserName, imvPhoto, -1);
    }

    public void setPhoto(long userID, String userName, long photoID, boolean isRefresh, TextView txvUserName, ImageView imvPhoto, long iconIndex) {
        setPhoto(userID, userName, photoID > 0 ? MenuUtils.GetImageUrlByFileID(photoID) : null, txvUserName, imvPhoto, iconIndex);
    }

    /**
     * @param userIcon  the photo's address, or null for the coloured name
     * @param iconIndex the background to start from; negative keeps the running counter
     */
    public void setPhoto(long userID, String userName, String userIcon, TextView txvUserName, ImageView imvPhoto, long iconIndex) {
        if (iconIndex >= 0)
            this.iconIndex = (int) (iconIndex % ColorHeadPhotoUtils.userIcon.length);

        imvPhoto.setBackgroundResource(R.drawable.service_user_photo);
        if (userID > 0 && !TextUtils.isEmpty(userIcon)) {
            ImageLoader.with(imvPhoto).load(userIcon).placeholder(R.drawable.service_user_photo)
                    .onError(R.drawable.service_user_photo).into(imvPhoto).request();
            txvUserName.setText("");
        } else if (TextUtils.isEmpty(userName)) {
            txvUserName.setText("");
        } else {
            imvPhoto.setBackgroundResource(getCustomPhotoSrc(userID));
            txvUserName.setText(getCustomPhotoName(userName));
        }
    }

    private int getCustomPhotoSrc(long userID) {
        Integer index = userImg.get(userID);
        if (index == null) {
            index = iconIndex;
            userImg.put(userID, index);
            iconIndex++;
        }
        return userIcon[index % userIcon.length];
    }

    /** The last two characters of the name (a shorter name as it is). */
    private static String getCustomPhotoName(String name) {
        return name.length() > 2 ? name.substring(name.length() - 2) : name;
    }
}
