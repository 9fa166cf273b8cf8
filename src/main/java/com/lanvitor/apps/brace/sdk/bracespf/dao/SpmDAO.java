/*
 * Gson-serialized spm record that BraceSpf saves; isFinished starts false.
 */
package com.lanvitor.apps.brace.sdk.bracespf.dao;

public class SpmDAO {
    public String type;
    public String spmName;
    public String uuid;
    public String spm;
    public String firstVisitTime;
    public boolean isFinished = false;
}
