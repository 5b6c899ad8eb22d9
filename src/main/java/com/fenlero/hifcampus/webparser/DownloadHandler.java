/*
 * Turns the stage messages posted by DownloadThread into UI on the thread this Handler was created
 * on: a spinner dialog when downloading starts, new dialog text when parsing starts, and on
 * completion either a results activity started with the message's bundle as extras or a toast for
 * no results. The dialog field is shared across messages, so begin_downloading must be handled
 * before any later stage.
 */
package com.fenlero.hifcampus.webparser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.activity.DownloadAlertDialog;

public class DownloadHandler extends Handler
{
	DownloadAlertDialog progressDialog;
	Activity activity;
	public DownloadHandler(Activity activity)
	{
		super();
		this.activity = activity;
	}
	    
    @Override
    public void handleMessage(Message msg)
    {  
    	Resources res = activity.getResources();

        switch(msg.what)
        {
        case R.id.begin_downloading:// 开始下载,出现对话框
        	// A new non-cancelable dialog is made per download; every later case acts on this
        	// instance.
        	progressDialog = new DownloadAlertDialog(activity);
        	progressDialog.setCancelable(false);//禁止返回键取消对话框
        	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	progressDialog.setIndeterminate(true);
        	progressDialog.setMessage(res.getString(R.string.begin_downloading));
            progressDialog.show();
            break;
        case R.id.begin_parsing:// 下载完毕，开始解析
        	progressDialog.setMessage(res.getString(R.string.begin_parsing));
            break;
        case R.id.end_parsing_item://解析完毕,并且非空，调用书籍详情页面
        {
        	progressDialog.dismiss();
        	Bundle bundleItem = msg.getData();
        	// The bundle keys set by the thread become the intent extras unchanged.
        	Intent intentItem = new Intent(SearchIntents.BOOK_ITEM);
        	intentItem.putExtras(bundleItem);
        	activity.startActivity(intentItem);
        }
        	break;
        case R.id.end_parsing_item_empty://解析完毕，完全为空。
        	progressDialog.dismiss();
        	Toast.makeText(activity, "没有查询到该书的数据！", Toast.LENGTH_LONG).show();
        	break;
        case R.id.end_parsing_list:
        {
        	progressDialog.dismiss();
        	Bundle bundleList = msg.getData();
        	Intent intentList = new Intent(SearchIntents.BOOK_LIST);
        	intentList.putExtras(bundleList);
        	activity.startActivity(intentList);
        }
        	break;
        case R.id.end_parsing_list_empty:
        	progressDialog.dismiss();
        	Toast.makeText(activity, "没有查询到该书的数据！", Toast.LENGTH_LONG).show();
        	break;
        case R.id.cancel_download:
        	// Falls through to default, which does nothing more.
        	progressDialog.dismiss();
        default:
            break;
        }
        
    }
}
