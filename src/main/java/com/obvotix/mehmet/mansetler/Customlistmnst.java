package com.obvotix.mehmet.mansetler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Customlistmnst extends ArrayAdapter<String>{

private final Activity context;
private final String[] titles;
private final String[] urls;
private final Integer[] imageId;
/**
 * Rows come from titles, which is passed to the superclass. getView reads imageId at the same
 * position, so imageId needs at least as many entries as titles.
 */
public Customlistmnst(Activity context, String[] titles, String[] urls, Integer[] imageId) {
super(context, R.layout.list_singlemnst, titles);
	this.context = context;
	this.titles = titles;
	this.urls = urls;
	this.imageId = imageId;
}
@Override
public View getView(int position, View view, ViewGroup parent) {
	// A new row view is inflated on every call.
	LayoutInflater inflater = context.getLayoutInflater();
	View rowView= inflater.inflate(R.layout.list_single, null, true);
	TextView txtTitle = rowView.findViewById(R.id.txt);
	
	ImageView imageView = rowView.findViewById(R.id.img);
	txtTitle.setText(titles[position]);
	
	imageView.setImageResource(imageId[position]);
	return rowView;
};
}
