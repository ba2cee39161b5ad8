/*
 * Mutable record for one OA to-do item, with public fields that callers set directly. Besides the
 * fields it shares with the flow to-do record, it carries the approval state name, the current
 * step and that step's handler. toString lists every field on one line.
 */
package com.brirador.wygljava.agent.data.entity.matter;

public class OATodoE {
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
     * Unlike the OAFlowTodoE counterpart, this field has no default, so an unset value is null and
     * prints as SerialNum='null'.
     */
    public String SerialNum;//(string)序列号
    public String CreateDepartment;//(string)创建单位
    public String StateName;//（string）审批事项状态名称
    public int IsNewMobile;//(int)是否有新的手机端单据处理
    public String CurrStepName;//(string)当前步骤名称
    public String CurrStepHandleName;//(string)当前步骤处理人名称 

    @Override
    public String toString() {
        // Quoted string fields print as 'null' when unset. ThirdFlag is declared below this method
        // but is still included, last.
        return "OATodoE{" +
                "ID=" + ID +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", CreateDateTimeDisplayStr='" + CreateDateTimeDisplayStr + '\'' +
                ", URL='" + URL + '\'' +
                ", NewMobileUrl='" + NewMobileUrl + '\'' +
                ", Flag=" + Flag +
                ", SerialNum='" + SerialNum + '\'' +
                ", CreateDepartment='" + CreateDepartment + '\'' +
                ", StateName='" + StateName + '\'' +
                ", IsNewMobile=" + IsNewMobile +
                ", CurrStepName='" + CurrStepName + '\'' +
                ", CurrStepHandleName='" + CurrStepHandleName + '\'' +
                ", ThirdFlag='" + ThirdFlag + '\'' +
                '}';
    }

    public String ThirdFlag;//(string)第三方标志
}
