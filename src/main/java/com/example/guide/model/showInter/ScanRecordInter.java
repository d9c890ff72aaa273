/*
 * Declares no members of its own, so implementers need only satisfy BaceShowInter.
 */
package com.example.guide.model.showInter;

public interface ScanRecordInter extends BaceShowInter {

}
