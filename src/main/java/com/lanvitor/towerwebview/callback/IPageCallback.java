/*
 * Page events: load start and finish, a load error with its code, description and failing URL, the
 * title, and load progress.
 */
package com.lanvitor.towerwebview.callback;

public interface IPageCallback {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(int errorCode, String description, String failingUrl);

    void onPageTitle(String title);

    void onPageProgress(int progress);
}
