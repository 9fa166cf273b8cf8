/*
 * Empty implementation of all five IPageCallback methods. Callers subclass it and override only
 * the page events they care about, instead of implementing the whole interface.
 */
package com.lanvitor.towerwebview.callback;

/** Does nothing: subclasses override what they need. */
public class DefaultPageCallback implements IPageCallback {
    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageTitle(String title) {
    }

    @Override
    public void onPageProgress(int progress) {
    }
}
