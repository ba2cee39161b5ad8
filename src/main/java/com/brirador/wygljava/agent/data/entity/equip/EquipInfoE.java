/*
 * Full description of one device: identity and classification, location and owner, technical
 * ratings, maintenance-contract details, and its fault, maintenance-plan, inspection-plan and
 * subordinate-device lists. Ratings, dates and amounts are all strings, so no arithmetic or date
 * logic happens here. The class is Serializable, but serializing the list fields works only when
 * their elements are serializable too; InspectPlanE and SubordinateEquipBean are.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import com.brirador.wygljava.agent.annotation.NoSqlField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EquipInfoE implements Serializable {

    public long ID;  //设备主键ID
    /**
     * EquipID here is a String code, while ID is the numeric key. InspectPlanE uses a long
     * EquipID, so the two are not interchangeable.
     */
    public String EquipID;   //设备编码
    public String EquipName;
    public String StatusName;

    public String ClassID;    //设备分类ID

    public String ClassName;   //设备类别

    public String AncestorName;   //父级设备名称

    public String IncumbentName;  //所属业主/部门

    public String HouseName;      //房屋门牌号

    /**
     * HouseID is an int, while the other IDs are long.
     */
    public int HouseID; //房屋ID

    public String Location; //安装位置（精确到房间号）

    public long IncumbentID;

    /**
     * These list fields are declared as concrete ArrayList types and stay null until assigned.
     */
    public ArrayList<MaintainFaultE> MaintainFaultList;   //故障明细

    public String Specifications; //规格型号

    public String Depict;   //设备用途

    public String MadeCompany; //生产厂家

    public String AnnualDate;    //投用日期

    public String QualityDate;   //质保期

    public String MaintainCycle;  //保修期

    public String SpecifiedVoltage;  //额定电压

    public String SpecifiedCurrent;  //额定电流

    public String Frequency; //频率

    public ArrayList<MaintainPlanE> MaintainList; //设备保养计划

    public ArrayList<InspectPlanE> InspectList;   //设备巡检计划

    public String Power; //有效功率

    public String Runtime;    //运行小时

    public String TotalPower;  //总用电量

    public String DoupCompanyName; //维护单位(上级单位名称)

    /**
     * The maintaining unit's name and ID are set independently, and nothing keeps them in step.
     */
    public long DoupCompanyID; //维护单位（上级单位id）

    public String DoupAmount;  //维保费用

    public String DoupBeginDate;

    public String DoupEndDate;

    public String LinkName;  //维护单位联系人

    public String LinkTel;   //联系人电话

    /**
     * Marked with the project's NoSqlField annotation; EquipType is the only other field in this
     * class that carries it.
     */
    @NoSqlField
    public int RunningState;    //运行状态 默认为0 ,  1为正常运行,  2为预警,  3为故障报警

    @NoSqlField
    public int EquipType; //0正常  1上级设备

    public List<SubordinateEquipBean> SubordinateEquipList;//下级设备list

    /**
     * Prints the lists through their own toString. EquipType and SubordinateEquipList are left out
     * of the output.
     */
    @Override
    public String toString() {
        return "EquipInfoE{" +
                "ID=" + ID +
                ", EquipID='" + EquipID + '\'' +
                ", EquipName='" + EquipName + '\'' +
                ", StatusName='" + StatusName + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", AncestorName='" + AncestorName + '\'' +
                ", IncumbentName='" + IncumbentName + '\'' +
                ", HouseName='" + HouseName + '\'' +
                ", HouseID=" + HouseID +
                ", Location='" + Location + '\'' +
                ", IncumbentID=" + IncumbentID +
                ", Specifications='" + Specifications + '\'' +
                ", Depict='" + Depict + '\'' +
                ", MadeCompany='" + MadeCompany + '\'' +
                ", AnnualDate='" + AnnualDate + '\'' +
                ", QualityDate='" + QualityDate + '\'' +
                ", MaintainCycle='" + MaintainCycle + '\'' +
                ", SpecifiedVoltage='" + SpecifiedVoltage + '\'' +
                ", SpecifiedCurrent='" + SpecifiedCurrent + '\'' +
                ", Frequency='" + Frequency + '\'' +
                ", Power='" + Power + '\'' +
                ", Runtime='" + Runtime + '\'' +
                ", TotalPower='" + TotalPower + '\'' +
                ", DoupCompanyName='" + DoupCompanyName + '\'' +
                ", DoupCompanyID=" + DoupCompanyID +
                ", DoupAmount='" + DoupAmount + '\'' +
                ", DoupBeginDate='" + DoupBeginDate + '\'' +
                ", DoupEndDate='" + DoupEndDate + '\'' +
                ", LinkName='" + LinkName + '\'' +
                ", LinkTel='" + LinkTel + '\'' +
                ", MaintainList=" + MaintainList +
                ", InspectList=" + InspectList +
                ", MaintainFaultList=" + MaintainFaultList +
                ", RunningState=" + RunningState +
                '}';
    }
}
