package com.obvotix.mehmet.mansetler;

import android.app.Activity;

/**
 * Customlistmnst's rows without the urls: names[position] in txt and imageId[position] in img.
 */
public class Customlist extends Customlistmnst {

public Customlist(Activity context, String[] web, Integer[] imageId) {
	super(context, web, null, imageId);
}
}
