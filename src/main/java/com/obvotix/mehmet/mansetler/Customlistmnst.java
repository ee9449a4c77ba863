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
private final String[] web;
private final String[] urls;
private final Integer[] imageId;
/**
 * Rows come from web, which is passed to the superclass. getView reads imageId at the same
 * position, so imageId needs at least as many entries as web.
 */
public Customlistmnst(Activity context, String[] web, String[] urls, Integer[] imageId) {
super(context, R.layout.list_singlemnst, web);
	this.context = context;
	this.web = web;
	this.urls = urls;
	this.imageId = imageId;
}
@Override
public View getView(int position, View view, ViewGroup parent) {
	// A new row view is inflated on every call.
	LayoutInflater inflater = context.getLayoutInflater();
	View rowView= inflater.inflate(R.layout.list_single, null, true);
	TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
	
	ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
	txtTitle.setText(web[position]);
	
	imageView.setImageResource(imageId[position]);
	return rowView;
};
}
