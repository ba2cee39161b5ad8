/*
 * Holds one work menu entry as public fields. These cover its IDs, parent menu ID, layer and leaf
 * flag, URL and icons, module, order, creator and updater, and an IsAddToTopWork flag. toString
 * prints them all as one line.
 */
package com.brirador.wygljava.agent.data.entity.work;

public class WorkMenuE {
    public String MenuID;
    public String MenuName;
    public String FatherMenuID;
    public int Layer;
    public int IsLeaf;
    public String URL;
    public String IconIndex;
    public int OrderID;
    public String ModuleID;
    public String ModuleName;
    public long ID;
    public String Remark;
    public long CreateUserID;
    public String CreateUserName;
    public long UpdateUserID;
    public String UpdateUserName;
    public String UpdateDateTime;
    public String CreateDateTime;
    /**
     * IconUrl starts as an empty string, so unlike ImgUrl it is not null unless set to null.
     */
    public String IconUrl = "";
    public String ImgUrl;
    public long UserID;
    public String ServerAddress;
    public int IsAddToTopWork;

    /**
     * Prints all 23 fields in declaration order and puts string values in single quotes. For
     * example, a fresh instance shows MenuID='null' and IconUrl=''.
     */
    @Override
    public String toString() {
        return "WorkMenuE{" +
                "MenuID='" + MenuID + '\'' +
                ", MenuName='" + MenuName + '\'' +
                ", FatherMenuID='" + FatherMenuID + '\'' +
                ", Layer=" + Layer +
                ", IsLeaf=" + IsLeaf +
                ", URL='" + URL + '\'' +
                ", IconIndex='" + IconIndex + '\'' +
                ", OrderID=" + OrderID +
                ", ModuleID='" + ModuleID + '\'' +
                ", ModuleName='" + ModuleName + '\'' +
                ", ID=" + ID +
                ", Remark='" + Remark + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName='" + UpdateUserName + '\'' +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                ", IconUrl='" + IconUrl + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", UserID=" + UserID +
                ", ServerAddress='" + ServerAddress + '\'' +
                ", IsAddToTopWork=" + IsAddToTopWork +
                '}';
    }
}
