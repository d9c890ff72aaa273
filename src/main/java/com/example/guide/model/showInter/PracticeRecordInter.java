/*
 * Callback contract whose implementer receives a RecordData through onPracticeRecord.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.RecordData;

public interface PracticeRecordInter extends BaceShowInter {

    void onPracticeRecord(RecordData result);
}
