/*
 * Feeds a ListView with rows built from a list of string-keyed maps, one map per row. Each map's
 * "type" value picks one of four row layouts. getView inflates that layout the first time, caches
 * its child views in a ViewHolder stored as the row's tag, and reuses that holder when the
 * ListView hands back a recycled row. It then fills the fields for that type from the map's keys,
 * and shows the "typeName" label only while the activity's current category has type 0.
 */
package com.fenlero.hifcampus.adapter;

import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.activity.MainActivity;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class MyAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * The activity serves as the inflater's context and is read again in getView for the currently
	 * selected category.
	 */
	MainActivity mContext;
	/**
	 * Held by reference, so each call reads the caller's list as it stands at that moment.
	 */
	List<Map<String, Object>> listItems;
	
	public MyAdapter(MainActivity context, List<Map<String, Object>> list){  
		mContext = context;
        this.inflater = LayoutInflater.from(mContext);  
        this.listItems = list;  
    }  
	@Override
	public int getCount() {
		return listItems.size();
	}
	

	@Override
	public int getItemViewType(int position) {
		// The map must hold an Integer under "type", or this cast throws. The value must lie
		// between 0 and 7 to stay below getViewTypeCount.
		return (Integer) listItems.get(position).get("type");
	}
	
	@Override
	public int getViewTypeCount() {
		// Eight view types cover the values 0 through 7, so the ListView keeps a separate recycle
		// pool per type and only passes back a convertView built for the same type.
		return 8;
	}
	
	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		ViewHolder holder = null;
		// A null convertView means there is nothing to recycle, so a layout is inflated and its
		// views are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			
			// NEWS, JOB, ACTIVITY, QIUSHI
			case 1:
			case 2:
			case 5:
			case 6:
				convertView = inflater.inflate(R.layout.list_item_common, parent, false);
				
			    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
				
				convertView.setTag(holder);
				break;
				
			// LECTURE
			case 3:
				convertView = inflater.inflate(R.layout.list_item_lecture, parent, false);
				holder = new ViewHolder();
				holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvOrganizer = (TextView) convertView.findViewById(R.id.tv_lecture_person);
				holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_lecture_place);
				holder.tvTimeShort = (TextView) convertView.findViewById(R.id.tv_lecture_time);
				
				convertView.setTag(holder);
				break;
				
			// PART_JOB
			case 4:
				convertView = inflater.inflate(R.layout.list_item_partjob, parent, false);
				holder = new ViewHolder();
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
				holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
				holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
				
				convertView.setTag(holder);
				break;
				
			// BUY
			case 7:
				convertView = inflater.inflate(R.layout.list_item_buy, parent, false);
				holder = new ViewHolder();
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
				convertView.setTag(holder);
				break;
				
			default:
				break;
			}
			
		} else {
			// A recycled row carries the holder that was filled when the row was inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The label is looked up on every call, for new and recycled rows alike, because no case
		// stores it when inflating.
		holder.tvTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
		holder.tvTypeName.setText(listItems.get(position).get("typeName").toString());
		// When the current category has type 0 the label is shown; any other category hides it.
		if (mContext.getCurrentType().getType() != 0) {
			holder.tvTypeName.setVisibility(View.GONE);
		} else {
			holder.tvTypeName.setVisibility(View.VISIBLE);
		}
		
		Map<String, Object> item = listItems.get(position);
		switch (type) {
		case 1:
		case 2:
		case 5:
		case 6:
			// Any exception, such as a missing key or a "create_time" shorter than ten characters,
			// skips the remaining setText calls of this case.
			try {
				holder.tvTitle.setText(item.get("title").toString());
				// substring(0,10) keeps only the first ten characters of "create_time".
				holder.tvCreateTime.setText(item.get("create_time").toString().substring(0,10));
			} catch (Exception e) {
			}
			break;
		case 3:	
			try {
				holder.tvCreateTime.setText(item.get("create_time").toString().substring(0,10));
				holder.tvTitle.setText(item.get("title").toString());
				holder.tvLocation.setText(item.get("location").toString());
				holder.tvOrganizer.setText(item.get("organizer").toString());
				holder.tvTimeShort.setText(item.get("time_short").toString());
			} catch (Exception e) {
			}
            break;
		case 4:
			try {
				holder.tvTitle.setText(item.get("title").toString());
				holder.tvCreateTime.setText(item.get("create_time").toString().substring(0,10));
				holder.tvLocation.setText(item.get("location").toString());
				holder.tvCompany.setText(item.get("company").toString());
			} catch (Exception e) {
			}
            break;
		case 7:
			// A recycled row must not keep another item's picture if this one has none.
			holder.ivImg.setImageResource(R.drawable.placehoder);
			try {
				holder.tvTitle.setText(item.get("title").toString());
				// For price "15" and price_origin "20" this gives a bold coloured "15" followed by
				// "/20". price_origin is joined as a plain string, so a missing value shows as
				// "null" instead of throwing.
				Spanned span = Html.fromHtml("<font color='#A22400'><b>"+item.get("price").toString()+"</b></font>"+
				"/" + item.get("price_origin"));
				holder.tvPrice.setText(span);
				FinalBitmap fb = FinalBitmap.create(mContext);
				// Starts loading img_url into the image view and passes the decoded placeholder
				// bitmap as the image to show while it loads.
				fb.display(holder.ivImg, item.get("img_url").toString(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.placehoder));
			} catch (Exception e) {
			}
			break;
		default:	
		}
		return convertView;
	}
	
}
