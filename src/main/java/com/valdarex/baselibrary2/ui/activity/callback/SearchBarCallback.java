/*
 * Callback contract with one no-argument request to add a search bar.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

public interface SearchBarCallback {
    void addSearchBar();
}
