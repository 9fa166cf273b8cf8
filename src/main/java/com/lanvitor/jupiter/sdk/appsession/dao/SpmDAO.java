package com.lanvitor.jupiter.sdk.appsession.dao;

/**
 * AppSession's spm; the same stored JSON as BraceSpf's SpmDAO (same prefs file and key).
 */
public class SpmDAO extends com.lanvitor.apps.brace.sdk.bracespf.dao.SpmDAO {
}
