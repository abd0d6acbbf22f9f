/*
 * Single-method callback that asks an implementer to show its search view.
 */
package com.valvorix.video.view;

public interface ShowSearchViewInterface {
    void showSearchView();
}
