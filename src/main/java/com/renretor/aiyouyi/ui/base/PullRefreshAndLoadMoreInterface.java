/*
 * Operations to start and stop refresh and load-more, and to read the current page.
 */
package com.renretor.aiyouyi.ui.base;

public interface PullRefreshAndLoadMoreInterface {

	void stopLoadMore();

	void stopRefresh();

	void refresh();

	void loadMore();

	int getCurrentPage();

}
