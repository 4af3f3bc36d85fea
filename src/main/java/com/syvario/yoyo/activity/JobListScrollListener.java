/*
 * Loads the next page of JobListActivity's job list when scrolling reaches the last row while
 * fewer rows than totalCount are shown.
 */
package com.syvario.yoyo.activity;

import android.widget.AbsListView;

class JobListScrollListener implements AbsListView.OnScrollListener{
	final JobListActivity activity;
	JobListScrollListener(JobListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {
		// An attached footer blocks further requests. Example: with 20 of 50 rows and last visible
		// position 19, 19+1 == 20 and 20 < 50, so one page is loaded.
		if(activity.jobListView.getFooterViewsCount()<1){
			if(activity.jobListView.getLastVisiblePosition()+1==totalItemCount&&
					totalItemCount<activity.totalCount){
				activity.jobListView.addFooterView(activity.footerView);
				activity.loadNextPage();
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
