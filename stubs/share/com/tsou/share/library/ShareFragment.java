/*
 * Stand-in for the share library, which can't be had: a fragment that shows what is to be shared
 * and a button that hands it to Android's share chooser.
 */
package com.tsou.share.library;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShareFragment extends Fragment {
	private ShareModel mModel;
	private Bitmap mImage;
	private boolean mShareAtOnce;

	/**
	 * The app key belongs to the share services and is not used here. A null image shares text
	 * only; with shareAtOnce the chooser opens as soon as the fragment shows.
	 */
	public ShareFragment(ShareModel model, String appKey, Bitmap image, boolean shareAtOnce) {
		mModel = model;
		mImage = image;
		mShareAtOnce = shareAtOnce;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xFFFFFFFF);
		TextView title = new TextView(getActivity());
		title.setText(mModel.getTitle());
		view.addView(title);
		if (mImage != null) {
			ImageView image = new ImageView(getActivity());
			image.setImageBitmap(mImage);
			view.addView(image);
		}
		TextView content = new TextView(getActivity());
		content.setText(mModel.getContent());
		view.addView(content);
		Button button = new Button(getActivity());
		button.setText(R.string.share);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		view.addView(button);
		if (mShareAtOnce) {
			share();
		}
		return view;
	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mModel.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, mModel.getContent());
		startActivity(Intent.createChooser(intent, mModel.getTitle()));
	}
}
