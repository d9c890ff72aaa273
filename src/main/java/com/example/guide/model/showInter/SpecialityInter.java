/*
 * Callback contract whose implementer receives a list of strings through onSpeciality.
 */
package com.example.guide.model.showInter;

import java.util.List;

public interface SpecialityInter extends BaceShowInter {

    void onSpeciality(List<String> result);
}
