package pl.milerio.view.search;

/**
 * States of a search screen: the loading spinner, the no-data label and the search tip.
 */
public interface SearchStateView {

    void onResult(boolean loading);

    void setNoDataVisible(boolean visible);

    void setSearchTipVisible(boolean visible);
}
