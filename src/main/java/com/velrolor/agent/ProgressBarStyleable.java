package com.velrolor.agent;

/**
 * Attributes of HorizontalProgressBarWithNumber, read there by index. res/values/attrs.xml
 * declares them in this order, so their ids ascend as obtainStyledAttributes needs.
 */
public final class ProgressBarStyleable {

	public static int[] progressBarAttrs = {
			R.attr.progress_unreached_color, // 0
			R.attr.progress_reached_color, // 1
			R.attr.progress_reached_bar_height, // 2
			R.attr.progress_unreached_bar_height, // 3
			R.attr.progress_text_size, // 4
			R.attr.progress_text_color, // 5
			R.attr.progress_text_offset, // 6
			R.attr.progress_text_visibility // 7
	};
}
