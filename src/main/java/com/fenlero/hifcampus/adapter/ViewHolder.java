/*
 * Caches one row's child views so MyAdapter looks them up once and then reads them back from the
 * row's tag.
 */
package com.fenlero.hifcampus.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public TextView tvTitle;
	public TextView tvCreateTime;
	public TextView tvOrganizer;
	public TextView tvLocation;
	public TextView tvTimeShort;
	public TextView tvCompany;
	public TextView tvPrice;
	public TextView tvTypeName;
	public ImageView ivImg;
}
