/*
 * Carries the metadata of one stored file (id, name, size, link and group) as public fields, with
 * a toString that prints every field.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class FileResultBean implements Serializable{

    /**
     * fileId : XXX
     * fileName : YYY
     * fileSize : ZZZ
     * fileUrl : null
     * groupId : null
     */

    public long fileId;
    public String fileName;
    /**
     * Size is a long, so values above the int range still fit.
     */
    public long fileSize;
    public String fileUrl;
    public String groupId;


    @Override
    public String toString() {
        return "FileResultBean{" +
                "fileId=" + fileId +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileUrl='" + fileUrl + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
