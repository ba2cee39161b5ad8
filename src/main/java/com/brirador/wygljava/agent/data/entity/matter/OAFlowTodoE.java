/*
 * Mutable record for one OA flow to-do item, with all state in public fields that callers set
 * directly. toString dumps every field on a single line, including TimeOutHours and ThirdFlag.
 */
package com.brirador.wygljava.agent.data.entity.matter;

import com.brirador.wygljava.agent.annotation.NoSqlField;

public class OAFlowTodoE {
    public long ID;//(long)单据号
    public String Title;//(string)标题
    public String Content;//(string)内容
    public String CreateDateTime;//(string)创建时间
    public String CreateUserName;//(string)发送人 
    public String CreateDateTimeDisplayStr;//(string)显示的创建时间
    public String URL;//(string)URL
    public String NewMobileUrl;//(string)新URL
    public int Flag;//(int)来源
    /**
     * Starts as an empty string, so toString prints SerialNum='' rather than SerialNum='null' when
     * no value was assigned.
     */
    public String SerialNum = "";//(string)序列号
    public String CreateDepartment;//(string)创建单位
    public int UrgentLevel;//(int)紧急程度 0:普通 1:紧急 2:特急
    public int IsShare;//(int)是否共享：1共享 0非共享
    public int IsNewMobile;//(int)是否有新的手机端单据处理
    /**
     * TimeOutHours is the only field marked NoSqlField, yet it still appears in toString.
     */
    @NoSqlField
    public int TimeOutHours;//超时时长显示

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset one shows as 'null'. ThirdFlag
        // is declared after this method but is still listed, last.
        return "OAFlowTodoE{" +
                "ID=" + ID +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", CreateDateTimeDisplayStr='" + CreateDateTimeDisplayStr + '\'' +
                ", URL='" + URL + '\'' +
                ", NewMobileUrl='" + NewMobileUrl + '\'' +
                ", SerialNum='" + SerialNum + '\'' +
                ", CreateDepartment='" + CreateDepartment + '\'' +
                ", Flag=" + Flag +
                ", UrgentLevel=" + UrgentLevel +
                ", IsShare=" + IsShare +
                ", IsNewMobile=" + IsNewMobile +
                ", TimeOutHours=" + TimeOutHours +
                ", ThirdFlag='" + ThirdFlag + '\'' +
                '}';
    }

    public String ThirdFlag;
}
