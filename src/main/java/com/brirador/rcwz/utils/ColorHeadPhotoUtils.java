/*
 * Gives each avatar view either a remote image or a colored initials badge. When a user id and an
 * icon URL are present, the image loader fills the view. Otherwise the last two characters of the
 * name are shown over one of ten colored drawables. The drawable index for each user id is picked
 * once per instance and kept in a map, so a user keeps the same color across calls, while new ids
 * take successive colors from a running counter that callers can reset.
 */
package com.brirador.rcwz.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.image.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorHeadPhotoUtils implements Serializable {

    /**
     * Ten background drawables; stored indexes are reduced modulo this length, so any non-negative
     * index maps onto one of them.
     */
    public static int[] userIcon = new int[]{R.drawable.wz_user_icon_0,
            R.drawable.wz_user_icon_1, R.drawable.wz_user_icon_2,
            R.drawable.wz_user_icon_3, R.drawable.wz_user_icon_4,
            R.drawable.wz_user_icon_5, R.drawable.wz_user_icon_6,
            R.drawable.wz_user_icon_7, R.drawable.wz_user_icon_8,
            R.drawable.wz_user_icon_9,};
    /**
     * Next color index for a user not yet seen. It advances by one for each new user and is
     * overwritten when setPhoto receives a non-negative index.
     */
    private int iconIndex = 0;// 头像索引

    /**
     * Maps a user id to the unreduced index chosen for it, so that user's color stays fixed when
     * the counter moves.
     */
    private HashMap<Long, Integer> userImg = new HashMap<Long, Integer>();


    /**
     * @param userID      用户id
     * @param userName    用户姓名
     * @param userWeight  用户权重
     * @param isRefresh   是否刷新
     * @param txvUserName 用户姓名
     * @param imvPhoto    用户头像控件
     */
    public void setPhoto(long userID, String userName, long userWeight, boolean isRefresh, TextView txvUserName, ImageView imvPhoto) {
        // Passes -1 so the running counter is left unchanged.
        setPhoto(userID, userName, userWeight, isRefresh, txvUserName, imvPhoto, -1);
    }

    public void setPhoto(long userID, String userName, long userWeight, boolean isRefresh, TextView txvUserName, ImageView imvPhoto, int randomIconIndex
                          ) {
        int weight = userWeight < 0 ? -1 : (userWeight == 0 ? 0 : 1);

        // Passes null as the icon URL, so this path always shows the initials badge.
        setPhoto(userID, userName, null, txvUserName, imvPhoto, randomIconIndex);
    }

    /**
     * Inside this method, userIcon is the String parameter, which hides the static drawable array
     * of the same name.
     */
    public void setPhoto(final long userID, String userName, String userIcon, TextView txvUserName, ImageView imvPhoto, int iconIndex) {

        if (iconIndex >= 0)
            this.iconIndex = iconIndex;//指定头像索引

        // The default background is set first; the initials branch replaces it, and an empty name
        // leaves it showing with blank text.
        imvPhoto.setBackgroundResource(R.drawable.wz_service_user_photo);
        if (userID > 0 && userIcon != null) {

            if (userIcon.startsWith("http://"))
                userIcon += "&W=100&H=100";

            // The user's details are put on the view's tag before the load starts; colorIndex
            // copies the iconIndex argument, so it is -1 when none was given.
            PhotoAbout photoAbout = new PhotoAbout();
            photoAbout.imvPhoto = imvPhoto;
            photoAbout.txvUserName = txvUserName;
            photoAbout.userName = userName;
            photoAbout.userID = userID;
            photoAbout.colorIndex = iconIndex;
            imvPhoto.setTag(photoAbout);
            ImageLoader.with(imvPhoto).into(imvPhoto).url(userIcon).diskCache().request();
            // Clears the name so no initials are left over the image.
            txvUserName.setText("");
        } else {
            if (TextUtils.isEmpty(userName)) {
                txvUserName.setText("");
            } else {
                imvPhoto.setBackgroundResource(getCustomPhotoSrc(userID));
                txvUserName.setText(getCustomPhotoName(userName));
            }
        }
    }

    /**
     * 对自定义头像背景进行赋值
     */
    private int getCustomPhotoSrc(long userID) {
        // Example: with the counter at 12, a new id gets 12 % 10 = 2, so icon 2; 12 is stored and
        // the counter becomes 13. Later calls for that id return icon 2 whatever the counter
        // holds.
        int ColorIndex = 0;
        if (userImg.containsKey(userID)) {
            ColorIndex = userImg.get(userID);
            ColorIndex = ColorIndex % userIcon.length;
            return userIcon[ColorIndex];
        } else {
            ColorIndex = iconIndex % userIcon.length;
            userImg.put(userID, iconIndex);
            iconIndex++;
            return userIcon[ColorIndex];
        }
    }

    /**
     * 对自定义头像背景进行赋值
     *
     * @param userID          用户id
     * @param assignIconIndex 指定头像索引，小于0时随机获取
     */
    private int getCustomPhotoSrc(long userID, int assignIconIndex) {
        int ColorIndex = 0;
        if (userImg.containsKey(userID)) {
            ColorIndex = userImg.get(userID);
            ColorIndex = ColorIndex % userIcon.length;
            return userIcon[ColorIndex];
        } else {
            assignIconIndex = assignIconIndex >= 0 ? assignIconIndex : new Random().nextInt(10);
            ColorIndex = assignIconIndex % userIcon.length;
            userImg.put(userID, assignIconIndex);
            return userIcon[ColorIndex];
        }
    }

    /**
     * 对自定义头像名称进行处理
     *
     * @param customPhotoName 需要处理的字符串
     */
    private String getCustomPhotoName(String customPhotoName) {
        // Keeps the last two characters for Chinese and other names alike, so a three-character
        // name loses its first one. A one-character name makes substring throw, and the catch
        // returns it unchanged.
        try {
            if (hasChineseChar(customPhotoName)) {
                customPhotoName = customPhotoName.substring(
                        customPhotoName.length() - 2,
                        customPhotoName.length());
            } else {
                customPhotoName = customPhotoName.substring(
                        customPhotoName.length() - 2,
                        customPhotoName.length());
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        return customPhotoName;
    }


    /**
     * @Description: 判断是否包含中文
     * @param str 带判断的字符串
     * @return boolean  true:含中文  false:不含中文
     */
    public static boolean hasChineseChar(String str) {
        // Null counts as having no Chinese. find succeeds if any single character lies in the
        // range, so a Latin name with one Chinese character returns true. The pattern is compiled
        // on every call.
        if (str == null) return false;
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the ColorHeadPhotoUtils
     * that created it.
     */
    public class PhotoAbout {
        public ImageView imvPhoto;
        public TextView txvUserName;
        public String userName;
        public long userID;
        public int colorIndex;
    }
}
