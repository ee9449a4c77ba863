package com.obvotix.mehmet.mansetler;

import android.app.Activity;

/**
 * Customlistmnst's rows without the urls: titles[position] in txt and imageId[position] in img.
 */
public class Customlist extends Customlistmnst {

public Customlist(Activity context, String[] titles, Integer[] imageId) {
	super(context, titles, null, imageId);
}
}
