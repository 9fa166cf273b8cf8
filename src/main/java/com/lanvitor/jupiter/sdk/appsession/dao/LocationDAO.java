package com.lanvitor.jupiter.sdk.appsession.dao;

/**
 * AppSession's location; the same stored JSON as BraceSpf's LocationDAO (same prefs file and key).
 */
public class LocationDAO extends com.lanvitor.apps.brace.sdk.bracespf.dao.LocationDAO {
}
