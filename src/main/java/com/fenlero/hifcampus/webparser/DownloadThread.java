/*
 * Base of the worker threads that fetch a page with GET or POST through URLUtil, hand the text to
 * ParseResult, then call NotifyParsingEnd, posting begin_downloading and begin_parsing to the
 * handler along the way.
 */
package com.fenlero.hifcampus.webparser;

import android.os.Handler;
import android.os.Message;

import com.fenlero.hifcampus.R;

/**下载+解析线程的基类*/
public abstract class DownloadThread extends Thread
{
	private String url;
	private String params;
	private String encode;
    Handler handler;
    private boolean bRuning = false;
    boolean bPost = false;
    
    public DownloadThread(Handler handler, String url, String params, boolean bPost, String encode)
    {
    	this.handler = handler;
    	bRuning = true;
    	this.url = url;
    	this.params = params;
    	this.bPost = bPost;
    	this.encode = encode;
    }

    /**工作流程，下载html文本，解析数据，将解析的结果传递给主界面*/
    @Override
    public void run()
    {
    	// StopThread only clears the flag, which is checked before each stage, so a request
    	// already under way finishes but no later stage or message follows.
    	if(!bRuning) return;
    	// 下载数据
        Message downloadMsg = Message.obtain(handler, R.id.begin_downloading);
        downloadMsg.sendToTarget();
        String httpContent;
        if(bPost == false)
        {
        	httpContent = URLUtil.GetRequest(url, params, encode);
        }
        else
        {
        	httpContent = URLUtil.PostRequest(url, params, encode);
        }

        // 解析
        if(!bRuning) return;

        Message parseMsg = Message.obtain(handler, R.id.begin_parsing);
        parseMsg.sendToTarget();
        // Subclasses keep parse results in fields that NotifyParsingEnd reads afterwards.
        ParseResult(httpContent);

        // 结束解析，传递解析结果给主界面
        if(!bRuning) return;
            
        NotifyParsingEnd();
        
    }

    public void StopThread()
    {
    	bRuning = false;
    }
    
    /** 没有处理异常情况。解析的结果保存在成员变量中*/
    abstract void ParseResult(String httpContent);
    
    abstract void NotifyParsingEnd();
}
