/*
 * File record whose fields all start non-null; DateTime is set to the time of construction.
 */
package com.brirador.wygljava.agent.data.entity.common;

import java.util.Date;

public class SystemFileE {
    public long ID = 0;
    public long FileID = 0;
    public String FileName = "";
    public String URL = "";
    public Date DateTime = new Date();
    public long CreateUserID = 0;
    public int FileSize = 0;

    /**
     * Returns the text after the last dot, or the whole name when there is no usable dot. For
     * example, report.tar.gz gives gz, while README (dot at -1) and archive. (dot at the last
     * index) come back unchanged. A null or empty name is returned as is.
     */
    public String getExtensionName() {
        if ((FileName != null) && (FileName.length() > 0)) {
            int dot = FileName.lastIndexOf('.');
            if ((dot > -1) && (dot < (FileName.length() - 1))) {
                return FileName.substring(dot + 1);
            }
        }
        return FileName;
    }

    @Override
    public String toString() {
        return "SystemFileE{" +
                "ID=" + ID +
                ", FileID=" + FileID +
                ", FileName='" + FileName + '\'' +
                ", URL='" + URL + '\'' +
                ", DateTime=" + DateTime +
                ", CreateUserID=" + CreateUserID +
                ", FileSize=" + FileSize +
                '}';
    }
}
