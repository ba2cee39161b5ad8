/*
 * Declares the view callbacks and presenter requests that link the quality task report screen to
 * its presenter.
 */
package com.brirador.wygljava.activity.quality;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.agent.data.entity.quality.QualityTaskReportE;

import java.util.List;

/**
 * @ClassName : QualityTaskReportContract
 * @Description : 品质检查任务上报
 */
public class QualityTaskReportContract {

  public interface View extends BaseView {


    void loadNoCheckRecord(List<QualityTaskReportE> data);
    void submitSuccess();
  }

  public interface Presenter {

    void getNoCheckRecord(int isReported, int cycleType);
    /**
     * ReportIDs is a comma-joined ID list; the activity passes 2 as IsReported.
     */
    void submitQualityTask(String ReportIDs,int IsReported,String Remark);
  }
}
