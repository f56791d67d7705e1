/*
 * Stand-in for the share library, which can't be had: what the app shares, a title, a URL and a
 * content text.
 */
package com.tsou.share.library;

public class ShareModel {
	private String mTitle;
	private String mUrl;
	private String mContent;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}
}
